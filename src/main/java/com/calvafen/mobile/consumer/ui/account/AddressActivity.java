/*
 * Collects one address, and optionally an email, and returns it to the caller as the activity
 * result. createIntent or editIntent builds the launch intent, and onCreate fills the form from it
 * and wires the locate and submit buttons. On submit the form is validated and the address is
 * either returned directly or verified first. When verification returns a corrected suggestion,
 * VerifyAddressDialogFragment opens, and the user's choice comes back through onAddressSelected.
 * finishWithAddress writes the result extras that the static getters read. The locate button runs
 * a permission check, a fused last-location lookup and reverse geocoding on the form.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.views.EditAddressView;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * Address entry activity.  The entered address is returned as the activity result.
 */
public class AddressActivity extends AbstractStyledActivity implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    VerifyAddressDialogFragment.OnAddressSelectedListener {

    private static final Logger logger = new Logger(AddressActivity.class);

    /**
     * Launch extras use keys that extraKey prefixes with this class's full name, so "mode" becomes
     * "<class name>.mode". The result extras written by finishWithAddress use plain keys instead,
     * so callers should read them through the static getters.
     */
    private static final String EXTRA_MODE = extraKey("mode");
    private static final String EXTRA_ADDRESS = extraKey("address");
    private static final String EXTRA_EMAIL = extraKey("email");
    private static final String EXTRA_SHOULD_GET_EMAIL = extraKey("shouldGetEmail");

    private static String extraKey(String name) {
        return AddressActivity.class.getName() + "." + name;
    }

    /**
     * Both fields are filled by AndroidInjection.inject, which onCreate calls before
     * super.onCreate and before countriesRepo is first used.
     */
    @Inject AddressManager addressFacade;
    @Inject CountryList countriesRepo;

    private GoogleApiClient googleApiClient;

    private EditAddressView addressView;
    private EditText emailField;
    private CheckBox saveAddressCheckbox;

    /**
     * Id of the address being edited. It is set only in edit mode and stays null when creating.
     * finishWithAddress stamps it onto every returned address, including one picked in the verify
     * dialog, so an edit keeps its id.
     */
    private String addressId = null;

    @Override protected String getPageName() {
        return "ADDRESS";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_address);
        addressView = (EditAddressView) findViewById(R.id.edit_address_view);
        emailField = (EditText) findViewById(R.id.email);
        saveAddressCheckbox = (CheckBox) findViewById(R.id.address_save_address_checkbox);
        addressView.setCountries(countriesRepo.getCountries());

        // The save checkbox appears only in OPTIONAL save mode with a usable token, and then
        // starts checked. Otherwise it keeps its layout state, and shouldSaveThroughBackend still reads it
        // in OPTIONAL mode.
        if (getMobileConfig().getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL
            && TokenCache.hasUsableToken()) {
            saveAddressCheckbox.setVisibility(View.VISIBLE);
            saveAddressCheckbox.setChecked(true);
        }

        // Only "edit" is acted on. createIntent's "create" and a missing mode both leave the form
        // empty and addressId null, and so does an edit intent without the address bundle.
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        if (mode != null && mode.equals("edit")) {
            final Bundle addressBundle = getIntent().getBundleExtra(EXTRA_ADDRESS);
            if (addressBundle != null) {
                final CustomerAddressModel address = CustomerAddressModel.fromBundle(addressBundle);
                addressId = address.getAddressId();
                addressView.setAddress(address);
            }
        }
        if (getIntent().getBooleanExtra(EXTRA_SHOULD_GET_EMAIL, false)) {
            emailField.setVisibility(View.VISIBLE);
        } else {
            emailField.setVisibility(View.GONE);
        }

        // A prefilled email is set even when the field stays hidden, and finishWithAddress returns
        // the field's text either way.
        if (getIntent().getStringExtra(EXTRA_EMAIL) != null) {
            emailField.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        }

        // Client for the fused location API; its connection callbacks further down show or hide
        // the locate button.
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
            public void onClick(View view) {
                // A true result from validateAddress stops the submit here and moves focus to the
                // first empty field.
                if (addressView.validateAddress()) {
                    addressView.focusFirstEmptyField();
                    return;
                }
                // Email checks apply only when the email was requested. An empty field shows the
                // field-missing toast, an address rejected by isValidEmail shows the invalid-email
                // toast, and either one stops the submit.
                if (getIntent().getBooleanExtra(EXTRA_SHOULD_GET_EMAIL, false)) {
                    if (emailField.getText().toString().isEmpty()) {
                        ToastUtils.showToast(getResources()
                                .getString(R.string.ui_misc_field_missing_err, getResources()
                                        .getString(R.string.ui_account_address_email_label)));
                        return;
                    }
                    if (!AppPreferences.isValidEmail(emailField.getText())) {
                        ToastUtils.showToast(R.string.ui_invalid_email);
                        return;
                    }
                }
                final CustomerAddressModel address = addressView.getAddress();

                address.setAddressId(addressId);

                // With credit card tokenization enabled, the address goes through verifyAddress
                // first. An error hides the progress and shows a toast, a correction hides the
                // progress and offers the verify dialog, and a clean verification returns the
                // entered address. Otherwise the entered address is returned unverified.
                if (getMobileConfig().isCreditCardTokenizationEnabled()) {
                    showDefaultProgress();
                    addressFacade.verifyAddress(address, getMobileConfig(),
                            new AddressManager.AddressVerifyCallback() {
                                @Override
                                public void onVerifyError(String errorMessage) {
                                    hideProgress();
                                    ToastUtils.showToast(errorMessage);
                                }

                                @Override
                                public void onVerifyCorrected(List<CustomerAddressModel> enteredAddresses, CustomerAddressModel verifiedAddress) {
                                    hideProgress();
                                    showVerifyDialog(enteredAddresses, verifiedAddress);
                                }

                                @Override
                                public void onVerified() {
                                    finishWithAddress(address);
                                    finish();
                                }
                            });
                } else {
                    finishWithAddress(address);
                    finish();
                }
            }
        });
    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, when either list is null, or
     * when a fragment with the same tag is already attached. This way a late callback or a
     * repeated submit does not stack a second dialog.
     */
    private void showVerifyDialog(List<CustomerAddressModel> enteredAddresses,
            CustomerAddressModel verifiedAddress) {
        if (!isFinishing() && !isDestroyed() && enteredAddresses != null && verifiedAddress != null) {
            Fragment dialog = getSupportFragmentManager()
                    .findFragmentByTag("VerifyAddressDialogFragment");
            if (dialog == null) {
                VerifyAddressDialogFragment.newInstance(null, verifiedAddress, enteredAddresses)
                        .show(getSupportFragmentManager(), "VerifyAddressDialogFragment");
            }
        }
    }

    /**
     * Sets the RESULT_OK intent but does not finish; every caller calls finish right after. The
     * extras are "address" (the model's bundle), "email" (the email field's text, possibly empty)
     * and "EXTRA_SHOULD_CALL_BACKEND". The model's locally-saved flag is the inverse of that
     * backend flag.
     */
    private Intent finishWithAddress(CustomerAddressModel address) {
        address.setAddressId(addressId);
        Intent data = new Intent();
        boolean shouldCallBackend = shouldSaveThroughBackend();
        address.setLocallySaved(!shouldCallBackend);
        data.putExtra("EXTRA_SHOULD_CALL_BACKEND", shouldCallBackend);
        data.putExtra("address", address.toBundle());
        data.putExtra("email", emailField.getText().toString());
        setResult(RESULT_OK, data);
        return data;
    }

    /**
     * OPTIONAL mode follows the checkbox, USE mode gives false, and any other mode gives true. For
     * example, in USE mode the result carries false and the address is marked locally saved.
     */
    private boolean shouldSaveThroughBackend() {
        return getMobileConfig().getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL
                ? saveAddressCheckbox.isChecked()
                : getMobileConfig().getAddressSaveMode() != MobileConfig.SaveMode.USE;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The location client connects only when isBraintreeTokenization is false. Otherwise
        // onConnected is never reached and this activity never calls showLocateButton.
        if (!getMobileConfig().isBraintreeTokenization()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Reads the backend flag from a result intent; an intent without the extra counts as true.
     */
    public static boolean shouldCallBackend(Intent data) {
        return data.getBooleanExtra("EXTRA_SHOULD_CALL_BACKEND", true);
    }

    public static Intent createIntent(Activity activity, boolean shouldGetEmail) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra(EXTRA_MODE, "create");
        intent.putExtra(EXTRA_SHOULD_GET_EMAIL, shouldGetEmail);
        return intent;
    }

    /**
     * Edit intents always request the email field, and they prefill it only when an email is
     * present.
     */
    public static Intent editIntent(Activity activity, CustomerAddressModel address,
                                    Optional<String> email) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra(EXTRA_MODE, "edit");
        intent.putExtra(EXTRA_ADDRESS, address.toBundle());
        intent.putExtra(EXTRA_SHOULD_GET_EMAIL, true);
        if (email.isPresent()) {
            intent.putExtra(EXTRA_EMAIL, email.get());
        }
        return intent;
    }

    /**
     * Returns null for a null intent or for one without the "address" bundle.
     */
    public static CustomerAddressModel getAddressFromIntent(Intent data) {
        if (data == null) {
            return null;
        }

        CustomerAddressModel gotAddress = null;
        Bundle addressBundle = data.getBundleExtra("address");
        if (addressBundle != null) {
            gotAddress = CustomerAddressModel.fromBundle(addressBundle);
        }

        return gotAddress;
    }

    /**
     * Reads the "email" extra that finishWithAddress always writes; data must not be null here.
     */
    public static String getEmailFromIntent(Intent data) {
        return data.getStringExtra("email");
    }

    /**
     * Logs the current-location analytics event, then asks the fused provider for its cached last
     * location. That location can be null when no fix is available, and then a toast is shown and
     * the form is left as it is. Otherwise the coordinates go to the address view for reverse
     * geocoding.
     */
    private void fetchLastLocation() {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("ADDRESS",
                AnalyticsCategory.NAVIGATION, EventAction.CURRENT_LOCATION, "", 0));
        //noinspection ResourceType -> we know the permission is enabled at this point.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            ToastUtils.showToast(R.string.ui_account_address_cant_get_address_err);
            return;
        }
        
        double latitude = lastLocation.getLatitude();
        double longitude = lastLocation.getLongitude();
        CalvaFenApplication.getInstance().platformName = String.valueOf(latitude) + "," + String.valueOf(longitude);

        addressView.reverseGeocode(latitude, longitude);
    }

    /**
     * Called from the locate button. Without fine location permission, it either shows a rationale
     * dialog whose OK button requests the permission or requests it directly, and the answer
     * arrives in onRequestPermissionsResult. With the permission already granted, it fetches the
     * location at once.
     */
    private void checkLocationPermission() {
        // check permission; if we have it, just request geolocate, if not, get it first
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // explain first, then request it
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale(
                        getResources().getString(R.string.need_location),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(AddressActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        PERMISSION_LOCATION);
                            }
                        });
            } else {
                // request directly
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_LOCATION);
            }
        } else {
            fetchLastLocation();
        }
    }

    /**
     * Cancel has no listener, so dismissing this dialog requests nothing and the locate tap ends
     * there.
     */
    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ui_ok, onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Only PERMISSION_LOCATION is handled here; other request codes go to the superclass. An empty
     * grantResults array, which Android reports when the request is interrupted, counts as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLastLocation();
                } else {
                    ToastUtils.showToast(R.string.perm_denied);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Locate button visibility follows the client: it is shown once connected and hidden on
     * suspension or connection failure.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        addressView.showLocateButton();
    }

    @Override
    public void onConnectionSuspended(int i) {
        addressView.hideLocateButton();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        addressView.hideLocateButton();
    }

    /**
     * Receives the user's pick from the verify dialog; finishWithAddress puts addressId onto it
     * before returning it.
     */
    @Override
    public void onAddressSelected(CustomerAddressModel address, Integer position) {
        finishWithAddress(address);
        finish();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.address_title);
    }

    /**
     * Request code that ties requestPermissions to the switch in onRequestPermissionsResult.
     */
    private static final int PERMISSION_LOCATION = 1;
}
