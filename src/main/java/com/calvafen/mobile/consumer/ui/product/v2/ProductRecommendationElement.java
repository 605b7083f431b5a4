/*
 * Recommended-products section showing a header, then one summary tile per recommended product.
 * Each tile opens that product's detail screen with the current product as source. bindProducts
 * returns early on a null or empty list. Otherwise it stores on each product a JSONObject made
 * from its own Gson serialization, shows and styles the title, then hands off to renderProducts.
 * renderProducts lays the tiles out as a horizontal carousel or a two-column grid according to the
 * section's layout mode.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Recommended Products block
 */

public class ProductRecommendationElement extends LinearLayout {
    /**
     * Supplies the header text, title styling and layout mode.
     */
    private ProductLayoutSection layoutSection;
    private TextView titleView;
    private GridLayout productGrid;
    private LinearLayout carouselContainer;
    private HorizontalScrollView carouselScroll;

    public ProductRecommendationElement(Context context, ProductLayoutSection layoutSection) {
        super(context);
        this.layoutSection = layoutSection;
        initViews();

    }

    private void initViews() {
        // The layout must contain every id looked up below, since each result is cast and used
        // without checks.
        inflate(getContext(), R.layout.product_recommendation_layout, this);
        productGrid = (GridLayout) findViewById(R.id.recProds_View);
        titleView = (TextView) findViewById(R.id.pdp_recommendation_text);
        carouselScroll = (HorizontalScrollView) findViewById(R.id.recProds_horizontal_view);
        carouselContainer = (LinearLayout) findViewById(R.id.product_rec_container);
        titleView.setText(layoutSection.getHeaderText());

    }


    public void bindProducts(ProductRecommendationsResponse response, Product2 sourceProduct) {
        List<Product2> products = response.getProducts();

        Gson gson = new Gson();

        if (products == null || products.isEmpty()) {
            return;
        }

        // A parse failure is swallowed, leaving that product's stored JSON unchanged while
        // rendering continues.
        for (Product2 product : products) {
            String jsonProduct = gson.toJson(product, Product2.class);

            try {
                product.setJson(new JSONObject(jsonProduct));
            } catch (JSONException e) {

            }
        }

        if (products.size() > 0) {
            // The title is only made visible here, so a null or empty list leaves it in its layout
            // state.
            titleView.setVisibility(View.VISIBLE);
            ViewUtils.applyLayoutText(getContext().getAssets(), titleView, layoutSection.getCellSettings());
            renderProducts(products, sourceProduct);

        }
    }

    private void renderProducts(List<Product2> products, Product2 sourceProd) {
        // Only CAROUSEL uses the scroll view, and every other layout mode falls through to the
        // grid.
        if ((layoutSection.getLayout() == ProductDetailActivity.ProductLayoutMode.CAROUSEL)) {
            //horizontal Carousel
            productGrid.setVisibility(View.GONE);
            carouselScroll.setVisibility(View.VISIBLE);
            carouselScroll.setScrollbarFadingEnabled(false);
            for (int i = 0; i < products.size(); i++) {
                Product2 product = products.get(i);

                ProductSummaryGridView view = new ProductSummaryGridView(getContext());
                view.setProduct(product);
                view.setSourceProduct(sourceProd);
                view.hidePromoText();
                // Tags each tile with its position in the list.
                view.setTags(i);

                // Built once per tile and captured by the click lambda, so each tile opens its own
                // product.
                final Intent intent = ProductDetailActivity.createIntentWithSource(getContext(),
                        product.getProductID(), sourceProd);

                view.setOnClickListener(clickedView -> launchIntent(intent, clickedView));

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getContext().getApplicationContext().
                        getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                // Padding and the 700 width are raw pixels, not scaled by density. The width is
                // replaced once the image has a measured height.
                view.setPadding(20, 30, 20, 0);
                params.width = 700;
                view.setLayoutParams(params);

                carouselContainer.addView(view);

                // Defer resize until the image view has been laid out.
                View imageView = view.getImageView();
                if (imageView != null) {
                    // The posted task runs after the next layout pass, when the image view has a
                    // measured height.
                    imageView.post(() -> resizeToImage(view, imageView));
                }

            }
        } else {
            carouselScroll.setVisibility(View.GONE);
            productGrid.setVisibility(View.VISIBLE);
            ProductSummaryGridView prodView;
            // Tile i goes to row i/2 and column i%2, so i=0 lands at (0,0), i=1 at (0,1) and i=4
            // at (2,0).
            for (int i = 0; i < products.size(); i++) {
                Product2 product = products.get(i);
                prodView = new ProductSummaryGridView(getContext());
                prodView.setProduct(product);

                prodView.hidePromoText();
                prodView.setTags(i);

                final Intent intent = ProductDetailActivity.createIntentWithSource(getContext(), product.getProductID(), sourceProd);
                prodView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getContext().startActivity(intent);
                    }
                });

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = LayoutParams.WRAP_CONTENT;
                params.width = LayoutParams.WRAP_CONTENT;

                int column = ((i % 2 == 0) ? 0 : 1);
                int row = (i / 2);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getContext().getApplicationContext().
                        getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                // Each tile is half the display width in pixels, for example 540 on a 1080-pixel
                // display.
                int widthPixels = displayMetrics.widthPixels;
                params.setGravity(Gravity.CENTER);
                params.columnSpec = GridLayout.spec(column);
                params.rowSpec = GridLayout.spec(row);
                params.width = widthPixels / 2;

                prodView.setLayoutParams(params);
                productGrid.addView(prodView, params);

            }
        }
    }

    private void launchIntent(Intent intent, View view) {
        getContext().startActivity(intent);
    }

    /**
     * Makes the tile as wide as its image is tall. A height of 0 means the image is not measured
     * yet, and the existing width is kept.
     */
    private static void resizeToImage(ProductSummaryGridView view, View imageView) {
        ViewGroup.LayoutParams params  = view.getLayoutParams();
        if (imageView.getHeight() != 0) {
            params.width = imageView.getHeight();
            view.setLayoutParams(params);
        }
    }

}
