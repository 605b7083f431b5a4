package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public abstract class AbstractProbe {
    protected String name;
    @Nullable
    List<String> allowedValues;

    AbstractProbe(@Nullable List<String> values) {
        List<String> lowered = null;
        this.allowedValues = lowered;
        if (values != null) {
            lowered = new ArrayList<>();
            for (String s : values) {
                lowered.add(s.toLowerCase(Locale.US));
            }
        }
        this.allowedValues = lowered;
    }

    final String getName() {
        return this.name;
    }

    abstract ProbeResult evaluate(CancelToken cancelToken);

    public abstract void configure(int value, boolean enabled);
}
