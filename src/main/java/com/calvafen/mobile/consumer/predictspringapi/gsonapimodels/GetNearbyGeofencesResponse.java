/*
 * Holds the geofences returned for a nearby lookup; a missing list comes back as a new empty list
 * on each call rather than null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNearbyGeofencesResponse {

    @SerializedName("geofences")
    private List<GeofenceModel> geofences;

    public List<GeofenceModel> getGeofences() {
        return geofences == null ? Lists.<GeofenceModel>newArrayList() : geofences;
    }
}
