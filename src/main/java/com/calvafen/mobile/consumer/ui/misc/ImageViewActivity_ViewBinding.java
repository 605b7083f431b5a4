/*
 * Connects ImageViewActivity's pager field to the PsViewPager in its layout, failing at once if
 * the view is missing or of another type; unbind clears it and throws if called a second time.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.PsViewPager;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", PsViewPager.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
