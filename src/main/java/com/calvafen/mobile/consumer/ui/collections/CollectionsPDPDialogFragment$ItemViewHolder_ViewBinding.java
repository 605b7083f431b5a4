/*
 * Binds one collection row. It finds the view with id radio_button under the row, stores it as the
 * holder's RadioButton and routes taps on it to the holder's mainOnClick. unbind undoes both.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CollectionsPDPDialogFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionsPDPDialogFragment.ItemViewHolder target;

  private View radioButtonView;

  public CollectionsPDPDialogFragment$ItemViewHolder_ViewBinding(final CollectionsPDPDialogFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and names the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.radio_button, "field 'radioButton' and method 'mainOnClick'");
    target.radioButton = Utils.castView(view, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    radioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionsPDPDialogFragment.ItemViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;

    radioButtonView.setOnClickListener(null);
    radioButtonView = null;
  }
}
