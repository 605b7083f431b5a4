package com.obvador.webcheckout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e;
import androidx.databinding.f;
import androidx.databinding.s;

import com.obvador.webcheckout.databinding.WebCheckoutModularViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends e {

    private static final int LAYOUT_WEBCHECKOUTMODULARVIEW = 1;

    /**
     * Filled once by the static block below and only read afterwards.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(1);

    static {
        layoutIndexes.put(WebCheckoutLayoutIds.webCheckoutModularView, LAYOUT_WEBCHECKOUTMODULARVIEW);
    }

    @Override
    public List<e> a() {
        List<e> localBinderMappers = new ArrayList<>(3);
        localBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        localBinderMappers.add(new com.obvador.platform.view.webview.DataBinderMapperImpl());
        return localBinderMappers;
    }

    @Override
    public s b(f bindingComponent,
        View view, int layoutId) {
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A tagless root view of the registered layout is rejected here, before the tag
                // comparison, so the two failure cases throw different exception types.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_WEBCHECKOUTMODULARVIEW: {
                    if ("layout/web_checkout_modular_view_0".equals(tag)) {
                        return new WebCheckoutModularViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for web_checkout_modular_view is invalid. Received: " + tag);
                }
            }
        }
        // Any unregistered id, for example 0, lands here and gets null.
        return null;
    }

    @Override
    public s c(f bindingComponent,
        View[] view, int layoutId) {
        // Guards the view[0] access below against null or empty input.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int d(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        // A null tag was already answered with 0 above, so get() only sees non-null keys.
        return tmpVal == null ? 0 : tmpVal;
    }

    private abstract static class LayoutTags {

        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            tagToLayoutId.put("layout/web_checkout_modular_view_0", WebCheckoutLayoutIds.webCheckoutModularView);
        }
    }
}
