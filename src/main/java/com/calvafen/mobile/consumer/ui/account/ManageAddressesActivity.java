/*
 * Lists the signed-in customer's saved addresses and lets the user add one, delete one or mark one
 * preferred. Each change goes through AddressManager and ends in a list reload. onCreate requires
 * a usable token and a loyalty id; without them it opens sign-in and finishes. The list loads in
 * onResume, and any pending request for the customer is cancelled in onPause. Adding launches
 * AddressActivity and saves its result in onActivityResult. In select mode (mode 1), that add
 * starts immediately and the saved address becomes this activity's result.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.AddressUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * List of addresses.  Can add new addresses.
 */
public class ManageAddressesActivity extends AbstractStyledActivity {

    @Inject AddressManager addressFacade;

    /**
     * Loyalty id of the signed-in customer. It is passed to every AddressManager call and used as
     * the key for cancelRequest, and it is set only on the signed-in path of onCreate.
     */
    private String customerId;

    @BindView(R.id.preferred_explanation)
    TextView preferredTextview;

    /**
     * 0 for manage and 1 for select, read from the "mode" extra that createManageIntent and
     * createSelectIntent set; a missing extra means manage.
     */
    private int mode;

    @Override
    protected String getPageName() {
        return "MANAGE_ADDRESSES";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        if (TokenCache.hasUsableToken() && CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
            setContentView(R.layout.activity_account_manage_addresses);
            ButterKnife.bind(this);

            customerId = CalvaFenApplication.getInstance().getLoyaltyId().get();
            mode = getIntent().getIntExtra("mode", 0);

            TextView addButton = (TextView) findViewById(R.id.add_address_button);
            addButton.setOnClickListener(view -> ManageAddressesActivity.this.onAddClicked(view));

            // Select mode opens address entry straight away instead of waiting for a tap.
            if(mode == 1){
                addButton.performClick();
            }
            
           // The preferred-address explanation is visible only when preferred selection is enabled
           // in the mobile config.
           if(preferredTextview != null){
                if(getMobileConfig().hasPreferredAddressSelection()) {
                    preferredTextview.setVisibility(View.VISIBLE);
                }
                else{
                    preferredTextview.setVisibility(View.GONE);    
                }
            }

        } else {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.createIntent(this, false, true));
            finish();
        }
    }

    private void onAddClicked(View view) {
        startActivityForResult(AddressActivity.createIntent(this, false), ADDREQ_MAIN);
    }

    // reloads the address list
    private void loadAddresses() {
        // Clears the current rows first so each load rebuilds the list instead of appending to it.
        // The progress shown next is hidden by renderAddresses on success or by onApiError on
        // error.
        final LinearLayout addressList = (LinearLayout) findViewById(R.id.address_list);
        addressList.removeAllViews();

        showDefaultProgress();

        addressFacade.load(
                customerId,
                new ActivityResponseListener<AddAddressResponse>(
                        this,
                        response -> ManageAddressesActivity.this.renderAddresses(addressList, response)),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
                            ToastUtils.showToast(errorResponse.getErrorMessage());
                        }
                        hideProgress();
                    }

                    // Failures share the API error handling: the server message is shown only when
                    // it is non-empty, and the progress is always hidden.
                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        onApiError(errorResponse);
                    }
                });
    }

    /**
     * Adds one row per returned address, each with a delete action that leads to confirmDelete.
     * Rows that are not already preferred get a click handler that sets them preferred, and only
     * when preferred selection is enabled.
     */
    private void renderAddresses(LinearLayout addressList, AddAddressResponse response) {
        hideProgress();

        for (final CustomerAddressModel address : response.getAddressList()) {
            View addrView = AddressUtils.createAddressView(this, address, true,
                    v -> ManageAddressesActivity.this.confirmDelete(address, v), address.isPreferred());
            ViewUtils.applyBottomMargin(addrView, this);
            addressList.addView(addrView);

            if(!address.isPreferred() && getMobileConfig().hasPreferredAddressSelection()) {
                addrView.setOnClickListener(view -> ManageAddressesActivity.this.setPreferred(address, view));
            }
        }
    }

    /**
     * The positive button logs the delete event and calls removeAddress; the negative button only
     * closes the dialog.
     */
    private void confirmDelete(final CustomerAddressModel address, View addrView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ui_account_manage_addresses_delete_confirm_dlg);
        builder.setPositiveButton(
                R.string.ui_account_manage_addresses_delete_confirm_dlg_pos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("MANAGE_ADDRESSES",
                                AnalyticsCategory.ACCOUNT, EventAction.DELETE_ADDRESS, "", 0));
                        removeAddress(address);
                    }
                });
        builder.setNegativeButton(
                R.string.ui_account_manage_addresses_delete_confirm_dlg_neg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing.
                    }
                });
        builder.create().show();
    }
    
    /**
     * On success, onPreferredSuccess calls CheckoutManager.clearAddresses, shows a confirmation
     * and reloads. An API error shows its message and a failure shows the generic error, and both
     * then reload the list.
     */
    private void setPreferred(CustomerAddressModel address, View addrView) {
        showDefaultProgress();

        addressFacade.setPreferredAddress(customerId,
                address,
                //success
                response -> ManageAddressesActivity.this.onPreferredSuccess(response),
                //error
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        ToastUtils.showToast(errorResponse.getErrorMessage());

                        reloadAddresses();
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        ToastUtils.showGenericError();
                        reloadAddresses();
                    }
                });
    }

    private void onPreferredSuccess(AddAddressResponse response) {
        CheckoutManager.clearAddresses();
        ToastUtils.showToast(R.string.preferred_address_success);
        refreshAddresses();
    }

    /**
     * Cancels any pending AddressManager request for this customer and hides the progress;
     * onResume starts a fresh load.
     */
    @Override
    protected void onPause() {
        super.onPause();

        addressFacade.cancelRequest(customerId);

        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so coming back from AddressActivity also loads
        // the list here, in addition to the reload after a save.
        loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled entry, or one without an address, finishes this activity in select mode.
        if (resultCode != RESULT_OK || data == null || AddressActivity.getAddressFromIntent(data) == null) {
            if (mode == 1) {
                finish();
            }
            return;
        }
        // Only ADDREQ_MAIN is handled. The add event is logged only in manage mode, and the
        // address is saved with the result's backend flag, which defaults to true when absent.
        switch (requestCode) {
            case ADDREQ_MAIN:
                if (mode != 1){
                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("MANAGE_ADDRESSES",
                            AnalyticsCategory.ACCOUNT, EventAction.ADD_ADDRESS, "", 0));
                }

                updateAddress(AddressActivity.shouldCallBackend(data), AddressActivity.getAddressFromIntent(data));
                break;
            default:
                break;
        }
    }

    /**
     * refreshAddresses and reloadAddresses are identical: each starts loadAddresses and then calls
     * hideProgress.
     */
    private void refreshAddresses() {
        loadAddresses();

        hideProgress();
    }

    private void reloadAddresses() {
        loadAddresses();

        hideProgress();
    }

    // saves the entered address, then reloads the list
    private void updateAddress(boolean shouldCallBackend, CustomerAddressModel address) {
        addressFacade.addAddress(
                shouldCallBackend,
                customerId,
                address,
                //success
                response -> ManageAddressesActivity.this.onAddressSaved(address, response),
                //error
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        ToastUtils.showToast(errorResponse.getErrorMessage());

                        reloadAddresses();
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        ToastUtils.showGenericError();
                        reloadAddresses();
                    }
                });

        // Set when the request is issued, not when it succeeds, so it is raised even if the save
        // later fails.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

    /**
     * After a save the list reloads. In select mode the saved address is also returned and the
     * activity finishes. The bundle's entries are put directly into the result extras, not under
     * an "address" key as AddressActivity does.
     */
    private void onAddressSaved(CustomerAddressModel address, AddAddressResponse response) {
        refreshAddresses();

        if(mode == 1) {
            Intent i = new Intent();
            i.putExtras(address.toBundle());
            setResult(RESULT_OK, i);
            finish();
        }
    }


    /**
     * Shows the removing message while the delete runs. Success reloads through onAddressRemoved,
     * and either error kind shows a toast and reloads.
     */
    private void removeAddress(CustomerAddressModel address) {
        showProgressForResId(R.string.ui_account_manage_addresses_removing_msg);
        addressFacade.removeAddress(
                customerId,
                address,
                //success
                response -> ManageAddressesActivity.this.onAddressRemoved(response),
                //error
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        ToastUtils.showToast(errorResponse.getErrorMessage());

                        reloadAddresses();
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        ToastUtils.showGenericError();
                        reloadAddresses();
                    }
                });

        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

    private void onAddressRemoved(AddAddressResponse response) {
        refreshAddresses();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.addresses_title);
    }

    /**
     * Select-mode intent: address entry opens at once and the saved address is returned.
     */
    public static Intent createSelectIntent(Context ctx) {
        Intent intent = new Intent(ctx, ManageAddressesActivity.class);
        intent.putExtra("mode", 1);
        return intent;
    }

    public static Intent createManageIntent(Context ctx) {
        Intent i = new Intent(ctx, ManageAddressesActivity.class);
        i.putExtra("mode", 0);
        return i;
    }

    /**
     * Request code for the AddressActivity launch in onAddClicked; it is unrelated to the mode
     * value 1.
     */
    private static final int ADDREQ_MAIN = 1;
}
