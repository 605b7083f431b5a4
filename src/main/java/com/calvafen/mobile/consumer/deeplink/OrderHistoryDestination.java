/*
 * Deep-link destination that opens OrderHistoryActivity, with resource path "orderhistory" and a
 * history icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;

public class OrderHistoryDestination extends DeepLink {

  @Override
  public Intent createIntent(Context ctx) {
    return new Intent(ctx, OrderHistoryActivity.class);
  }

  @Override
  public boolean matchesActivity(Activity activity) {
   // The class comparison is exact, so a subclass of OrderHistoryActivity does not match.
   return activity.getClass() == OrderHistoryActivity.class;
  }

  @Override
  protected String getResourcePath() {
    return "orderhistory";
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_history_white;
  }
}
