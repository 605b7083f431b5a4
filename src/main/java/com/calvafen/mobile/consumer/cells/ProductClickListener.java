/*
 * Handles a tap on a product cell by opening the product detail screen for that product, unless
 * the mobile config has no product detail layout, in which case it shows an error toast and opens
 * nothing.
 */
package com.calvafen.mobile.consumer.cells;

import android.app.Activity;
import android.view.View;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

class ProductClickListener implements View.OnClickListener {
    private final Activity activity;
    final private DeferredTracker tracker;
    private final Product2 product;

    public ProductClickListener(Activity activity, DeferredTracker tracker, Product2 product) {
        this.activity = activity;
        this.tracker = tracker;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // if there is no PDP in the mobile config, show an error toast instead of opening the product
        if (MobileConfigManager.getInstance().getConfig().getPdpLayout() == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
            return;
        }

        // Reached only when the config returns a non-null detail layout; the product goes to the
        // detail screen's default intent factory.
        activity.startActivity(ProductDetailActivity.createChatIntentDefault(activity, product));
    }
}
