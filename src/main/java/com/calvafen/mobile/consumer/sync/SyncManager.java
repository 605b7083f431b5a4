package com.calvafen.mobile.consumer.sync;

/**
 * App-wide holder for offline data sync; the application creates it at start.
 */
public class SyncManager {
    private static SyncManager instance;

    private SyncManager() {
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }
}
