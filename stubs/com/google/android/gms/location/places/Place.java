// Stand-in for Play Services places' Place (not served): the members the app reads.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.Freezable;

public interface Place extends Freezable<Place> {
    CharSequence getAddress();
}
