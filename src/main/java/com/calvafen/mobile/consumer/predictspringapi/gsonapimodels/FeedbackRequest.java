/*
 * Outgoing feedback body. Setters fill the email, the text and a nested device description that
 * Gson writes under "device". Nothing reads it back.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * App feedback with the sender's email and a description of the device.
 */
public class FeedbackRequest {
    @SerializedName("email")
    private String email;
    @SerializedName("feedback")
    private String feedback;
    @SerializedName("device")
    private InstallationInformationModel device;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setDevice(InstallationInformationModel device) {
        this.device = device;
    }
}
