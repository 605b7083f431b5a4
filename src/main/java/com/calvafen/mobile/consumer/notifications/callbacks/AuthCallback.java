package com.calvafen.mobile.consumer.notifications.callbacks;

/**
 * Callback for the outcome of a merchant sign-in. Other API errors and failures go to the
 * request's ApiCallback instead.
 */
public interface AuthCallback {
    /**
     * The login response was received and applied.
     */
    void onLoginSuccess();

    /**
     * The server rejected the email and password.
     */
    void onInvalidLogin();
}
