/*
 * Reads the installationId field of the registration reply, which is null when missing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationResponse {
    @SerializedName("installationId")
    private String installationId;

    public String getInstallationId() {
        return installationId;
    }
}
