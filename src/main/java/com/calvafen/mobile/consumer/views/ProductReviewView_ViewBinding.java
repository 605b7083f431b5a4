/*
 * Connects a ProductReviewView's fields to its inflated children and later clears them. The
 * constructor looks up every id in source as a required view of the field's type, so a layout that
 * lacks any of these ids, or holds the wrong view type, fails at bind time instead of later in
 * setReview. unbind releases the references once and rejects any further call.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ProductReviewView_ViewBinding implements Unbinder {
  private ProductReviewView target;

  public ProductReviewView_ViewBinding(ProductReviewView target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.starRatingsView = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.reviewTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'reviewTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowImageView'", ImageView.class);
    target.photoListLayout = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photoListLayout'", LinearLayout.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTV'", TextView.class);
    target.userfitTV = Utils.findRequiredViewAsType(source, R.id.userfit, "field 'userfitTV'", TextView.class);
    target.overrallFitTv = Utils.findRequiredViewAsType(source, R.id.overrall_fit, "field 'overrallFitTv'", TextView.class);
    target.colorOrderedTv = Utils.findRequiredViewAsType(source, R.id.color_ordered, "field 'colorOrderedTv'", TextView.class);
    target.sizedOrderedTv = Utils.findRequiredViewAsType(source, R.id.size_ordered, "field 'sizedOrderedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductReviewView target = this.target;
    // Clearing target first makes any later unbind throw rather than silently run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starRatingsView = null;
    target.dateTextView = null;
    target.titleTextView = null;
    target.reviewTextView = null;
    target.arrowImageView = null;
    target.photoListLayout = null;
    target.usernameTV = null;
    target.userfitTV = null;
    target.overrallFitTv = null;
    target.colorOrderedTv = null;
    target.sizedOrderedTv = null;
  }
}
