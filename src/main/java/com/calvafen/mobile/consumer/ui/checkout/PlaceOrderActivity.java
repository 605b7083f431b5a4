/*
 * Runs native checkout either for the cart or for the one product carried in the wallet extra.
 * onCreate fills the shipping view, billing address and card selector from CheckoutManager's saved
 * choices, falling back to the preferred address and, for signed-in users, their stored cards. It
 * then has the server price the products. Each shipping-address or store change reprices through
 * refreshTotals, which stores the answer in cartResponse and CartManager, and showTotals adds the
 * shipping method, tax, discount and rewards locally. placeOrder previews the order to get its
 * number, submits it and opens the confirmation screen; PayPal shows its approval page before
 * placing the order the same way.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentData;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;
import com.calvafen.mobile.consumer.v2.cart.checkout.ThreeDsCheckoutController;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;
import com.calvafen.mobile.consumer.v2.paypal.PaypalCheckout;
import com.calvafen.mobile.consumer.views.AddressSelectorView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.PaymentOptionSelectorView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;
import com.calvafen.mobile.consumer.views.placeorder.ShippingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.android.AndroidInjection;

/**
 * Native checkout: shipping address and method, billing address, payment card, and the totals the
 * server prices the cart at for them. Placing the order first previews it (which gives the order
 * number), then submits it; on success the cart is emptied and OrderConfirmationActivity shows the
 * number. A wallet intent checks out the one product it carries instead of the cart.
 */
public class PlaceOrderActivity extends AbstractStyledActivity implements ShippingView.Host,
        PaymentOptionSelectorView.AddCardHandler, PaymentOptionSelectorView.PaymentOptionListener {

    /**
     * The key is made unique with the app package, and its presence switches checkout from the
     * cart to a single product.
     */
    private static final String EXTRA_WALLET_PRODUCT = withAppPackage("walletProduct");
    /**
     * Request codes for onActivityResult, each handled by its own case there.
     */
    private static final int REQUEST_SHIPPING_ADDRESS = 1;
    private static final int REQUEST_BILLING_ADDRESS = 2;
    private static final int REQUEST_CARD = 3;
    private static final int REQUEST_STORE = 4;

    ShippingView shippingView;
    TextView giftTotal;
    View giftTotalView;
    TextView rewardValueView;
    TextView grandTotalView;
    TextView rewardTotalLabel;
    View rewardTotalView;
    CardView giftCardView;
    TextView rewardsHeader;
    CardView rewardCardView;
    CardView rewardInlineCardView;
    LinearLayout productsLayout;
    LinearLayout giftCardsLayout;
    AddressSelectorView billingAddressSelectorView;
    PaymentOptionSelectorView paymentOptionSelectorView;
    View shippingMethodClickableArea;
    View giftWrapContainer;
    TextView giftWrapTextview;
    TextView numberRewardsTextView;
    TextView totalRewardsTextView;
    View rewardsDetailContainer;
    RelativeLayout billingAddressLayout;
    TextView rewardsDisclaimerTextView;
    View paypalBottomBar;
    View submitOrderButton;
    NetworkImageView paypalImageView;
    WebView threeDsWebView;
    View paymentContainerNoCOD;
    View paymentContainerCOD;
    TextView paymentCodDetails;
    TextView codDisclaimerTextView;
    LinearLayout rewardsWithPointsLayout;
    ImageView rewardsChevronImageView;
    EditText rewardWithPointsEditText;
    TextView rewardWithPointsApply;
    View datePickerView;
    TextView datePickerDetails;
    View taxContainer;
    /**
     * showTotals shows and subtracts an applied reward only when this flag is true.
     */
    boolean showAppliedRewards;
    boolean needStoreIdForSearch;

    CardStore paymentFacade;
    AddressManager addressFacade;
    ShippingMethodService checkoutFacade;
    BraintreeWebView braintreeEncryptionWrapper;
    ThreeDsCheckoutController threeDsFacade;
    PaypalCheckout paypalExpressFacade;

    /**
     * Holds either the single wallet product or CartManager's list. Everything priced, shown and
     * submitted comes from this list.
     */
    private List<Product2> products;
    /**
     * Holds the last pricing answer from refreshTotals. It is null until that answer arrives, so
     * subtotal and discount fall back to local values.
     */
    private CartResponse cartResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        setTitle(R.string.checkout_title);

        String walletProduct = getIntent().getStringExtra(EXTRA_WALLET_PRODUCT);
        // The wallet product is rebuilt from its Gson JSON, so it is a separate object from any
        // product in the cart.
        products = walletProduct != null
                ? Collections.singletonList(new Gson().fromJson(walletProduct, Product2.class))
                : CartManager.getProducts();

        boolean loggedIn = CalvaFenApplication.getInstance().isLoggedIn;
        // A shipping address saved in CheckoutManager wins over the preferred address; if both are
        // absent, shipping is null.
        CustomerAddressModel shipping = CheckoutManager.getShippingAddress().or(Optional.fromNullable(addressFacade.getPreferredAddress())).orNull();
        // cartId is null until a cart has been priced at least once.
        shippingView.configure(loggedIn, false, !loggedIn, false, getMobileConfig().getShippingOption(),
                false, loggedIn, customerId(), addressFacade, addressFacade.getAddressList(), shipping,
                null, false, checkoutFacade, cartId(), false);
        // Billing defaults to the saved billing address, and otherwise to the shipping address
        // chosen above.
        billingAddressSelectorView.setAddress(CheckoutManager.getBillingAddress().or(Optional.fromNullable(shipping)).orNull());
        billingAddressLayout.setOnClickListener(v -> startActivityForResult(AddressActivity.createIntent(this, false), REQUEST_BILLING_ADDRESS));

        paymentOptionSelectorView.setBraintreeEncryptionWrapper(braintreeEncryptionWrapper);
        paymentOptionSelectorView.setOnPaymentOptionClickedListener(this);
        // A card already chosen during this checkout is shown again. Otherwise signed-in users
        // have their stored cards loaded, and guests start with no card.
        if (CheckoutManager.getCard().isPresent()) {
            paymentOptionSelectorView.setPaymentCardForGuest(CheckoutManager.getCard());
        } else if (loggedIn) {
            paymentOptionSelectorView.showEmptyPaymentCard();
            // The cards arrive later in onCardsLoaded, and load errors are shown as toasts.
            paymentFacade.load(customerId(), new ActivityResponseListener<>(this, this::onCardsLoaded), toastErrors());
        }

        // Features this checkout does not offer stay hidden: cash on delivery, gift cards and
        // wrap, delivery dates and rewards by points.
        for (View unused : new View[]{paymentContainerCOD, giftCardView, giftTotalView, giftWrapContainer,
                datePickerView, rewardsWithPointsLayout, rewardCardView, rewardInlineCardView, threeDsWebView}) {
            unused.setVisibility(View.GONE);
        }
        // This button always pays by card; PayPal orders are placed from onClickPaypal's approval
        // callback.
        submitOrderButton.setOnClickListener(v -> placeOrder(null));
        showProducts();
        // Pricing runs on every creation, so the totals reflect the current shipping address.
        refreshTotals();
    }

    private void onCardsLoaded(AddCardResponse response) {
        // A response without a card list leaves the empty card slot on screen.
        if (response != null && response.getCardList() != null) {
            paymentOptionSelectorView.setPaymentCards(response.getCardList());
        }
    }

    private static String customerId() {
        // Null when no loyalty id is present.
        return CalvaFenApplication.getInstance().getLoyaltyId().orNull();
    }

    private static String cartId() {
        // Null until a cart has been priced.
        return CartManager.getCartResponse() != null ? CartManager.getCartResponse().getCartId() : null;
    }

    private void showProducts() {
        productsLayout.removeAllViews();
        for (Product2 product : products) {
            View row = getLayoutInflater().inflate(R.layout.view_order_product_row, productsLayout, false);
            ((ProductSummaryView) row.findViewById(R.id.product_summary)).setProduct(product);
            ((TextView) row.findViewById(R.id.order_item_quantity)).setText(
                    getString(R.string.checkout_quantity_format, product.getQuantity()));
            productsLayout.addView(row);
        }
    }

    /** Prices the products for the current shipping address and shows methods and totals. */
    private void refreshTotals() {
        showDefaultProgress();
        // The selected address is sent with the products, so the methods and totals returned can
        // depend on it.
        CheckoutManager.prepareCart(products, shippingView.getSelectedAddress(), CartManager.getGiftCards(),
                response -> {
                    hideProgress();
                    cartResponse = response;
                    CartManager.setCartResponse(response);
                    // The shipping view gets the methods and the gift-card remaining and applied
                    // totals, and showTotals then reads the method selected there.
                    shippingView.setShippingMethods(response.getShippingMethodList(),
                            response.getGiftCardRemainingTotal(), response.getGiftCardAppliedTotal());
                    showTotals();
                }, toastErrors(), null, false);
    }

    /**
     * Uses the server subtotal when it is known. Otherwise it sums price times quantity, so three
     * items at 10.00 plus one at 4.50 give 34.50.
     */
    private BigDecimal subtotal() {
        if (cartResponse != null && cartResponse.getSubTotal() != null) {
            return cartResponse.getSubTotal();
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Product2 product : products) {
            total = total.add(product.getCartPriceBigDecimal().multiply(BigDecimal.valueOf(product.getQuantity())));
        }
        return total;
    }

    private Optional<BigDecimal> discount() {
        // Absent both before the first pricing answer and when the server gave no discount.
        return cartResponse == null ? Optional.absent() : Optional.fromNullable(cartResponse.getDiscount());
    }

    private void showTotals() {
        // Builds the total step by step: subtotal plus method price plus tax, so 34.50 + 5.00 +
        // 2.76 = 42.26. The discount then goes through toNegativeDiscount and is added, and any
        // shown reward is subtracted.
        BigDecimal total = subtotal();
        ShippingMethodModel method = shippingView.getShippingMethod();
        // The tax row is shown only when the selected method carries a tax amount.
        boolean hasTax = false;
        if (method != null) {
            if (method.getPrice() != null) total = total.add(method.getPrice());
            if (method.getTax() != null) {
                total = total.add(method.getTax());
                hasTax = true;
            }
        }
        if (discount().isPresent()) total = total.add(CheckoutManager.toNegativeDiscount(discount().get()));
        BigDecimal reward = CartManager.getRewardApplied();
        // A reward counts only when rewards are enabled and the amount is positive. It is shown
        // negated and subtracted, so a 10.00 reward on 42.26 gives 32.26.
        boolean showReward = showAppliedRewards && reward != null && reward.signum() > 0;
        rewardTotalView.setVisibility(showReward ? View.VISIBLE : View.GONE);
        if (showReward) {
            rewardValueView.setText(CurrencyFormatter.formatCurrency(reward.negate(), CalvaFenApplication.getInstance().resolveCurrency(null)));
            total = total.subtract(reward);
        }
        taxContainer.setVisibility(hasTax ? View.VISIBLE : View.GONE);
        // max turns a total pushed below zero by discounts or rewards into 0.00 before formatting.
        grandTotalView.setText(CurrencyFormatter.formatCurrency(total.max(BigDecimal.ZERO), CalvaFenApplication.getInstance().resolveCurrency(null)));
    }

    /**
     * Previews the order for its number and id, then submits it with the chosen card, or with
     * PayPal when paypalPayment is given.
     */
    private void placeOrder(final PaymentType paypalPayment) {
        final CustomerAddressModel shipping = shippingView.getSelectedAddress();
        final ShippingMethodModel method = shippingView.getShippingMethod();
        // PayPal orders use no card, so the card check below applies only to card payment.
        final Optional<CustomerCardModel> card = paypalPayment != null
                ? Optional.<CustomerCardModel>absent() : paymentOptionSelectorView.getSelectedPaymentCard();
        // Billing falls back to the shipping address when none has been chosen.
        final CustomerAddressModel billing = billingAddressSelectorView.getAddress() != null
                ? billingAddressSelectorView.getAddress() : shipping;
        // Both a shipping address and a shipping method are required before any request is made.
        if (shipping == null || method == null) {
            ToastUtils.showToast(R.string.checkout_missing_shipping);
            return;
        }
        if (paypalPayment == null && !card.isPresent()) {
            ToastUtils.showToast(R.string.checkout_missing_card);
            return;
        }
        showDefaultProgress();
        // Sends two requests in order. The preview answer supplies orderNo and orderId, which the
        // submit needs, so the submit is sent only from the preview's success callback. Subtotal
        // and discount are read again when the submit is built.
        String requestId = CheckoutManager.submitOrderTotal(CartManager.getSessionId(), subtotal(), discount(), method,
                null, shipping, billing, products, CartManager.getGiftCards(),
                preview -> CheckoutManager.submitOrder(preview.getOrderNo(), preview.getOrderId(), null, subtotal(),
                        discount(), paypalPayment != null ? paypalPayment : PaymentType.CREDIT_CARD, null, method, card.orNull(), shipping, billing, products,
                        CartManager.getGiftCards(), null, null,
                        response -> onOrderPlaced(preview.getOrderNo(), shipping, card.orNull()),
                        toastErrors(), null),
                toastErrors());
        // The code treats a null request id as a preview that was not sent, and tells the user to
        // sign in.
        if (requestId == null) {
            hideProgress();
            ToastUtils.showToast(R.string.checkout_sign_in_required);
        }
    }

    private void onOrderPlaced(String orderNumber, CustomerAddressModel shipping, CustomerCardModel card) {
        hideProgress();
        // The cart is emptied only for a cart checkout; a wallet order leaves the cart as it was.
        if (getIntent().getStringExtra(EXTRA_WALLET_PRODUCT) == null) {
            CartManager.clearCart();
        }
        // The checkout state held by CheckoutManager is cleared after each order.
        CheckoutManager.clearAll();
        // The confirmation shows the card's last four digits, or PayPal when no card was used.
        String payment = card != null ? getString(R.string.checkout_card_ending, card.getCardNumberLastFour())
                : getString(R.string.checkout_paid_with_paypal);
        ArrayList<String> pickUpStores = new ArrayList<>();
        // A store id on the shipping address is passed to the confirmation screen as a pickup
        // store.
        if (shipping.getStoreId() != null) {
            pickUpStores.add(shipping.getStoreId());
        }
        startActivity(OrderConfirmationActivity.createIntent(this, shipping, false, false, payment,
                orderNumber, pickUpStores, shipping.getPhoneStr()));
        // finish removes checkout from the back stack, so Back from the confirmation does not
        // return here.
        finish();
    }

    public void onClickPaypal() {
        CustomerAddressModel shipping = shippingView.getSelectedAddress();
        // PayPal needs a priced cart because the order id comes from cartResponse.
        if (shipping == null || cartResponse == null) {
            ToastUtils.showToast(R.string.checkout_missing_shipping);
            return;
        }
        showDefaultProgress();
        paypalExpressFacade.submitCart(cartResponse.getOrderId(), subtotal(), Optional.of(shipping),
                Optional.fromNullable(billingAddressSelectorView.getAddress()), null, new PaypalCheckout.CheckoutCallback() {
                    @Override
                    public void onRedirect(String url, String orderId) {
                        hideProgress();
                        // The PayPal approval page is shown in the same web view that onCreate
                        // hid.
                        threeDsWebView.setVisibility(View.VISIBLE);
                        threeDsWebView.loadUrl(url);
                    }

                    @Override
                    public void onApproved(String token, String payerId, String email, String orderId) {
                        threeDsWebView.setVisibility(View.GONE);
                        // Approval places the order with PaymentType.PAYPAL; the token, payer id
                        // and email are not passed on.
                        placeOrder(PaymentType.PAYPAL);
                    }

                    @Override
                    public void onCancelled() {
                        threeDsWebView.setVisibility(View.GONE);
                        hideProgress();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An error hides the page and the progress indicator just as a cancel
                        // does, then shows the message. A timeout comes through here with its own
                        // text.
                        onCancelled();
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onTimeout() {
                        onError(getString(R.string.checkout_paypal_timeout));
                    }
                });
    }

    /**
     * Each request gets a new callback that hides progress and shows the server's message, and
     * stays silent when the server gave none.
     */
    private ApiCallback toastErrors() {
        return new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                hideProgress();
                if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                    ToastUtils.showToast(response.getErrorMessage());
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                onApiError(response);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without RESULT_OK changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SHIPPING_ADDRESS:
                CustomerAddressModel address = AddressActivity.getAddressFromIntent(data);
                CheckoutManager.setShippingAddress(Optional.fromNullable(address));
                shippingView.setSelectedAddress(address);
                // Billing follows the new shipping address only when no billing address is set
                // yet.
                if (billingAddressSelectorView.getAddress() == null) {
                    billingAddressSelectorView.setAddress(address);
                }
                // Only shipping-address and store changes reprice the cart; billing and card
                // changes do not.
                refreshTotals();
                break;
            case REQUEST_BILLING_ADDRESS:
                billingAddressSelectorView.setAddress(AddressActivity.getAddressFromIntent(data));
                CheckoutManager.setBillingAddress(Optional.fromNullable(billingAddressSelectorView.getAddress()));
                break;
            case REQUEST_CARD:
                CustomerCardModel card = PaymentCardActivity.getCardFromIntent(data);
                CheckoutManager.setCard(Optional.fromNullable(card));
                paymentOptionSelectorView.setPaymentCardForGuest(Optional.fromNullable(card));
                // The card's own billing address, when one is returned, replaces the billing
                // address shown on screen.
                CustomerAddressModel cardAddress = PaymentCardActivity.getAddressFromIntent(data);
                if (cardAddress != null) {
                    billingAddressSelectorView.setAddress(cardAddress);
                }
                break;
            case REQUEST_STORE:
                refreshTotals();
                break;
        }
    }

    /* ShippingView.Host */

    @Override
    public void openAddressSelector() {
        // Choosing an address and adding one both open the same entry screen.
        openAddressEntry();
    }

    @Override
    public void openAddAddress() {
        openAddressEntry();
    }

    @Override
    public void openStoreSelector() {
        startActivityForResult(StoresActivity.createSetMyStoreIntent(this), REQUEST_STORE);
    }

    @Override
    public void openHomeAddressEditor() {
        startActivityForResult(AddressActivity.editIntent(this, shippingView.getSelectedAddress(), Optional.absent()),
                REQUEST_SHIPPING_ADDRESS);
    }

    @Override
    public void openAddressEntry() {
        startActivityForResult(AddressActivity.createIntent(this, false), REQUEST_SHIPPING_ADDRESS);
    }

    @Override
    public void onShippingChanged() {
        // A change of shipping method only recomputes the totals locally, without a request.
        showTotals();
    }

    @Override
    public void onTaxUpdated(Boolean taxEnabled, BigDecimal remainingTotal, BigDecimal appliedTotal) {
        // The tax row's visibility follows the flag, and null counts as false.
        taxContainer.setVisibility(Boolean.TRUE.equals(taxEnabled) ? View.VISIBLE : View.GONE);
        showTotals();
    }

    @Override
    public void onAddressesUpdated(List<CustomerAddressModel> addresses) {
        // Addresses changed in the shipping view replace the manager's remote list.
        addressFacade.replaceRemoteAddresses(addresses);
    }

    /* PaymentOptionSelectorView */

    @Override
    public void deleteCard(CustomerCardModel card, Response.Listener<AddCardResponse> successListener, ApiCallback errorListener) {
        paymentFacade.removeCard(customerId(), card, successListener, errorListener);
    }

    @Override
    public void onAddCardClicked() {
        // The second flag is true when ship-to-home is not selected.
        startActivityForResult(PaymentCardActivity.createIntent(this, true, !shippingView.isShipToHomeSelected()), REQUEST_CARD);
    }

    @Override
    public void onCardSelected(CustomerCardModel selectedPaymentCard) {
        // The choice is stored in CheckoutManager, and onCreate reads it there to show the same
        // card again.
        CheckoutManager.setCard(Optional.fromNullable(selectedPaymentCard));
    }

    @Override
    protected String getPageName() {
        return "CHECKOUT";
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PlaceOrderActivity.class);
    }

    /**
     * Checkout of one product after Google Pay answered. The wallet's payment details are not
     * carried: the wallet stand-in never returns any, so the product is paid by card here.
     */
    public static Intent createWalletIntent(Context context, PaymentData paymentData, MaskedWallet maskedWallet, Product2 product) {
        Intent intent = createIntent(context);
        if (product != null) {
            // Only the product goes into the intent, as Gson JSON; without a product, the intent
            // checks out the cart.
            intent.putExtra(EXTRA_WALLET_PRODUCT, new Gson().toJson(product));
        }
        return intent;
    }
}
