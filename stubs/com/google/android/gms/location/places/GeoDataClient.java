// Stand-in for Play Services places' GeoDataClient (not served): no places service is reached, so every lookup
// answers with an empty buffer.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeoDataClient {
    GeoDataClient() {
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        return Tasks.forResult(new PlaceBufferResponse());
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return Tasks.forResult(new AutocompletePredictionBufferResponse());
    }
}
