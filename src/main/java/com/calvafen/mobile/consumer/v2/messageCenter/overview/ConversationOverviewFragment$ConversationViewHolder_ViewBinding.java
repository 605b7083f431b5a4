/*
 * Wires a conversation row. The constructor fills the holder's image field and three text fields
 * from the row view. It also attaches two click listeners: one on the delete view that calls
 * deleteConversation(), and one on the row's root view that calls mainViewOnClick(). unbind()
 * clears the fields and removes both listeners, and it can run only once because target is cleared
 * first.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ConversationOverviewFragment$ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationOverviewFragment.ConversationViewHolder target;

  /**
   * Kept only so unbind() can detach the listener set on this view.
   */
  private View deleteView;

  private View mainView;

  public ConversationOverviewFragment$ConversationViewHolder_ViewBinding(
      final ConversationOverviewFragment.ConversationViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.conversation_overview_image, "field 'imageView'", ImageView.class);
    target.textLastMessage = Utils.findRequiredViewAsType(source, R.id.conversation_overview_last_message, "field 'textLastMessage'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.conversation_overview_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.conversation_overview_date, "field 'textDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteConversation'");
    deleteView = view;
    // The debouncing listener drops further clicks on any such listener until the main thread has
    // run a posted reset, so a quick double tap calls deleteConversation() once.
    view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v) {
      target.deleteConversation();
    }});
    // The row click goes to the root view itself, not to a child found by id.
    view = source;
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v) {
      target.mainViewOnClick();
    }});
  }

  @Override
  public void unbind() {
    ConversationOverviewFragment.ConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textLastMessage = null;
    target.textTitle = null;
    target.textDate = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
