/*
 * Binds PlaceOrderActivity's fields from its inflated view: shipping, totals, gift card, rewards,
 * billing, payment option, web view, date picker and tax views, plus two boolean resource flags.
 * Each lookup is required, so a layout lacking any of these ids throws during binding instead of
 * leaving a null field, and typed lookups also check the view's class. paypalBottomBar is the only
 * view given a click listener here, routed through a debouncing listener to onClickPaypal. Fields
 * are set on the target directly, so they cannot be private in PlaceOrderActivity.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.AddressSelectorView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.PaymentOptionSelectorView;
import com.calvafen.mobile.consumer.views.placeorder.ShippingView;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  private View paypalBarView;

  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source) {
    this.target = target;

    target.shippingView = Utils.findRequiredViewAsType(source, R.id.shipping_view, "field 'shippingView'", ShippingView.class);
    target.giftTotal = Utils.findRequiredViewAsType(source, R.id.gift_card_total, "field 'giftTotal'", TextView.class);
    // Section containers such as giftTotalView and rewardTotalView are untyped Views while their
    // value labels are TextViews, so a container's class can change in the layout without breaking
    // binding but a label's cannot.
    target.giftTotalView = Utils.findRequiredView(source, R.id.gift_section, "field 'giftTotalView'");
    target.rewardValueView = Utils.findRequiredViewAsType(source, R.id.rewards_total, "field 'rewardValueView'", TextView.class);
    target.grandTotalView = Utils.findRequiredViewAsType(source, R.id.grand_total, "field 'grandTotalView'", TextView.class);
    target.rewardTotalLabel = Utils.findRequiredViewAsType(source, R.id.rewards_total_label, "field 'rewardTotalLabel'", TextView.class);
    target.rewardTotalView = Utils.findRequiredView(source, R.id.rewards_section, "field 'rewardTotalView'");
    target.giftCardView = Utils.findRequiredViewAsType(source, R.id.gift_card_view, "field 'giftCardView'", CardView.class);
    target.rewardsHeader = Utils.findRequiredViewAsType(source, R.id.rewards_header, "field 'rewardsHeader'", TextView.class);
    // Both rewardCardView and rewardInlineCardView are bound, so the layout must hold each id as a
    // CardView even if only one is ever shown.
    target.rewardCardView = Utils.findRequiredViewAsType(source, R.id.reward_card_view, "field 'rewardCardView'", CardView.class);
    target.rewardInlineCardView = Utils.findRequiredViewAsType(source, R.id.reward_card_inline_view, "field 'rewardInlineCardView'", CardView.class);
    target.productsLayout = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'productsLayout'", LinearLayout.class);
    target.giftCardsLayout = Utils.findRequiredViewAsType(source, R.id.gift_card_list, "field 'giftCardsLayout'", LinearLayout.class);
    target.billingAddressSelectorView = Utils.findRequiredViewAsType(source, R.id.billing_address_selector, "field 'billingAddressSelectorView'", AddressSelectorView.class);
    target.paymentOptionSelectorView = Utils.findRequiredViewAsType(source, R.id.payment_options_selector, "field 'paymentOptionSelectorView'", PaymentOptionSelectorView.class);
    target.shippingMethodClickableArea = Utils.findRequiredView(source, R.id.shipping_method_clickable_area, "field 'shippingMethodClickableArea'");
    target.giftWrapContainer = Utils.findRequiredView(source, R.id.gift_wrap_total_container, "field 'giftWrapContainer'");
    target.giftWrapTextview = Utils.findRequiredViewAsType(source, R.id.giftwrap_total, "field 'giftWrapTextview'", TextView.class);
    target.numberRewardsTextView = Utils.findRequiredViewAsType(source, R.id.checkout_number_rewards, "field 'numberRewardsTextView'", TextView.class);
    target.totalRewardsTextView = Utils.findRequiredViewAsType(source, R.id.checkout_total_rewards, "field 'totalRewardsTextView'", TextView.class);
    target.rewardsDetailContainer = Utils.findRequiredView(source, R.id.checkout_reward_detail_container, "field 'rewardsDetailContainer'");
    // The billing area must be a RelativeLayout in the layout, because the field is typed that way
    // and the cast is checked.
    target.billingAddressLayout = Utils.findRequiredViewAsType(source, R.id.billing_address_clickable_area, "field 'billingAddressLayout'", RelativeLayout.class);
    target.rewardsDisclaimerTextView = Utils.findRequiredViewAsType(source, R.id.rewards_disclaimer, "field 'rewardsDisclaimerTextView'", TextView.class);
    // One lookup serves the field and the click handler, so its failure message names both; the
    // view is also kept in paypalBarView.
    paypalBarView = Utils.findRequiredView(source, R.id.paypal_bottom_bar, "field 'paypalBottomBar' and method 'onClickPaypal'");
    target.paypalBottomBar = paypalBarView;
    paypalBarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPaypal();
      }
    });
    // submitOrderButton is bound to the bottom_bar id and gets no click listener from this
    // binding.
    target.submitOrderButton = Utils.findRequiredView(source, R.id.bottom_bar, "field 'submitOrderButton'");
    target.paypalImageView = Utils.findRequiredViewAsType(source, R.id.paypal_logo, "field 'paypalImageView'", NetworkImageView.class);
    target.threeDsWebView = Utils.findRequiredViewAsType(source, R.id.three_ds_webview, "field 'threeDsWebView'", WebView.class);
    // Both the no_cod and with_cod payment containers must exist in the layout, since each is a
    // required lookup.
    target.paymentContainerNoCOD = Utils.findRequiredView(source, R.id.payment_option_container_no_cod, "field 'paymentContainerNoCOD'");
    target.paymentContainerCOD = Utils.findRequiredView(source, R.id.payment_option_container_with_cod, "field 'paymentContainerCOD'");
    target.paymentCodDetails = Utils.findRequiredViewAsType(source, R.id.payment_method_cod_details, "field 'paymentCodDetails'", TextView.class);
    target.codDisclaimerTextView = Utils.findRequiredViewAsType(source, R.id.cod_disclaimer, "field 'codDisclaimerTextView'", TextView.class);
    target.rewardsWithPointsLayout = Utils.findRequiredViewAsType(source, R.id.rewards_with_points_container, "field 'rewardsWithPointsLayout'", LinearLayout.class);
    target.rewardsChevronImageView = Utils.findRequiredViewAsType(source, R.id.reward_option_right_chevron, "field 'rewardsChevronImageView'", ImageView.class);
    // The points entry is typed as EditText and its apply control as TextView, so the layout must
    // use those classes or subclasses.
    target.rewardWithPointsEditText = Utils.findRequiredViewAsType(source, R.id.rewards_with_points, "field 'rewardWithPointsEditText'", EditText.class);
    target.rewardWithPointsApply = Utils.findRequiredViewAsType(source, R.id.rewards_with_points_apply, "field 'rewardWithPointsApply'", TextView.class);
    target.datePickerView = Utils.findRequiredView(source, R.id.checkout_date_picker, "field 'datePickerView'");
    target.datePickerDetails = Utils.findRequiredViewAsType(source, R.id.checkout_date_picker_details, "field 'datePickerDetails'", TextView.class);
    target.taxContainer = Utils.findRequiredView(source, R.id.tax_container, "field 'taxContainer'");

    // Both flags are read once from the source view's context at bind time, following its resource
    // configuration, and are not refreshed afterwards.
    Resources res = source.getContext().getResources();
    target.showAppliedRewards = res.getBoolean(R.bool.showAppliedRewards);
    target.needStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
  }

  @Override
  public void unbind() {
  }
}
