/*
 * Binds WishlistFragment's annotated fields to views under the given root view. It wires the shop
 * button to onClickShop through a debouncing click listener and reads the size-and-color flag from
 * resources. unbind reverses this: it nulls the fields, removes the click listener and drops the
 * target, so a second call returns early.
 */
package com.calvafen.mobile.consumer.wishlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class WishlistFragment_ViewBinding implements Unbinder {
    private WishlistFragment target;

    private View shopButton;

    public WishlistFragment_ViewBinding(WishlistFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the
        // description string names the field in that error.
        target.layoutSigned = Utils.findRequiredViewAsType(source, R.id.layout_signed_wishlist, "field 'layoutSigned'", LinearLayout.class);
        target.layoutUnsigned = Utils.findRequiredViewAsType(source, R.id.layout_unsign, "field 'layoutUnsigned'", LinearLayout.class);
        target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.emptyWishlistlabel = Utils.findRequiredView(source, R.id.empty_wishlist_label, "field 'emptyWishlistlabel'");
        target.emptyWishlistTv = Utils.findRequiredViewAsType(source, R.id.empty_wishlist_tv, "field 'emptyWishlistTv'", TextView.class);

        shopButton = Utils.findRequiredView(source, R.id.wishlist_shop, "method 'onClickShop'");
        shopButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShop();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read through the source view's context, so the value comes from the resources for that
        // configuration.
        target.showSizeAndColor = res.getBoolean(R.bool.showSizeAndColorInWishList);
    }

    @Override
    public void unbind() {
        WishlistFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.layoutSigned = null;
        target.layoutUnsigned = null;
        target.progressView = null;
        target.emptyWishlistlabel = null;
        target.emptyWishlistTv = null;

        shopButton.setOnClickListener(null);
        shopButton = null;
    }
}
