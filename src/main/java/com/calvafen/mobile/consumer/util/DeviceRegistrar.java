/*
 * Registers the device with the backend and keeps the returned installation ID in default shared
 * preferences under "InstallationID". register builds a request from the stored ID, the push ID
 * and device details taken from CalvaFenApplication. When the response arrives, it saves the
 * returned ID, flags a new install when there was no usable prior ID, and then passes the response
 * to the caller's listener. updateSettings sends notification flags under the stored ID, so it
 * does nothing until a registration has saved one.
 */
package com.calvafen.mobile.consumer.util;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.NotificationHelper;
import com.calvafen.mobile.consumer.notifications2.NotificationOpenTracker;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeviceRegistrationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeviceRegistrationResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrar
{
    private static final Logger LOG = new Logger(DeviceRegistrar.class);
    /**
     * Preferences of the context passed in. getInstallationId reads the same default file through
     * the application instance.
     */
    private final SharedPreferences prefs;
    private final NotificationOpenTracker notificationOpenTracker;

    public DeviceRegistrar(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        notificationOpenTracker = new NotificationOpenTracker(context);
    }

    /**
     * commit writes synchronously, so the ID is stored before register's callback continues to the
     * new-install check and the listener.
     */
    private void saveInstallationId(String id)
    {
        LOG.info("Saving installation ID: " + id);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("InstallationID", id);
        editor.commit();
    }

    /**
     * Static so callers without an instance can read it. Returns null until a registration
     * response has supplied an ID.
     */
    public static String getInstallationId()
    {
        SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(CalvaFenApplication.getInstance());
        return prefs.getString("InstallationID", null);
    }

    public void register(String pushId, Response.Listener<DeviceRegistrationResponse> listener, ApiCallback failureHandler) {
        // Read once and captured by the callback, so the callback compares the response with the
        // value held before this request.
        final String installationId = getInstallationId();

        DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest();
        // With no stored ID, the field is left unset in the request.
        if (installationId != null) {
            registrationRequest.setInstallationId(installationId);
        }
        registrationRequest.setNewNotifications("TRUE");
        registrationRequest.setAppVersion(CalvaFenApplication.getInstance().getVersionName());
        registrationRequest.setAndroidDeviceId(CalvaFenApplication.getInstance().getAndroidId());
        registrationRequest.setAppAvailableMemory(CalvaFenApplication.getInstance().getMemoryClassMb());
        registrationRequest.setScreenWidth(CalvaFenApplication.getInstance().getScreenWidth());
        registrationRequest.setDeviceModel(CalvaFenApplication.getInstance().getDeviceModel());
        registrationRequest.setAndroidSDKVersion(CalvaFenApplication.getInstance().getSdkVersion());
        registrationRequest.setExpiringNotifications("TRUE");
        registrationRequest.setMerchantID(CalvaFenApplication.getInstance().merchantId);
        registrationRequest.setTimeZone(CalvaFenApplication.getInstance().getTimeZoneName());
        registrationRequest.setDeviceOSVersion(CalvaFenApplication.getInstance().getOsVersion());
        registrationRequest.setDeviceManufacturer(CalvaFenApplication.getInstance().getManufacturer());
        registrationRequest.setScreenHeight(CalvaFenApplication.getInstance().getScreenHeight());
        registrationRequest.setPushRegistrationID(pushId);
        registrationRequest.setApiVersion(1);

        // The email is sent only when the customer email is non-empty.
        if (!AccountHelper.getCustomerEmail().isEmpty()) {
            registrationRequest.setEmail(AccountHelper.getCustomerEmail());
        }

        // Total memory is added only on API 16 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            registrationRequest.setDeviceTotalMemory(CalvaFenApplication.getInstance().getTotalMemoryMb());
        }

        ApiRequests.registerDevice(registrationRequest, new Response.Listener<DeviceRegistrationResponse>()
        {
            @Override
            public void onResponse(DeviceRegistrationResponse response)
            {
                // A response without an installation ID saves nothing and skips the new-install
                // handling, but the listener is still called.
                if(response.getInstallationId() != null)
                {
                    saveInstallationId(response.getInstallationId());
                    // If the device was not registered beforehand or
                    // was unregistered and is now registered, treat it as a new install
                    if(installationId == null || (installationId.isEmpty() && !response.getInstallationId().isEmpty())) {
                        CalvaFenApplication.getInstance().setForceRefresh(true);
                        CalvaFenApplication.getInstance()
                                .getAdobeTracker()
                                .trackEvent(new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.NEW_INSTALL, "", 0));
                        CalvaFenApplication.getInstance().setFirstLogin(true);
                    }
                }

                // Runs after the ID is saved, so the listener can already read it through
                // getInstallationId.
                listener.onResponse(response);
            }
        }, failureHandler);
    }



    /**
     * Posts notification flags for the stored installation ID. With no ID, it logs a warning and
     * sends nothing. Only the nearby flag varies, taken from NotificationHelper; new and expiring
     * notifications are always "TRUE".
     */
    public void updateSettings()
    {
        JSONObject data = new JSONObject();

        final String installationId = getInstallationId();
        if (installationId == null)
        {
            LOG.warn("Tried to update device preferences without InstallationID");
            return;
        }

        try
        {
            data.put("InstallationID", installationId);
            data.put("MerchantID", CalvaFenApplication.getInstance().merchantId);
            data.put("NewNotifications", "TRUE");
            data.put("NearbyNotifications", toFlag(NotificationHelper.isStoreNotificationsEnabled()));
            data.put("ExpiringNotifications", "TRUE");

            // Logs the payload pretty-printed with three-space indentation.
            LOG.info(data.toString(3));

            // The response is only logged at debug level. Failures go to a default ApiCallback.
            ApiClient.postJson("UpdateSettings", data, "appsettings",
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject object)
                        {
                            LOG.debug("Got settings update response: " + object.toString());
                        }
                    }, new ApiCallback());
        } catch (JSONException e) {
            LOG.errorWithException("Some problem creating registration json", e);
        }
    }

    /**
     * Turns a boolean into the upper-case "TRUE" or "FALSE" strings the payload uses.
     */
    private String toFlag(boolean flag)
    {
        return flag ? "TRUE" : "FALSE";
    }
}
