/*
 * Renders one product as a card row in a product list, acting as the list adapter's item view. The
 * search layout settings are read once from the mobile config when the view is built. On each
 * setProduct call, those settings decide which of the list, sales and variant-range prices show,
 * how many promotion lines appear and which text styles apply. When the search layout is reported
 * invalid, colors fall back to the config's own color settings. The other adapter callbacks do
 * nothing, apart from setTags, which labels the row's views with its position.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;

import java.math.BigDecimal;

/**
 * Custom view used for the product list item in a list.
 */
public class ProductSummaryListView extends CardView implements ProductListAdapter.ProductItemView {
    private TextView titleView;
    private TextView listPriceView;
    private TextView salesPriceView;
    private TextView promoTitleView;
    private TextView variantPriceView;
    private NetworkImageView productImage;
    /**
     * Snapshot taken in initViews; setProduct reads every prefix, style, decimal mode and display
     * flag from this object instead of asking the config again.
     */
    private SearchLayoutModel searchLayout;

    public ProductSummaryListView(Context context) {
        super(context);
        initViews();
    }

    public ProductSummaryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // getConfig() is dereferenced straight away, so a config must already be loaded when this
        // view is constructed.
        searchLayout = MobileConfigManager.getInstance().getConfig().getSearchLayout();
        // Inflates into this card itself, so the findViewById lookups below search the card's new
        // children.
        inflate(getContext(), R.layout.list_item_product_suggest, this);
        titleView = findViewById(R.id.title);
        listPriceView = findViewById(R.id.list_price);
        salesPriceView = findViewById(R.id.sales_price);
        variantPriceView = findViewById(R.id.variant_price);
        promoTitleView = findViewById(R.id.promo_title);
        productImage = findViewById(R.id.image);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void setProduct(Product2 product) {

        // Exact double comparison of regular and cart price. Price 20.0 with cart price 20.0 gives
        // true, hiding the list price line. Price 20.0 with cart price 15.0, or with cart price 0,
        // gives false and leaves the list price visible.
        final boolean productUnchanged = (product.getPriceDouble() == product.getCartPriceDouble());

        // The bundle check at the end of this method may replace this URL.
        productImage.setImageUrl(product.getImageUrl(), ApiClient.getImageLoader());

        titleView.setText(product.getName());

        // The prefix comes from the layout, and the price is formatted with the layout's decimal
        // mode.
        String price = searchLayout.getListPriceTextPrefix() + product.getFormatted(product.getPriceDouble(), searchLayout.getPriceDecimalMode());
        listPriceView.setText(price);
        listPriceView.setVisibility(productUnchanged ? View.GONE : View.VISIBLE);

        // Check if min and max price both are filled up.
        // If they are, then the product has variant.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(product.getMinVariantPrice())) != 0 &&
                BigDecimal.ZERO.compareTo(new BigDecimal(product.getMaxVariantPrice())) != 0 &&
                product.getMaxVariantPrice() != product.getMinVariantPrice()) {
            // Reached only when both bounds are non-zero and unequal, for example min 10 and max
            // 25. With the range flag on, the "min-max" text replaces both the list and sales
            // price lines. With it off, the list price keeps the visibility set above.
            if (searchLayout.getPriceRange()) {
                String variantPrice =
                        product.getFormatted(product.getMinVariantPrice(), searchLayout.getPriceDecimalMode())
                                + "-"
                                + product.getFormatted(product.getMaxVariantPrice(), searchLayout.getPriceDecimalMode());
                variantPriceView.setText(variantPrice);
                variantPriceView.setVisibility(View.VISIBLE);
                listPriceView.setVisibility(View.GONE);
                salesPriceView.setVisibility(View.GONE);
            } else {
                variantPriceView.setVisibility(View.GONE);
                salesPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            variantPriceView.setVisibility(View.GONE);
            salesPriceView.setVisibility(View.VISIBLE);
        }

        //load the promos into the view
        if (searchLayout.getPromoMaxLines() > 1) {
            // A limit above one line joins every promotion with newlines; otherwise only the
            // single promotion title is shown.
            promoTitleView.setText(TextUtils.join("\n", product.getPromotions()));
        } else {
            promoTitleView.setText(product.getPromotionTitle());
        }

        ViewUtils.applyLayoutText(getContext().getAssets(), titleView, searchLayout.getTitleText());
        ViewUtils.applyLayoutText(getContext().getAssets(), promoTitleView, searchLayout.getPromoText());
        ViewUtils.applyLayoutText(getContext().getAssets(), listPriceView, searchLayout.getListPriceText());
        ViewUtils.applyLayoutText(getContext().getAssets(), salesPriceView, searchLayout.getSalesPriceText());
        // The variant range reuses the list price style rather than having its own.
        ViewUtils.applyLayoutText(getContext().getAssets(), variantPriceView, searchLayout.getListPriceText());
        // Set after the styling calls, so this is the last gravity applied to the promo view.
        promoTitleView.setGravity(Gravity.START);

        // When false, the config's own colors are applied after the layout styling and so replace
        // any colors it set.
        boolean valid = MobileConfig.isSearchLayoutValid();

        if (!valid) {
            promoTitleView.setTextColor(MobileConfigManager.getInstance().getConfig().getProductPromotionTextColor());
            listPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceTextColor());
            salesPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getSalesPriceTextColor());
        }

        //show the sales price when the product has a cart price
        if (product.getCartPriceDouble() != 0) {
            // The sales price text is only set when a cart price exists. A zero cart price clears
            // the view's text below.
            String salesPrice = searchLayout.getSalesPriceTextPrefix() + product.getFormatted(product.getCartPriceDouble(), searchLayout.getPriceDecimalMode());
            salesPriceView.setText(salesPrice);
            //style the list price differently when it differs from the sales price
            if (!productUnchanged) {
                // A differing list price gets the "on sales price" look, from the layout when it
                // is valid and from the config color otherwise.
                if (valid) {
                    ViewUtils.applyLayoutText(getContext().getAssets(), listPriceView, searchLayout.getListPriceOnSalesPriceText());
                } else {
                    listPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceOnSalesPriceColor());
                }
            } else {
                // With equal prices the sales line takes the list price color, replacing any sales
                // color set earlier in this method.
                salesPriceView.setTextColor(searchLayout.getListPriceText().getColor().toAndroidColor());
            }
        } else {
            salesPriceView.setText("");
        }

        if (product.isProductBundle()) {
            // Replaces the image URL set at the top with the bundle image.
            productImage.setImageUrl(product.getProductBundleImage(), ApiClient.getImageLoader());
        }

    }

    /**
     * These three callbacks are no-ops; this view is filled only through setProduct.
     */
    @Override
    public void showLoading() {
        // do nothing
    }

    @Override
    public void markInCollection() {
        // do nothing
    }

    @Override
    public void bindGridItem(Product2 product, boolean isFullHeight, boolean addToCart) {
        // do nothing
    }

    @Override
    public void setTags(int position) {
        // Each view is tagged under testing_name_tag_id with a label carrying the row position;
        // for example, position 3 gives "PRODUCT_RESULT TITLE 3".
        titleView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT TITLE " + position);
        listPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LIST_PRICE " + position);
        salesPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT SALES_PRICE " + position);
    }
}
