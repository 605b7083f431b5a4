/*
 * Deep link with resource path "wishlist" that opens ProductWishlistActivity with a plain explicit
 * intent and uses the bookmark icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;

public class WishlistDeepLink extends DeepLink {
    public WishlistDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, ProductWishlistActivity.class);
    }

    @Override
    protected String getResourcePath() {
        return "wishlist";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_bookmark;
    }
}
