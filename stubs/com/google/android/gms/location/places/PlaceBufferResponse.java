// Stand-in for Play Services places' PlaceBufferResponse (not served): a buffer with no places.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

public class PlaceBufferResponse extends AbstractDataBuffer<Place> {
    PlaceBufferResponse() {
        super(null);
    }

    @Override
    public Place get(int position) {
        throw new IndexOutOfBoundsException("no places: " + position);
    }
}
