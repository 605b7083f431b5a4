/*
 * Deep link with resource path "shippingoptions" that opens the intent from
 * ManageAddressesActivity.createManageIntent, shown with the truck icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;

public class ShippingOptionsDeepLink extends DeepLink {
    public ShippingOptionsDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return ManageAddressesActivity.createManageIntent(context);
    }

    @Override
    protected String getResourcePath() {
        return "shippingoptions";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_truck;
    }
}
