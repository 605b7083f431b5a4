/*
 * Shows a product's current promotion in one text view configured by its grid section, and hides
 * the view when no promotion exists. The section's font options are applied on every bind.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.product.Product2;

/**
 * Product Promo Block
 */

public class ProductPromotionElement extends AppCompatTextView {
    private ProductGridSection section;
    public ProductPromotionElement(Context context, ProductGridSection block) {
        super(context);
        section = block;
    }
    public void bindProduct(Product2 product) {

        if (product.getCurrentPromotionText().isPresent()) {
            this.setMaxLines(section.getMaxLines());
            // With more than one promotion allowed, every current promotion is joined one per
            // line, for example "A\nB". Max lines then caps how many of those lines appear.
            if (section.getMaxPromotions() > 1) {
                String promotion = TextUtils.join("\n",product.getCurrentPromotions());
                this.setText(promotion);
            } else {
                this.setText(product.getCurrentPromotionText().get());
            }
        } else {
            this.setVisibility(View.GONE);
        }


        ViewUtils.applyLayoutText(getContext().getAssets(), this, section.getFontOptions());
    }
}
