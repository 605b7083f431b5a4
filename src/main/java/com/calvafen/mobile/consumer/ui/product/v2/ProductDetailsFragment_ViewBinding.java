/*
 * Assigns ProductDetailsFragment's view fields from views found by id in a source view and wires
 * the bundle previous and next buttons to the fragment's click handlers. unbind undoes all of it.
 * Every lookup is required, so a missing id or a wrong view type fails during binding with a
 * message that names the field. unbind may be called only once; a second call throws.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  private ProductDetailsFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View prevView;
  private View nextView;

  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.pbBottomBar = Utils.findRequiredView(source, R.id.pb_bottom_bar, "field 'pbBottomBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton' and method 'onPbPrevClick'");
    target.pbPrevButton = Utils.castView(view, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton'", Button.class);
    prevView = view;
    // A debouncing listener ignores a click that closely follows another one, so a double tap does
    // not call onPbPrevClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPbPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_next, "field 'pbNextButton' and method 'onPbNextClick'");
    target.pbNextButton = Utils.castView(view, R.id.product_bundle_details_bottom_next, "field 'pbNextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPbNextClick();
      }
    });
    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.product_bundle_details_bottom_space, "field 'pbSpace'", Space.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.website_button, "field 'addToCartButton'", Button.class);
    target.productDetailsV2Frame = Utils.findRequiredViewAsType(source, R.id.product_details_v2_frame, "field 'productDetailsV2Frame'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call reach the exception above.
    this.target = null;

    target.bottomBar = null;
    target.pbBottomBar = null;
    target.pbPrevButton = null;
    target.pbNextButton = null;
    target.pbSpace = null;
    target.addToCartButton = null;
    target.productDetailsV2Frame = null;

    // The listeners are removed so the buttons no longer hold the anonymous listeners, which
    // reference the fragment.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
