package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A geofence near the device: centre, radius in metres and distance from the device in km.
 */
public class GeofenceModel {
    @SerializedName("id")
    private String id;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("radius")
    private Double radiusInMeters;
    @SerializedName("distance")
    private double distanceInKilometers;

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getRadiusInMeters() {
        return radiusInMeters;
    }

    public void setRadius(float radius) {
        this.radiusInMeters = (double) radius;
    }

    public double getDistanceInKilometers() {
        return distanceInKilometers;
    }

    /**
     * Usable only with an id, a centre and a positive radius.
     */
    public boolean isValid() {
        return id != null && !id.isEmpty() && latitude != null && longitude != null
                && radiusInMeters != null && radiusInMeters > 0;
    }
}
