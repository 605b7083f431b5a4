/*
 * Connects the collection picker's layout to the fragment. It stores the RecyclerView and the
 * progress view in the fragment's fields, and sends taps on the cancel, CTA and add buttons to
 * cancelOnClick, ctaOnClick and addToCollection. Every lookup is required, so a missing id throws
 * while binding. unbind reverses all of it.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CollectionsPDPDialogFragment_ViewBinding implements Unbinder {
  private CollectionsPDPDialogFragment target;

  private View cancelView;

  private View ctaView;

  private View addToCollectionView;

  public CollectionsPDPDialogFragment_ViewBinding(final CollectionsPDPDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a RecyclerView before storing it.
    target.rv = Utils.findRequiredViewAsType(source, R.id.dialog_pdp_collection_rv, "field 'rv'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.collections_pdp_create_cancel, "method 'cancelOnClick'");
    cancelView = view;
    // Listeners are DebouncingOnClickListener instances, which drop a repeat tap that arrives
    // before the previous one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collections_pdp_dialog_cta, "method 'ctaOnClick'");
    ctaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctaOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pdp_collection_add, "method 'addToCollection'");
    addToCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToCollection();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionsPDPDialogFragment target = this.target;
    // A second unbind throws. The first one clears the fragment's two view fields and removes all
    // three listeners, so the views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.progressView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    ctaView.setOnClickListener(null);
    ctaView = null;
    addToCollectionView.setOnClickListener(null);
    addToCollectionView = null;
  }
}
