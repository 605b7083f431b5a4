/*
 * Wraps a geofence model that must report itself valid, exposing its position, id, distance and
 * radius, and building a one-line description of it.
 */
package com.calvafen.mobile.consumer.notification;

import com.google.common.base.Preconditions;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GeofenceModel;

public class Geofence {
    private final GeofenceModel model;

    /**
     * An invalid model fails with IllegalArgumentException, so every instance starts out holding a
     * valid model.
     */
    public Geofence(GeofenceModel model) {
        Preconditions.checkArgument(model.isValid());
        this.model = model;
    }

    public double getLatitude() {
        return model.getLatitude();
    }

    public double getLongitude() {
        return model.getLongitude();
    }

    public String getId() {
        return model.getId();
    }

    public double getDistanceInKilometers() {
        return model.getDistanceInKilometers();
    }

    public float getRadiusInMeters() {
        return model.getRadiusInMeters().floatValue();
    }

    /**
     * Writes through to the wrapped model, which getModel hands out as the same instance.
     */
    public void setRadius(float radius) {
        model.setRadius(radius);
    }

    public GeofenceModel getModel() {
        return model;
    }

    public String describe() {
        // distance in miles, truncated to two decimals
        double distanceMiles = (int)(model.getDistanceInKilometers() / 1.6 * 100) / 100.0;
        return getId() + ": (r) " + getRadiusInMeters() + ": (d) " +  distanceMiles;
    }
}
