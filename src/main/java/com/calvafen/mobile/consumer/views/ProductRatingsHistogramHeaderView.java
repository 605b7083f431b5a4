/*
 * A header that shows a pluralised review count, or a no-reviews message, above a ratings
 * histogram. It also exposes its write-review button so the caller can attach behaviour.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hottopic.android.R;

/**
 * Header view for ProductRatingsHistogram
 *
 */
public class ProductRatingsHistogramHeaderView extends FrameLayout {
    
    private TextView reviewCountText;
    private Button writeReviewButton;

    public ProductRatingsHistogramHeaderView(Context context) {
        super(context);
        initView();
    }

    public ProductRatingsHistogramHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_product_ratings_histogram_header_view, this);
        reviewCountText = findViewById(R.id.review_count_text);
        writeReviewButton= findViewById(R.id.tv_write_review);
    }

    /**
     * The count is passed twice: once to choose the plural form for the current locale and once as
     * the format argument.
     */
    public void setReviewText(int reviewCount) {
        reviewCountText.setText(
                getResources().getQuantityString(
                        R.plurals.view_product_review,
                        reviewCount,
                        reviewCount
                )
        );
    }

    public void showNoReviews() {
        reviewCountText.setText(getResources().getString(R.string.no_reviews));
    }

    /**
     * The view sets no click listener itself, so the caller must add one.
     */
    public Button getWriteReviewButton() {
        return writeReviewButton;
    }
}
