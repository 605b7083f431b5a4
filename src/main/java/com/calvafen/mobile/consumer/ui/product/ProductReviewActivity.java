/*
 * Shows one product review on its own screen. newIntent packs the product as its JSON string, the
 * review as Gson JSON, and an optional star color into the launch intent. onCreate reads them back
 * through readExtras, then sets the layout, binds views and fills them in bindReview. readExtras
 * fills productInfo, review and starColor, which bindReview then reads. Each optional review
 * detail is hidden when its value is empty and shown otherwise.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.views.StarRatingsView;

import org.json.JSONObject;

public class ProductReviewActivity extends AbstractStyledActivity {

    /**
     * newIntent and readExtras must read and write through these same keys.
     */
    private static final String PRODUCT_JSON_EXTRA = withAppPackage("productJson");
    private static final String REVIEW_JSON_EXTRA = withAppPackage("reviewJson");
    private static final String STAR_COLOR_EXTRA = withAppPackage("starColor");

    /**
     * Set only by readExtras and meaningful only after it returned true.
     */
    private Product2 productInfo;
    private ProductReviewModel review;
    /**
     * Null means no color was passed, so the star view keeps its own color.
     */
    private Integer starColor;

    @BindView(R.id.product_name)
    TextView productName;

    @BindView(R.id.text)
    TextView reviewText;

    @BindView(R.id.review_title)
    TextView reviewTitle;

    @BindView(R.id.date)
    TextView reviewDate;

    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;

    @BindView(R.id.product_review_image_layout)
    LinearLayout reviewImagesLayout;

    @BindView(R.id.userfit)
    TextView userfitTV;

    @BindView(R.id.username)
    TextView usernameTV;

    @BindView(R.id.overrall_fit)
    TextView overrallFitTv;

    @BindView(R.id.color_ordered)
    TextView colorOrderedTv;

    @BindView(R.id.size_ordered)
    TextView sizedOrderedTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without valid extras there is nothing to show
        if (!readExtras()) {
            // This returns before setContentView and bind, so the bound fields stay null and
            // bindReview must not run.
            return;
        }

        setContentView(R.layout.activity_product_review);
        ButterKnife.bind(this);

        // This needs the bound views and the fields filled by readExtras, so it must come
        // after both.
        bindReview();

    }

    @Override
    protected String getPageName() {
        return "PRODUCT_REVIEW";
    }


    private boolean readExtras() {
        // The product is read first; if it is missing, the review is never read and review stays
        // null.
        JSONObject productJson = getJsonExtra(PRODUCT_JSON_EXTRA);
        if (productJson == null) {
            return false;
        }
        productInfo = new Product2(productJson);

        review = getGsonExtra(REVIEW_JSON_EXTRA, ProductReviewModel.class);
        if (review == null) {
            return false;
        }

        // -1 is the default returned when the extra was never put, which is what newIntent does
        // when starColor is null, and it maps back to null here.
        int starColorInt = getIntent().getIntExtra(STAR_COLOR_EXTRA, -1);
        if (starColorInt != -1) {
            starColor = starColorInt;
        } else {
            starColor = null;
        }

        return true;
    }

    private void bindReview() {
        productName.setText(productInfo.getName());
        if (starColor != null) {
            starRatingsView.setStarColor(starColor);
        }
        // Dividing by 5.0 keeps the division in floating point and hands setRating a fraction of
        // the full scale: a rating of 4 becomes 0.8.
        starRatingsView.setRating(review.getRating() / 5.0);
        // A millisecond date wins and is formatted here; otherwise a date string is reformatted;
        // with neither, the date view is hidden.
        if (review.getReviewDateMillis() != null) {
            reviewDate.setText(AppUtils.formatDate(this, review.getReviewDateMillis()));
            reviewDate.setVisibility(View.VISIBLE);
        } else if (review.getReviewDate().isPresent()) {
            reviewDate.setVisibility(View.VISIBLE);
            reviewDate.setText(AppUtils.reformatDate(review.getReviewDate().get()));
        } else {
            reviewDate.setVisibility(View.GONE);
        }
        reviewText.setText(review.getText());
        // A large line cap lifts any smaller limit the layout may set, so the full review text
        // shows.
        reviewText.setMaxLines(999);
        // A null or empty photo list leaves the image container at whatever visibility the layout
        // gives it.
        if (review.getPhotosUrlList() != null && !review.getPhotosUrlList().isEmpty()) {
            reviewImagesLayout.setVisibility(View.VISIBLE);
            // Clears the container before adding photos, so only this review's images end up in
            // it.
            reviewImagesLayout.removeAllViews();
            for (String photo : review.getPhotosUrlList()) {
                // Stops the loop once the activity is destroyed, since Glide refuses to start a
                // load for a destroyed activity.
                if (isDestroyed()) break;
                // Inflating with a null parent drops the root's layout params, so addView gives
                // each photo the container's default params.
                ImageView currentPhoto = (ImageView)getLayoutInflater().inflate(R.layout.review_photo_details, null);
                // Glide fetches the image asynchronously and fills the view when it arrives, while
                // the view itself is added right away.
                Glide.with(this).load(photo).into(currentPhoto);
                reviewImagesLayout.addView(currentPhoto);
            }
        }

        if (!TextUtils.isEmpty(review.getUserfit())) {
            userfitTV.setVisibility(View.VISIBLE);
            userfitTV.setText(review.getUserfit());
        } else {
            userfitTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getUserName())) {
            usernameTV.setVisibility(View.VISIBLE);
            // A user name X is shown as "- X".
            usernameTV.setText("- " + review.getUserName());
        } else {
            usernameTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getReviewHeadline())) {
            reviewTitle.setText(review.getReviewHeadline());
            reviewTitle.setVisibility(View.VISIBLE);
        } else {
            reviewTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getOverallFit())) {
            // The value is placed into a string resource and then passed through fromHtml, so any
            // markup in that resource renders as styling.
            overrallFitTv.setText(AppUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_fit,
                    review.getOverallFit())));
            overrallFitTv.setVisibility(View.VISIBLE);
        } else {
            overrallFitTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getProductSize())) {
            sizedOrderedTv.setText(AppUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_size,
                    review.getProductSize())));
            sizedOrderedTv.setVisibility(View.VISIBLE);
        } else {
            sizedOrderedTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getProductColor())) {
            colorOrderedTv.setText(AppUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_color,
                    review.getProductColor())));
            colorOrderedTv.setVisibility(View.VISIBLE);
        } else {
            colorOrderedTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.product_review_title);
    }

    /**
     * selectedProduct must not be null, since its JSON is read at once; a null starColor leaves
     * the extra out entirely.
     */
    public static Intent newIntent(Activity context, Product2 selectedProduct, ProductReviewModel selectedReview, Integer starColor) {
        Intent intent = new Intent(context, ProductReviewActivity.class);
        // The product travels as a JSON string and is rebuilt with the Product2 JSONObject
        // constructor in readExtras.
        intent.putExtra(PRODUCT_JSON_EXTRA, selectedProduct.getJson().toString());
        Gson gson = new Gson();
        intent.putExtra(REVIEW_JSON_EXTRA, gson.toJson(selectedReview));
        if (starColor != null) {
            intent.putExtra(STAR_COLOR_EXTRA, starColor);
        }
        return intent;
    }

}
