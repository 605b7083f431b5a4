// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
// It reads the Android ID; it keeps no token file and makes no device hash.
package com.dalsalio.TrustDefender.internal;

import android.provider.Settings;

final class IdUtils {
    /** Null: the IMEI needs a privileged permission. */
    static String imei(DeviceInfo.ContextHolder holder) {
        return null;
    }

    static String deviceId(DeviceInfo.ContextHolder holder) {
        return Settings.Secure.getString(holder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String hashDeviceId(String deviceId, boolean flagged) {
        return StringUtils.hash(deviceId);
    }

    static boolean isDeviceFlagged(DeviceInfo.ContextHolder holder) {
        return false;
    }

    static String fileToken(DeviceInfo.ContextHolder holder) {
        return null;
    }

    static String persistedId(String fileToken, boolean flagged) {
        return fileToken;
    }

    static String deviceHash(String deviceId, String fileToken, String imei, boolean flagged, DeviceInfo.ContextHolder holder) {
        return null;
    }
}
