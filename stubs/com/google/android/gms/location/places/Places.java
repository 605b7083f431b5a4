// Stand-in for Play Services places' Places (not served): hands out the stand-in GeoDataClient.
package com.google.android.gms.location.places;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }
}
