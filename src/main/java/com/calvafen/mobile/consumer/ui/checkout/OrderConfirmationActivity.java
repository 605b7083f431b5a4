/*
 * Displays an order receipt built only from values in its launching intent. createIntent packs the
 * address as JSON plus payment text, wallet flags, order id, pickup stores and phone under the
 * EXTRA_ keys; onCreate injects, inflates and binds, then populateViews reads the same keys and
 * shows or hides each section. Afterwards it asks the loyalty facade to fetch and resets the order
 * manager. Continue shopping returns to MainActivity and finishes this screen.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.views.AddressView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

public class OrderConfirmationActivity extends AbstractStyledActivity {
    @BindView(R.id.address_container)
    View addressContainer;

    @BindView(R.id.shipping_address)
    AddressView addressView;

    @BindView(R.id.payment)
    TextView paymentDetails;

    @BindView(R.id.payment_parent)
    View paymentParent;

    @BindView(R.id.order_number)
    TextView orderNumberView;

    @BindView(R.id.phone)
    TextView phoneTextView;

    @BindView(R.id.pick_up_store_linear)
    LinearLayout pickUpInStoreLL;

    @BindView(R.id.pick_up_store_parent)
    View pickUpInStoreParent;

    @BindView(R.id.google_pay)
    ImageView googlePayAndroid;

    @BindView(R.id.android_pay)
    ImageView androidPay;

    @Inject
    LoyaltyFacade loyaltyFacade;

    @Inject
    OrderManager orderFacade;

    private final Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, the order dagger.android expects for activities, so
        // loyaltyFacade and orderFacade are set before use below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_order_confirmation);
        ButterKnife.bind(this);

        populateViews();

        loyaltyFacade.fetchLoyalty(null, null);
        // Resetting after populateViews is harmless to the receipt, which reads intent extras
        // rather than order state.
        orderFacade.reset();
    }

    private void populateViews() {
        String addressJson = getIntent().getStringExtra(EXTRA_SHIPPING_ADDRESS_KEY);
        // A missing address extra hides the whole address block; otherwise the JSON written by
        // createIntent is parsed back into CustomerAddressModel.
        if (addressJson != null) {
            addressView.setAddress(gson.fromJson(addressJson, CustomerAddressModel.class));
        } else {
            addressContainer.setVisibility(View.GONE);
        }

        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        // Without a phone extra the phone view keeps its layout text.
        if (phone != null) {
            phoneTextView.setText(getString(R.string.order_confirmation_phone_number, phone));
        }

        // This local string shadows the TextView field of the same name, so the view is reached
        // through this.paymentDetails below.
        String paymentDetails = getIntent().getStringExtra(EXTRA_PAYMENT_KEY);
        boolean withAndroidPay = getIntent().getBooleanExtra(EXTRA_ANDROID_PAY, false);
        boolean withGooglePay = getIntent().getBooleanExtra(EXTRA_GOOGLE_PAY, false);
        // Priority is the google pay flag, then the android pay flag, then payment text, else the
        // whole payment section hides. Example: both flags true shows only the google pay image;
        // both false with text present shows the text and hides both images.
        if (withGooglePay) {
            googlePayAndroid.setVisibility(View.VISIBLE);
            this.paymentDetails.setVisibility(View.GONE);
            androidPay.setVisibility(View.GONE);
        } else if (withAndroidPay) {
            androidPay.setVisibility(View.VISIBLE);
            this.paymentDetails.setVisibility(View.GONE);
            googlePayAndroid.setVisibility(View.GONE);
        } else if (paymentDetails != null) {
            this.paymentDetails.setText(paymentDetails);
            googlePayAndroid.setVisibility(View.GONE);
            androidPay.setVisibility(View.GONE);
        } else {
            paymentParent.setVisibility(View.GONE);
            googlePayAndroid.setVisibility(View.GONE);
            androidPay.setVisibility(View.GONE);
        }
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_KEY);

        if (orderId != null) {
            orderNumberView.setText(getResources().getString(R.string.view_order_id_label, orderId));
        }

        ArrayList<String> pickUpStores = getIntent().getStringArrayListExtra(EXTRA_PICK_UP_STORES);
        // An empty list is treated like a missing one and hides the pickup section.
        if (pickUpStores != null && pickUpStores.size() > 0) {
            View v = null;
            for (String store : pickUpStores) {
                v = getLayoutInflater().inflate(R.layout.layout_checkout_pick_up_store, null);
                TextView textView = v.findViewById(R.id.store_name_textview);
                textView.setText(store);
                pickUpInStoreLL.addView(v);
                // v is repointed at this row's divider, so after the loop it holds the last row's
                // divider.
                v = v.findViewById(R.id.store_name_divider);
            }
            // Hiding only the final divider leaves separators between rows but none after the last
            // store; three stores show two dividers.
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        } else {
            pickUpInStoreParent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.continue_shopping_button)
    public void continueShoppingOnClick() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes the receipt even when no MainActivity was in the task for CLEAR_TOP to
        // clear back to.
        finish();
    }

    /**
     * Keys shared by createIntent and populateViews; the address key is private, so an address can
     * only arrive through createIntent as JSON.
     */
    private static final String EXTRA_SHIPPING_ADDRESS_KEY = "EXTRA_SHIPPING_ADDRESS_KEY";
    public static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT_KEY";
    public static final String EXTRA_ANDROID_PAY = "EXTRA_ANDROID_PAY";
    public static final String EXTRA_GOOGLE_PAY = "EXTRA_GOOGLE_PAY";
    public static final String EXTRA_ORDER_ID_KEY = "EXTRA_ORDER_ID_KEY";
    public static final String EXTRA_PICK_UP_STORES = "EXTRA_PICK_UP_STORES";
    /**
     * Uses the platform's standard phone-number extra name instead of a custom key.
     */
    public static final String EXTRA_PHONE = Intent.EXTRA_PHONE_NUMBER;

    /**
     * A null address is left out, which makes populateViews hide the address block; the other
     * values are put even when null, and getStringExtra then returns null for them.
     */
    public static Intent createIntent(Context context, CustomerAddressModel address, boolean withAndroidPay,
                                      boolean withGooglePay, String paymentDetails, String orderConfirmationId,
                                      ArrayList<String> pickUpInStores, String phone) {
        final Intent intent = new Intent(context, OrderConfirmationActivity.class);

        if (address != null) {
            intent.putExtra(EXTRA_SHIPPING_ADDRESS_KEY, new Gson().toJson(address, CustomerAddressModel.class));
        }

        intent.putExtra(EXTRA_PAYMENT_KEY, paymentDetails).putExtra(EXTRA_ANDROID_PAY, withAndroidPay);
        intent.putExtra(EXTRA_GOOGLE_PAY, withGooglePay);
        intent.putExtra(EXTRA_ORDER_ID_KEY, orderConfirmationId);
        intent.putExtra(EXTRA_PICK_UP_STORES, pickUpInStores);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    @Override
    protected String getPageName() {
        return "ORDER_RECEIPT";
    }
}
