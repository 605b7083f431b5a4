/*
 * Shows one bundle item's confirm row with a checkbox and forwards every checked-state change to
 * the section listener. setChecked and isChecked let the owner drive and read the box. The
 * listener is attached in initViews, so a setChecked call that changes the state also reaches the
 * listener.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;

public class ProductBundleConfirmElement extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private final VariantId item;
    private final ProductSectionFactory.ProductSectionListener listener;
    private TextView label;
    private CheckBox checkBox;

    public ProductBundleConfirmElement(Context context, VariantId item, ProductSectionFactory.ProductSectionListener listener) {
        super(context);
        this.item = item;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_product_bundle_details_buy_option, this);
        findViewById(R.id.pb_buy_option_container).setVisibility(VISIBLE);
        label = findViewById(R.id.pb_buy_option_textview);
        // The row is labelled with item.getBundleConfirmText().
        label.setText(item.getBundleConfirmText());
        checkBox = findViewById(R.id.pb_buy_this_item);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the new checked state is forwarded; the item this row belongs to is not passed
        // along.
        listener.onBundleConfirmChanged(b);
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

}
