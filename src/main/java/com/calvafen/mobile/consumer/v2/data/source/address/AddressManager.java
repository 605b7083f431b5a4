/*
 * Keeps the customer's address list in the inherited value, a cached AddAddressResponse, and sends
 * changes to the server through the AddressRemoteSource that the provider returns for an activity
 * id and this class. Entries marked as locally saved are removed from the cache directly. Remote
 * add, delete and preferred updates each route their reply through replaceRemoteAddresses, which
 * keeps the locally saved entries and swaps in the server's list. Listeners then get the merged
 * cache, not the raw reply. Address verification turns the server's status into calls on an
 * AddressVerifyCallback, and methods that read the list first create an empty response when value
 * is null.
 */
package com.calvafen.mobile.consumer.v2.data.source.address;

import android.content.Context;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddressVerifyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.loader.LazyLoader;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressManager extends LazyLoader<AddAddressResponse> {
    /**
     * Cancels through the fetcher registered for this activity.
     * AddressRemoteSource.cancelOutstandingRequests cancels its add, delete, update and verify requests,
     * not fetches.
     */
    public void cancelRequest(String activityId) {
        Fetcher fetcher = provider.get(activityId, getClass());
        // A null fetcher means nothing is registered for this activity and class, so there is
        // nothing to cancel.
        if (fetcher != null)
            fetcher.cancelOutstandingRequests();
    }

    public AddressManager(ServiceProvider provider) {
        super(provider);
    }

    /**
     * With synchronize false the address only joins the cache; with true it is sent to the server
     * and the cache is rebuilt from the reply.
     */
    public void addAddress(boolean synchronize, String activityId, final CustomerAddressModel address,
                           final Response.Listener<AddAddressResponse> listener, final ApiCallback callback) {
        if (value == null)
            value = new AddAddressResponse();

        // Duplicates are found with CustomerAddressModel.equals; a match skips both the local add
        // and the server call and reports the unchanged list.
        if (value.getAddressList().contains(address)) {
            listener.onResponse(new AddAddressResponse(value.getAddressList()));
            return;
        }

        if (!synchronize) {
            // The address is appended as given, so whether later code treats it as local-only
            // depends on its own isLocallySaved flag.
            value.getAddressList().add(address);
            listener.onResponse(new AddAddressResponse(value.getAddressList()));
            return;
        }

        AddressManager addressManager = this;
        // The wrapper lets onAddResponse merge the reply into the cache before the caller's
        // listener runs.
        Response.Listener<AddAddressResponse> responseListener = resp -> addressManager.onAddResponse(listener, resp);
        Fetcher fetcher = provider.get(activityId, getClass());
        // When the fetcher is not an AddressRemoteSource, neither listener nor callback is called.
        if (fetcher instanceof AddressRemoteSource)
            if (!((AddressRemoteSource) fetcher).addAddressRemote(address, responseListener, callback))
                callback.onFailure(new ApiResponse("Please try again", "Please try again"));
    }

    private void onAddResponse(Response.Listener listener, AddAddressResponse resp) {
        // A null reply leaves the cache as it was, and the listener still gets the current cache.
        if (resp != null)
            replaceRemoteAddresses(resp.getAddressList());

        listener.onResponse(value);
    }

    public void removeAddress(String activityId, final CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener,
                              final ApiCallback callback) {
        // A null address returns at once, without calling listener or callback.
        if (address == null) return;

        if (value == null)
            value = new AddAddressResponse();

        // Locally saved addresses are removed from the cache alone; other addresses are deleted on
        // the server by their address id.
        if (address.isLocallySaved()) {
            boolean removed = false;
            Iterator<CustomerAddressModel> iterator = value.getAddressList().iterator();
            while (iterator.hasNext()) {
                CustomerAddressModel next = iterator.next();
                // Only the first equal entry is removed, and the loop stops there.
                if (address.equals(next)) {
                    removed = true;
                    iterator.remove();
                    break;
                }
            }
            // If no equal entry was found, the caller gets a failure instead of a response.
            if (removed)
                listener.onResponse(value);
            else
                callback.onFailure(new ApiResponse("Please try again", "Please try again"));
        } else {
            AddressManager addressManager = this;
            Response.Listener<AddAddressResponse> responseListener = resp -> addressManager.onRemoveResponse(listener, resp);
            Fetcher fetcher = provider.get(activityId, getClass());
            if (fetcher instanceof AddressRemoteSource)
                if (!((AddressRemoteSource) fetcher).deleteAddress(address.getAddressId(), responseListener, callback))
                    callback.onFailure(new ApiResponse("Please try again", "Please try again"));
        }
    }

    private void onRemoveResponse(Response.Listener listener, AddAddressResponse resp) {
        if (resp != null)
            replaceRemoteAddresses(resp.getAddressList());

        listener.onResponse(value);
    }

    public void setPreferredAddress(String activityId, CustomerAddressModel preferred,
                                    final Response.Listener<AddAddressResponse> listener, final ApiCallback callback) {
        AddressManager addressManager = this;
        Response.Listener<AddAddressResponse> responseListener = resp -> addressManager.onPreferredResponse(listener, resp);
        // The preferred flag is set on a new model built from preferred, not on preferred itself,
        // so the cache shows the change only after the reply is merged.
        CustomerAddressModel address = new CustomerAddressModel(preferred);
        address.setPreferred(true);

        Fetcher fetcher = provider.get(activityId, getClass());
        if (fetcher instanceof AddressRemoteSource) {
            AddressRemoteSource source = (AddressRemoteSource)fetcher;
            if (!source.updateAddress(address, responseListener, callback)) {
                //show invalid token error
                callback.onFailure(new ApiResponse("Please try again", "Please try again"));
            }
        }

    }

    private void onPreferredResponse(Response.Listener listener, AddAddressResponse resp) {
        if (resp != null)
            replaceRemoteAddresses(resp.getAddressList());

        listener.onResponse(value);
    }

    /**
     * Returns the first preferred entry in list order, or null when the list is empty or none is
     * preferred.
     */
    public CustomerAddressModel getPreferredAddress() {
        if (value == null)
            value = new AddAddressResponse();

        for (CustomerAddressModel address: value.getAddressList()) {
            if (address.isPreferred())
                return address;
        }
        return null;
    }

    /**
     * The server status picks the callback: INVALID gives an error or, when the config allows
     * invalid addresses, a correction with an empty list; VERIFIED gives onVerified; CORRECTED
     * with at least one suggestion gives onVerifyCorrected; anything else asks the user to try
     * again.
     */
    public void verifyAddress(final CustomerAddressModel address, MobileConfig mobileConfig, final AddressVerifyCallback callback) {
        Response.Listener<AddressVerifyResponse> responseListener = new Response.Listener<AddressVerifyResponse>() {
            @Override
            public void onResponse(AddressVerifyResponse response) {
                handleResponse(response);
            }

            public void handleResponse(AddressVerifyResponse resp) {
                if (resp == null) {
                    //show unknown error try again
                    showTryAgainError();
                    return;
                }
                // A null status fails every equalsIgnoreCase check and ends in the try-again
                // error.
                String status = resp.getStatus();
                if ("INVALID".equalsIgnoreCase(status)) {
                    if (mobileConfig.hasAllowInvalidAddress()) {
                        // The original address is passed with an empty list, so the caller can
                        // accept it as it stands.
                        callback.onVerifyCorrected(new ArrayList<>(), address);
                    }
                    else {
                        String errorMessage = CalvaFenApplication.getInstance().getResources().getString(R.string.ui_invalid_address);
                        callback.onVerifyError(errorMessage);
                    }
                }
                else if ("VERIFIED".equalsIgnoreCase(resp.getStatus()))
                    callback.onVerified();
                else if ("CORRECTED".equalsIgnoreCase(status)
                            && !resp.getAddressList().isEmpty())
                    callback.onVerifyCorrected(resp.getAddressList(), address);
                else
                    showTryAgainError();
            }

            private void showTryAgainError() {
                Context applicationContext = CalvaFenApplication.getInstance().getApplicationContext();
                String error = applicationContext.getString(R.string.try_again);
                callback.onVerifyError(error);
            }
        };

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiResponse) {
                notifyError(apiResponse);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                notifyError(apiResponse);
            }

            private void notifyError(ApiResponse apiResponse) {
                // A null ApiResponse reaches no callback method at all.
                if (apiResponse != null)
                    callback.onVerifyError(apiResponse.getErrorMessage());
            }
        };
        // A null activity id is used here, so the request is tracked by whichever fetcher the
        // provider returns for null.
        Fetcher fetcher = provider.get(null, getClass());
        if (fetcher instanceof AddressRemoteSource)
            ((AddressRemoteSource) fetcher).verifyAddressRemote(address, responseListener, apiCallback);
    }

    /**
     * Locally saved entries go first, then the server list in its own order. For example, a cache
     * of [L1 local, R1, R2] with remote [R3] becomes [L1, R3]; a null remote list leaves only
     * [L1].
     */
    public void replaceRemoteAddresses(List<CustomerAddressModel> remoteAddressList) {
        if (value == null)
            value = new AddAddressResponse();

        List<CustomerAddressModel> localOnlyList = new ArrayList<>();
        for (CustomerAddressModel address: value.getAddressList()) {
            if (address.isLocallySaved())
                localOnlyList.add(address);
        }
        // The list is cleared and refilled in place, so a list reference returned earlier by
        // getAddressList sees the new contents.
        value.getAddressList().clear();
        value.getAddressList().addAll(localOnlyList);
        if (remoteAddressList != null)
            value.getAddressList().addAll(remoteAddressList);
    }

    /**
     * Returns the live cached list, so changes made by the caller change the cache.
     */
    public List<CustomerAddressModel> getAddressList() {
        if (value == null)
            value = new AddAddressResponse();

        return value.getAddressList();
    }

    /**
     * Receives the outcome of verifyAddress; each verification ends in one of these methods,
     * except when the error response is null.
     */
    public interface AddressVerifyCallback {
        void onVerified();
        void onVerifyError(String error);
        void onVerifyCorrected(List<CustomerAddressModel> correctedList, CustomerAddressModel original);
    }
}
