package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;

/**
 * Combined view for showing basic product information
 */
public class ProductSummaryView extends FrameLayout {

    private TextView titleView;
    private TextView variantInfoView;
    private TextView priceView;
    private TextView promoTitleView;
    private TextView quantityView;
    private TextView buyButton;
    private boolean promoHidden;

    private NetworkImageView productImage;

    public ProductSummaryView(Context context) {
        super(context);
        initViews();
    }

    public ProductSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_product_summary, this);
        productImage = (NetworkImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        variantInfoView = (TextView) findViewById(R.id.variant_info);
        priceView = (TextView) findViewById(R.id.price);
        promoTitleView = (TextView) findViewById(R.id.promo_title);
        quantityView = (TextView) findViewById(R.id.quantity);
        buyButton = (TextView) findViewById(R.id.btn_buy);

        // Starts with the quantity hidden; only a positive quantity shows it.
        setQuantity(0);
    }

    public void setQuantity(int quantity) {
        quantityView.setText(getResources().getString(R.string.view_product_quantity_label, quantity));
        // Zero or negative quantities hide the label, although the text is still set.
        quantityView.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
    }

    public void setProduct(Product2 product) {
        productImage.setImageUrl(product.getImageUrl(), ApiClient.getImageLoader());

        titleView.setText(product.getName());

        String variantInfo = buildVariantText(product);

        if (variantInfo.isEmpty()) {
            // INVISIBLE rather than GONE keeps the space of the variant line.
            variantInfoView.setVisibility(View.INVISIBLE);
        } else {
            variantInfoView.setText(variantInfo);
            variantInfoView.setVisibility(View.VISIBLE);
        }

        // A zero cart price falls back to the regular price; any other value shows the cart price.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble()))==0) {
            priceView.setText(product.getFormattedPrice());
        } else {
            priceView.setText(product.getFormattedCartPrice());
        }

        // promoHidden must be set before this call. Changing it later does not update the view
        // until setProduct runs again.
        if (product.getCurrentPromotionText().isPresent() && !promoHidden) {
            promoTitleView.setVisibility(View.VISIBLE);
            promoTitleView.setText(product.getCurrentPromotionText().get());
        } else {
            promoTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the buy button.
     * @param hide
     */
    public void hideBuyButton(boolean hide) {
        // Only hides the button; passing false leaves the current visibility unchanged.
        if (hide) {
            buyButton.setVisibility(GONE);
        }
    }

    /**
     * Hides the promo text.
     * @param promoHidden
     */
    public void setPromoHidden(boolean promoHidden) {
        // Takes effect on the next setProduct call.
        this.promoHidden = promoHidden;
    }

    /**
     * Set the text appearance of the title text view
     * @param titleTextAppearance
     */
    public void setTitleTextAppearance(int titleTextAppearance) {
        titleView.setTextAppearance(getContext(), titleTextAppearance);
    }

    /**
     * Both a size and a colour give "size label  -  colour label", one gives just that label, and
     * neither gives an empty string. They are read through the product's getters, which also
     * cover cart items built from a cart response (those have no JSON).
     */
    private String buildVariantText(Product2 product) {
        String variantText = "";

        if (!product.getSize().isEmpty()) {
            variantText = getResources().getString(R.string.view_product_size_label, product.getSize());
        }
        if (!product.getSize().isEmpty() && !product.getColor().isEmpty()) {
            variantText += "  -  ";
        }
        if (!product.getColor().isEmpty()) {
            variantText += getResources().getString(R.string.view_product_color_label, product.getColor());
        }

        return variantText;
    }
}
