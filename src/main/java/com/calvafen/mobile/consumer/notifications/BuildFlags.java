package com.calvafen.mobile.consumer.notifications;

import com.calvafen.mobile.consumer.CalvaFenApplication;

/**
 * Nothing in this class sets enabled, so isEnabled returns false.
 */
public class BuildFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isNotDebugBuild() {
        return !CalvaFenApplication.initialized;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    /**
     * Staging is never the default of a build; DevSettings switches it on.
     */
    public static boolean isStagingDefault() {
        return false;
    }
}
