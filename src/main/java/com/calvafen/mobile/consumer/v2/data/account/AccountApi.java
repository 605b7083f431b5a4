/*
 * Sends the customer-account calls to the backend through ApiClient and records the tag each send
 * returns in a set per operation, which cancelAll walks through allRequestSets to cancel by tag.
 * Unauthenticated calls go through request, which posts the map as a JSON string with no token,
 * while changePassword, updateProfile, uploadProfileImage and logout pass the cached token. Login,
 * registration and profile completion first add device details to the caller's map, which must
 * therefore be mutable.
 */
package com.calvafen.mobile.consumer.v2.data.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONObject;

public class AccountApi {

    /**
     * Holds tags returned by ApiClient.sendRequest; entries are only added here, never removed, so
     * each set keeps every tag sent for its operation.
     */
    private final Set<String> completeProfileRequests = new HashSet<>();
    private final Set<String> loginRequests = new HashSet<>();
    private final Set<String> registerRequests = new HashSet<>();
    private final Set<String> forgotPasswordRequests = new HashSet<>();
    private final Set<String> changePasswordRequests = new HashSet<>();
    private final Set<String> profileImageRequests = new HashSet<>();
    private final Set<String> updateProfileRequests = new HashSet<>();
    private final Set<String> loyaltyRequests = new HashSet<>();
    private final Set<String> newsletterRequests = new HashSet<>();
    private final Set<Set<String>> allRequestSets = new HashSet<>();

    @Inject
    public AccountApi() {
        allRequestSets.add(completeProfileRequests);
        allRequestSets.add(loginRequests);
        allRequestSets.add(registerRequests);
        allRequestSets.add(changePasswordRequests);
        allRequestSets.add(profileImageRequests);
        allRequestSets.add(updateProfileRequests);
        allRequestSets.add(loyaltyRequests);
        allRequestSets.add(forgotPasswordRequests);
        allRequestSets.add(newsletterRequests);
    }

    public void logout() {

        // Logout sends an empty headers map with the cached token, discards the result through
        // ignoreResult and a plain ApiCallback, and keeps no tag, so cancelAll never cancels it.
        final String endPoint = "v1/customer/logout";
        final Map<String, String> headers = new HashMap<>();
        ApiClient.sendRequest(endPoint, (Object) headers, endPoint, AccountApi::ignoreResult, new ApiCallback(), Void.class, true, TokenCache.getToken());

    }

    /**
     * No-op listener for responses typed as Void.
     */
    private static void ignoreResult(Void aVoid) {
    }

    public void completeProfile(final Map<String, Object> map,
                                final Response.Listener<LoginResponse> listener,
                                final ApiCallback errorListener) {
        String tag = "v2/customer/completeprofile";
        // Device info must be added before request serializes the map, or it would be missing from
        // the body.
        addDeviceInfo(map);
        completeProfileRequests.add(request(tag, map, listener, errorListener, LoginResponse.class));
    }

    /**
     * ErrorListener is passed where request expects an ApiCallback, so it must be an ApiCallback
     * subtype.
     */
    public void register(final Map<String, Object> map,
                         final Response.Listener<LoginResponse> listener,
                         final LandingLayoutFragment.ErrorListener errorListener) {
        String tag = "v2/customer";
        addDeviceInfo(map);
        registerRequests.add(request(tag, map, listener, errorListener, LoginResponse.class));
    }

    public void login(final Map<String, Object> map,
                      final Response.Listener<LoginResponse> listener,
                      final ApiCallback errorListener) {
        String tag = "v2/customer/login";
        addDeviceInfo(map);
        loginRequests.add(request(tag, map, listener, errorListener, LoginResponse.class));
    }


    /**
     * Unlike login and registration, this sends the map without device info.
     */
    public void forgotPassword(Map<String, Object> map, Response.Listener<ForgotPasswordResponse> responseListener, LandingLayoutFragment.ErrorListener errorListener) {
        String tag = "v2/customer/forgot";
        forgotPasswordRequests.add(request(tag, map, responseListener, errorListener, ForgotPasswordResponse.class));
    }

    public void changePassword(String customerId, final Map<String, Object> map, final Response.Listener<Void> listener, final LandingLayoutFragment.ErrorListener errorListener) {
        // The customer id is inserted into the path, so an id of 42 posts to
        // v1/customer/42/changePassword; the body is an Optional of the map itself rather than a
        // JSON string.
        String endPoint = String.format("v1/customer/%s/changePassword", customerId);
        changePasswordRequests.add(ApiClient.sendRequest(Request.Method.POST, endPoint, Optional.of(map), endPoint, listener, errorListener, Void.class, true, TokenCache.getToken()));

    }

    public void updateProfile(final Map<String, Object> map,
                              final Response.Listener<UpdateProfileResponse> listener,
                              final LandingLayoutFragment.ErrorListener errorListener) {

        // Posts to the same v2/customer path as register, but with the token and the raw map.
        final String endPoint = "v2/customer";
        updateProfileRequests.add(ApiClient.sendRequest(Request.Method.POST, endPoint, Optional.of(map), endPoint, listener, errorListener, UpdateProfileResponse.class, true, TokenCache.getToken()));

    }

    public void uploadProfileImage(UploadProfileImageRequest uploadProfileImageRequest,
                                   String customerId,
                                   final Response.Listener<UploadProfileImageResponse> listener,
                                   final LandingLayoutFragment.ErrorListener errorListener) {

        final String endPoint = String.format("v1/customer/%s/profileImage", customerId);
        // The request object is passed whole to a separate sendRequest overload, along with the
        // token.
        profileImageRequests.add(ApiClient.sendRequest(endPoint, uploadProfileImageRequest, endPoint, listener, errorListener, UploadProfileImageResponse.class, true, TokenCache.getToken()));

    }

    public void fetchLoyalty(String customerId,
                             Map<String, Object> map,
                             final Response.Listener<LoyaltyResponse> listener,
                             final LandingLayoutFragment.ErrorListener errorListener) {
        // Loyalty preferences go through request, so this call carries no token even though the
        // path names the customer.
        String tag = String.format("v1/loyalty/customer/%s/preferences", customerId);
        loyaltyRequests.add(request(tag, map, listener, errorListener, LoyaltyResponse.class));
    }

    public void subscribeNewsletter(final Map<String, Object> params,
                                    final Response.Listener<Void> listener,
                                    final LandingLayoutFragment.ErrorListener errorListener) {
        newsletterRequests.add(request("v1/newsletter", params, listener, errorListener, Void.class));
    }



    /**
     * Overwrites any psDevice key in the caller's map with a map holding deviceOS ANDROID and,
     * when DevSettings has one, the token.
     */
    private void addDeviceInfo(Map<String, Object> map) {
        Map<String, String> device = new HashMap<>();
        device.put("deviceOS", "ANDROID");

        if (DevSettings.getMcToken().isPresent()) {
            String token = DevSettings.getMcToken().get();
            device.put("token", token);
        }

        map.put("psDevice", device);
    }

    public void cancelAll() {
        // ApiClient.cancelAll is called once per stored tag, including tags of requests that have
        // already finished.
        for (Set<String> requestSet : allRequestSets) {
            for (String requestTag : requestSet) {
                ApiClient.cancelAll(requestTag);
            }
        }
    }


    /**
     * Every call routed here is a POST whose body is the map serialized to a JSON string, sent
     * with Optional.absent() for the token; the tag ApiClient returns is what callers store.
     */
    private <T> String request(final String tag,
                               final Map<String, Object> map,
                               final Response.Listener<T> responseListener,
                               final ApiCallback errorListener,
                               final Class clazz) {
        return ApiClient.
                sendRequest(Request.Method.POST,
                        tag,
                        Optional.of(new JSONObject(map).toString()),
                        tag,
                        responseListener,
                        errorListener,
                        clazz,
                        true,
                        Optional.absent());
    }

}
