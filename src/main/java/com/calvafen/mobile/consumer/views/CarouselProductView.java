/*
 * Builds a horizontally scrolling row of product tiles, choosing the data source from a type
 * string: product ids, a search URI, the stored wish list or a bundle URI. The constructor hands
 * off to populate. Its loader callbacks, or the wish list directly, reach addProductViews, which
 * adds one LinearLayout and fills it with a tile per product. Each tile opens the product detail
 * screen when tapped.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.productsearch.VariantGroupLookup;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Horizontally scrolling row of product tiles loaded from product ids, a search, the wish list or a bundle.
 */
public class CarouselProductView extends HorizontalScrollView {

    public CarouselProductView(AbstractBaseActivity context, BundleLoader loader, String source, String type) {
        super(context);
        populate(context, loader, source, type);
    }

    /**
     * type is matched ignoring case, and any other value leaves the view empty. For "products" the
     * source is split on commas, so "12,34" requests ids "12" and "34"; a null source loads
     * nothing.
     */
    private void populate(AbstractBaseActivity context, BundleLoader loader, String source, String type) {
        if ("products".equalsIgnoreCase(type)) {
            if (source != null) {
                loader.loadProductsById(source.split(","), CalvaFenApplication.getInstance().getStoreIdForSearch(),
                        products -> showProducts(context, products),
                        new ApiCallback());
            }
        } else if ("search".equalsIgnoreCase(type)) {
            // The search source is a URI: its productQuery parameter is the query, page 0 is
            // requested, and the whole URI also builds the SearchQuery.
            Uri sourceUri = Uri.parse(source);
            final SearchQuery searchQuery = new SearchQuery(sourceUri);
            loader.loadProductsPage(
                    sourceUri.getQueryParameter("productQuery"),
                    0, false, null, null,
                    CalvaFenApplication.getInstance().getStoreIdForSearch(),
                    json -> showSearchResults(context, json),
                    new ApiCallback(), searchQuery);
        } else if ("wishlist".equalsIgnoreCase(type)) {
            final List<Product2> wishList = CalvaFenApplication.getInstance().getProductWishListFacade().getWishlistProducts();
            // A null or empty wish list gets a centred text label instead of tiles.
            if (wishList == null || wishList.isEmpty()) {
                final TextView loginTextView = new TextView(getContext());
                final FrameLayout.LayoutParams loginLayout = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loginLayout.gravity = Gravity.CENTER;
                loginTextView.setLayoutParams(loginLayout);
                loginTextView.setText(R.string.ui_wishlist_empty_label);
                loginTextView.setGravity(Gravity.CENTER);
                addView(loginTextView);
            } else {
                addProductViews(context, wishList);
            }
        } else if ("bundles".equalsIgnoreCase(type)) {
            // The bundle id is the URI's last path segment, and the URI's type query parameter is
            // passed along with it.
            final Uri sourceUri = Uri.parse(source);
            loader.loadBundleProducts(sourceUri.getLastPathSegment(), CalvaFenApplication.getInstance().getStoreIdForSearch(), sourceUri.getQueryParameter("type"),
                    (products) -> showBundles(context, products),
                    new ApiCallback());
        }
    }

    private void showProducts(AbstractBaseActivity context, List<Product2> products) {
        addProductViews(context, products);
    }

    /**
     * Reads response.docs from the search reply; a JSON error is swallowed and nothing is added.
     */
    private void showSearchResults(AbstractBaseActivity context, JSONObject json) {
        try {
            final JSONArray docs = json.getJSONObject("response").getJSONArray("docs");
            final List<Product2> products = VariantGroupLookup.parseProducts(docs);
            addProductViews(context, products);
        } catch (JSONException ignore) {
        }
    }

    private void showBundles(AbstractBaseActivity context, List<Product2> products) {
        addProductViews(context, products);
    }

    /**
     * Adds a new LinearLayout as this view's child on each call, and a HorizontalScrollView
     * accepts only one direct child, so this runs once per view. A null list leaves that layout
     * empty.
     */
    private void addProductViews(final AbstractBaseActivity context, List<Product2> products) {
        setScrollbarFadingEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        LinearLayout linear = new LinearLayout(context);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linear.setLayoutParams(layout);
        addView(linear);
        if (products == null) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            final Product2 product = products.get(i);
            final ProductSummaryGridView rowCol = new ProductSummaryGridView(context, .4f);
            rowCol.setProduct(product);
            rowCol.setTags(i);

            // The detail intent is built once per tile up front, so a tap only starts it;
            // launchDetail ignores the tapped view.
            final Intent detail = ProductDetailActivity.createChatIntentDefault(context, product);
            rowCol.setOnClickListener(view -> launchDetail(context, detail, view));

            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displaymetrics);
            final int width = displaymetrics.widthPixels;
            // Padding is 5 raw pixels on the left and top.
            rowCol.setPadding(5, 5, 0, 0);
            // Each tile is 42% of the display width, truncated: on a 1080-pixel-wide screen, 1080
            // × 0.42 = 453.6 becomes 453. The display metrics are read again for every tile.
            tileParams.width = (int) (width * .42);
            rowCol.setLayoutParams(tileParams);
            linear.addView(rowCol);
        }
    }

    private static void launchDetail(AbstractBaseActivity context, Intent intent, View view) {
        context.startActivity(intent);
    }
}
