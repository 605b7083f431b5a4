package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.google.android.gms.maps.model.LatLng;

/**
 * Asks a map app for the way to a store, marked at its coordinates with its name; nothing happens
 * when no map app is installed.
 */
public class DirectionsClickListener implements View.OnClickListener {
    private final Activity activity;
    private final StoreModel store;

    public DirectionsClickListener(Activity activity, StoreModel store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onClick(View view) {
        if (activity == null || store == null) {
            return;
        }
        LatLng position = store.getLatLng();
        String point = position.latitude + "," + position.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(store.getName()) + ")"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
