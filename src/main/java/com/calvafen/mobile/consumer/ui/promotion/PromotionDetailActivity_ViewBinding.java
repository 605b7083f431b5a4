/*
 * Connects PromotionDetailActivity to its layout. The constructor finds each required view in
 * source and stores it in the activity's matching field, casting where the field type is narrower
 * than View. It also attaches debounced click listeners that call the activity's handlers. The
 * binder keeps its own references to the four clickable views, so unbind can detach their
 * listeners after nulling the activity's fields. Construction must come before any handler or
 * field use, and unbind may run once only.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as cleared, so a second
   * unbind throws.
   */
  private PromotionDetailActivity target;

  private View promotionImageView;

  private View getCodeView;

  private View useNowView;

  private View useLaterView;

  public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view because the field assignment, the stored reference and the
    // listener all need the same instance.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_promotion_detail_rootview, "field 'rootView'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.promotion_detail_title, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.promotion_detail_dates, "field 'dateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTv'", TextView.class);
    target.channelsTV = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channelsTV'", TextView.class);
    // The description string names both the field and the handler, so a missing or wrongly typed
    // view produces an error naming them.
    view = Utils.findRequiredView(source, R.id.promotion_detail_image, "field 'mainImage' and method 'promotionImageOnClick'");
    target.mainImage = Utils.castView(view, R.id.promotion_detail_image, "field 'mainImage'", NetworkImageView.class);
    promotionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.promotionImageOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCodeView' and method 'getCodeOnClick'");
    // The activity declares getCodeView and useNowView as plain View, so no cast is needed here.
    target.getCodeView = view;
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_now, "field 'useNowView' and method 'useNowOnClick'");
    target.useNowView = view;
    useNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.useNowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_later, "field 'useLaterButton' and method 'useLaterOnClick'");
    target.useLaterButton = Utils.castView(view, R.id.use_later, "field 'useLaterButton'", Button.class);
    useLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes a Button, so the clicked view is cast to Button before the call.
        target.useLaterOnClick(Utils.castParam(clicked, "doClick", 0, "useLaterOnClick", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    PromotionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTv = null;
    target.dateTv = null;
    target.descriptionTv = null;
    target.channelsTV = null;
    target.mainImage = null;
    target.getCodeView = null;
    target.useNowView = null;
    target.useLaterButton = null;

    // Listeners are removed through the binder's own references, since the activity's fields were
    // just set to null.
    promotionImageView.setOnClickListener(null);
    promotionImageView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    useNowView.setOnClickListener(null);
    useNowView = null;
    useLaterView.setOnClickListener(null);
    useLaterView = null;
  }
}
