/*
 * Wires the conversation list header. The constructor fills headerText and descriptionText from
 * the row view. It also makes the conversation_overview_button view call startNewRequestOnClick()
 * through a debouncing click listener. unbind() nulls the text fields and removes that listener,
 * and it throws if the bindings were already cleared.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ConversationOverviewFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private ConversationOverviewFragment.HeaderViewHolder target;

  /**
   * Held so unbind() can remove its click listener, since the holder has no field for this button.
   */
  private View newRequestButton;

  public ConversationOverviewFragment$HeaderViewHolder_ViewBinding(
      final ConversationOverviewFragment.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.conversation_overview_header_text, "field 'headerText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.conversation_overview_description_text, "field 'descriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversation_overview_button, "method 'startNewRequestOnClick'");
    newRequestButton = view;
    view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v) {
      target.startNewRequestOnClick();
    }});
  }

  @Override
  public void unbind() {
    ConversationOverviewFragment.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() fails at the check above instead of reaching
    // the views.
    this.target = null;

    target.headerText = null;
    target.descriptionText = null;

    newRequestButton.setOnClickListener(null);
    newRequestButton = null;
  }
}
