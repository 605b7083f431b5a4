/*
 * Deep link with resource path "scanbarcode" whose intent comes from
 * ProductInstantSearchActivity's barcode-scan factory, shown with the white search drawable.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class ScanBarcodeDeepLink extends DeepLink {
    public ScanBarcodeDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        // The intent's contents are set entirely by the factory method; nothing is added here.
        return ProductInstantSearchActivity.createBarcodeScanIntent(context);
    }

    @Override
    protected String getResourcePath() {
        return "scanbarcode";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_search_white;
    }
}
