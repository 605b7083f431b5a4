/*
 * Renders one product review: star rating, date, headline, body, reviewer name, fit, size and
 * color ordered, plus an optional row of photos. The constructor inflates the views and binds them
 * through ButterKnife, which fills the annotated fields through the matching _ViewBinding class.
 * setReview and setReviewPhotos set each optional view's visibility in both directions, so a view
 * reused for another review keeps no leftovers from the previous one. The styling, star color,
 * line limit and arrow methods are independent of each other and can be called in any order after
 * construction.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewModel;
import com.calvafen.mobile.consumer.util.AppUtils;

import java.util.List;

public class ProductReviewView extends FrameLayout {

    /**
     * Fields are package-visible rather than private so the binding class in this package can
     * assign them.
     */
    @BindView(R.id.date)
    TextView dateTextView;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.text)
    TextView reviewTextView;
    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;
    @BindView(R.id.arrow)
    ImageView arrowImageView;
    @BindView(R.id.photo_list)
    LinearLayout photoListLayout;
    @BindView(R.id.username)
    TextView usernameTV;
    @BindView(R.id.userfit)
    TextView userfitTV;
    @BindView(R.id.overrall_fit)
    TextView overrallFitTv;
    @BindView(R.id.color_ordered)
    TextView colorOrderedTv;
    @BindView(R.id.size_ordered)
    TextView sizedOrderedTv;

    public ProductReviewView(Context context) {
        super(context);

        initView();
    }

    public ProductReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_product_review, this);
        // Binding must come after inflation because it looks the ids up among the inflated
        // children.
        ButterKnife.bind(this);

        // The arrow starts hidden with zero width; callers must turn it on explicitly.
        setArrowVisibility(false);
    }

    public void setReview(ProductReviewModel review) {

        // Expects 0 <= x <= 5 as rating.
        starRatingsView.setRating(((double)review.getRating()) / 5.0);

        // The date is made visible first so that a view left INVISIBLE by a dateless review shows
        // again. A millis timestamp takes priority over the date string; with neither, the date
        // keeps its space but stays blank.
        dateTextView.setVisibility(View.VISIBLE);
        if(review.getReviewDateMillis() != null) {
            dateTextView.setText(AppUtils.formatDate(getContext(), review.getReviewDateMillis()));
        }
        else if (review.getReviewDate().isPresent()){
            dateTextView.setText(AppUtils.reformatDate(review.getReviewDate().get()));
        } else {
            dateTextView.setVisibility(View.INVISIBLE);
        }
        titleTextView.setText(review.getReviewHeadline());
        reviewTextView.setText(review.getText());

        // TextUtils.isEmpty treats null and "" alike, so either one hides the line.
        if (!TextUtils.isEmpty(review.getUserfit())) {
            userfitTV.setText(review.getUserfit());
            userfitTV.setVisibility(View.VISIBLE);
        } else {
            userfitTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getUserName())) {
            // The reviewer name is displayed with a leading dash and space.
            String userName = "- " + review.getUserName();
            usernameTV.setText(userName);
            usernameTV.setVisibility(View.VISIBLE);
        } else {
            usernameTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getOverallFit())) {
            // The value is inserted into a string resource, and the result is parsed as HTML so
            // any markup in the resource takes effect. The size and color blocks below work the
            // same way.
            String bold = getResources().getString(R.string.review_overrall_fit, review.getOverallFit());
            overrallFitTv.setText(AppUtils.fromHtml(bold));
            overrallFitTv.setVisibility(View.VISIBLE);
        } else {
            overrallFitTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getProductSize())) {
            String bold = getResources().getString(R.string.review_overrall_size, review.getProductSize());
            sizedOrderedTv.setText(AppUtils.fromHtml(bold));
            sizedOrderedTv.setVisibility(View.VISIBLE);
        } else {
            sizedOrderedTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getProductColor())) {
            String bold = getResources().getString(R.string.review_overrall_color, review.getProductColor());
            colorOrderedTv.setText(AppUtils.fromHtml(bold));
            colorOrderedTv.setVisibility(View.VISIBLE);
        } else {
            colorOrderedTv.setVisibility(View.GONE);
        }
    }

    public void setReviewPhotos(List<String>  reviewPhotos) {
        // A null or empty list hides the photo row; otherwise the old photos are removed before
        // the new ones are added.
        if((reviewPhotos != null) && !reviewPhotos.isEmpty()) {
            photoListLayout.removeAllViews();
            photoListLayout.setVisibility(VISIBLE);

            for (String imgUrl : reviewPhotos) {
                // Photos are skipped when the hosting activity is destroyed, because Glide refuses
                // to start loads for a destroyed activity.
                if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
                    continue;
                }
                ImageView view = new ImageView(getContext());
                // The view is added before its params are read, because addView gives it the
                // LinearLayout params that the cast below needs.
                photoListLayout.addView(view);
                // 30 px of right padding spaces neighbouring photos apart; the photo height comes
                // from a dimension resource.
                view.setPadding(0, 0, 30, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(R.dimen.review_photo_height);
                view.setLayoutParams(params);
                view.setContentDescription(getResources().getString(R.string.review_photos_content_desc));
                Glide.with(this)
                        .load(imgUrl)
                        .into(view);
            }
        } else {
            photoListLayout.setVisibility(GONE);
        }
    }

    public void setArrowVisibility(boolean isVisible) {
        if(isVisible) {
            // The width is edited in place on the current params object rather than through
            // setLayoutParams, and takes effect on the next layout pass. Collapsing it to 0
            // together with GONE keeps the arrow from taking up room.
            arrowImageView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            arrowImageView.setVisibility(View.VISIBLE);
        }
        else {
            arrowImageView.getLayoutParams().width = 0;
            arrowImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the color of the review's rating stars.
     */
    public void setStarColor(int starColor) {
        starRatingsView.setStarColor(starColor);
    }

    /**
     * Each style method passes the asset manager and the style model straight to
     * ViewUtils.applyLayoutText for its single text view.
     */
    public void styleDate(AssetManager assets, LayoutTextModel textStyle) {
        ViewUtils.applyLayoutText(assets, dateTextView, textStyle);

    }

    public void styleTitle(AssetManager assets, LayoutTextModel textStyle) {
        ViewUtils.applyLayoutText(assets, titleTextView, textStyle);

    }

    public void styleReviewText(AssetManager assets, LayoutTextModel textStyle) {
        ViewUtils.applyLayoutText(assets, reviewTextView, textStyle);
    }

    public void setMaxReviewTextLines(int maxLines) {
        // Zero or negative values are ignored, which keeps whatever line limit was set before.
        if (maxLines > 0) {
            reviewTextView.setMaxLines(maxLines);
        }
    }
}
