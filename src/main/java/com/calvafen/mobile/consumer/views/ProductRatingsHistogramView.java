/*
 * Shows a five-row ratings histogram, one row per star level, each with a fixed star icon, a
 * progress bar and a count label. The constructors inflate the layout and fill three parallel
 * arrays indexed by star level minus one, so index 0 is the one-star row and index 4 the five-star
 * row. Callers pass either a distribution model or raw counts; setStarCounts sums the counts and
 * sets every row's bar to its share of that sum. Colors and the arrow are set separately, and
 * every public method assumes initView has already filled the arrays.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRatingsDistributionModel;
import com.calvafen.mobile.consumer.util.Logger;

public class ProductRatingsHistogramView extends FrameLayout {

    private static final Logger logger = new Logger(ProductRatingsHistogramView.class);

    /**
     * Parallel arrays of length five that share one index, star level minus one; they are filled
     * only in initView.
     */
    private StarRatingsView[] starRatingsViews = new StarRatingsView[5];
    private ColorableProgressBarView[] progressBars = new ColorableProgressBarView[5];
    private TextView[] countTexts = new TextView[5];
    private ImageView arrowImageView;


    public ProductRatingsHistogramView(Context context) {
        super(context);
        initView();
    }

    public ProductRatingsHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // Inflating into this frame must come before the lookups below, because they search the
        // inflated children.
        inflate(getContext(), R.layout.view_ratings_histogram, this);

        starRatingsViews[4] = (StarRatingsView) findViewById(R.id.view_review_summary_5_star_view);
        // Each row's star icon shows its level as a fraction of five stars: 5/5 = 1.0 here, down
        // to 1/5 = 0.2 for the one-star row.
        starRatingsViews[4].setRating(1.0);
        progressBars[4] = (ColorableProgressBarView) findViewById(R.id.view_review_summary_5_star_progress);
        countTexts[4] = (TextView) findViewById(R.id.view_review_summary_5_star_count_text);

        starRatingsViews[3] = (StarRatingsView) findViewById(R.id.view_review_summary_4_star_view);
        starRatingsViews[3].setRating(0.8);
        progressBars[3] = (ColorableProgressBarView) findViewById(R.id.view_review_summary_4_star_progress);
        countTexts[3] = (TextView) findViewById(R.id.view_review_summary_4_star_count_text);

        starRatingsViews[2] = (StarRatingsView) findViewById(R.id.view_review_summary_3_star_view);
        starRatingsViews[2].setRating(0.6);
        progressBars[2] = (ColorableProgressBarView) findViewById(R.id.view_review_summary_3_star_progress);
        countTexts[2] = (TextView) findViewById(R.id.view_review_summary_3_star_count_text);

        starRatingsViews[1] = (StarRatingsView) findViewById(R.id.view_review_summary_2_star_view);
        starRatingsViews[1].setRating(0.4);
        progressBars[1] = (ColorableProgressBarView) findViewById(R.id.view_review_summary_2_star_progress);
        countTexts[1] = (TextView) findViewById(R.id.view_review_summary_2_star_count_text);

        starRatingsViews[0] = (StarRatingsView) findViewById(R.id.view_review_summary_1_star_view);
        starRatingsViews[0].setRating(0.2);
        progressBars[0] = (ColorableProgressBarView) findViewById(R.id.view_review_summary_1_star_progress);
        countTexts[0] = (TextView) findViewById(R.id.view_review_summary_1_star_count_text);

        arrowImageView = findViewById(R.id.arrow);
    }

    /**
     * Unpacks the model's five counts in one-to-five order to match the parameters of
     * setStarCounts; the model must not be null.
     */
    public void setDistribution(ProductRatingsDistributionModel distribution, int color) {
        setStarCounts(distribution.getOneStarCount(),
                distribution.getTwoStarCount(),
                distribution.getThreeStarCount(),
                distribution.getFourStarCount(),
                distribution.getFiveStarCount(),
                color);
    }

    /**
     * Sets one row's bar to starCount / totalStarCount, computed in doubles so the result is
     * fractional. For example, 3 of 12 gives 0.25. A zero total gives NaN instead of an
     * ArithmeticException.
     */
    private void updateStarBar(int index, int starCount, int totalStarCount, int progressColor) {

        // If a row's bar or label was not found, the error is logged and that row is skipped
        // rather than throwing.
        if(progressBars[index] == null || countTexts[index] == null) {
            logger.error("Tried to update ProductReviewsSummaryView without being initialized!");
            return;
        }

        // Fraction count from total number of count of ratings
        progressBars[index].updateProgress(((double) starCount) / ((double) totalStarCount), progressColor);
        // Display text with star count
        countTexts[index].setText(String.valueOf(starCount));
    }

    /**
     * Each per-level setter only maps its star level to the array index (five stars to 4). The
     * caller supplies the total, so bars set one by one stay comparable only if every row gets the
     * same total.
     */
    public void setFiveStarCount(int count, int totalCount, int progressColor) {
        updateStarBar(4, count, totalCount, progressColor);
    }

    public void setFourStarCount(int count, int totalCount, int progressColor) {
        updateStarBar(3, count, totalCount, progressColor);
    }

    public void setThreeStarCount(int count, int totalCount, int progressColor) {
        updateStarBar(2, count, totalCount, progressColor);
    }

    public void setTwoStarCount(int count, int totalCount, int progressColor) {
        updateStarBar(1, count, totalCount, progressColor);
    }

    public void setOneStarCount(int count, int totalCount, int progressColor) {
        updateStarBar(0, count, totalCount, progressColor);
    }

    // The totalStarCount will be calculated using the counts from the individual ratings.
    public void setStarCounts(int oneStarCount, int twoStarCount, int threeStarCount, int fourStarCount, int fiveStarCount, int progressColor) {
        // The total is a plain int sum. For example, counts 1, 0, 2, 3, 6 give a total of 12, so
        // the five-star bar gets 0.5 and the two-star bar gets 0.
        int totalStarCount = oneStarCount + twoStarCount + threeStarCount + fourStarCount + fiveStarCount;

        setOneStarCount(oneStarCount, totalStarCount, progressColor);
        setTwoStarCount(twoStarCount, totalStarCount, progressColor);
        setThreeStarCount(threeStarCount, totalStarCount, progressColor);
        setFourStarCount(fourStarCount, totalStarCount, progressColor);
        setFiveStarCount(fiveStarCount, totalStarCount, progressColor);
    }

    /**
     * Applies one star color and one bar background color to all five rows; this depends on every
     * array slot having been filled by initView.
     */
    public void setStarAndBarColors(int starColor, int barBackgroundColor) {
        for(int i = 0; i < 5; ++i) {
            starRatingsViews[i].setStarColor(starColor);
            progressBars[i].setBackgroundColor(barBackgroundColor);
        }
    }

    public void setArrowVisibility(boolean isVisible) {
        // GONE, unlike INVISIBLE, also frees the arrow's space in the layout.
        arrowImageView.setVisibility(isVisible ? View.VISIBLE: View.GONE);
    }

}
