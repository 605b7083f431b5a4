/*
 * Describes one app installation and its device as an immutable object whose fields Gson writes
 * under the keys given by each SerializedName. Callers fill a Builder through chained setters and
 * then call build, which passes every collected value to the public constructor in that
 * constructor's parameter order. The constructor copies each value into a final field. Nothing is
 * checked along the way, so any setter left uncalled yields null for a String and 0 for an int.
 * The device OS value cannot be set and is the same for every instance.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class InstallationInformationModel {
    @SerializedName("installationId")
    private final String installationId;
    @SerializedName("apiVersion")
    private final int apiVersion;
    @SerializedName("appAvailableMemory")
    private final int appAvailableMemory;
    @SerializedName("appVersion")
    private final String appVersion;
    @SerializedName("deviceManufacturer")
    private final String deviceManufacturer;
    @SerializedName("deviceModel")
    private final String deviceModel;
    /**
     * This field is initialised here and not assigned by the constructor, so every instance
     * carries the same value under the key deviceOs. That key's casing differs from
     * deviceOSVersion below, and no Builder setter exists for it.
     */
    @SerializedName("deviceOs")
    private final String deviceOS = "Android";
    @SerializedName("deviceOSVersion")
    private final String deviceOSVersion;
    @SerializedName("deviceTotalMemory")
    private final int deviceTotalMemory;
    @SerializedName("pushRegistrationId")
    private final String pushRegistrationId;
    @SerializedName("screenHeight")
    private final int screenHeight;
    @SerializedName("screenWidth")
    private final int screenWidth;
    @SerializedName("androidDeviceId")
    private final String androidDeviceId;
    @SerializedName("androidTelephonyDeviceId")
    private final String androidTelephonyDeviceId;
    @SerializedName("androidSdkVersion")
    private final int androidSdkVersion;
    @SerializedName("appleAdvertisingId")
    private final String appleAdvertisingId;
    @SerializedName("newNotifications")
    private final String newNotifications;
    @SerializedName("expiringNotifications")
    private final String expiringNotifications;
    @SerializedName("nearbyNotifications")
    private final String nearbyNotifications;
    @SerializedName("timeZone")
    private final String timeZone;
    @SerializedName("status")
    private final String status;
    @SerializedName("notes")
    private final String notes;

    /**
     * The parameter order differs from the field declaration order, and many neighbouring
     * parameters share a type. Swapping two String or two int arguments therefore still compiles
     * but stores the values under the wrong keys. build below must keep this exact order. Adding a
     * field means extending this signature, the Builder field, its setter and the build call
     * together.
     */
    public InstallationInformationModel(String installationId, String pushRegistrationId,
                                         String deviceOSVersion, String appVersion, int apiVersion, int screenWidth,
                                         int screenHeight, String deviceModel, String deviceManufacturer,
                                         int appAvailableMemory, int deviceTotalMemory,
                                         String androidDeviceId, String androidTelephonyDeviceId, int androidSdkVersion,
                                         final String appleAdvertisingId,
                                         final String newNotifications, final String expiringNotifications, final String nearbyNotifications,
                                         final String timeZone, final String status, final String notes) {
        this.installationId = installationId;
        this.pushRegistrationId = pushRegistrationId;
        this.deviceOSVersion = deviceOSVersion;
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.appAvailableMemory = appAvailableMemory;
        this.deviceTotalMemory = deviceTotalMemory;
        this.androidDeviceId = androidDeviceId;
        this.androidTelephonyDeviceId = androidTelephonyDeviceId;
        this.androidSdkVersion = androidSdkVersion;
        this.appleAdvertisingId = appleAdvertisingId;
        this.newNotifications = newNotifications;
        this.expiringNotifications = expiringNotifications;
        this.nearbyNotifications = nearbyNotifications;
        this.timeZone = timeZone;
        this.status = status;
        this.notes = notes;
    }

    /**
     * Mutable collector for the constructor arguments. Each setter overwrites its one field and
     * returns this so calls can be chained, and setting a field twice keeps only the last value.
     * Nothing records which setters were called.
     */
    public static class Builder {
        /**
         * Strings left unset stay null, and with Gson's default settings a null field is omitted
         * from the output, so that key is absent rather than written as null.
         */
        private String installationId;
        private String pushRegistrationId;
        private String deviceOSVersion;
        private String appVersion;
        /**
         * The int fields start at Java's default of 0, and Gson writes primitives whatever their
         * value. An unset API version, screen size, memory or SDK value therefore reaches the JSON
         * as 0 rather than being left out, and a real 0 cannot be told apart from an unset one.
         */
        private int apiVersion;
        private int screenWidth;
        private int screenHeight;
        private String deviceModel;
        private String deviceManufacturer;
        private int appAvailableMemory;
        private int deviceTotalMemory;
        private String androidDeviceId;
        private String androidTelephonyDeviceId;
        private int androidSdkVersion;
        private String appleAdvertisingId;
        private String newNotifications;
        private String expiringNotifications;
        private String nearbyNotifications;
        private String timeZone;
        private String status;
        private String notes;

        public Builder setInstallationId(final String installationId) {
            this.installationId = installationId;
            return this;
        }

        public Builder setPushRegistrationId(final String pushRegistrationId) {
            this.pushRegistrationId = pushRegistrationId;
            return this;
        }

        public Builder setDeviceOSVersion(final String deviceOSVersion) {
            this.deviceOSVersion = deviceOSVersion;
            return this;
        }

        public Builder setAppVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setApiVersion(final int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder setScreenWidth(final int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder setScreenHeight(final int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder setDeviceModel(final String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeviceManufacturer(final String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
            return this;
        }

        public Builder setAppAvailableMemory(final int appAvailableMemory) {
            this.appAvailableMemory = appAvailableMemory;
            return this;
        }

        public Builder setDeviceTotalMemory(final int deviceTotalMemory) {
            this.deviceTotalMemory = deviceTotalMemory;
            return this;
        }

        public Builder setAndroidDeviceId(final String androidDeviceId) {
            this.androidDeviceId = androidDeviceId;
            return this;
        }

        public Builder setAndroidTelephonyDeviceId(final String androidTelephonyDeviceId) {
            this.androidTelephonyDeviceId = androidTelephonyDeviceId;
            return this;
        }

        public Builder setAndroidSdkVersion(final int androidSdkVersion) {
            this.androidSdkVersion = androidSdkVersion;
            return this;
        }

        public Builder setAppleAdvertisingId(final String appleAdvertisingId) {
            this.appleAdvertisingId = appleAdvertisingId;
            return this;
        }

        public Builder setNewNotifications(final String newNotifications) {
            this.newNotifications = newNotifications;
            return this;
        }

        public Builder setExpiringNotifications(final String expiringNotifications) {
            this.expiringNotifications = expiringNotifications;
            return this;
        }

        public Builder setNearbyNotifications(final String nearbyNotifications) {
            this.nearbyNotifications = nearbyNotifications;
            return this;
        }

        public Builder setTimeZone(final String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setStatus(final String status) {
            this.status = status;
            return this;
        }

        public Builder setNotes(final String notes) {
            this.notes = notes;
            return this;
        }

        /**
         * Reads the current values on each call, so one Builder can produce several models.
         * Setters called afterwards do not change models already built, because every value copied
         * is a String or an int. Example: calling setScreenWidth(1080) and then build yields
         * screenWidth 1080 and screenHeight 0 if setScreenHeight was never called.
         */
        public InstallationInformationModel build() {
            return new InstallationInformationModel(installationId, pushRegistrationId, deviceOSVersion, appVersion,
                    apiVersion, screenWidth, screenHeight, deviceModel, deviceManufacturer, appAvailableMemory,
                    deviceTotalMemory, androidDeviceId, androidTelephonyDeviceId, androidSdkVersion, appleAdvertisingId,
                    newNotifications, expiringNotifications, nearbyNotifications, timeZone,
                    status, notes);
        }
    }
}
