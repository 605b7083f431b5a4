/*
 * Builds the login request body that Gson serialises. The constructor fills a nested credentials
 * object and copies the two include flags. It then attaches a device descriptor whose OS is fixed
 * and whose token comes from DevSettings only when one is present.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.DevSettings;

public class LoginRequest {
    @SerializedName("credentials")
    private final CustomerCredentialsModel credentials = new CustomerCredentialsModel();
    @SerializedName("includeProfile")
    private final boolean includeProfile;
    @SerializedName("includeCart")
    private final boolean includeCart;
    @SerializedName("psDevice")
    private final PSDevice psDevice;

    public LoginRequest(final String userId, final String password, final boolean includeProfile,
                        final boolean includeCart) {
        this.credentials.setUserId(userId);
        // The stored HAS_USER_ID flag decides the user id type sent with userId: USERID when the
        // flag is set, otherwise EMAIL.
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_USER_ID)) {
            this.credentials.setUserIdType("USERID");
        } else {
            this.credentials.setUserIdType("EMAIL");
        }
        this.credentials.setPassword(password);
        this.includeProfile = includeProfile;
        this.includeCart = includeCart;
        psDevice = new PSDevice();
        psDevice.deviceOS = "ANDROID";
        // With no token present, token stays null and, under Gson's default settings, is left out
        // of psDevice.
        if (DevSettings.getMcToken().isPresent())
            psDevice.token = DevSettings.getMcToken().get();
    }

    private static class PSDevice {
        @SerializedName("token")
        private String token;
        @SerializedName("deviceOS")
        private String deviceOS;
    }
}
