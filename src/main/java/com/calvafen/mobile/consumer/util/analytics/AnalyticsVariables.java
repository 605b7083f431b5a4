package com.calvafen.mobile.consumer.util.analytics;

/**
 * Raw analytics variable names. PREFIX turns a variable name into the tracker's own variable, as
 * in the "s.eVar23" name that EventVariableMapper gives SORT_SELECT_WITH_PREFIX.
 */
public final class AnalyticsVariables {
    public static final String PREFIX = "s.e";

    private AnalyticsVariables() {
    }
}
