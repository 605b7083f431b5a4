/*
 * Shows a product's summary, its rating histogram and a paged list of its reviews. The caller
 * builds the Intent with createIntent, packing the product as JSON, the first page of reviews as
 * Gson JSON and optional colours; onCreate unpacks these through readExtras, fills the header
 * views and seeds the list with that first page. A scroll listener on the outer NestedScrollView
 * asks ReviewService for the next page once the bottom is reached, with loadingInProgress and
 * allReviewsLoaded keeping requests from overlapping or repeating after the end. While more pages
 * may exist, the adapter shows an extra loading row after the last review.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductReviewView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ProductReviewListActivity extends AbstractStyledActivity {

    /**
     * Used both to fetch later pages and to drop pending requests in onPause.
     */
    @Inject ReviewService productReviewFacade;

    @BindView(R.id.product_summary) ProductSummaryView productSummaryView;
    @BindView(R.id.ratings_histogram) ProductRatingsHistogramView ratingsHistogramView;
    @BindView(R.id.reviews_list) RecyclerView reviewsList;
    @BindView(R.id.total_reviews_text) TextView totalReviewText;
    @BindView(R.id.review_scroll_view) NestedScrollView reviewScrollView;

    private Product2 product;
    /**
     * Colours stay null when the matching extra is absent; readExtras reads -1 as absent.
     */
    private Integer progressBarColor;
    private Integer progressBarBgColor;
    private Integer starColor;
    /**
     * Holds the first page passed in the Intent; it also supplies the total count and the rating
     * distribution for the header.
     */
    private ProductReviewsResponse reviewsResponse;
    /**
     * Once true, no more pages are requested and the adapter drops its loading row.
     */
    private boolean allReviewsLoaded = false;
    /**
     * True from the start of a page request until its response or error, so repeated scroll events
     * can't start a second request.
     */
    private boolean loadingInProgress = false;
    /**
     * Every loaded review in display order; adapter positions index straight into it, and its size
     * gives the start of the next page.
     */
    private List<ProductReviewModel> reviews = new ArrayList<>();
    private ReviewsAdapter adapter;
    /**
     * Extra rows of look-ahead when deciding whether the end of the list is close enough to load
     * more.
     */
    private int prefetchThreshold = 5;
    /**
     * View type for review rows; the loading row uses 2.
     */
    private int reviewViewType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // When a required extra is missing, this returns before setContentView, so no views are
        // bound and none of the binding steps run.
        if (!readExtras()) return;
        setContentView(R.layout.activity_product_review_list);
        // Must follow setContentView, because the view fields are looked up in the layout just
        // inflated; the three calls below use them.
        ButterKnife.bind(this);
        bindProductSummary();
        bindRatings();
        setupReviewsList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the review service to drop pending requests when the screen leaves the foreground.
        productReviewFacade.cancelPending();
    }

    /**
     * Absent product or response are left out of the Intent. The bar colour falls back to
     * starColor and the bar background to Color.LTGRAY; for example, star red with both bar
     * colours null gives a red bar on light gray.
     */
    public static Intent createIntent(Activity activity, Product2 product, ProductReviewsResponse response, Integer starColor, Integer progressBarColor, Integer progressBarBgColor) {
        Intent intent = new Intent(activity, ProductReviewListActivity.class);
        if (product != null) intent.putExtra("EXTRA_PRODUCT_JSON", product.getJson().toString());
        if (response != null) intent.putExtra("EXTRA_REVIEWS_JSON", new Gson().toJson(response));
        if (starColor != null) intent.putExtra("EXTRA_STAR_COLOR", starColor);
        if (progressBarColor != null) intent.putExtra("EXTRA_PROGRGESSBAR_COLOR", progressBarColor);
        else intent.putExtra("EXTRA_PROGRGESSBAR_COLOR", starColor);
        if (progressBarBgColor != null) intent.putExtra("EXTRA_PROGRGESSBAR_BG_COLOR", progressBarBgColor);
        else intent.putExtra("EXTRA_PROGRGESSBAR_BG_COLOR", Color.LTGRAY);
        return intent;
    }

    /**
     * Returns false when the product JSON or the reviews JSON can't be read, which stops onCreate.
     * The progress bar colours are only assigned when present, so they otherwise keep their
     * initial null.
     */
    private boolean readExtras() {
        JSONObject productInfo = getJsonExtra("EXTRA_PRODUCT_JSON");
        if (productInfo == null) return false;

        product = new Product2(productInfo);
        reviewsResponse = getGsonExtra("EXTRA_REVIEWS_JSON", ProductReviewsResponse.class);
        if (reviewsResponse == null) return false;

        int extraStarColor = getIntent().getIntExtra("EXTRA_STAR_COLOR", -1);
        if (extraStarColor != -1) this.starColor = extraStarColor;
        else this.starColor = null;

        int extraProgressBarColor = getIntent().getIntExtra("EXTRA_PROGRGESSBAR_COLOR", -1);
        if (extraProgressBarColor != -1) this.progressBarColor = extraProgressBarColor;

        int extraProgressBarBgColor = getIntent().getIntExtra("EXTRA_PROGRGESSBAR_BG_COLOR", -1);
        if (extraProgressBarBgColor != -1) this.progressBarBgColor = extraProgressBarBgColor;

        return true;
    }

    private void bindProductSummary() {
        productSummaryView.setProduct(product);
        productSummaryView.hideBuyButton(true);
    }

    private void bindRatings() {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 gives the singular text and 37 the plural with 37 filled in.
        totalReviewText.setText(getResources().getQuantityString(R.plurals.view_product_review_list, reviewsResponse.getTotalReviewCount(), reviewsResponse.getTotalReviewCount()));

        // The histogram is only filled when a distribution exists; the star and bar-background
        // colours are applied only when a star colour was supplied.
        if (reviewsResponse.getRatings().isPresent()) {
            ratingsHistogramView.setDistribution(reviewsResponse.getRatings().get(), progressBarColor);
            ratingsHistogramView.setArrowVisibility(false);
            if (starColor != null) ratingsHistogramView.setStarAndBarColors(starColor, progressBarBgColor);
        }
    }

    private void setupReviewsList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        reviewsList.setLayoutManager(layoutManager);
        reviews.addAll(reviewsResponse.getReviews());
        // A first page shorter than 20 is taken as the whole list, so 12 reviews means no loading
        // row and no paging, while exactly 20 shows the loading row.
        allReviewsLoaded = reviews.size() < 20;
        reviewsList.addItemDecoration(new VerticalDividerDecoration(this));
        adapter = new ReviewsAdapter();
        reviewsList.setAdapter(adapter);
        // The list scrolls as part of the outer NestedScrollView, which is why paging is driven by
        // that view's scroll events rather than a RecyclerView scroll listener.
        reviewsList.setNestedScrollingEnabled(false);
        reviewScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Check if at bottom of scrollView
                View childView = reviewScrollView.getChildAt(reviewScrollView.getChildCount() - 1);
                // Distance from the bottom of the scroll content to the bottom of the visible
                // window; for a child bottom of 3000, height 1800 and scrollY 1200 it is 0,
                // meaning the end is reached.
                int diff = (childView.getBottom() - (reviewScrollView.getHeight() + reviewScrollView.getScrollY()));
                if (diff == 0) {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int total = layoutManager.getItemCount();
                    int visibleCount = layoutManager.getChildCount();
                    // Loads when the rows from the first visible one to the end fit within the
                    // visible rows plus the threshold; for example total 21, first visible 10 and
                    // 8 visible gives 11 <= 13, so the next page is fetched.
                    if (!loadingInProgress && !allReviewsLoaded && total - firstVisible <= visibleCount + prefetchThreshold) {
                        loadNextPage();
                    }
                }
            }
        });
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.reviews_title_activity);
    }

    private void loadNextPage() {
        loadingInProgress = true;
        // The start index is one-based and follows the last loaded review, so with 20 loaded the
        // request starts at 21; the product id comes from the mobile config rather than the
        // product itself.
        productReviewFacade.fetchReviews(getMobileConfig().getRatingsProductId(product), reviews.size() + 1, new Response.Listener<ProductReviewsResponse>() {
            @Override
            public void onResponse(ProductReviewsResponse response) {
                loadingInProgress = false;
                // A null response just clears the loading flag, so the next scroll to the bottom
                // retries. Only an empty or missing list ends paging, so a short last page is
                // followed by one more request.
                if (response != null) {
                    if (response.getReviews() == null || response.getReviews().isEmpty()) {
                        allReviewsLoaded = true;
                    }
                    if (response.getReviews() != null) {
                        reviews.addAll(response.getReviews());
                    }
                    // Refreshes the whole list, which also removes the loading row once
                    // allReviewsLoaded is set.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                // Both failure kinds take the same path, so any error ends paging.
                onApiError(response);
            }

            @Override
            public void onApiError(ApiResponse response) {
                // After an error no further pages are requested for this screen and the loading
                // row disappears.
                allReviewsLoaded = true;
                loadingInProgress = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the review type gets the inflated loading row.
            if (viewType == reviewViewType) {
                return new ReviewViewHolder(new ProductReviewView(parent.getContext()));
            } else {
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false);
                return new LoadingViewHolder(loadingView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loading rows have nothing to bind.
            if (getItemViewType(position) == reviewViewType) {
                ProductReviewModel review = reviews.get(position);
                ((ReviewViewHolder) holder).bind(review);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row while more may exist: 20 reviews with paging still open give 21 rows,
            // the last being the loading row.
            return reviews.size() + (allReviewsLoaded ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Only positions past the loaded reviews, which is just the trailing extra row, are
            // loading rows.
            return position < reviews.size() ? reviewViewType : 2;
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View view) {
            super(view);
        }
    }

    private class ReviewViewHolder extends RecyclerView.ViewHolder {
        private ProductReviewView reviewView;
        private ProductReviewModel review;

        ReviewViewHolder(ProductReviewView view) {
            super(view);
            reviewView = view;
        }

        void bind(ProductReviewModel review) {
            // The review is kept so the click handler opens the review currently bound to this
            // recycled holder.
            this.review = review;
            if (starColor != null) {
                reviewView.setStarColor(starColor);
            }
            reviewView.setReview(this.review);
            reviewView.setReviewPhotos(this.review.getPhotosUrlList());
            // The method reference reads the holder's current review at click time, not the one
            // bound when the listener was first set.
            reviewView.setOnClickListener(this::onReviewClicked);
            reviewView.setBackgroundResource(R.drawable.shape_list_item);
            reviewView.setMaxReviewTextLines(8);
            reviewView.setArrowVisibility(true);
        }

        private void onReviewClicked(View view) {
            // Opens the single-review screen with the same product and star colour as this list.
            startActivity(ProductReviewActivity.newIntent(ProductReviewListActivity.this, product, review, starColor));
        }
    }

    private class VerticalDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;


        VerticalDividerDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.vertical_divider);
        }

        /**
         * Draws the divider just below each child, spanning the list's padded width, with its
         * height taken from the drawable's intrinsic height.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getAdapter().getItemCount();

            for (int i = 0; i < childCount; i++) {
                // The final index gets no divider, so nothing is drawn under the last row.
                if (i == childCount - 1) continue;
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The bottom margin is added so the divider starts below the child's full laid-out
                // extent.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "PRODUCT_REVIEW";
    }
}
