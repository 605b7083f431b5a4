/*
 * Connects the create-collection layout to the fragment. It stores the name EditText and the
 * progress view in the fragment's fields, and routes cancel and CTA taps to cancelOnClick and
 * ctaOnClick through debouncing listeners. A missing or wrongly typed view throws during binding.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CreatePDPCollectionDialogFragment_ViewBinding implements Unbinder {
  private CreatePDPCollectionDialogFragment target;

  private View cancelView;

  private View ctaView;

  public CreatePDPCollectionDialogFragment_ViewBinding(
      final CreatePDPCollectionDialogFragment target, View source) {
    this.target = target;

    View view;
    // The name field must be an EditText; findRequiredViewAsType checks the type before the
    // assignment.
    target.collectionEdittextName = Utils.findRequiredViewAsType(source, R.id.collections_dialog_edittext, "field 'collectionEdittextName'", EditText.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.collections_create_cancel, "method 'cancelOnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collections_dialog_cta, "method 'ctaOnClick'");
    ctaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreatePDPCollectionDialogFragment target = this.target;
    // unbind may run once. It clears the target first, then both fields, then detaches both
    // listeners, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionEdittextName = null;
    target.progressView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    ctaView.setOnClickListener(null);
    ctaView = null;
  }
}
