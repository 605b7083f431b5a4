/*
 * Holds a session id and lifetime, with names mapped for Gson, plus a current login time that
 * starts at the original login time and can be moved later.
 */
package com.calvafen.mobile.consumer.notification;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("id")
    private final String sessionId;

    @SerializedName("lifetimeInMillis")
    private final long lifetimeInMillis;

    @SerializedName("loginTimeInMillis")
    private final long loginTimeInMillis;

    /**
     * Has no serialized name of its own and is the only mutable field; the original login time
     * stays fixed while this one changes.
     */
    private long currentLoginTime;

    public SessionInfo(String sessionId, long lifetimeInMillis, long loginTimeInMillis) {
        this.sessionId = sessionId;
        this.lifetimeInMillis = lifetimeInMillis;
        this.loginTimeInMillis = loginTimeInMillis;
        this.currentLoginTime = loginTimeInMillis;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getLifetimeInMillis() {
        return lifetimeInMillis;
    }

    public long getCurrentLoginTime() {
        return currentLoginTime;
    }

    public void setCurrentLoginTime(long currentLoginTime) {
        this.currentLoginTime = currentLoginTime;
    }
}
