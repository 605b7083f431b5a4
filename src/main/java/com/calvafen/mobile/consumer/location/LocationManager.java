package com.calvafen.mobile.consumer.location;

/**
 * App-wide holder for the device location; the application creates it at start.
 */
public class LocationManager {
    private static LocationManager instance;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }
}
