// Stand-in for Play Services places' AutocompletePredictionBufferResponse (not served): a buffer with no rows.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

public class AutocompletePredictionBufferResponse extends AbstractDataBuffer<AutocompletePrediction> {
    AutocompletePredictionBufferResponse() {
        super(null);
    }

    @Override
    public AutocompletePrediction get(int position) {
        throw new IndexOutOfBoundsException("no predictions: " + position);
    }
}
