package com.calvafen.mobile.consumer.notifications;

import android.os.SystemClock;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notification.SessionInfo;

import java.util.concurrent.TimeUnit;

/**
 * This class caches the retrieved session token
 * and stores the last time the token was used.
 * The token is treated as good until it has gone unused for
 * longer than the lifetime of the token.
 */
public class TokenCache {

    /**
     * Get the most recently generated session token if present
     * @return The most recently generated session token
     */
    public static Optional<String> getToken() {
        if (getStoredToken().isPresent()) {
            return Optional.of(getStoredToken().get().getSessionId());
        }

        return Optional.absent();
    }

    /**
     * Check to see if the application has a token that is still within the valid timeframe
     * @return True if there is a token and it can be used. False otherwise
     */
    public static boolean hasUsableToken() {
        Optional<SessionInfo> sessionInfo = getStoredToken();
        return (sessionInfo.isPresent() && isTokenUsable(sessionInfo.get()));
    }

    /**
     * Check to see if the application has a token that has expired
     * @return True if a token exists that has expired/can not be used. False otherwise
     */
    public static boolean hasExpiredToken() {
        return getStoredToken().isPresent() && !isTokenUsable(getStoredToken().get());
    }

    /**
     * Method to just access the CalvaFenApplication's stored token
     * @return The stored session info from the most recently retrieved token
     */
    private static Optional<SessionInfo> getStoredToken() {
        return CalvaFenApplication.getInstance().getCurrentGeofence();
    }

    /**
     * Method to determine if the token is still within its lifetime since it was last used
     * @param sessionInfo The stored session info to determine if it can be used
     * @return True if auto login is enabled or the token can be used. False otherwise
     */
    private static boolean isTokenUsable(SessionInfo sessionInfo) {
        final boolean autoLogin = AppPreferences.isAutoLoginEnabled();
        // Elapsed realtime counts from boot, including deep sleep, so wall-clock changes don't
        // move expiry. The check is strict: a token stored at 1,000,000 ms with a 3,600,000 ms
        // lifetime is usable only while the clock reads below 4,600,000. With auto login on, age
        // is ignored, so hasExpiredToken then always returns false.
        return (autoLogin || sessionInfo.getCurrentLoginTime() + sessionInfo.getLifetimeInMillis() > SystemClock.elapsedRealtime());
    }

    /**
     * Method to store a retrieved session token at the time it was retrieved
     * @param token The user's session token
     * @param secondsToLive The number of seconds the token should be good for
     */
    public static void storeToken(String token, long secondsToLive) {
        // A null token or non-positive lifetime is ignored and leaves any previously stored token
        // in place.
        if (token == null || secondsToLive <= 0) {
            return;
        }

        // Lifetime is kept in milliseconds to match elapsedRealtime, so 3600 seconds becomes
        // 3,600,000.
        final SessionInfo sessionInfo = new SessionInfo(token,
                TimeUnit.SECONDS.toMillis(secondsToLive),
                SystemClock.elapsedRealtime());

        CalvaFenApplication.getInstance().setCurrentGeofence(Optional.of(sessionInfo));
    }

    /**
     * Remove the stored token if it exists and clear the cached customer groups
     */
    public static void clearToken() {
        CalvaFenApplication.getInstance().setCurrentGeofence(Optional.<SessionInfo>absent());
        // Customer groups are dropped together with the token.
        CalvaFenApplication.getInstance().clearCustomerGroups();
    }

    /**
     * Resets the current login time to the elapsed real time as if the token was used right now
     */
    public static void refreshToken() {
        // Only a still-usable token is extended; an expired one is not revived.
        if (hasUsableToken()) {
            getStoredToken().get().setCurrentLoginTime(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Method to determine if auto login is enabled and a new login is needed
     * @return True if auto login is enabled and there is queued work. False otherwise
     */
    public static boolean isOfflineReady() {
        // For the same preference value, this and needsSync are never both true.
        return AppPreferences.isAutoLoginEnabled() && hasQueuedWork();
    }

    /**
     * Method to determine if auto login is disabled and a new login is needed
     * @return True if auto login is disabled and there is queued work. False otherwise
     */
    public static boolean needsSync() {
        return !AppPreferences.isAutoLoginEnabled() && hasQueuedWork();
    }

    /**
     * Helper method as to whether there is no usable token while stored passwords are present
     * @return True if there is no usable token and a stored password is not empty,
     * false otherwise
     */
    private static boolean hasQueuedWork() {
        // Either stored password counts. While a usable token exists, this is false whatever
        // passwords are stored.
        return !hasUsableToken() && (!AppPreferences.getStoredPassword().isEmpty() || !AppPreferences.getStoredPasswordV2().isEmpty());
    }
}
