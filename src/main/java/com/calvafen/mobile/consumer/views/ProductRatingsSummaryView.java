/*
 * Shows a compact rating summary: an average-rating star row plus a review-count label, or a
 * no-reviews text when the response carries no ratings. The layout is chosen once, at
 * construction, from the PDP template in the mobile config singleton, so that config must already
 * be available when this view is built.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;

public class ProductRatingsSummaryView extends FrameLayout {

    private StarRatingsView starRatingView;
    private TextView reviewCountText;
    private LinearLayout ratingLayout;

    public ProductRatingsSummaryView(Context context) {
        super(context);
        initView();
    }

    public ProductRatingsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Every layout chosen here must provide the star_rating and text ids that are looked up
        // after the switch.
        switch (MobileConfigManager.getInstance().getConfig().getPdpLayout().getTemplateId()) {
            case scrollingSwatches:
                inflate(getContext(), R.layout.view_product_ratings_summary, this);
                ratingLayout = findViewById(R.id.rating_layout);
                // Only the scrolling-swatches template centers the rating row; the other templates
                // keep the layout's own gravity.
                ratingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                break;

            case pdpSwatchesTopImageV2:
            case pdpSwatchesTopImage:
                inflate(getContext(), R.layout.view_product_ratings_summary_swatches, this);
                break;
            default:
                inflate(getContext(), R.layout.view_product_ratings_summary, this);
                break;
        }

        starRatingView = findViewById(R.id.star_rating);
        reviewCountText = findViewById(R.id.text);

    }

    public void setReviews(ProductReviewsResponse reviews) {

        // Whether ratings are present decides the branch, not the review count. The average is
        // divided by five to get the fraction the star view takes, so 4.2 becomes 0.84.
        if(reviews.getRatings().isPresent()) {
            starRatingView.setVisibility(View.VISIBLE);

            starRatingView.setRating(reviews.getAvgRating() / 5.0);
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            reviewCountText.setText(getResources().getQuantityString(
                    R.plurals.view_product_review,
                    reviews.getTotalReviewCount(),
                    reviews.getTotalReviewCount()));
        } else {
            // GONE hides the stars and frees their space, leaving only the no-reviews label.
            starRatingView.setVisibility(View.GONE);
            reviewCountText.setText(getResources().getString(R.string.no_reviews));
        }
    }

    public void setStarColor(int starColor) {
        starRatingView.setStarColor(starColor);
    }
}
