/*
 * Deep link that opens CartActivity, identified by the resource path "cart" and shown with the
 * white cart icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;

public class CartDeepLink extends DeepLink {
    public CartDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, CartActivity.class);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        // This is an exact class comparison, so an activity that subclasses CartActivity does not
        // count as a match.
        return activity.getClass() == CartActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "cart";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_cart_white;
    }
}
