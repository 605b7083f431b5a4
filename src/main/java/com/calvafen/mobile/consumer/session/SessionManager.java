package com.calvafen.mobile.consumer.session;

/**
 * App-wide holder for the signed-in session; the application creates it at start.
 */
public class SessionManager {
    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
}
