/*
 * Loads one order from the server and shows it in one of two layouts held in the same content
 * view. onCreate closes the screen with a toast when there is no usable token or no order id
 * extra; otherwise it binds the views and calls loadOrderDetails. That method shows progress and
 * asks the injected OrderManager for the order. The success callback, onOrderDetailsLoaded, hides
 * progress and picks the v2 layout if any product has an image URL, else v1. Either bind method
 * shows its own container, fills it, and stores the model in orderDetails, which the start-return
 * click handler later reads for its URL. createProductView builds one product row for both
 * layouts.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderDetailsModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.AddressUtils;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

import dagger.android.AndroidInjection;

import java.util.Currency;

import javax.inject.Inject;

/**
 * This activity presents the details of the order
 */
public class OrderDetailActivity extends AbstractStyledActivity {
    /**
     * Filled by ButterKnife.bind in onCreate. The v1 and v2 groups sit side by side in one layout,
     * and only the container chosen in onOrderDetailsLoaded is made visible.
     */
    @BindView(R.id.bottom_bar) View bottomBar;
    @BindView(R.id.totals_view) CheckoutTotalsView checkoutTotalsView;
    @BindView(R.id.date) TextView dateTV;
    @BindView(R.id.details_v2_date) TextView dateV2;
    @BindView(R.id.details_v2_date_header) TextView dateV2Header;
    @BindView(R.id.discount) TextView discount;
    @BindView(R.id.giftwrap) TextView giftWrap;
    @BindView(R.id.giftwrap_label) View giftWrapLabel;
    @BindView(R.id.details_v2_order_number) TextView orderV2Number;
    @BindView(R.id.details_v2_order_number_label) TextView orderNumberHeader;
    @BindView(R.id.details_v2_order_status) TextView orderStatusV2;
    @BindView(R.id.details_v2_order_status_container) View orderStatusV2Container;
    @BindView(R.id.details_v2_paid_with_last_four) TextView payWithLastFour;
    @BindView(R.id.details_v2_paid_with) TextView payWithV2;
    @BindView(R.id.details_v2_paid_with_label) TextView payWithV2Header;
    @BindView(R.id.payment_info) TextView paymentInfoTextView;
    @BindView(R.id.payment_container) View paymentViewContainer;
    @BindView(R.id.products_list_v2) LinearLayout productListv2;
    @BindView(R.id.details_v2_shipping_address) LinearLayout shippingAddressV2;
    @BindView(R.id.details_v2_shipping_address_label) TextView shippingAddressV2Header;
    @BindView(R.id.shipping_container) View shippingContainer;
    @BindView(R.id.shipping_info) LinearLayout shippingInfo;
    @BindView(R.id.details_v2_shipping) TextView shippingV2;
    @BindView(R.id.details_v2_shipping_label) TextView shippingV2Header;
    @BindView(R.id.start_return) Button startReturn;
    @BindView(R.id.details_v2_order_tracking_container) View trackingContainer;
    @BindView(R.id.details_v2_order_tracking) LinearLayout trackingLinearLayout;
    @BindView(R.id.details_v1) View v1LayoutContainer;
    @BindView(R.id.details_v2) View v2LayoutContainer;
    /**
     * Set by AndroidInjection.inject at the top of onCreate. It is used for the fetch and again in
     * onStop.
     */
    @Inject OrderManager orderFacade;

    private static final Logger logger = new Logger(OrderDetailActivity.class);
    /**
     * Intent extra keys written by newIntent. The order id is required; the creation date is
     * optional and, when present, wins over the date in the loaded model.
     */
    private final static String EXTRA_ORDER_ID = "orderID";
    private final static String EXTRA_ORDER_CREATION_DATE = "EXTRA_ORDER_CREATION_DATE";

    /**
     * Null until bindV1Layout or bindV2Layout runs. Both set it before they can make the return
     * button visible, so startReturnOnClick reads a loaded model.
     */
    private OrderDetailsModel orderDetails;

    @Override protected String getPageName() {
        return "ORDER_DETAILS";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the order dagger-android expects for activities.
        // This way orderFacade is already set when the base class and the rest of onCreate run.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // finish() does not stop this method. The return is what keeps the layout from being
        // inflated and the fetch from starting for a user without a usable token.
        if (!TokenCache.hasUsableToken()) {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            finish();
            return;
        }

        // The extra must be present to go on. It is logged as an error and the screen closes
        // before any layout is set.
        if (!getIntent().hasExtra(EXTRA_ORDER_ID)) {
            logger.error("Activity launched without OrderID");
            ToastUtils.showGenericError(getApplicationContext());
            finish();
            return;
        }

        // The content view must be set before ButterKnife.bind, because binding looks up every
        // annotated id in this layout.
        setContentView(R.layout.activity_account_order_details);
        ButterKnife.bind(this);

        // The extra may exist yet hold null or an empty string; loadOrderDetails checks for that.
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        loadOrderDetails(orderId);
    }

    /**
     * Builds the launch intent. orderCreationDate may be null or empty, and then both bind methods
     * fall back to the model's creation date.
     */
    public static Intent newIntent(Activity activity, String orderId, String orderCreationDate) {
        return new Intent(activity, OrderDetailActivity.class)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra(EXTRA_ORDER_CREATION_DATE, orderCreationDate);
    }

    /**
     * Returns silently, with no progress and no toast, when the user is not logged in or the id is
     * empty. Otherwise it starts an asynchronous fetch. Success goes to onOrderDetailsLoaded;
     * errors and failures both end in onApiError, which hides progress and toasts the server's
     * error message.
     */
    private void loadOrderDetails(String orderId) {
        if (LoginGuard.getTokenIfLoggedIn(this) == null || TextUtils.isEmpty(orderId)) {
            return;
        }

        // Shown before the request starts. It is hidden again in the success path, the error path
        // and onStop.
        showProgressForResId(R.string.ui_account_order_details_getting_details_msg);

        orderFacade.fetchOrder(AccountHelper.getSessionTokenOptional().get(), orderId,
                orderDetailsModel -> onOrderDetailsLoaded(orderDetailsModel), new ApiCallback() {
            @Override public void onApiError(ApiResponse response) {
                hideProgress();
                ToastUtils.showToast(response.getErrorMessage());
            }

            // A failure is treated the same as an API error, so the user always sees the message
            // and the progress clears.
            @Override public void onFailure(ApiResponse response) {
                onApiError(response);
            }
        });
    }

    private void onOrderDetailsLoaded(OrderDetailsModel orderDetailsModel) {
        // Progress is hidden before the null check, so a null result still clears the indicator,
        // leaving the screen empty.
        hideProgress();

        if (orderDetailsModel == null) return;

        // orders whose products carry images use the v2 layout
        boolean v2 = false;
        // Example: products [no image, one with an image URL] gives v2, and the loop stops at the
        // first match. A null list, or products all without images, gives v1.
        if (orderDetailsModel.getProductList() != null) {
            for (OrderDetailsModel.Product p : orderDetailsModel.getProductList()) {
                if (!TextUtils.isEmpty(p.getImageUrl())) {
                    v2 = true;
                    break;
                }
            }
        }

        if (v2) {
            bindV2Layout(orderDetailsModel);
        } else {
            bindV1Layout(orderDetailsModel);
        }
    }

    /**
     * Shows the v1 container and fills it. Fields that are missing from the model are mostly
     * either left at their layout text or hidden. Shipping address and product rows are appended
     * with addView, so each call adds new rows rather than replacing old ones.
     */
    private void bindV1Layout(OrderDetailsModel orderDetailsModel) {
        v1LayoutContainer.setVisibility(View.VISIBLE);
        v2LayoutContainer.setVisibility(View.GONE);

        // For Return button onclick.
        this.orderDetails = orderDetailsModel;

        // Nothing here hides the button or bar, so when returns are not allowed their state comes
        // from the layout.
        if (orderDetailsModel.isCanReturn()) {
            startReturn.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }

        // order creation date
        String orderCreationDate = getIntent().getStringExtra(EXTRA_ORDER_CREATION_DATE);
        // The intent date wins. If it is empty the model date is used; if both are empty, dateTV
        // keeps whatever the layout gave it.
        if (TextUtils.isEmpty(orderCreationDate)) {
            orderCreationDate = orderDetailsModel.getCreationDate();
        }
        if (!TextUtils.isEmpty(orderCreationDate)) {
            dateTV.setText(orderCreationDate);
        }

        if (orderDetailsModel.getStatus() != null) {
            ((TextView) findViewById(R.id.status)).setText(orderDetailsModel.getStatus());
        }

        // The id is shown with a leading "#"; for example, id 10452 displays as "#10452".
        if (orderDetailsModel.getId() != null) {
            ((TextView) findViewById(R.id.order_number)).setText(
                    "#" + orderDetailsModel.getId());
        }

        // The header total is set only when both the amount and the currency are present. The
        // totals block below formats them without that check.
        if (orderDetailsModel.getTotalAmount() != null && orderDetailsModel.getCurrencyCode() != null) {
            ((TextView) findViewById(R.id.total)).setText(
                CurrencyFormatter.formatCurrency(orderDetailsModel.getTotalAmount(),
                    orderDetailsModel.getCurrencyCode()));
        }

        // shipping
        if (orderDetailsModel.getShippingAddress() != null) {
            shippingInfo.addView(AddressUtils.createAddressView(this,
                orderDetailsModel.getShippingAddress(), false, null, false));

            // getPhone() returns an Optional. The phone row is a separate TextView appended under
            // the address view, with its padding given in raw pixels rather than dp.
            if (orderDetailsModel.getShippingAddress().getPhone().isPresent()) {
                TextView phone = new TextView(this, null, R.style.AddressTextView);
                phone.setText(orderDetailsModel.getShippingAddress().getPhone().get());
                phone.setPadding(20, 5, 5, 5);
                shippingInfo.addView(phone);
            }
        } else {
            shippingContainer.setVisibility(View.GONE);
        }

        // Shown as the localized label, a space, then the method. The view is hidden when the
        // method is null or empty.
        String shippingMethod = orderDetailsModel.getShippingMethod();
        if (shippingMethod != null && !shippingMethod.isEmpty()) {
            ((TextView) findViewById(R.id.shipping_method)).setText(
                getResources().getString(R.string.ui_account_order_details_shipped_by_label) + " " + shippingMethod);
        } else {
            findViewById(R.id.shipping_method).setVisibility(View.GONE);
        }

        /* payment info */
        if (orderDetailsModel.getPaymentCard() != null) {
            // The owner line is label plus name, and it is hidden when the name is null or empty.
            String cardOwner = orderDetailsModel.getPaymentCard().getOwner();
            if (cardOwner != null && !cardOwner.isEmpty()) {
                ((TextView) findViewById(R.id.payment_name)).setText(
                     getResources().getString(R.string.ui_account_order_details_payment_card_name) + " " + cardOwner);
            } else {
                findViewById(R.id.payment_name).setVisibility(View.GONE);
            }

            // The last four digits are passed into a format string resource. Without them, or
            // without any card, the generic other-payment string is shown instead.
            if (!TextUtils.isEmpty(orderDetailsModel.getPaymentCard().getCardNumberLastFour())) {
                paymentInfoTextView.setText(
                    getResources().getString(
                        R.string.ui_account_order_details_payment_card_label,
                        orderDetailsModel.getPaymentCard().getCardNumberLastFour()));
            } else {
                paymentInfoTextView.setText(getResources().getString(R.string.order_details_other_payment));
            }
        } else {
            paymentInfoTextView.setText(getResources().getString(R.string.order_details_other_payment));
        }

        // totals
        ((TextView) findViewById(R.id.items_total)).setText(
            CurrencyFormatter.formatCurrency(orderDetailsModel.getProductSubTotal(),
            orderDetailsModel.getCurrencyCode()));

        ((TextView) findViewById(R.id.shipping_total)).setText(
            CurrencyFormatter.formatCurrency(orderDetailsModel.getShippingSubTotal(),
            orderDetailsModel.getCurrencyCode()));

        ((TextView) findViewById(R.id.tax_total)).setText(
            CurrencyFormatter.formatCurrency(orderDetailsModel.getTaxSubTotal(),
            orderDetailsModel.getCurrencyCode()));

        ((TextView) findViewById(R.id.order_total)).setText(
            CurrencyFormatter.formatCurrency(orderDetailsModel.getTotalAmount(),
            orderDetailsModel.getCurrencyCode()));

        // Discount and gift wrap are formatted on every call, with no null check, using the
        // order's currency code.
        discount.setText(CurrencyFormatter.formatCurrency(orderDetailsModel.getDiscount(), orderDetailsModel.getCurrencyCode()));
        giftWrap.setText(CurrencyFormatter.formatCurrency(orderDetailsModel.getGiftWrapTotal(), orderDetailsModel.getCurrencyCode()));
        ViewGroup parentGroup = findViewById(R.id.products_list);
        // Each product becomes a row from createProductView, appended to the v1 products list in
        // model order.
        if (orderDetailsModel.getProductList() != null && !orderDetailsModel.getProductList().isEmpty()) {
            for (OrderDetailsModel.Product product : orderDetailsModel.getProductList()) {
                parentGroup.addView(createProductView(product, orderDetailsModel.getCurrencyCode()));
            }
        }
    }

    /**
     * Fills the v2 container. Unlike v1, an empty value here usually hides both the value and its
     * header label, so no label appears without content.
     */
    private void bindV2Layout(OrderDetailsModel orderDetailsModel) {
        v1LayoutContainer.setVisibility(View.GONE);
        v2LayoutContainer.setVisibility(View.VISIBLE);

        // For Return button onclick.
        this.orderDetails = orderDetailsModel;

        if (orderDetailsModel.isCanReturn()) {
            startReturn.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }

        // order creation date
        String orderCreationDate = getIntent().getStringExtra(EXTRA_ORDER_CREATION_DATE);
        // Same priority as v1: intent date, then model date. If both are empty, the header and
        // value are both hidden.
        if (!TextUtils.isEmpty(orderCreationDate)) {
            dateV2.setText(orderCreationDate);
        } else if (!TextUtils.isEmpty(orderDetailsModel.getCreationDate())) {
            dateV2.setText(orderDetailsModel.getCreationDate());
        } else {
            dateV2Header.setVisibility(View.GONE);
            dateV2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderDetailsModel.getId())) {
            // The v2 layout shows the bare id with no "#" prefix.
            orderV2Number.setText(orderDetailsModel.getId());
        } else {
            orderNumberHeader.setVisibility(View.GONE);
            orderV2Number.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderDetailsModel.getShippingMethod())) {
            shippingV2.setText(orderDetailsModel.getShippingMethod());
        } else {
            shippingV2.setVisibility(View.GONE);
            shippingV2Header.setVisibility(View.GONE);
        }

        // shipping
        if (orderDetailsModel.getShippingAddress() != null) {
            shippingAddressV2.addView(AddressUtils.createAddressView(this,
                orderDetailsModel.getShippingAddress(), false, null, false));

            if (orderDetailsModel.getShippingAddress().getPhone().isPresent()) {
                TextView phone = new TextView(this, null, R.style.AddressTextView);
                phone.setText(orderDetailsModel.getShippingAddress().getPhone().get());
                phone.setPadding(20, 5, 5, 5);
                shippingAddressV2.addView(phone);
            }
        } else {
            shippingAddressV2Header.setVisibility(View.GONE);
            shippingAddressV2.setVisibility(View.GONE);
        }

        // payment card info
        if (orderDetailsModel.getPaymentCard() != null) {
            String cardType = orderDetailsModel.getPaymentCard().getType();
            String cardNumberLastFour = orderDetailsModel.getPaymentCard().getCardNumberLastFour();
            // The last four digits are shown only alongside a card type. A card with digits but no
            // type shows only the generic payment string.
            if (!TextUtils.isEmpty(cardType)) {
                payWithV2.setText(cardType);
                if (!TextUtils.isEmpty(cardNumberLastFour)) {
                    payWithLastFour.setText(cardNumberLastFour);
                }
            } else {
                payWithV2.setText(getResources().getString(R.string.order_details_v2_payment));
            }
        } else {
            payWithV2.setText(getResources().getString(R.string.order_details_v2_payment));
        }

        // The descriptive status text is preferred over the raw status. If both are empty, the
        // whole status container is hidden.
        if (!TextUtils.isEmpty(orderDetailsModel.getOrderStatusText())) {
            orderStatusV2.setText(orderDetailsModel.getOrderStatusText());
        } else if (!TextUtils.isEmpty(orderDetailsModel.getStatus())) {
            orderStatusV2.setText(orderDetailsModel.getStatus());
        } else {
            orderStatusV2Container.setVisibility(View.GONE);
        }

        // The totals view receives the raw amounts; no currency code is passed to it here.
        checkoutTotalsView.setProductsTotal(orderDetailsModel.getProductSubTotal());
        checkoutTotalsView.setShippingTotal(orderDetailsModel.getShippingSubTotal());
        checkoutTotalsView.setTaxTotal(orderDetailsModel.getTaxSubTotal());
        checkoutTotalsView.setGrandTotal(orderDetailsModel.getTotalAmount());
        checkoutTotalsView.setDiscountTotalView(orderDetailsModel.getDiscount());
        checkoutTotalsView.setGiftWrapTotal(orderDetailsModel.getGiftWrapTotal());

        /* Tracking container */
        if (!orderDetailsModel.getShipments().isEmpty()) {
            for (int i = 0; i < orderDetailsModel.getShipments().size(); ++i) {
                final OrderDetailsModel.OrderDetailsShipment shipment = orderDetailsModel.getShipments().get(i);
                // Inflating with a null parent drops the layout params from the XML. That is why
                // width, height and margins are set explicitly below.
                final TextView trackingView = (TextView) getLayoutInflater().inflate(R.layout.layout_order_details_item_tracking, null);
                trackingView.setGravity(Gravity.END);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Only the final row gets a 5dp bottom margin. For example, with 3 shipments only
                // index 2 gets it.
                if (i == orderDetailsModel.getShipments().size() - 1)
                    p.setMargins(0, 0, 0, AppUtils.dpToPx(getResources(), 5));
                trackingView.setLayoutParams(p);

                SpannableString content = new SpannableString(shipment.getTrackingNumber());
                // The underline spans the whole tracking number, from 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, shipment.getTrackingNumber().length(), 0);

                trackingView.setText(content);
                // The lambda captures this row's final shipment, so each row opens its own
                // tracking link.
                trackingView.setOnClickListener(v -> openTrackingLink(shipment, v));
                trackingLinearLayout.addView(trackingView);
            }
        } else {
            trackingContainer.setVisibility(View.GONE);
        }

        // product container
        if (orderDetailsModel.getProductList() != null && !orderDetailsModel.getProductList().isEmpty()) {
            for (OrderDetailsModel.Product product : orderDetailsModel.getProductList()) {
                productListv2.addView(createProductView(product, orderDetailsModel.getCurrencyCode()));
            }
        }
    }

    private void openTrackingLink(OrderDetailsModel.OrderDetailsShipment shipment, View v) {
        // Opens the shipment's tracking link in this app's web view screen.
        startActivity(WebViewActivity.createIntent(this, shipment.getTrackingLink()));
    }


    /**
     * Builds one product row, not yet attached to a parent; the caller adds it. The image loads
     * via Glide with center crop, or is hidden when there is no URL. Quantity is shown as an
     * integer only when present. Price uses the currency passed in. The click-and-collect
     * indicator is shown whenever the store name is non-null.
     */
    public View createProductView(OrderDetailsModel.Product product,
                                  Currency currency) {
        View v = getLayoutInflater().inflate(R.layout.list_item_product_ordered, null);
        ((TextView) v.findViewById(R.id.title)).setText(product.getName());
        ImageView img = v.findViewById(R.id.image);

        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(this).load(product.getImageUrl()).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(img);
        } else {
            img.setVisibility(View.GONE);
        }
        ((TextView) v.findViewById(R.id.sku)).setText(
                 getResources().getString(R.string.view_product_sku_label) + " " + product.getId());
        // When quantity is null, the quantity view keeps its layout text.
        if (product.getQuantity() != null) {
            ((TextView) v.findViewById(R.id.quantity)).setText(
                    getResources().getString(R.string.view_product_quantity_label, product.getQuantity().intValue()));
        }

        ((TextView) v.findViewById(R.id.price)).setText(CurrencyFormatter.formatCurrency(product.getPrice(), currency));

        final TextView statusView = v.findViewById(R.id.item_status);
        // Item status text is preferred over the raw status, each shown through the same format
        // string. If both are empty, the view is hidden.
        if (!TextUtils.isEmpty(product.getOrderStatusText())) {
            statusView.setText(getString(R.string.item_status, product.getOrderStatusText()));
        } else if (!TextUtils.isEmpty(product.getOrderStatus())) {
            statusView.setText(getString(R.string.item_status, product.getOrderStatus()));
        } else {
            statusView.setVisibility(View.GONE);
        }

        final View clickCollectLayout = v.findViewById(R.id.click_collect_indicator);
        // Only made visible here, never hidden. An empty but non-null store name still shows the
        // indicator.
        if (product.getStoreName() != null) {
            clickCollectLayout.setVisibility(View.VISIBLE);
            final TextView clickCollectStoreName = v.findViewById(R.id.click_collect_indicator_store);
            clickCollectStoreName.setText(product.getStoreName());
        }
        return v;
    }

    @OnClick(R.id.start_return)
    public void startReturnOnClick() {
        // Opens the order's return URL in the web view screen with an empty string as the screen
        // argument. It relies on orderDetails having been set by a bind method.
        startActivity(WebViewActivity.createIntentWithScreen(this,
             orderDetails.getReturnUrl(), ""));
    }

    @Override protected void onStop() {
        super.onStop();
        // This runs on every stop, including after the fetch has finished. It passes the current
        // session token to the manager's cancelOrder.
        orderFacade.cancelOrder(AccountHelper.getSessionTokenOptional().get());
        // Clears any progress still showing, in case the fetch callback has not arrived before the
        // screen stops.
        hideProgress();
    }

    /**
     * The title comes from the order history string rather than an order-specific one.
     */
    @Override protected String getScreenTitle() {
        return getString(R.string.order_history_title);
    }
}
