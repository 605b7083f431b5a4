/*
 * Deep-link destination for the card management screen: its intent comes from
 * ManageCardsActivity's own factory, its resource path is "paymentoptions", and it shows a card
 * icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;

public class PaymentOptionsDestination extends DeepLink {
  @Override
  public Intent createIntent(Context ctx) {
    return ManageCardsActivity.createIntent(ctx);
  }

  @Override
  protected String getResourcePath() {
    return "paymentoptions";
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_card_white;
  }
}
