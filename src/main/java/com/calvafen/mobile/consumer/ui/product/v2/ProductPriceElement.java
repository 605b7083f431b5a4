/*
 * Builds the price row for a product block from an inflated layout holding a current-price view
 * and an original-price view inside one area. The constructor must run initViews before any bind.
 * bindProduct picks between two cases. In the sale case the cart price is non-zero and its
 * formatted text differs from the regular price, so both prices are shown with the block's sale
 * styles and optional prefixes. Otherwise only the regular price is shown with the list-price
 * style. Gravity for the area comes from the block's text-model alignments.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Alignment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;

/**
 *
 * Price Block
 */

public class ProductPriceElement extends LinearLayout {
    private Context context;
    /**
     * Supplies the text styles, prefixes and two-line flag, and is read again on every bind.
     */
    private ProductInfoBlock infoBlock;
    private TextView priceView;
    private TextView originalPriceView;
    private LinearLayout priceArea;

    public ProductPriceElement(Context context, ProductInfoBlock element) {
        super(context);
        this.context = context;
        infoBlock = element;
        initViews();
    }

    public void bindProduct(Product2 product) {
        Alignment priceAlign, salePriceAlign, originalPriceAlign;
        // Each alignment is null when its text model is absent, and a null alignment leaves the
        // area's gravity untouched below.
        priceAlign = alignmentOf(infoBlock.getListPriceText());
        salePriceAlign = alignmentOf(infoBlock.getSalesPriceText());
        originalPriceAlign = alignmentOf(infoBlock.getListPriceOnSaleText());

        String cartPrice = product.getFormattedCartPrice();
        String subTitle = "";

        if (!TextUtils.isEmpty(infoBlock.getSalesPriceTextPrefix())) {
            subTitle = infoBlock.getSalesPriceTextPrefix();
        }

        // The sale case keeps this prefixed cart price, while the regular case below overwrites it
        // with the unprefixed regular price.
        priceView.setText(subTitle + cartPrice);

        // compareTo ignores scale, so any zero cart price counts as zero. For example, cart 19.99
        // against regular 29.99 shows both prices, while a cart price of 0 or equal formatted text
        // shows only the regular one.
        if (!(BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble()))==0) && !product.getFormattedCartPrice().equals(product.getFormattedPrice())) {
            originalPriceView.setVisibility(View.VISIBLE);
            String origPrice = product.getFormattedPrice();
            String title = "";
            if (!TextUtils.isEmpty(infoBlock.getListPriceOnSaleTextPrefix())) {
                title = infoBlock.getListPriceOnSaleTextPrefix();
            }

            originalPriceView.setText(title + origPrice);

            // Two-line blocks stack the two prices vertically, each at full width.
            if (infoBlock.isTwoLines()) {
                LinearLayout area = findViewById(R.id.price_area);
                area.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                originalPriceView.setLayoutParams(params);
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                priceView.setLayoutParams(params);
            }

            // Styles are applied after the text and layout params are set, and each view gets its
            // own text model.
            ViewUtils.applyLayoutText(context.getAssets(), originalPriceView, infoBlock.getListPriceOnSaleText());
            ViewUtils.applyLayoutText(context.getAssets(), priceView, infoBlock.getSalesPriceText());

            // Gravity changes only when the original and sale price alignments agree. Otherwise the
            // area keeps its current gravity.
            if (originalPriceAlign != null && originalPriceAlign.equals(salePriceAlign)) {
                priceArea.setGravity(originalPriceAlign.getAlignment());
            }
        } else {
            // GONE also frees the row's space, which matters when an earlier bind of this view
            // showed the original price.
            originalPriceView.setVisibility(View.GONE);
            ViewUtils.applyLayoutText(context.getAssets(), priceView, infoBlock.getListPriceText());
            priceView.setText(product.getFormattedPrice());
            if (priceAlign != null) {
                priceArea.setGravity(priceAlign.getAlignment());
            }
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.product_price_area, this);
        priceView = findViewById(R.id.price);
        originalPriceView = findViewById(R.id.original_price);
        priceArea = findViewById(R.id.price_area);
    }
    /**
     * Null-safe read of a text model's alignment.
     */
    private Alignment alignmentOf(LayoutTextModel t) {
        if (t != null) {
            return t.getAlignment();
        }
        return null;
    }
}
