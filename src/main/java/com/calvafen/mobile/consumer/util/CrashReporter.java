/*
 * Wraps Crashlytics in static calls governed by two BuildFlags values read when the class loads.
 * Starting Fabric, exception reports and custom keys all require crash reporting, which is on only
 * when BuildFlags.isNotDebugBuild() is true. logException also drops Logger stack-trace exceptions
 * unless BuildFlags.isLegacyMode() is true. Breadcrumbs and messages go to Crashlytics regardless
 * of either flag.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.calvafen.mobile.consumer.notifications.BuildFlags;

import io.fabric.sdk.android.Fabric;

public class CrashReporter {
    private static boolean crashReportingEnabled = BuildFlags.isNotDebugBuild();
    private static boolean logNonFatalErrors = BuildFlags.isLegacyMode();

    public static void init(Context application) {
        if (crashReportingEnabled) {
            Fabric.with(application, new Crashlytics());
        }
    }

    public static void logBreadcrumb(String message) {
        // Not gated by crashReportingEnabled, so this reaches Crashlytics even when init did not
        // start Fabric.
        Crashlytics.log(message);
    }

    public static void logInfo(String message) {
        // Info messages take the same path as logMessage.
        logMessage(message);
    }

    public static void logException(Exception e, String message) {
        // Logger stack traces are dropped unless non-fatal logging is enabled, even when crash
        // reporting is on.
        if (e instanceof Logger.StackTraceException && !logNonFatalErrors) {
            // Logger stack traces are only reported when non-fatal error logging is on
            return;
        }

        if (crashReportingEnabled) {
            Crashlytics.logException(e);
            Crashlytics.log(message);
        }
    }

    public static void recordException(Exception e) {
        if (crashReportingEnabled) {
            Crashlytics.logException(e);
        }
    }

    public static void logMessage(String message) {
        Crashlytics.log(message);
    }

    public static void setCustomInt(String key, int value) {
        if (crashReportingEnabled) {
            Crashlytics.setInt(key, value);
        }
    }
}
