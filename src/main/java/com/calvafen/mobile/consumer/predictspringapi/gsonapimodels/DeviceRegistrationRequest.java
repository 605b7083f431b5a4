/*
 * A write-only registration body. Callers fill it through void setters, one per field, and Gson
 * writes each field under its annotated name. There are no getters, so the object is only
 * serialized, never read by app code. A setter that is never called leaves its string null and its
 * int 0. Gson leaves null fields out by default but always writes the ints, so an unset int goes
 * out as 0.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Registers this installation (device, app and push settings) with the server.
 */
public class DeviceRegistrationRequest {
    @SerializedName("installationId")
    private String installationId;
    /**
     * The Java name merchantID differs from the JSON name "merchantId". Only the annotation
     * decides what is sent.
     */
    @SerializedName("merchantId")
    private String merchantID;
    @SerializedName("apiVersion")
    private int apiVersion;
    /**
     * Sent as "pushRegistrationId", whatever the Java field is called.
     */
    @SerializedName("pushRegistrationId")
    private String pushRegistrationID;
    @SerializedName("androidDeviceId")
    private String androidDeviceId;
    /**
     * An int, so callers pass the numeric SDK level rather than a version name.
     */
    @SerializedName("androidSDKVersion")
    private int androidSDKVersion;
    @SerializedName("deviceManufacturer")
    private String deviceManufacturer;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceOSVersion")
    private String deviceOSVersion;
    /**
     * Both memory values are ints and are sent exactly as the caller passes them; this class does
     * no unit conversion.
     */
    @SerializedName("deviceTotalMemory")
    private int deviceTotalMemory;
    @SerializedName("appAvailableMemory")
    private int appAvailableMemory;
    @SerializedName("screenWidth")
    private int screenWidth;
    @SerializedName("screenHeight")
    private int screenHeight;
    @SerializedName("timeZone")
    private String timeZone;
    @SerializedName("email")
    private String email;
    @SerializedName("newNotifications")
    private String newNotifications;
    @SerializedName("expiringNotifications")
    private String expiringNotifications;
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Setters return void and cannot be chained, so each is a separate statement.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setPushRegistrationID(String pushRegistrationID) {
        this.pushRegistrationID = pushRegistrationID;
    }

    public void setAndroidDeviceId(String androidDeviceId) {
        this.androidDeviceId = androidDeviceId;
    }

    public void setAndroidSDKVersion(int androidSDKVersion) {
        this.androidSDKVersion = androidSDKVersion;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setDeviceTotalMemory(int deviceTotalMemory) {
        this.deviceTotalMemory = deviceTotalMemory;
    }

    public void setAppAvailableMemory(int appAvailableMemory) {
        this.appAvailableMemory = appAvailableMemory;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNewNotifications(String newNotifications) {
        this.newNotifications = newNotifications;
    }

    public void setExpiringNotifications(String expiringNotifications) {
        this.expiringNotifications = expiringNotifications;
    }
}
