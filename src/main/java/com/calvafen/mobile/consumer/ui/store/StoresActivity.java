/*
 * Reads a mode string and its extras from the launching intent and uses them to pick which
 * StoreLocatorFragment factory builds the screen. The static intent builders write those same
 * extras, so the key names and value types must match on both sides. The fragment reports back
 * through three listener callbacks, and the mode decides whether a callback finishes the activity.
 * A caller that started a click-and-collect intent for a result reads the chosen store with
 * getClickCollectStoreId.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

/**
 * Hosts a StoreLocatorFragment in the mode its intent names. In click-and-collect mode the chosen
 * store id is handed back as the result, and in set-my-store mode the screen closes with RESULT_OK
 * once a store is saved; otherwise a tapped store opens its detail.
 */
public class StoresActivity extends AbstractStyledActivity implements OnStoreSelectedListener,
        StoreLocatorFragment.OnStoreIdSelectedListener, StoreLocatorFragment.OnStoreSetListener {

    private static final String EXTRA_MODE = "storesMode";
    private static final String EXTRA_PRODUCT_ID = "storesProductId";
    private static final String EXTRA_QUANTITY = "storesQuantity";
    private static final String EXTRA_PRICE = "storesPrice";
    private static final String EXTRA_LOCATION = "storesLocation";
    private static final String EXTRA_LATITUDE = "storesLatitude";
    private static final String EXTRA_LONGITUDE = "storesLongitude";
    private static final String EXTRA_CLICK_COLLECT_STORE_ID = "clickCollectStoreId";

    private static final String MODE_NORMAL = "normal";
    private static final String MODE_STORE_SEARCH = "storeSearch";
    private static final String MODE_SET_MY_STORE = "setMyStore";
    private static final String MODE_CLICK_COLLECT = "clickCollect";
    private static final String MODE_PRODUCT = "product";
    private static final String MODE_QUERY = "query";
    private static final String MODE_LAT_LONG = "latLong";

    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        // The null fallback matters because the switch in createFragment throws
        // NullPointerException on a null string.
        mode = getIntent().getStringExtra(EXTRA_MODE);
        if (mode == null) {
            mode = MODE_NORMAL;
        }
        // A recreated activity keeps the fragment the manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment(getIntent()))
                    .commit();
        }
    }

    private StoreLocatorFragment createFragment(Intent intent) {
        switch (mode) {
            case MODE_SET_MY_STORE:
            case MODE_STORE_SEARCH:
                // Searching by store needs a saved store, so this mode offers setting one.
                return StoreLocatorFragment.newSetMyStoreInstance();
            case MODE_CLICK_COLLECT:
                // When the extras are absent, the quantity falls back to 1 and the price to 0. A
                // missing product id is passed on as null.
                return StoreLocatorFragment.newClickCollectInstance(intent.getStringExtra(EXTRA_PRODUCT_ID),
                        intent.getIntExtra(EXTRA_QUANTITY, 1), intent.getDoubleExtra(EXTRA_PRICE, 0D));
            case MODE_PRODUCT:
                return StoreLocatorFragment.newProductInstance(true, intent.getStringExtra(EXTRA_PRODUCT_ID));
            case MODE_QUERY:
                return StoreLocatorFragment.newLocationInstance(true, intent.getStringExtra(EXTRA_LOCATION));
            case MODE_LAT_LONG:
                // Missing coordinates are passed to the fragment as 0.0 each.
                return StoreLocatorFragment.newLatLongInstance(true, intent.getDoubleExtra(EXTRA_LATITUDE, 0D),
                        intent.getDoubleExtra(EXTRA_LONGITUDE, 0D));
            default:
                // Normal mode and any unrecognised mode string end up here.
                return StoreLocatorFragment.newNormalInstance(true);
        }
    }

    @Override
    public void onStoreSelected(StoreModel store) {
        // The detail screen opens on top of this one, which stays open.
        startActivity(StoreDetailActivity.createIntent(this, store));
    }

    @Override
    public void onStoreIdSelected(String storeId) {
        // The id goes back under the key that getClickCollectStoreId reads, so the two must stay
        // in step.
        Intent data = new Intent();
        data.putExtra(EXTRA_CLICK_COLLECT_STORE_ID, storeId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onStoreSet() {
        // The forced selection (set-my-store mode) ends once a store is saved; elsewhere the list
        // just shows the new store as yours.
        if (MODE_SET_MY_STORE.equals(mode)) {
            // No data intent is attached, so the caller learns only that a store was saved.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public String getPageName() {
        // Every mode except set-my-store reports as STORE_SEARCH, including click-and-collect and
        // product.
        return MODE_SET_MY_STORE.equals(mode) ? "SET_MY_STORE" : "STORE_SEARCH";
    }

    public static String getClickCollectStoreId(Intent data) {
        // Null data, such as a result that came back without an intent, yields null instead of
        // throwing. An intent without the extra also yields null.
        return data == null ? null : data.getStringExtra(EXTRA_CLICK_COLLECT_STORE_ID);
    }

    /**
     * Every public builder goes through here, so the mode extra is always set.
     */
    private static Intent createModeIntent(Context context, String mode) {
        Intent intent = new Intent(context, StoresActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return createModeIntent(context, MODE_NORMAL);
    }

    public static Intent createStoreSearchIntent(Context context) {
        return createModeIntent(context, MODE_STORE_SEARCH);
    }

    /**
     * Builds the same intent as createIntent, so both open the normal mode.
     */
    public static Intent createNearMeIntent(Context context) {
        return createModeIntent(context, MODE_NORMAL);
    }

    public static Intent createSetMyStoreIntent(Context context) {
        return createModeIntent(context, MODE_SET_MY_STORE);
    }

    public static Intent createQueryIntent(Context context, String location) {
        return createModeIntent(context, MODE_QUERY).putExtra(EXTRA_LOCATION, location);
    }

    public static Intent createLatLongIntent(Context context, double latitude, double longitude) {
        return createModeIntent(context, MODE_LAT_LONG)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude);
    }

    public static Intent createProductSearchIntent(Context context, String productId) {
        return createModeIntent(context, MODE_PRODUCT).putExtra(EXTRA_PRODUCT_ID, productId);
    }

    /**
     * Quantity and price are stored as int and double extras to match the getIntExtra and
     * getDoubleExtra reads in createFragment. A different type here would make those reads return
     * their defaults of 1 and 0.
     */
    public static Intent createClickCollectIntent(Context context, String productId, int quantity, double price) {
        return createModeIntent(context, MODE_CLICK_COLLECT)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_QUANTITY, quantity)
                .putExtra(EXTRA_PRICE, price);
    }
}
