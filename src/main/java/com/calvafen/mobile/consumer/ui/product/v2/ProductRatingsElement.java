/*
 * Compact star-rating summary for a product that opens the full review list when tapped. The
 * constructor hides the view when ratings are disabled in mobile config, and otherwise inflates
 * one of two layouts. bindReviews stores the reviews and product, colors and fills the stars and
 * count text, fades the view in and attaches the click handler. onClick relies on the values
 * stored by the last bind.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivity;
import com.calvafen.mobile.consumer.views.StarRatingsView;

/**
 * Product Star Ratings Block
 */
public class ProductRatingsElement extends FrameLayout implements View.OnClickListener {
    /**
     * Set by bindReviews, and both must be non-null for a tap to open the list.
     */
    private ProductReviewsResponse reviewsResponse;
    private Product2 product;
    private final ExpandableTextState summaryState;
    private final int starColor;
    private StarRatingsView starRatingsView;
    private TextView ratingText;
    private LinearLayout ratingLayout;

    public ProductRatingsElement(Context context, ExpandableTextState element, int color) {
        super(context);
        summaryState = element;
        starColor = color;
        initView();
    }

    public void bindReviews(ProductReviewsResponse reviews, Product2 product) {
        this.reviewsResponse = reviews;
        this.product = product;
        starRatingsView.setStarColor(starColor);
        setReviews(reviews);
        ViewUtils.fadeIn(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (product != null && reviewsResponse != null) {
            // The context is cast to Activity, so this view must be created with an Activity
            // context. The last two color arguments are passed as null.
            getContext().startActivity(ProductReviewListActivity.createIntent((Activity) getContext(), product, reviewsResponse, starColor, null, null));
        }
    }

    private void initView() {
            // The config is read once at construction, so a later config change does not show or
            // hide this view.
            boolean ratingsEnabled = MobileConfigManager.getInstance().getConfig().hasRatingsV1();
            if (!ratingsEnabled) {
                setVisibility(View.GONE);
                return;
            }

        // Both layout variants must provide the rating_layout, star_rating and text ids looked up
        // below.
        if (summaryState.isNumRatingsInlined()) {
            inflate(getContext(), R.layout.view_product_ratings_summary_swatches, this);
        } else {
            inflate(getContext(), R.layout.view_product_ratings_summary, this);
        }

        ratingLayout = findViewById(R.id.rating_layout);
        starRatingsView = findViewById(R.id.star_rating);
        ratingText = findViewById(R.id.text);

        // Must follow the lookup of ratingLayout, which it sets gravity on.
        applyAlignment();

        ViewUtils.applyLayoutText(getContext().getAssets(), ratingText, summaryState.getFontOptions());
    }

    private void setReviews(ProductReviewsResponse review) {
        if (review.getRatings().isPresent()) {
            starRatingsView.setVisibility(View.VISIBLE);

            // The star view takes a fraction of five, so an average of 4.5 becomes 0.9.
            starRatingsView.setRating(review.getAvgRating() / 5.0);
            // The count is passed twice, once to pick the plural form and once as the format
            // argument, so 1 and 12 get different forms.
            ratingText.setText(
                    getResources().getQuantityString(
                            R.plurals.view_product_review,
                            review.getTotalReviewCount(),
                            review.getTotalReviewCount()));
        } else {
            starRatingsView.setVisibility(View.GONE);

            ratingText.setText(getResources().getString(R.string.no_reviews));
        }
    }

    private void applyAlignment() {
        // With no cell settings or no alignment, the layout's own gravity stays. Any alignment
        // other than CENTER or RIGHT maps to LEFT.
        if (summaryState.getCellSettings() != null && summaryState.getCellSettings().getAlignment() != null) {
            switch (summaryState.getCellSettings().getAlignment()) {
                case CENTER:
                    ratingLayout.setGravity(Gravity.CENTER);
                    break;
                case RIGHT:
                    ratingLayout.setGravity(Gravity.RIGHT);
                    break;
                default:
                    ratingLayout.setGravity(Gravity.LEFT);
                    break;
            }
        }
    }
}
