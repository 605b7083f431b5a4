/*
 * Fills the eleven view fields of ProductReviewActivity from a source hierarchy and clears them
 * again in unbind. Every lookup is required, so binding throws if the layout lacks any of these
 * ids. No listeners are attached, so unbind only has to null fields.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.StarRatingsView;

public class ProductReviewActivity_ViewBinding implements Unbinder {
  private ProductReviewActivity target;

  @UiThread
  public ProductReviewActivity_ViewBinding(ProductReviewActivity target, View source) {
    this.target = target;

    // Binding must happen after setContentView, since all eleven views have to be in the hierarchy
    // already.
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.text, "field 'reviewText'", TextView.class);
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
    target.reviewDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'reviewDate'", TextView.class);
    target.starRatingsView = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    target.reviewImagesLayout = Utils.findRequiredViewAsType(source, R.id.product_review_image_layout, "field 'reviewImagesLayout'", LinearLayout.class);
    target.userfitTV = Utils.findRequiredViewAsType(source, R.id.userfit, "field 'userfitTV'", TextView.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTV'", TextView.class);
    target.overrallFitTv = Utils.findRequiredViewAsType(source, R.id.overrall_fit, "field 'overrallFitTv'", TextView.class);
    target.colorOrderedTv = Utils.findRequiredViewAsType(source, R.id.color_ordered, "field 'colorOrderedTv'", TextView.class);
    target.sizedOrderedTv = Utils.findRequiredViewAsType(source, R.id.size_ordered, "field 'sizedOrderedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so bindReview must not run on an unbound
    // activity.
    target.productName = null;
    target.reviewText = null;
    target.reviewTitle = null;
    target.reviewDate = null;
    target.starRatingsView = null;
    target.reviewImagesLayout = null;
    target.userfitTV = null;
    target.usernameTV = null;
    target.overrallFitTv = null;
    target.colorOrderedTv = null;
    target.sizedOrderedTv = null;
  }
}
