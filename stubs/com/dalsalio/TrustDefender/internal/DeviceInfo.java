// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
// It reads what plain Android APIs tell; checks it cannot make (hooks, SELinux, cell, advertising id, ...) give null/unknown.
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

final class DeviceInfo {
    static final class ContextHolder {
        final Context context;

        ContextHolder(Context context) {
            this.context = context;
        }
    }

    /** Minutes. */
    static final class TimeZoneInfo {
        int offset;
        int dstOffset;
    }

    static String timeZoneId() {
        return TimeZone.getDefault().getID();
    }

    static boolean readTimeZone(TimeZoneInfo info) {
        TimeZone zone = TimeZone.getDefault();
        info.offset = zone.getRawOffset() / 60000;
        info.dstOffset = zone.getDSTSavings() / 60000;
        return true;
    }

    static String localName(ContextHolder holder) {
        return Settings.Global.getString(holder.context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    static String hookingFramework() {
        return null;
    }

    static String installId(ContextHolder holder) {
        return null;
    }

    /** "Android <release>"; the details get the API level. */
    static String platformInfo(StringBuilder details) {
        details.append(Build.VERSION.SDK_INT);
        return "Android " + Build.VERSION.RELEASE;
    }

    static long bootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    @SuppressWarnings("deprecation")
    static String serialNumber(ContextHolder holder) {
        return Build.SERIAL;
    }

    static long availableMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    static long totalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    static String fingerprint(long availableMemory, long bootTime) {
        return null;
    }

    static NetworkInfo2 networkInfo(ContextHolder holder) {
        return null;
    }

    static String batteryState(ContextHolder holder) {
        BatteryManager battery = (BatteryManager) holder.context.getSystemService(Context.BATTERY_SERVICE);
        if (battery == null) {
            return null;
        }
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + (battery.isCharging() ? " charging" : "");
    }

    static String carrierName(ContextHolder holder) {
        TelephonyManager telephony = (TelephonyManager) holder.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    static String advertisingId(ContextHolder holder) {
        return null;
    }

    static ProfileSession.SelinuxStatus selinuxStatus() {
        return ProfileSession.SelinuxStatus.UNKNOWN;
    }

    static String frameworkName() {
        return null;
    }

    static String capabilities(ContextHolder holder) {
        return null;
    }

    static ProfileSession.SignalInfo signalInfo() {
        return null;
    }

    /** The candidates present on the device: paths ("/...") that exist, else installed package names. */
    static List<String> findPresent(ContextHolder holder, List<String> candidates) {
        List<String> present = new ArrayList<>();
        PackageManager packages = holder.context.getPackageManager();
        for (String candidate : candidates) {
            if (candidate.startsWith("/")) {
                if (new File(candidate).exists()) {
                    present.add(candidate);
                }
                continue;
            }
            try {
                packages.getPackageInfo(candidate, 0);
                present.add(candidate);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return present;
    }

    static String osKernelInfo(ContextHolder holder) {
        return System.getProperty("os.version");
    }

    static String systemBuild() {
        return Build.DISPLAY;
    }

    static String customOs() {
        return null;
    }

    static boolean isLocationEnabled(ContextHolder holder) {
        LocationManager location = (LocationManager) holder.context.getSystemService(Context.LOCATION_SERVICE);
        return location != null && location.isLocationEnabled();
    }

    /** Display.STATE_* of the default display; STATE_UNKNOWN without one. */
    static int displayState(ContextHolder holder) {
        DisplayManager displays = (DisplayManager) holder.context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displays != null ? displays.getDisplay(Display.DEFAULT_DISPLAY) : null;
        return display != null ? display.getState() : Display.STATE_UNKNOWN;
    }

    @SuppressWarnings("deprecation")
    static String networkType(ContextHolder holder) {
        ConnectivityManager connectivity = (ConnectivityManager) holder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return active != null ? active.getTypeName() : "";
    }

    static String sensorJson(ContextHolder holder) {
        return null;
    }

    static String developerJson(ContextHolder holder) {
        return null;
    }

    static String debugJson(ContextHolder holder) {
        return null;
    }

    static String hooksJson() {
        return null;
    }
}
