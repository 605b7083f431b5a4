/*
 * Opens the instant product search screen with no extras. It also supplies a search icon in place
 * of the default gear.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class NewProductSearchLink extends DeepLink {

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, ProductInstantSearchActivity.class);
    }

    @Override
    protected String getResourcePath() {
        return "newproductsearch";
    }

    @Override
    public int getIconResId() {
        // White search icon shown when this destination appears outside deep linking.
        return R.drawable.ic_search_white;
    }
}
