package com.calvafen.mobile.consumer.geofence;

/**
 * App-wide holder for the store geofences; the application creates it at start.
 */
public class GeofenceManager {
    private static GeofenceManager instance;

    private GeofenceManager() {
    }

    public static synchronized GeofenceManager getInstance() {
        if (instance == null) {
            instance = new GeofenceManager();
        }
        return instance;
    }
}
