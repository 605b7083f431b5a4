/*
 * Connects CreateCollectionDialogFragment to its layout: the name field is assigned, and the
 * cancel and call-to-action buttons get debounced listeners that call cancelOnClick and
 * ctaOnClick. Every view is required, so a missing id fails during binding.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CreateCollectionDialogFragment_ViewBinding implements Unbinder {
  private CreateCollectionDialogFragment target;

  private View cancelButtonView;

  private View ctaButtonView;

  public CreateCollectionDialogFragment_ViewBinding(final CreateCollectionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.collectionEdittextName = Utils.findRequiredViewAsType(source, R.id.collections_dialog_edittext, "field 'collectionEdittextName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.collections_create_cancel, "method 'cancelOnClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collections_dialog_cta, "method 'ctaOnClick'");
    ctaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first detaches both button listeners but leaves
    // collectionEdittextName assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    ctaButtonView.setOnClickListener(null);
    ctaButtonView = null;
  }
}
