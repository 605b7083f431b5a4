/*
 * Collects a payment card, a billing address and, for ship-to-store orders, an email, then hands
 * them back to the calling screen as result extras. A submit first validates the card and email,
 * then either marks the result same-as-shipping or validates and optionally verifies the address.
 * It then tokenizes the card unless it is a PLCC card or payment is disabled, encrypts the number
 * and CVC in a web view when one exists, and finishes. Because tokenization, verification and
 * encryption answer through callbacks, the card, address and result intent travel between steps in
 * activity fields that saveCard() sets first. Static helpers build the launch intents and read the
 * result extras back.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.PaymentTokenizer;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;
import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.views.EditAddressView;
import com.calvafen.mobile.consumer.views.EditPaymentCardView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.AndroidInjection;

public class PaymentCardActivity extends AbstractStyledActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, 
        VerifyAddressDialogFragment.OnAddressSelectedListener {

    /**
     * Builds the camera scan intent and turns its result back into a card.
     */
    @Inject
    CardIoHelper cardIOWrapper;

    @Inject
    CardTokenizer tokenizeCardFacade;

    /**
     * Checks an entered address and may answer with corrected suggestions.
     */
    @Inject
    AddressManager addressFacade;

    /**
     * Creates the encryption web view and encrypts single values into it through callbacks.
     */
    @Inject
    @Named("BRAINTREE_PAYMENT_KEY")
    BraintreeWebView braintreeEncryptionWrapper;

    /**
     * Submits the card for a token and reports back through tokenizationCallback.
     */
    @Inject
    PaymentTokenizer cardTokenizationWrapper;

    /**
     * Supplies the country list for the address form.
     */
    @Inject
    CountryList countriesRepo;
    
    private static final Logger logger = new Logger(PaymentCardActivity.class);

    /**
     * EXTRA_PAYMENT_KEY, EXTRA_ADDRESS_KEY and EXTRA_EMAIL_KEY are used both in launch intents and
     * in the result intent, so the readers below read the same keys the builders write.
     */
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT_KEY";
    private static final String EXTRA_ADDRESS_KEY = "EXTRA_ADDRESS_KEY";
    private static final String EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX = "EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX";
    private static final String EXTRA_SHOULD_CALL_PAYMENT_BACKEND = "EXTRA_SHOULD_CALL_PAYMENT_BACKEND";
    private static final String EXTRA_SHOULD_CALL_ADDRESS_BACKEND = "EXTRA_SHOULD_CALL_ADDRESS_BACKEND";
    private static final String MODE_EDIT = "MODE_EDIT";
    private static final String MODE_CREATE = "MODE_CREATE";
    private static final String RESULT_EXTRA_IS_SAME_AS_SHIPPING = "RESULT_EXTRA_IS_SAME_AS_SHIPPING";
    private static final String EXTRA_EMAIL_KEY = "EXTRA_EMAIL_KEY";

    private static final String SHIP_TO_STORE_KEY = "SHIP_TO_STORE_KEY";

    /**
     * Distinct request codes let onActivityResult() and onRequestPermissionsResult() tell the
     * scanner and the two permission requests apart.
     */
    private static final int REQUEST_SCAN_CARD = 1;
    private static final int PERM_REQUEST_CAMERA = 2;
    private static final int PERM_REQUEST_LOCATION = 3;

    private GoogleApiClient googleApiClient;

    private EditPaymentCardView paymentCardView;
    private EditText emailField;
    private EditAddressView addressView;
    private CheckBox sameAsShippingCheckBox;
    private CheckBox saveAddressCheckBox;
    private MobileConfig mobileConfig;
    /**
     * addressModel, cardModel and resultIntent are written by saveCard() and
     * showVerifyAddressDialog() and read later by the tokenization callback and
     * returnCardResult(); addressModel stays null for same-as-shipping.
     */
    private CustomerAddressModel addressModel;
    private CustomerCardModel cardModel;
    /**
     * Stays null in create mode; in edit mode it carries the existing card's id onto the rebuilt
     * card at submit.
     */
    private String paymentId = null;
    private boolean hasSameAsShippingCheckBox = false;
    private Intent resultIntent;
    /**
     * Null when no encryption web view could be made, in which case encryptAndReturn() returns the
     * card without encrypting it.
     */
    private WebView webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate() so every @Inject field is set before anything
        // below uses it.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_payment_cards);

        // The callback must be registered here, before any submitPayment() call in saveCard().
        cardTokenizationWrapper.initialize(tokenizationCallback);

        mobileConfig = MobileConfigManager.getInstance().getConfig();
        paymentCardView = (EditPaymentCardView) findViewById(R.id.edit_payment_card_view);
        addressView = (EditAddressView) findViewById(R.id.edit_address_view);
        emailField = (EditText) findViewById(R.id.email);
        saveAddressCheckBox = (CheckBox) findViewById(R.id.account_payment_save_address_checkbox);
        sameAsShippingCheckBox = (CheckBox) findViewById(R.id.same_as_shipping);
        
        addressView.setCountries(countriesRepo.getCountries());

        // The save checkbox is shown and pre-checked only when payment saving is OPTIONAL and a
        // usable token exists; its visibility later decides whether shouldCallAddressBackend()
        // honours it.
        if (mobileConfig.getPaymentSaveMode() == MobileConfig.SaveMode.OPTIONAL && TokenCache.hasUsableToken()) {
            saveAddressCheckBox.setVisibility(View.VISIBLE);
            saveAddressCheckBox.setChecked(true);
        }

        initEncryption();

        // Card is only provided if -- mode is Edit
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        // A missing or create mode skips card prefill; only edit mode reads a card bundle.
        if (mode != null && mode.equals(MODE_EDIT)) {
            Bundle cardBundle = getIntent().getBundleExtra(EXTRA_PAYMENT_KEY);
            CustomerCardModel customerCard = CustomerCardModel.fromBundle(cardBundle);
            if (customerCard != null) {
                if (customerCard.getPaymentId() != null) {
                    paymentId = customerCard.getPaymentId();
                }

                paymentCardView.setCard(customerCard);
            }
        }

        // Address is only provided if -- mode is Edit or address collection required.
        Bundle addressBundle = getIntent().getBundleExtra(EXTRA_ADDRESS_KEY);
        CustomerAddressModel customerAddress = CustomerAddressModel.fromBundle(addressBundle);
        if (customerAddress != null) {
            addressView.setAddress(customerAddress);
        }

        // The email text is prefilled even when the field is hidden below.
        if (getIntent().getStringExtra(EXTRA_EMAIL_KEY) != null) {
            emailField.setText(getIntent().getStringExtra(EXTRA_EMAIL_KEY));
        }

        // The email field is shown only for ship-to-store, the same flag that turns on email
        // checks at submit.
        if (getIntent().getBooleanExtra(SHIP_TO_STORE_KEY, false)) {
            emailField.setVisibility(View.VISIBLE);
        } else {
            emailField.setVisibility(View.GONE);
        }

        // if there is no shipping address then hide or disable same as shipping check box
        hasSameAsShippingCheckBox = getIntent().getBooleanExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, false);
        if (hasSameAsShippingCheckBox) {
            sameAsShippingCheckBox.setVisibility(View.VISIBLE);

            // Checking the box hides the address form and unchecking it shows the form again.
            sameAsShippingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    findViewById(R.id.edit_address_view).setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
            });
            // performClick() toggles the box and fires the listener set just above, so the
            // listener must be attached first for the form visibility to follow the new state.
            sameAsShippingCheckBox.performClick();
        }

        paymentCardView.setOnScanClickListener(new Runnable() {
            @Override
            public void run() {
                checkCameraPermission();
            }
        });

        if (mobileConfig.isCardScanDisabled()) {
            paymentCardView.hideScanButton();
        } else {
            paymentCardView.showScanButton();
        }

        // The client is only built here; onStart() connects it, and the locate button appears only
        // after onConnected().
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        addressView.setOnLocateClickListener(new Runnable() {
            @Override
            public void run() {
                checkLocationPermission();
            }
        });

        findViewById(R.id.select_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.info("Selected card");

                // A true result from validateCard() stops the submit.
                if (paymentCardView.validateCard()) {
                    return;
                }

                // With ship-to-store on, an empty email gives a missing-field toast and a
                // non-empty one must still pass isValidEmail().
                if (getIntent().getBooleanExtra(SHIP_TO_STORE_KEY, false)) {
                    if (emailField.getText().toString().isEmpty()) {
                        String emailLabel = getResources().getString(R.string.ui_account_address_email_label);
                        ToastUtils.showToast(getResources().getString(R.string.ui_misc_field_missing_err, emailLabel));
                        return;
                    }
                    
                    if (!AppPreferences.isValidEmail(emailField.getText())) {
                        ToastUtils.showToast(R.string.ui_invalid_email);
                        return;
                    }
                }

                final CustomerCardModel card = paymentCardView.getCard();
                // Reattaches the edit-mode id, or null in create mode, because the card is rebuilt
                // from the form.
                card.setPaymentId(paymentId);

                final Intent intent = new Intent();

                // Same as shipping passes a null address. returnCardResult() then skips
                // populateResult(), so no address or email goes into the result.
                if (hasSameAsShippingCheckBox && sameAsShippingCheckBox.isChecked()) {
                    intent.putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, true);
                    saveCard(card, null, intent);
                } else {
                    // A true result from validateAddress() stops the submit, the same way as the
                    // card check.
                    if (addressView.validateAddress()) {
                        return;
                    }

                    final CustomerAddressModel address = addressView.getAddress();

                    // Verification has three outcomes: an error keeps the user on the form,
                    // corrections open a picker whose choice returns through onAddressSelected(),
                    // and a verified address is saved directly.
                    if (getMobileConfig().hasVerifyAddress()) {
                        showDefaultProgress();

                        addressFacade.verifyAddress(address, getMobileConfig(), new AddressManager.AddressVerifyCallback() {
                            @Override
                            public void onVerifyError(String message) {
                                hideProgress();
                                ToastUtils.showToast(message);
                            }

                            @Override
                            public void onVerifyCorrected(List<CustomerAddressModel> suggestedAddresses,
                                        CustomerAddressModel currentAddress) {
                                hideProgress();
                                // Passes the address the user entered, not the callback's own
                                // currentAddress, as the current choice beside the suggestions.
                                showVerifyAddressDialog(suggestedAddresses, address, intent, card);
                            }

                            @Override
                            public void onVerified() {
                                hideProgress();
                                saveCard(card, address, intent);
                            }
                        });
                    } else {
                        saveCard(card, address, intent);
                    }

                }
            }
        });
    }
    
    /**
     * Every path through this callback hides the progress shown in saveCard(). Only success
     * continues to returnCardResult().
     */
    private final PaymentTokenizer.PaymentCallback tokenizationCallback = new PaymentTokenizer.PaymentCallback() {
        
        @Override
        public void onNonce(String nonceOrToken) {
            // The empty encrypted number makes onSuccess() skip setEncryptedNumber().
            onSuccess(nonceOrToken, "");
        }

        // A non-empty token replaces the card number with its last four digits and clears the CVC;
        // type is read first and written back after the token is set.
        @Override
        public void onSuccess(String nonceOrToken, String encryptedNumber) {
            hideProgress();

            if (!TextUtils.isEmpty(encryptedNumber)) {
                cardModel.setEncryptedNumber(encryptedNumber);
            }

            if(!TextUtils.isEmpty(nonceOrToken)){
                String originalNumber = cardModel.getCardNumberLastFour();
                String originalType = cardModel.getType();
                cardModel.setCvc(null);
                cardModel.setCardToken(nonceOrToken);
                cardModel.setNumber(originalNumber);
                cardModel.setType(originalType);
            }

            // Continues with the fields saveCard() stored, so saveCard() must always run before
            // this callback fires.
            returnCardResult();
        }
    
        // Cancel only hides progress, leaving the form open for another try.
        @Override
        public void onCancel() {
            hideProgress();
        }
    
        @Override
        public void onError(String errorMessage) {
            ToastUtils.showGenericError();
            hideProgress();
        }
    };
    
    /**
     * Stores card, address and intent on the activity, because the tokenization callback and
     * returnCardResult() read them from these fields rather than from arguments.
     */
    private void saveCard(CustomerCardModel card, CustomerAddressModel address, Intent intent) {
        this.cardModel = card;
        this.addressModel = address;
        this.resultIntent = intent;
        
        // PLCC cards, or a disabled tokenizer, skip tokenization and go straight to the result
        // without showing progress.
        if (card.isTypePLCC() || !cardTokenizationWrapper.isPaymentEnabled()) {
            returnCardResult();
            return;
        }
        
        showDefaultProgress();
        
        // Use the cart's address when same as shipping is checked and ship to store is not available
        if (CartManager.isShipToStoreAvailable() || !sameAsShippingCheckBox.isChecked()) {
            address = this.addressModel;
        } else {
            address = CartManager.getCustomerAddress();
        }
        
        // In the same-as-shipping path addressModel is null, so with ship-to-store unavailable the
        // cart's address is what the tokenizer receives.
        cardTokenizationWrapper.submitPayment(card, address, tokenizationCallback);
    }
    
    /**
     * Address, email and owner go into the result only when an address exists; the two backend
     * flags are always written before the card is encrypted and returned.
     */
    private void returnCardResult(){
        if (this.addressModel != null) {
            populateResult(this.addressModel, this.resultIntent, this.cardModel);
        }
        
        putShouldCallPaymentBackend(resultIntent);
        putShouldCallAddressBackend(resultIntent);
        
        encryptAndReturn(this.cardModel, this.resultIntent);
    }
    
    private void initEncryption() {
        webView = braintreeEncryptionWrapper.createWebView();
    }
    
    /**
     * Last four and type are captured before encryption because finishWithEncryptedCard() writes
     * them back over the number and type.
     */
    private void encryptAndReturn(CustomerCardModel card, Intent intent) {
        
        if (webView != null) {
            final String cardNumberLastFour = card.getCardNumberLastFour();
            final String cardType = card.getType();
            
            // A false return means encryption did not start, so the card goes back as it is; a
            // true return hands control to the chain number, then CVC, then finish.
            if (!braintreeEncryptionWrapper.encryptValue(webView, card.getNumber(), encryptedNumber -> 
                    encryptCvcAndReturn(card, cardNumberLastFour, cardType, intent, encryptedNumber))) {
                putCardResult(card, intent);
                finish();
            }
        }
        else {
            putCardResult(card, intent);
            finish();
        }
    }
    
    private void encryptCvcAndReturn(CustomerCardModel card, String cardNumberLastFour, 
            String cardType, Intent intent, String encryptedNumber) {
        // Stores the encrypted number, then encrypts the CVC with the same web view.
        card.setEncryptedNumber(encryptedNumber);
        
        braintreeEncryptionWrapper.encryptValue(webView, card.getCvc(), encryptedCvc -> 
                finishWithEncryptedCard(card, cardNumberLastFour, cardType, intent, encryptedCvc));
    }
    
    /**
     * Last step of the encryption chain: the plain CVC is replaced by its encrypted form and the
     * number by its last four digits before the result is set.
     */
    private void finishWithEncryptedCard(CustomerCardModel card, String cardNumberLastFour,
            String cardType, Intent intent, String encryptedCvc) {
        card.setCvc(null);
        card.setEncryptedCvc(encryptedCvc);
        card.setNumber(cardNumberLastFour);
        card.setType(cardType);
        
        putCardResult(card, intent);
        finish();
    }
    
    /**
     * Always reports RESULT_OK; callers read the card back through getCardFromIntent().
     */
    private void putCardResult(CustomerCardModel card, Intent intent){
        final Bundle bundle = card.toBundle();
        intent.putExtra(EXTRA_PAYMENT_KEY, bundle);
        
        setResult(RESULT_OK, intent);
    }

    private void putShouldCallPaymentBackend(Intent intent) {
        intent.putExtra(EXTRA_SHOULD_CALL_PAYMENT_BACKEND, shouldCallPaymentBackend());
    }

    private void putShouldCallAddressBackend(Intent intent) {
        intent.putExtra(EXTRA_SHOULD_CALL_ADDRESS_BACKEND, shouldCallAddressBackend());
    }

    /**
     * With an OPTIONAL address mode and a visible save box the box decides; every other case is
     * true unless the mode is USE, so OPTIONAL with a hidden box returns true.
     */
    private boolean shouldCallAddressBackend() {
        if (mobileConfig.getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL && saveAddressCheckBox.getVisibility() == View.VISIBLE) { // optional with visible checkbox
            return saveAddressCheckBox.isChecked();
        } else {
            return mobileConfig.getAddressSaveMode() != MobileConfig.SaveMode.USE; // not use
        }
    }

    /**
     * For an OPTIONAL payment mode this returns the save box state whether or not the box is
     * shown; any other mode is true unless it is USE.
     */
    private boolean shouldCallPaymentBackend() {
        if (mobileConfig.getPaymentSaveMode() == MobileConfig.SaveMode.OPTIONAL) {
            return saveAddressCheckBox.isChecked();
        } else {
            return mobileConfig.getPaymentSaveMode() != MobileConfig.SaveMode.USE; // not use
        }
    }

    private void showVerifyAddressDialog(final List<CustomerAddressModel> addresses, final CustomerAddressModel currentAddress, final Intent intent, final CustomerCardModel card) {
        // Returns without a dialog when the activity is going away or either address is null,
        // leaving progress already hidden and the form open.
        if (isFinishing() || isDestroyed() || addresses == null || currentAddress == null) {
            return;
        }

        // The dialog's onAddressSelected() may run after the activity is recreated,
        // so card and intent are kept on the activity itself.
        this.cardModel = card;
        this.resultIntent = intent;

        // The tag lookup keeps a second picker from stacking on one that is already showing, for
        // example after recreation.
        if (getSupportFragmentManager().findFragmentByTag("VerifyAddressDialogFragment") == null) {
            VerifyAddressDialogFragment.newInstance(null, currentAddress, addresses)
                    .show(getSupportFragmentManager(), "VerifyAddressDialogFragment");
        }
    }

    /**
     * Writes the address, email text, same-as-shipping state and owner into the result;
     * locally-saved flags on card and address are the inverse of the backend flags.
     */
    private void populateResult(CustomerAddressModel addressModel, Intent intent, CustomerCardModel cardModel) {
        String owner;
        // For first name A and last name B the owner is "B A" under the ja_JP locale tag and "A B"
        // otherwise.
        if ("ja_JP".equals(CalvaFenApplication.getInstance().getLocaleTag())) {
            owner = addressModel.getLastName() + " " + addressModel.getFirstName();
        } else {
            owner = addressModel.getFirstName() + " " + addressModel.getLastName();
        }
        
        cardModel.setOwner(owner);
        cardModel.setLocallySaved(!shouldCallPaymentBackend());

        addressModel.setLocallySaved(!shouldCallAddressBackend());
        final Bundle addressBundle = addressModel.toBundle();

        intent.putExtra(EXTRA_ADDRESS_KEY, addressBundle);
        // Written even when the field is hidden, so the value may be empty or the prefilled text.
        intent.putExtra(EXTRA_EMAIL_KEY, emailField.getText().toString());
        intent.putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, sameAsShippingCheckBox.isChecked());
    }

    /**
     * A granted permission launches the scanner at once; otherwise permission is requested, in one
     * branch only after the user accepts an explanation dialog, where cancel leaves it
     * unrequested.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCardScanner();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showMessageDialog(getResources().getString(R.string.need_camera), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(PaymentCardActivity.this, new String[]{Manifest.permission.CAMERA}, PERM_REQUEST_CAMERA);
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERM_REQUEST_CAMERA);
        }
    }

    private void launchCardScanner() {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("PAYMENT_CARD", AnalyticsCategory.NAVIGATION,
                EventAction.SCAN_CARD, "",0));
        logger.info("Launching card scan activity");
        Intent scanIntent = cardIOWrapper.createScanIntent(this);

        // A null scan intent means the scanner cannot start, and the tap does nothing more.
        if (scanIntent != null) {
            startActivityForResult(scanIntent, REQUEST_SCAN_CARD);
        }
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ui_ok, okListener)
                .setNegativeButton(R.string.cancel, null /* do nothing */)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERM_REQUEST_CAMERA:
                // An empty grant array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCardScanner();
                } else {
                    ToastUtils.showToast(R.string.camera_perm_denied);
                }
                break;
            case PERM_REQUEST_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    useCurrentLocation();
                } else {
                    ToastUtils.showToast(R.string.perm_denied);
                }
                break;
            default:
                // Codes this activity did not issue are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_CARD:
                // A null card from the scan result leaves the form as it was.
                CustomerCardModel card = cardIOWrapper.parseScanResult(data);
                if (card != null) {
                    paymentCardView.setCard(card);
                }
                break;
            default:
        }
    }

    /**
     * A missing extra reads as true, so a result without the flag still means the backend should
     * be called.
     */
    public static boolean shouldCallPaymentBackendFrom(Intent intent) {
        return intent.getBooleanExtra(EXTRA_SHOULD_CALL_PAYMENT_BACKEND, true);
    }

    /**
     * Like the payment flag, a missing address flag reads as true.
     */
    public static boolean shouldCallAddressBackendFrom(Intent intent) {
        return intent.getBooleanExtra(EXTRA_SHOULD_CALL_ADDRESS_BACKEND, true);
    }

    public static String getEmailExtra(Intent intent) {
        return intent.getStringExtra(EXTRA_EMAIL_KEY);
    }

    public static CustomerCardModel getCardFromIntent(Intent data) {
        Bundle bundle = data.getBundleExtra(EXTRA_PAYMENT_KEY);
        return CustomerCardModel.fromBundle(bundle);
    }

    public static CustomerAddressModel getAddressFromIntent(Intent data) {
        Bundle bundle = data.getBundleExtra(EXTRA_ADDRESS_KEY);
        return CustomerAddressModel.fromBundle(bundle);
    }

    /**
     * A missing flag reads as false, meaning a separate address was given.
     */
    public static boolean isSameAsShippingFromIntent(Intent data) {
        return data.getBooleanExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, false);
    }

    /**
     * Starts create mode with no card or address prefill.
     */
    public static Intent createIntent(Activity activity, boolean hasSameAsShippingCheckBox, boolean isShipToStore) {
        Intent intent = new Intent(activity, PaymentCardActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_CREATE);
        intent.putExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, hasSameAsShippingCheckBox);
        intent.putExtra(SHIP_TO_STORE_KEY, isShipToStore);
        return intent;
    }

    /**
     * Create mode that never shows the same-as-shipping box; a null address or email is simply
     * left out.
     */
    public static Intent createIntentWithAddress(Activity activity, CustomerAddressModel customerAddressModel, 
            String email, boolean isShipToStore) {
        Intent intent = new Intent(activity, PaymentCardActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_CREATE);
        intent.putExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, false);
        intent.putExtra(SHIP_TO_STORE_KEY, isShipToStore);
        if (customerAddressModel != null) {
            intent.putExtra(EXTRA_ADDRESS_KEY, customerAddressModel.toBundle());
        }
        if (email != null) {
            intent.putExtra(EXTRA_EMAIL_KEY, email);
        }
        return intent;
    }

    /**
     * Edit mode; card must be non-null because its bundle is taken unconditionally, while a null
     * address is left out.
     */
    public static Intent editIntentWithAddress(Activity activity, CustomerCardModel card, 
            CustomerAddressModel address, boolean hasSameAsShipping, boolean isShipToStore) {
        Intent intent = new Intent(activity, PaymentCardActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_PAYMENT_KEY, card.toBundle());
        intent.putExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, hasSameAsShipping);
        intent.putExtra(SHIP_TO_STORE_KEY, isShipToStore);

        if (address != null) {
            intent.putExtra(EXTRA_ADDRESS_KEY, address.toBundle());
        }

        return intent;
    }

    /**
     * Edit mode without an address, so the address form starts empty.
     */
    public static Intent editIntent(Activity activity, CustomerCardModel card, boolean hasSameAsShipping, boolean isShipToStore) {
        Intent intent = new Intent(activity, PaymentCardActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_PAYMENT_KEY, card.toBundle());
        intent.putExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, hasSameAsShipping);
        intent.putExtra(SHIP_TO_STORE_KEY, isShipToStore);

        return intent;
    }

    private void useCurrentLocation() {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("PAYMENT_CARD", AnalyticsCategory.NAVIGATION,
                EventAction.CURRENT_LOCATION,"",0));

        // Reads the fused provider's last known location, which needs the connected client; null
        // gives a cannot-get-address toast.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location == null) {
            ToastUtils.showToast(R.string.ui_account_address_cant_get_address_err);
        } else {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Stores the coordinates as "lat,lng", e.g. "40.5,-73.9", on the application object
            // before reverse geocoding fills the form.
            CalvaFenApplication.getInstance().platformName = String.valueOf(lat)+","+String.valueOf(lng);
            addressView.reverseGeocode(lat, lng);
        }
    }

    /**
     * Same three-branch flow as the camera check, ending in useCurrentLocation() once granted.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            useCurrentLocation();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showMessageDialog(getResources().getString(R.string.need_location), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(PaymentCardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERM_REQUEST_LOCATION);
                }
            });
        } else {
            ActivityCompat.requestPermissions(PaymentCardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERM_REQUEST_LOCATION);
        }
    }

    /**
     * The locate button is shown only while the location client is connected and hidden on
     * suspension or failure.
     */
    @Override
    public void onConnected(Bundle bundle) {
        addressView.showLocateButton();
    }

    @Override
    public void onConnectionSuspended(int i) {
        addressView.hideLocateButton();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        addressView.hideLocateButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the geolocator icon is hidden the client never connects, so onConnected() never
        // shows the locate button.
        if (!getMobileConfig().hideGeoLocatorIcon()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Disconnects on every stop, including when the client was never connected.
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onAddressSelected(CustomerAddressModel addressModel, Integer selectedIndex) {
        // The fields can be null when the dialog outlives the activity's state, so the card is
        // rebuilt from the form with its payment id and a fresh result intent is made.
        if (this.cardModel == null || this.resultIntent == null) {
            this.cardModel = paymentCardView.getCard();
            this.cardModel.setPaymentId(paymentId);
            this.resultIntent = new Intent();
        }
        // The chosen suggestion becomes the address stored and tokenized, replacing what the user
        // typed.
        saveCard(this.cardModel, addressModel, this.resultIntent);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.payment_title);
    }
    
    @Override
    protected String getPageName() {
        // Same screen tag the scan and location analytics events use.
        return "PAYMENT_CARD";
    }
}
