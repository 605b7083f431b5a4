/*
 * Inflates the bundle totals layout, forces its total container visible and sets the label once.
 * It keeps the value text view so that setTotal can rewrite it on every call.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;

/**
 * Row showing a bundle's running total, labelled with labelSource.getBundleAmountText().
 */
public class ProductBundleAmountElement extends LinearLayout {
    private final Context context;
    private final ProductId labelSource;

    public ProductBundleAmountElement(Context context, ProductId labelSource) {
        super(context);
        this.context = context;
        this.labelSource = labelSource;

        initViews();
    }

    private TextView totalLabel;
    private TextView totalValue;

    private void initViews() {
        inflate(context, R.layout.layout_product_bundle_totals, this);
        findViewById(R.id.pb_total_option_container).setVisibility(View.VISIBLE);
        totalLabel = findViewById(R.id.pb_current_total_label);
        totalLabel.setText(labelSource.getBundleAmountText());
        totalValue = findViewById(R.id.pb_current_total);
    }

    /**
     * The plural form is chosen by count, and count and then total are passed as the format
     * arguments. For example, count 3 and total "$30" select the form for 3 and fill both
     * placeholders.
     */
    public void setTotal(String total, int count) {
        totalValue.setText(getResources().getQuantityString(R.plurals.product_bundle_pdp_total, count, count, total));
    }

}
