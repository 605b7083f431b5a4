/*
 * Lazily created singleton that sends single-item wishlist add and remove requests to the backend
 * using the cached token and the session token. Each request checks its credentials first; if one
 * is missing it only logs and returns. Otherwise it sends an asynchronous request, shows the
 * server's error message as a toast on either kind of failure, and flags app layouts for reload. A
 * successful add passes the returned products to the caller's listener when one is given; removal
 * passes them to no listener.
 */
package com.calvafen.mobile.consumer.wishlist;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WishlistManager {

    private static final Logger logger = new Logger("WishlistManager");

    /** Single shared instance of WishlistManager. */
    private static WishlistManager instance;

    /**
     * Instantiates a new Wishlist manager.
     */
    private WishlistManager() {
    }

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return single instance of wishlist manager
     */
    public synchronized static WishlistManager getInstance() {
        // getInstance is a synchronized static method, so it locks on the class and concurrent
        // first calls create only one instance.
        if (instance == null) {
            instance = new WishlistManager();
        }
        return instance;
    }

    /**
     * Forwards the response's products unchanged. A null listener drops them, as in removals and
     * the one-argument add.
     */
    private void handleWishlistResponse(WishlistResponse response, Response.Listener<List<Product2>> onSuccess) {
        List<Product2> products = response.getProducts();

        if (onSuccess != null) {
            onSuccess.onResponse(products);
        }
    }


    /**
     * Adds with no variant group and no listener, so the caller learns nothing about the result.
     */
    public void addToWishlist(final String pid) {
        saveToWishlist(pid, null, null);
    }

    public void saveToWishlist(final String pid, String varianGroupId, Response.Listener<List<Product2>> onSuccess) {
        logger.info("saving item to wishlist with id " + pid);
        // A customer email is required, and a cached token and a session token below; if any is
        // missing the call only logs and returns.
        if (TextUtils.isEmpty(AccountHelper.getCustomerEmail())) {
            logger.warn("SnapStyleUser profile has no email, not sending to backend");
            return;
        }

        if (!TokenCache.getToken().isPresent()) {
            logger.warn("Called save wishlist without user being logged in");
            return;
        }

        if (!AccountHelper.getSessionTokenOptional().isPresent()) {
            logger.warn("Called save wishlist without a session token");
            return;
        }
        WishlistRequest request = new WishlistRequest(pid, varianGroupId, null);

        // Both tokens were checked just above, so get() finds values here. onFailure passes to
        // onApiError, so both failure kinds end in the same toast.
        ApiRequests.addToWishlist(TokenCache.getToken().get(), AccountHelper.getSessionTokenOptional().get(), request, (response) -> onSaveResponse(onSuccess, response),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        ToastUtils.showToast(response.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                });
        // The reload flag is set as soon as the request is sent, before any response.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

    private void onSaveResponse(Response.Listener onSuccess, WishlistResponse r) {
        handleWishlistResponse(r, onSuccess);
    }


    /**
     * Unlike saveToWishlist, removal checks the session token first and the cached token second,
     * with no email check. If either is missing, it logs and returns.
     */
    public void removeFromWishlist(final String pid) {
        logger.info("removing item from wishlist with id " + pid);
        if (!AccountHelper.getSessionTokenOptional().isPresent()) {
            logger.warn("SnapStyleUser profile has no email, not sending to backend");
            return;
        }

        if (!TokenCache.getToken().isPresent()) {
            logger.warn("Called remove from wishlist without user being logged in");
            return;
        }
        ApiRequests.removeFromWishlist(TokenCache.getToken().get(), AccountHelper.getSessionTokenOptional().get(), pid,
                new Response.Listener<WishlistResponse>() {
                    public void onResponse(WishlistResponse r) {
                        // No caller listener is passed, so the returned products are dropped.
                        handleWishlistResponse(r, null);
                    }
                }
                , new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        ToastUtils.showToast(response.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                }
        );
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

}
