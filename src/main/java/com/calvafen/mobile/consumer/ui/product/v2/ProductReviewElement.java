/*
 * Reviews section for a product, made of a ratings histogram with a header and write-review
 * button, then up to a configured number of review rows. The constructor inflates the layout and
 * wires the write-review button. bindProduct stores the product that the dialog, histogram tap and
 * row taps read, so it must run before any of them. bindReviews rebuilds the histogram and rows
 * from a reviews response.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.product.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivity;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductReviewView;

/**
 *
 * Product reviews block
 */

public class ProductReviewElement extends LinearLayout {
    private ProductTextGroup textGroup;
    private Product2 product;
    private ProductRatingsHistogramView histogramView;
    private ProductRatingsHistogramHeaderView histogramHeader;
    private LinearLayout reviewsList;
    private Button writeReviewButton;
    /**
     * Used only to show the write-review dialog.
     */
    private FragmentManager fragmentManager;
    private final Context context;

    public ProductReviewElement(Context context, ProductTextGroup textGroup, FragmentManager manager) {
        super(context);
        this.context = context;
        this.textGroup = textGroup;
        fragmentManager = manager;
        initViews();
    }

    public void bindProduct(Product2 product) {
        // Read on each bind, and the header is only ever hidden here, never shown again.
        if (!MobileConfigManager.getInstance().getConfig().hasRatingsV1()) {
            histogramHeader.setVisibility(View.GONE);
        }
        this.product = product;

    }

    private void initViews() {
        inflate(getContext(), R.layout.product_review_layout, this);
        histogramView = (ProductRatingsHistogramView) findViewById(R.id.ratings_histogram);
        histogramHeader = (ProductRatingsHistogramHeaderView) findViewById(R.id.ratings_histogram_header);
        reviewsList = (LinearLayout) findViewById(R.id.reviews_list);
        // The button belongs to the header view, so the header must be found first.
        writeReviewButton = histogramHeader.getWriteReviewButton();

        writeReviewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a usable token the dialog opens at once. Otherwise only an Activity context
                // starts sign-up, with request code 2 returned to that activity, and any other
                // context does nothing.
                if (TokenCache.hasUsableToken()) {
                    showWriteReviewDialog();
                } else if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(MerchantSignInActivity.createSignUpIntent(activity), 2);
                }
            }
        });

    }

    public void bindReviews(ProductReviewsResponse reviews) {

        // Rows are cleared first so a rebind replaces the old rows instead of appending to them.
        reviewsList.removeAllViews();

        // With zero reviews the histogram is hidden, the header shows its no-reviews state, and no
        // rows or click handler are added.
        if (reviews.getTotalReviewCount() == 0) {
            histogramView.setVisibility(GONE);
            histogramHeader.showNoReviews();
            return;
        }

        // One tint color drives the histogram, every row's stars and the list screen, with light
        // gray for the histogram's remaining bar color.
        int color = MobileConfigManager.getInstance().getConfig().getIosTintColor();

        histogramHeader.setReviewText(reviews.getTotalReviewCount());
        // Ratings must be present whenever the count is non-zero, because the value is read
        // without a check.
        histogramView.setDistribution(reviews.getRatings().get(), color);

        histogramView.setStarAndBarColors(color, Color.LTGRAY);

        histogramView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivity(ProductReviewListActivity.createIntent(activity, product, reviews, color, color, Color.LTGRAY));
                }
            }
        });

        ViewUtils.fadeIn(histogramView);
        // i counts rows added, so max reviews 3 with 10 reviews adds the first 3, and max 0 adds
        // none.
        int i = 0;
        for (final ProductReviewModel review : reviews.getReviews()) {
            if (i >= textGroup.getMaxReviews()) {
                break;
            }
            ProductReviewView reviewView = new ProductReviewView(getContext());
            reviewView.styleDate(getContext().getAssets(), textGroup.getDateFontOptions());

            reviewView.styleTitle(getContext().getAssets(), textGroup.getHeadlineFontOptions());
            reviewView.styleReviewText(getContext().getAssets(), textGroup.getFontOptions());
            reviewView.setReview(review);

            reviewView.setStarColor(color);

            reviewView.setOnClickListener(view -> openReview(review, color, view));

            reviewView.setArrowVisibility(true);

            reviewsList.addView(reviewView);
            i++;
        }
    }

    private void openReview(ProductReviewModel review, int color, View view) {
        // The context is cast to Activity, and the product stored by bindProduct is passed along.
        getContext().startActivity(ProductReviewActivity.newIntent((Activity) getContext(), product, review, color));
    }

    public void showWriteReviewDialog() {
        // Reads product, so bindProduct must have run. The dialog gets two fixed numeric arguments
        // plus the variant group and product ids.
        WriteReviewDialogFragment writeReviewFragment = WriteReviewDialogFragment.newInstance(50, 4, product.getVariantGroupId(), product.getProductID());
        writeReviewFragment.show(fragmentManager, "WriteReviewFragment");
    }
}
