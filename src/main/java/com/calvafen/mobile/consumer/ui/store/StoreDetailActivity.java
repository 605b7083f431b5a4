/*
 * Hosts a StoreDetailsFragment for one store, passed in the launching Intent as a JSON string
 * under the key store. createIntent writes that string and onCreate reads it back with Gson.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class StoreDetailActivity extends AbstractStyledActivity {

    StoreDetailsFragment detailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);

        //if the screen is recreated after an orientation change the fragments should be hydrated/restored
        if (savedInstanceState == null) {
            // Precondition: the Intent carries the store extra, as createIntent puts it.
            Bundle args = getIntent().getExtras();
            detailsFragment = new StoreDetailsFragment();
            Gson gson = new Gson();
            // The JSON is decoded to a StoreModel only to be encoded again by createArguments,
            // with showSubmitButton false.
            detailsFragment.setArguments(StoreDetailsFragment.createArguments(false, gson.fromJson(args.getString("store"), StoreModel.class)));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detailsFragment, null).commit();
        }

    }

    public static Intent createIntent(Context context, StoreModel store) {

        // The store is turned into JSON text so it travels as a plain String extra.
        Intent intent = new Intent(context, StoreDetailActivity.class);
        Gson gson = new Gson();
        String storeAsString = gson.toJson(store);
        intent.putExtra("store", storeAsString);
        return intent;
    }

    @Override
    protected String getPageName() {
        return "STORE_DETAIL";
    }
}
