/*
 * Shows a tappable, underlined label styled with the mobile config's primary button color and
 * font. Tapping it opens a barcode dialog fragment built from the held product, the option config
 * and the barcode value. The constructor inflates and styles the label and registers the element
 * as its own click listener. Call setProduct before a tap can happen, because onClick passes
 * whatever product is held at that moment, and that is null until set.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.ProductBarCodeDialogFragment;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

public class ProductBarcodeElement extends FrameLayout implements View.OnClickListener {
    private final String barcodeValue;
    private TextView label;
    private Product2 product;
    private final ProductOption barcodeConfig;
    private final Context context;

    private androidx.fragment.app.FragmentManager fragmentManager;

    public ProductBarcodeElement(Context context, ProductOption barcodeConfig, androidx.fragment.app.FragmentManager fragmentManager, String barcodeValue) {
        super(context);
        this.context = context;
        this.barcodeConfig = barcodeConfig;
        this.fragmentManager = fragmentManager;
        this.barcodeValue = barcodeValue;

        initViews();
        setOnClickListener(this);
    }

    private void initViews() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        inflate(getContext(), R.layout.product_barcode, this);
        label = findViewById(R.id.product_barcode_label);
        // The underline flag is ORed into the existing paint flags, so any flags already set on
        // the label are kept.
        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        label.setTextColor(config.getPrimaryButtonColor());
        Typeface typeface = TypefaceHelper.getTypeface(context.getAssets(), config.getAndroidFont());
        label.setTypeface(typeface, Typeface.NORMAL);
    }

    public void setProduct(Product2 product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new dialog and shows it through the manager passed to the constructor,
        // under the tag ProductBarCodeFragment.
        ProductBarCodeDialogFragment.fromSearchResult(product, barcodeConfig, barcodeValue)
                .show(fragmentManager, "ProductBarCodeFragment");
    }
}
