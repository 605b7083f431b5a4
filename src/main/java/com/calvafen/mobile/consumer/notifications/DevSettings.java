/*
 * Reads and writes two developer settings in the application's default preferences: a staging flag
 * that falls back to the build default, and an optional token.
 */
package com.calvafen.mobile.consumer.notifications;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.Logger;

/**
 * Utility to store developer settings
 */

public class DevSettings {

    private static final Logger logger = new Logger(DevSettings.class);

    private DevSettings() {}

    /**
     * Check if the dev token is a ps dev token.
     * @return true if the stored token starts with "psdev"
     */
    public static boolean isPsDevToken() {
        Optional<String> token = getMcToken();
        // An absent token gives false.
        return token.isPresent() && token.get().startsWith("psdev");
    }

    public static boolean isStagingMode() {
        // Falls back to the build default only while the key is absent.
        return CalvaFenApplication.getDefaultPreferences().getBoolean(
                "DevSettingsController.stagingMode", BuildFlags.isStagingDefault());
    }

    public static Optional<String> getMcToken() {
        return Optional.fromNullable(CalvaFenApplication.getDefaultPreferences()
                .getString("DevSettingsController.mcToken", null));
    }

    public static void saveDevSettings(boolean stagingMode, String mcToken) {
        // Logs only whether a token is set, never its value.
        logger.info("Dev mode change: staging is " + stagingMode + ", token is "
                + (mcToken != null ? "set" : "not set"));
        CalvaFenApplication.getDefaultPreferences().edit()
                .putBoolean("DevSettingsController.stagingMode", stagingMode)
                .putString("DevSettingsController.mcToken", mcToken)
                .apply();
    }

    public static void resetDevSettings() {
        logger.info("Dev mode is reset");
        CalvaFenApplication.getDefaultPreferences().edit()
                .remove("DevSettingsController.stagingMode")
                .remove("DevSettingsController.mcToken")
                .apply();
        // After both keys are removed, staging is written back as false, so isStagingMode then
        // returns false rather than the build default.
        DevSettings.saveDevSettings(false, null);
    }
}
