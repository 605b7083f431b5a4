/*
 * Account facade that forwards each call to AccountApi and wraps the three login-style calls.
 * Those wrappers turn a null LoginResponse into a failure ApiResponse built from an empty string
 * and a "Please Try Again" message, so callers' success listeners only see non-null responses.
 * login sends through the complete-profile endpoint, while loginWithCallback uses the login
 * endpoint.
 */
package com.calvafen.mobile.consumer.v2.data.account;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;

import java.util.Map;

import javax.inject.Inject;

public class AccountService {

    /**
     * Every method here delegates to this instance, so cancelAll works on the same tag sets
     * AccountApi fills.
     */
    private AccountApi api;

    @Inject
    public AccountService(AccountApi api) {
        this.api = api;
    }


    public void logout() {
        api.logout();
    }

    /**
     * Goes to AccountApi.completeProfile, not AccountApi.login, so the map gets device info and is
     * posted to the profile-completion path.
     */
    public void login(Map<String, Object> map,
                      final Response.Listener<LoginResponse> listener,
                      ApiCallback errorListener) {
        Response.Listener<LoginResponse> loginResponseListener = new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                handleResponse(loginResponse);
            }

            public void handleResponse(LoginResponse loginResponse) {
                // A null response is reported through onFailure rather than onApiError.
                if (loginResponse != null) {
                    listener.onResponse(loginResponse);
                } else {
                    errorListener.onFailure(new ApiResponse("", "Please Try Again"));
                }
            }
        };
        // errorListener is also handed to AccountApi for errors raised there.
        api.completeProfile(map, loginResponseListener, errorListener);
    }

    /**
     * Uses the same null check as login, but the failure goes to a
     * LandingLayoutFragment.ErrorListener, which AccountApi accepts as an ApiCallback.
     */
    public void register(Map<String, Object> map,
                         final Response.Listener<LoginResponse> listener,
                         LandingLayoutFragment.ErrorListener errorListener) {
        Response.Listener<LoginResponse> loginResponseListener = new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                handleResponse(loginResponse);
            }

            public void handleResponse(LoginResponse loginResponse) {
                if (loginResponse != null) {
                    listener.onResponse(loginResponse);
                } else {
                    errorListener.onFailure(new ApiResponse("", "Please Try Again"));
                }
            }
        };

        api.register(map, loginResponseListener, errorListener);
    }

    /**
     * Unlike login, this sends to v2/customer/login and takes a plain ApiCallback for both paths.
     */
    public void loginWithCallback(Map<String, Object> map,
                                  final Response.Listener<LoginResponse> listener,
                                  final ApiCallback callback) {
        Response.Listener<LoginResponse> loginResponseListener = new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                handleResponse(loginResponse);
            }

            public void handleResponse(LoginResponse loginResponse) {
                // With a null listener nothing is reported at all, not even a null response as a
                // failure.
                if (listener != null) {
                    if (loginResponse != null) {
                        listener.onResponse(loginResponse);
                    } else {
                        // callback must be non-null when the response is null, or this throws
                        // NullPointerException.
                        callback.onFailure(new ApiResponse("", "Please Try Again"));
                    }
                }
            }
        };

        api.login(map,
                loginResponseListener,
                callback);
    }

    /**
     * The remaining methods pass their arguments through unchanged, with no null check on the
     * response.
     */
    public void forgotPassword(Map<String, Object> map,
                               Response.Listener<ForgotPasswordResponse> listener,
                               LandingLayoutFragment.ErrorListener errorListener) {
        api.forgotPassword(map, listener, errorListener);
    }

    public void updateProfile(Map<String, Object> map,
                              Response.Listener<UpdateProfileResponse> listener,
                              LandingLayoutFragment.ErrorListener errorListener) {
        api.updateProfile(map, listener, errorListener);
    }

    public void fetchLoyalty(String customerId,
                             Map<String, Object> map,
                             Response.Listener<LoyaltyResponse> listener,
                             LandingLayoutFragment.ErrorListener errorListener) {
        api.fetchLoyalty(customerId, map, listener, errorListener);
    }

    public void uploadProfileImage(UploadProfileImageRequest uploadProfileRequest,
                                   String customerId,
                                   Response.Listener<UploadProfileImageResponse> listener,
                                   LandingLayoutFragment.ErrorListener errorListener) {
        api.uploadProfileImage(uploadProfileRequest, customerId, listener, errorListener);
    }

    /**
     * customerId is placed into the request path by AccountApi.
     */
    public void changePassword(String customerId,
                               Map<String, Object> map,
                               Response.Listener<Void> listener,
                               LandingLayoutFragment.ErrorListener errorListener) {
        api.changePassword(customerId, map, listener, errorListener);
    }

    public void subscribeNewsletter(Map<String, Object> map,
                                    Response.Listener<Void> listener,
                                    LandingLayoutFragment.ErrorListener errorListener) {
        api.subscribeNewsletter(map, listener, errorListener);
    }

    /**
     * Cancels by the tags AccountApi has recorded; logout is never among them.
     */
    public void cancelAll() {
        api.cancelAll();
    }
}
