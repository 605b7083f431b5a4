/*
 * Decides whether Google's wallet payments can be used and shows the matching button: a plain
 * Google Pay button when payment options are enabled in AppPreferences, otherwise a
 * SupportWalletFragment buy button placed in the frame. onCreate reads the key from MobileConfig
 * and prepares a PaymentsClient (plus Braintree tokenization when Braintree is on), or builds and
 * connects a GoogleApiClient. onCreateView binds the views and runs checkPayAvailability, which
 * asks Braintree, the PaymentsClient or the Wallet API and reports through notifyAvailability.
 * Cart contents arrive through setCartItems, setProduct or addProduct and feed either the launched
 * payment or the masked wallet request. onCreate must run before onCreateView, since the readiness
 * check uses the clients it creates.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.GooglePayment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentMode;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.wallet.WalletPaymentLauncher;
import com.calvafen.mobile.consumer.util.wallet.WalletRequestFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Displays the Android Pay button fragment.
 */

public class AndroidPayFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener  {

    private static final Logger log = new Logger(AndroidPayFragment.class);
    /**
     * Created only in onCreate when payment options and Braintree are both enabled; the Braintree
     * branch of checkPayAvailability calls it.
     */
    private GooglePayment payClient;
    private BraintreeFragment braintreeClient;
    /**
     * Stays null until the Braintree tokenization callback fires; masked wallet requests built
     * before then get a null value.
     */
    private PaymentMethodTokenizationParameters tokenizationParameters;
    /**
     * Card networks delivered alongside the tokenization parameters, stored and forwarded to the
     * application together with them.
     */
    private Collection<Integer> paymentMethods;
    /**
     * Only set on the payment-options path; used for the Stripe readiness check and passed to
     * WalletPaymentLauncher.
     */
    private PaymentsClient paymentsClient;
    /**
     * The container of the Android Pay button fragment.
     */
    @BindView(R.id.android_pay_button_frame) FrameLayout androidPayViewFrame;
    @BindView(R.id.wallet_instant_buy_area)
    TouchInterceptingFrameViewGroup androidPayFrameViewGroup;
    @BindView(R.id.googlepay_button)
    View googlePayButton;
    /**
     * Only built on the path without payment options and null otherwise, which onStop checks for.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Receives each availability result; when null, only the unavailable flag records the result.
     */
    private Response.Listener<Boolean> listener;
    private MaskedWalletRequest maskedWalletRequest;
    /**
     * Set by notifyAvailability, and also set to true directly when a wallet button can't be
     * shown, in which case the listener is not called.
     */
    private boolean unavailable = false;
    /**
     * Together with walletFragment, lets updateCart update the existing request instead of adding
     * a new fragment.
     */
    private boolean walletShown = false;
    /**
     * Blocks a second resolution attempt while one is pending; cleared in onActivityResult.
     */
    private boolean resolvingConnection = false;
    private SupportWalletFragment walletFragment;
    /**
     * Starts empty and is replaced by reference in setCartItems, so later changes to the caller's
     * list show up here.
     */
    private List<Product2> cartItems = new ArrayList<>(1);
    private String authorization;

    /**
     * Sets up one of two client paths. With payment options on, it creates a PaymentsClient and,
     * if Braintree is on, a BraintreeFragment whose tokenization parameters arrive asynchronously.
     * Otherwise it builds and connects a GoogleApiClient. Nothing is created when the wallet is
     * off or the key is null or empty, and checkPayAvailability then reports unavailable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        authorization = mobileConfig.getAndroidPayKey();
        if (mobileConfig.hasGoogleWallet()) {
            // Local copy holding the same value as the field; the field is what launchPayment and
            // the readiness check read.
            String authorization = this.authorization;
            if (authorization != null && ! authorization.isEmpty()) {
                if (AppPreferences.hasPaymentOptions()) {
                    paymentsClient = Wallet.getPaymentsClient(getActivity(), new Wallet.WalletOptions.Builder()
                            .setEnvironment(WalletRequestFactory.getEnvironmentCode())
                            .build());

                    if (AppPreferences.hasBraintree()) {
                        // Exceptions here are printed and otherwise swallowed, so the tokenization
                        // parameters then stay null.
                        try {
                            payClient = new GooglePayment();
                            braintreeClient = BraintreeFragment.newInstance(getActivity(), authorization);
                            payClient.getTokenizationParameters(braintreeClient, (parameters, cardNetwork) -> {
                                handleTokenization(parameters, cardNetwork);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // initGoogleApiClient only builds the client, so it is connected here.
                    initGoogleApiClient();
                    googleApiClient.connect();
                }
            }
        }
    }

    /**
     * Runs from the Braintree tokenization callback: stores the parameters and card networks, then
     * hands them with both Braintree objects to the application singleton.
     */
    private void handleTokenization(PaymentMethodTokenizationParameters parameters, Collection paymentMethods) {
        tokenizationParameters = parameters;
        this.paymentMethods = paymentMethods;
        CalvaFenApplication.getInstance().setPaymentConfig(braintreeClient, payClient, tokenizationParameters, paymentMethods);
    }


    /**
     * Binding comes first because showGooglePayButton and its click wiring touch the bound views;
     * the availability result may arrive later through callbacks. Without payment options, the
     * frame stays as inflated until cart items arrive and a wallet fragment is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_android_pay_button, container, false);
        ButterKnife.bind(this, v);
        checkPayAvailability();
        if (AppPreferences.hasPaymentOptions()) {
            showGooglePayButton();
            googlePayButton.setOnClickListener(view -> onGooglePayClicked(view));
        }
        return v;
    }

    private void onGooglePayClicked(View view) {
        launchPayment();
    }

    /**
     * Passes both provider flags, the key, the PaymentsClient from onCreate and the current
     * cartItems; the last argument is true for every shipping option except SHIP_TO_STORE.
     */
    private void launchPayment() {
        WalletPaymentLauncher.requestPayment(AppPreferences.hasBraintree(), AppPreferences.hasStripeGooglePay(),
                authorization, paymentsClient, getActivity(),
            cartItems, (MobileConfigManager.getInstance().getConfig().getShippingOption() != MobileConfig.ShippingOption.SHIP_TO_STORE));
    }

    /**
     * Defaults a zero quantity to 1 on the passed product itself, then sends a one-item list
     * straight to updateCart; unlike setProduct it leaves cartItems unchanged.
     */
    public void addProduct(Product2 product) {
        List<Product2> summaryList = Lists.newArrayListWithCapacity(1);
        if (product.getQuantity() == 0) {
            product.setQuantity(1);
        }
        summaryList.add(product);
        updateCart(summaryList);
    }


    /**
     * Does nothing unless the config has the wallet. When a wallet fragment is already shown and a
     * context is present, it updates that fragment's masked wallet request from summaryList.
     * Otherwise showWalletFragment builds a new fragment, which reads cartItems rather than
     * summaryList.
     */
    public void updateCart(List<Product2> summaryList) {
        if (MobileConfigManager.getInstance().getConfig().hasGoogleWallet()) {
            if (walletShown && (getContext() != null) && (walletFragment != null)) {
                log.debug("Updating wallet");
                walletFragment.updateMaskedWalletRequest(WalletRequestFactory
                        .createMaskedWalletRequest(getContext(), summaryList, tokenizationParameters, MobileConfigManager.getInstance().getConfig().getShippingOption() != MobileConfig.ShippingOption.SHIP_TO_STORE));
            } else {
                showWalletFragment();
            }
        }
    }

    /**
     * Starts the resolution flow at most once at a time, and a result without a resolution is
     * ignored. If the resolution intent can't be sent, it reconnects directly and leaves
     * resolvingConnection set.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (resolvingConnection) {
            return;
        }
        if (result.hasResolution()) {
            try {
                resolvingConnection = true;
                result.startResolutionForResult(getActivity(), 0);
            } catch (IntentSender.SendIntentException e) {
                googleApiClient.connect();
            }
        }
    }

    /**
     * Only request code 1003 clears resolvingConnection and, on RESULT_OK, reconnects when the
     * client is neither connecting nor connected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            resolvingConnection = false;
            if (resultCode == Activity.RESULT_OK) {
                //Make sure the app is not already connected or attempting to connect
                if (!googleApiClient.isConnecting() &&
                        !googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        // googleApiClient is null on the payment-options path, hence the check.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Keeps the list by reference for launchPayment; the wallet fragment is created or updated
     * right away only when payment options are off.
     */
    public void setCartItems(List<Product2> summaryList) {
        cartItems = summaryList;
        if (!AppPreferences.hasPaymentOptions()) {
            updateCart(summaryList);
        }
    }

    /**
     * Same quantity default as addProduct, but goes through setCartItems, so cartItems becomes the
     * one-item list.
     */
    public void setProduct(Product2 product) {
        List<Product2> summaryList = Lists.newArrayListWithCapacity(1);
        if (product.getQuantity() == 0) {
            product.setQuantity(1);
        }
        summaryList.add(product);
        setCartItems(summaryList);
    }

    /**
     * The flag is passed negated: true here turns interception off on the view group.
     */
    public void setTouchInterception(boolean intercepting) {
        androidPayFrameViewGroup.setShouldInterceptTouchEvents(!intercepting);
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public void setListener(Response.Listener<Boolean> listener) {
        this.listener = listener;
    }

    /**
     * Builds a Wallet API client with the configured environment and the light theme, without
     * connecting it.
     */
    private void initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Wallet.API,
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletRequestFactory.getEnvironmentCode())
                                .setTheme(WalletConstants.THEME_LIGHT)
                                .build())
                .build();
    }

    /**
     * Picks one readiness check: Braintree when enabled, else the PaymentsClient for Stripe, else
     * the Wallet.Payments call over googleApiClient with four card networks. A disabled wallet or
     * a null or empty key reports false at once. For example, with the wallet on, a key present,
     * Braintree off and Stripe on, the request allows the card and tokenized card methods.
     */
    private void checkPayAvailability() {
        if (MobileConfigManager.getInstance().getConfig().hasGoogleWallet()) {
            String authorization = this.authorization;
            if (authorization != null && ! authorization.isEmpty()) {
                if (AppPreferences.hasBraintree()) {
                    // Check readiness
                    payClient.isReadyToPay(braintreeClient, (isReady) -> {
                        onReadyResult(isReady);
                    });
                } else if (AppPreferences.hasStripeGooglePay()) {
                    IsReadyToPayRequest request =
                            IsReadyToPayRequest.newBuilder()
                                    .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                                    .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                                    .build();
                    Task<Boolean> task = paymentsClient.isReadyToPay(request);
                    task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            try {
                                // getResult rethrows a failed task as ApiException, which is
                                // reported as unavailable.
                                boolean result = task.getResult(ApiException.class);
                                if (result) {
                                    notifyAvailability(true);
                                } else {
                                    notifyAvailability(true);
                                }
                            } catch (ApiException exception) {
                                log.error("Error while enabling android pay");
                                notifyAvailability(false);
                            }
                        }
                    });

                } else {

                    // Relies on the googleApiClient built in onCreate's path without payment
                    // options.
                    IsReadyToPayRequest isReadyToPayRequest =
                            IsReadyToPayRequest.newBuilder()
                                    .addAllowedCardNetwork(WalletConstants.CARD_NETWORK_MASTERCARD)
                                    .addAllowedCardNetwork(WalletConstants.CARD_NETWORK_VISA)
                                    .addAllowedCardNetwork(WalletConstants.CARD_NETWORK_AMEX)
                                    .addAllowedCardNetwork(WalletConstants.CARD_NETWORK_DISCOVER)
                                    .build();
                    // Call isReadyToPay API to see if the user can purchase.
                    Wallet.Payments.isReadyToPay(googleApiClient, isReadyToPayRequest)
                            .setResultCallback(
                                    new ResultCallback<BooleanResult>() {
                                        @Override
                                        public void onResult(BooleanResult result) {
                                            // A failed status and a false value both report
                                            // unavailable; only a successful true reports
                                            // available.
                                            if (result.getStatus().isSuccess()) {
                                                if (result.getValue()) {
                                                    notifyAvailability(true);
                                                    log.info("Android pay is enabled");
                                                } else {
                                                    log.info("Android pay is not enabled");
                                                    notifyAvailability(false);
                                                }
                                            } else {
                                                // Error making isReadyToPay call
                                                log.error("Error while enabling android pay");
                                                notifyAvailability(false);
                                            }
                                        }
                                    });
                }
            } else {
                notifyAvailability(false);
            }
        } else {
            notifyAvailability(false);
        }
    }

    private void onReadyResult(Boolean isReady) {
        if (isReady) {
            notifyAvailability(true);
        } else {
            log.error("Error while enabling android pay");
            notifyAvailability(false);
        }
    }

    /**
     * Calls the listener before updating the flag, so a listener that reads isUnavailable sees the
     * previous value.
     */
    private void notifyAvailability(boolean available) {
        if (listener != null) {
            listener.onResponse(available);
        }
        unavailable = !available;
    }

    /**
     * Builds the masked wallet request from cartItems and the tokenization parameters, then adds a
     * buy-button SupportWalletFragment into the button frame. Without a context, the request is
     * not rebuilt and the method returns. A missing request, a finishing activity or any exception
     * marks the wallet as not shown and unavailable, without calling the listener.
     */
    private void showWalletFragment() {
        if (getContext() != null) {
            maskedWalletRequest = WalletRequestFactory
                    .createMaskedWalletRequest(getContext(), cartItems, tokenizationParameters, MobileConfigManager.getInstance().getConfig().getShippingOption() != MobileConfig.ShippingOption.SHIP_TO_STORE);
        }
        if (maskedWalletRequest == null || (getContext() == null) || getActivity().isFinishing()) {
            walletShown = false;
            unavailable = true;
            return;
        }
        try {
            // The buy-button text and appearance are numeric values used as given; width and
            // height fill the frame.
            WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                    .setBuyButtonText(5)
                    .setBuyButtonWidth(WalletFragmentStyle.Dimension.MATCH_PARENT)
                    .setBuyButtonHeight(WalletFragmentStyle.Dimension.MATCH_PARENT)
                    .setBuyButtonAppearance(4);

            walletFragment =
                    SupportWalletFragment.newInstance(
                            WalletFragmentOptions.newBuilder()
                                    .setEnvironment(WalletRequestFactory.getEnvironmentCode())
                                    .setFragmentStyle(walletFragmentStyle)
                                    .setTheme(WalletConstants.THEME_LIGHT)
                                    .setMode(WalletFragmentMode.BUY_BUTTON)
                                    .build());

            // Request code 1001 tags the masked wallet result produced by this fragment.
            WalletFragmentInitParams.Builder startParamsBuilder =
                    WalletFragmentInitParams.newBuilder()
                            .setMaskedWalletRequest(maskedWalletRequest)
                            .setMaskedWalletRequestCode(1001);
            walletFragment.initialize(startParamsBuilder.build());
            // The transaction below casts the context to FragmentActivity, and a failed cast lands
            // in the catch. commitAllowingStateLoss lets the add go through even after the
            // activity's state has been saved.
            walletFragment.setEnabled(true);
            // Add the wallet fragment into a view in the current fragment
            ((FragmentActivity) getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.android_pay_button_frame, walletFragment)
                    .commitAllowingStateLoss();
            walletShown = true;
        } catch (Exception e) {
            walletShown = false;
            unavailable = true;
        }
    }

    /**
     * Shows the plain button and hides the wallet frame. walletShown is set while walletFragment
     * stays null, so updateCart's update branch does not apply.
     */
    private void showGooglePayButton() {
        if (getActivity().isFinishing()) {
            walletShown = false;
            unavailable = true;
            return;
        }
        googlePayButton.setVisibility(View.VISIBLE);
        androidPayViewFrame.setVisibility(View.GONE);
        walletShown = true;
    }
}
