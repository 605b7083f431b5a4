/*
 * Keeps the device's Firebase messaging token registered with the server. checkRegistration looks
 * for a token stored under the current app version code. If there is none, it asks Firebase for a
 * token and sends it through DeviceRegistrar. The token is stored with the version code only after
 * the server accepts it, so a failed step stores nothing and the next checkRegistration starts
 * over.
 */
package com.calvafen.mobile.consumer.notifications;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Optional;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeviceRegistrationResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

public class PushRegistration {

    private static final Logger LOG = new Logger(PushRegistration.class);

    /**
     * saveRegistrationId writes the stored token and the version code it was saved under together,
     * and getRegistrationId checks them together.
     */
    private static final String registrationIdKey = PushRegistration.class.getCanonicalName() + "registration_id";
    private static final String appVersionKey = PushRegistration.class.getCanonicalName() + "appVersion";

    private PushRegistration() {
    }

    private static int getAppVersion() {
        return CalvaFenApplication.getInstance().getVersionCode();
    }

    private static void saveRegistrationId(String registrationId) {
        CalvaFenApplication
                .getDefaultPreferences()
                .edit()
                .putString(registrationIdKey, registrationId)
                .putInt(appVersionKey, getAppVersion())
                .apply();
    }

    /**
     * An app upgrade invalidates the token: a stored version code of 41 against a running 42 gives
     * absent even though a token exists. A missing version entry reads as Integer.MIN_VALUE, which
     * matches no other version code.
     */
    public static Optional<String> getRegistrationId() {
        SharedPreferences prefs = CalvaFenApplication.getDefaultPreferences();
        String registrationId = prefs.getString(registrationIdKey, "");
        if (registrationId.isEmpty()) {
            LOG.debug("Registration ID is missing. This must be a new install");
            return Optional.absent();
        }
        int registeredVersion = prefs.getInt(appVersionKey, Integer.MIN_VALUE);
        if (registeredVersion != getAppVersion()) {
            LOG.debug("Registration ID is for a previous version. This must be a new version");
            return Optional.absent();
        }
        LOG.debug("Registration ID is current. Value is: " + registrationId);
        return Optional.of(registrationId);
    }

    /**
     * The token is saved only in the success listener. Errors go to a plain ApiCallback and leave
     * nothing stored.
     */
    public static void registerWithServer(final String registrationId) {
        LOG.debug("Generated new registration ID: " + registrationId);
        DeviceRegistrar deviceRegistrar = new DeviceRegistrar(CalvaFenApplication.getInstance());
        deviceRegistrar.register(registrationId, new Response.Listener<DeviceRegistrationResponse>() {

            @Override
            public void onResponse(DeviceRegistrationResponse response) {
                saveRegistrationId(registrationId);
            }
        }, new ApiCallback());
    }

    public static void requestFirebaseToken() {
        // FirebaseInstanceId.getInstance relies on the default FirebaseApp, so the method returns
        // before calling it when no app is initialised.
        if (FirebaseApp.getApps(CalvaFenApplication.getInstance()).isEmpty()) {
            return; // no Firebase configuration in this build: nothing to register
        }
        // Firebase device token generation is asynchronous. This ensures we wait on a response.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Only success is handled, so a failed token request registers nothing.
                registerWithServer(instanceIdResult.getToken());
            }
        });
    }

    /**
     * Registers with Firebase and the server when no current registration ID is stored.
     */
    public static void checkRegistration() {
        if (!getRegistrationId().isPresent()) {
            requestFirebaseToken();
        }
    }
}
