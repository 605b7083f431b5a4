/*
 * Builds endpoint paths and bodies for the app's API calls and hands each one to
 * ApiClient.sendRequest, which sends it and passes the parsed reply to the given listener or the
 * error callback. Most methods use "CalvaFenApi_" plus the path as the request tag and return that
 * tag to the caller. Cart and order methods use a customer path when a usable token and a customer
 * or loyalty id are present, and a guest path otherwise. Replies from prepareCart go through
 * handleCartResponse, which may store a promo code in CartManager before the caller's listener
 * runs.
 */
package com.calvafen.mobile.consumer.predictspringapi;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.AppMode;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AckNotificationOpenedRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CountryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeviceRegistrationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeviceRegistrationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FeedbackRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FeedbackResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetGeofenceActionResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetNearbyGeofencesResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetWebCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetWebCartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.HybridCheckoutRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.HybridCheckoutResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OneTimePromoResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PrepareCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitOrderRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UpdateCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.AddProductRequest;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build and send the app's API requests.
 */

public class ApiRequests {

    private static final Logger log = new Logger(ApiRequests.class);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ApiRequests() {
    }

    /**
     * Requests one page of social media items starting at the given offset, with a fixed page size
     * of 20. For example, start 40 sends start=40 and limit=20. Unlike most methods here, the tag
     * is the bare path without the "CalvaFenApi_" prefix, and the returned value is whatever
     * ApiClient returns.
     */
    public static String getRecentMedia(
            int start,
            Response.Listener<RecentMediaResponse> successListener,
            ApiCallback errorListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(
                "start",
                Integer.toString(start));
        params.put("limit", Integer.toString(20));
        return ApiClient.sendRequest("v2/socialmedia/instagram/media",
                params,
                "v2/socialmedia/instagram/media",
                successListener,
                errorListener,
                RecentMediaResponse.class,
                true,
                Optional.absent());
    }

    /**
     * Fetches products for a list of ids in one request and turns the JSON reply into Product2
     * objects. A null or empty list, or ids that join to an empty string, complete at once with an
     * empty list and send nothing. In all three cases the returned string is the same tag, so
     * callers get it whether or not a request went out.
     */
    public static String getProductsById(List<String> productIds,
                                         final Response.Listener<List<Product2>> successListener,
                                         final ApiCallback errorListener) {
        if (productIds != null && productIds.size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            // The store filter is added only when the application reports a non-empty store id;
            // otherwise the parameter is left out.
            String storeId = CalvaFenApplication.getInstance().getStoreIdForSearch();
            if (storeId != null && !storeId.isEmpty()) {
                params.put("storeId", storeId);
            }
            // Ids are sent as one comma-separated value, so ["12","34"] becomes "12,34". Guava's
            // Joiner throws NullPointerException on a null element, so the list must not contain
            // nulls.
            String productIdString = Joiner.on(',').join(productIds);
            // Happens when the joined text is empty, for example a list holding one empty string;
            // the listener gets an empty list right away.
            if (TextUtils.isEmpty(productIdString)) {
                successListener.onResponse(new ArrayList<Product2>());
                return "CalvaFenApi_" + "v1/productsbyid";
            }
            params.put("productIDs", productIdString);
            // This overload takes a raw listener and a boolean in second position. The listener
            // receives the reply as an Object, which is cast to JSONObject below.
            ApiClient.sendRequest("v1/productsbyid",
                    false,
                    params,
                    "v1/productsbyid",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            parseProducts((JSONObject) response);
                        }

                        // Expects a "products" array and turns each element into a Product2, in
                        // order. If the array is missing or any JSONException is thrown while
                        // parsing, the whole batch is dropped. The error callback then gets an
                        // ApiResponse built from the raw JSON text, so the success listener never
                        // sees a partial list.
                        public void parseProducts(JSONObject jsonResponse) {
                            try {
                                JSONArray jsonProductsList = jsonResponse.getJSONArray("products");
                                List<Product2> products = new LinkedList<>();
                                for (JSONObject productJson : JsonUtils.toJsonObjectList(jsonProductsList)) {
                                    products.add(new Product2(productJson));
                                }
                                successListener.onResponse(products);
                            } catch (JSONException e) {
                                errorListener.onApiError(ApiResponse.fromInvalidJson(jsonResponse.toString()));
                            }
                        }
                    },
                    errorListener);
        } else {
            // Null or empty id list: no request is sent and the result is an immediate empty list.
            successListener.onResponse(new ArrayList<Product2>());
        }
        return "CalvaFenApi_" + "v1/productsbyid";
    }

    /**
     * Creates or fetches the server cart, choosing the path from the checkout mode and login
     * state, and sends the reply through handleCartResponse. The request body goes to
     * logRequestJson first. Example: checkout type NATIVE with a usable token and loyaltyId "L1"
     * gives "v1/customer/L1/cart"; the same mode without a token gives "v1/guest/cart"; any other
     * checkout type gives "v1/hybridcart" whatever the login state.
     */
    public static String prepareCart(Optional<String> optionalAuthorizationToken,
                                     Optional<String> loyaltyId,
                                     PrepareCartRequest request,
                                     final Response.Listener<CartResponse> responseListener,
                                     ApiCallback apiCallback) {
        logRequestJson(request, "callPrepareCartRequest-V");
        String url;
        if (MobileConfigManager.getInstance().getConfig().getCheckoutType() == AppMode.NATIVE ||
                MobileConfigManager.getInstance().getConfig().getCheckoutType() == AppMode.NATIVEHYBRID) {
            // The loyalty id is used only when TokenCache reports a usable token; a present id
            // without a usable token still goes to the guest path. A null Optional is treated like
            // an absent one.
            if (TokenCache.hasUsableToken() && loyaltyId != null && loyaltyId.isPresent()) {
                url = "v1/customer/" + loyaltyId.get() + "/cart";
            } else {
                url = "v1/guest/cart";
            }
        } else {
            url = "v1/hybridcart";

        }


        // The tag is the URL with the "CalvaFenApi_" prefix, and it is also what this method
        // returns.
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                response -> handleCartResponse(responseListener, response),
                apiCallback,
                CartResponse.class,
                true,
                optionalAuthorizationToken);
    }


    /**
     * Post-processes every prepareCart reply before the caller's listener sees it. A null response
     * stops here, so neither the side effects nor the listener run.
     */
    private static void handleCartResponse(Response.Listener responseListener, CartResponse response) {
        if (response != null) {
            if(MobileConfigManager.getInstance().getConfig().isDeviceProfilingEnabled()) {
                // Profiling needs both the config switch and the TrustDefender flag from
                // AppPreferences. The promo code below is set whenever the config switch alone is
                // on.
                if(AppPreferences.hasTrustDefender()) {
                    AppUtils.startDeviceProfiling(response.getOrderNo(),response.getPaymentMerchantId(),  response.getPaymentOrganizationId());
                }
                // Stores the merchant id followed by the order number, with nulls treated as
                // empty. Merchant "M7" and order "O42" store "M7O42"; if both are null, an empty
                // string is stored as a present value.
                CartManager.setOptionalPromoCode(Optional.of(Strings.nullToEmpty(response.getPaymentMerchantId()) + Strings.nullToEmpty(response.getOrderNo())));
            }

            // Runs after the profiling branch, so a non-empty fingerprint from the reply
            // overwrites the promo code set above. A null or empty fingerprint leaves it
            // unchanged.
            if(MobileConfigManager.getInstance().getConfig().hasDeviceFingerprint()){
                if(!TextUtils.isEmpty(response.getDeviceFingerprint())){
                    CartManager.setOptionalPromoCode(Optional.fromNullable(response.getDeviceFingerprint()));
                }
            }

            responseListener.onResponse(response);
        }
    }

    /**
     * Chooses the path the same way as prepareCart, but reads the loyalty id from
     * CalvaFenApplication instead of a parameter. No authorization token is attached and the body
     * is not logged. The reply goes straight to the caller's listener without the CartManager side
     * effects of handleCartResponse. A user with a usable token and a loyalty id is sent to the
     * customer path despite the method's name.
     */
    public static String prepareGuestCart(PrepareCartRequest request,
                                          final Response.Listener<CartResponse> response,
                                          ApiCallback apiCallback) {
        String url;
        if (MobileConfigManager.getInstance().getConfig().getCheckoutType() == AppMode.NATIVE ||
                MobileConfigManager.getInstance().getConfig().getCheckoutType() == AppMode.NATIVEHYBRID) {
            // A null Optional from the application counts as no loyalty id and leads to the guest
            // path.
            if (TokenCache.hasUsableToken() && CalvaFenApplication.getInstance().getLoyaltyId() != null && CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
                url = "v1/customer/" + CalvaFenApplication.getInstance().getLoyaltyId().get() + "/cart";
            } else {
                url = "v1/guest/cart";
            }
        } else {
            url = "v1/hybridcart";

        }


        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                response,
                apiCallback,
                CartResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Sends cart changes to the customer cart when a usable token exists and loyaltyId is
     * non-empty, so "L1" gives "v1/customer/L1/cart". A null or empty id, or no usable token,
     * falls back to "v1/guest/cart". The authorization Optional is passed through unchanged, so a
     * token can be attached even on the guest path.
     */
    public static String updateCart(Optional<String> optionalAuthorizationToken,
                                    String loyaltyId,
                                    UpdateCartRequest request,
                                    final Response.Listener<CartResponse> responseListener,
                                    ApiCallback apiCallback) {
        String url;
        if (TokenCache.hasUsableToken() && !TextUtils.isEmpty(loyaltyId)) {
            url = String.format("v1/customer/%s/cart", loyaltyId);
        } else {
            url = "v1/guest/cart";
        }
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                CartResponse.class,
                true,
                optionalAuthorizationToken);
    }

    /**
     * Builds the preview path for an existing cart, starting from the guest form and switching to
     * the customer form only with a usable token and a present loyalty id. Cart "C9" with loyalty
     * "L1" gives "v1/customer/L1/cart/C9/preview"; otherwise it is "v1/guest/cart/C9/preview". A
     * null baseCartId is formatted as the text "null" in the path.
     */
    public static String previewOrder(Optional<String> optionalAuthorizationToken,
                                      Optional<String> loyaltyId,
                                      String baseCartId,
                                      SubmitOrderRequest request,
                                      final Response.Listener<CartResponse> responseListener,
                                      ApiCallback apiCallback) {
        String url = String.format("v1/guest/cart/%s/preview", baseCartId);
        if (TokenCache.hasUsableToken() && loyaltyId != null && loyaltyId.isPresent()) {
            url = String.format("v1/customer/%s/cart/%s/preview", loyaltyId.get(), baseCartId);
        }

        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                CartResponse.class,
                true,
                optionalAuthorizationToken);
    }

    /**
     * Uses the same path rule as previewOrder with a "submit" suffix, for example
     * "v1/guest/cart/C9/submit" for a guest. The reply is parsed as a SubmitOrderResponse instead
     * of a cart.
     */
    public static String submitOrder(Optional<String> optionalAuthorizationToken,
                                     Optional<String> loyaltyId,
                                     String baseCartId,
                                     SubmitOrderRequest request,
                                     final Response.Listener<SubmitOrderResponse> responseListener,
                                     ApiCallback apiCallback) {
        String url = String.format("v1/guest/cart/%s/submit", baseCartId);
        if (TokenCache.hasUsableToken() && loyaltyId != null && loyaltyId.isPresent()) {
            url = String.format("v1/customer/%s/cart/%s/submit", loyaltyId.get(), baseCartId);
        }

        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                SubmitOrderResponse.class,
                true,
                optionalAuthorizationToken);
    }

    /**
     * Unlike the other senders this returns nothing, so callers do not get the request tag. The
     * path ends in "?", and that same text with the prefix is the tag.
     */
    public static void getProductRecommendations(ProductRecommendationsRequest request,
                                                 final Response.Listener<ProductRecommendationsResponse> responseListener,
                                                 ApiCallback apiCallback) {
        String url = "v1/recommendations?";
        ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                ProductRecommendationsResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Serializes the object with a new Gson instance, but only once
     * CalvaFenApplication.initialized is true; before that it does nothing.
     */
    public static void logRequestJson(Object requestObject, String callPrepareCartRequestV) {
        if (CalvaFenApplication.initialized) {
            Gson gson = new Gson();
            gson.toJson(requestObject);
        }
    }

    /**
     * Registers this device on the unversioned "device" path, with no authorization token.
     */
    public static String registerDevice(DeviceRegistrationRequest requestObject, Response.Listener<DeviceRegistrationResponse> response, ApiCallback callback) {
        String url = "device";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                requestObject,
                url,
                response,
                callback,
                DeviceRegistrationResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Posts user feedback to "v1/feedback" with no authorization token.
     */
    public static String sendFeedback(FeedbackRequest request, final Response.Listener<FeedbackResponse> responseListener, ApiCallback apiCallback) {
        String url = "v1/feedback";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                FeedbackResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Adds an item to the given customer's wishlist with the token attached. Guava's Optional.of
     * throws NullPointerException for a null token, so callers must pass one. The path begins with
     * a slash, so the tag is "CalvaFenApi_/v1/customer/...".
     */
    public static String addToWishlist(String authorizationToken,
                                       String customerId,
                                       WishlistRequest request,
                                       final Response.Listener<WishlistResponse> responseListener,
                                       ApiCallback apiCallback) {
        String url = String.format("/v1/customer/%s/wishlist", customerId);
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                WishlistResponse.class,
                true,
                Optional.of(authorizationToken));
    }

    /**
     * Uses the explicit-method overload to send a DELETE with no body for one wishlist line;
     * customer "K5" and line "W2" give "/v1/customer/K5/wishlist/W2". The token must be non-null
     * for the same reason as in addToWishlist.
     */
    public static String removeFromWishlist(String authorizationToken,
                                            String customerId,
                                            String wishlistLineItemId,
                                            final Response.Listener<WishlistResponse> responseListener,
                                            ApiCallback apiCallback) {
        String url = String.format("/v1/customer/%s/wishlist/%s", customerId, wishlistLineItemId);
        return ApiClient.sendRequest(Request.Method.DELETE,
                "CalvaFenApi_" + url,
                Optional.absent(),
                url,
                responseListener,
                apiCallback,
                WishlistResponse.class,
                true,
                Optional.of(authorizationToken));
    }

    /**
     * Reports that a notification was opened, with the installation id in the body. No listener or
     * error callback is given, and the reply is parsed as a plain Object, so the caller gets only
     * the returned tag. Locale.US keeps the formatting the same whatever the device locale.
     */
    public static String acknowledgeNotificationOpened(String campaignId,
                                                       String notificationId,
                                                       String installationId) {
        String url = String.format(
                Locale.US,
                "v1/campaign/%s/notification/%s/open",
                campaignId,
                notificationId);
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                new AckNotificationOpenedRequest(installationId),
                url,
                null,
                null,
                Object.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Fetches the action for one geofence with a GET. The installation id goes into the query
     * string exactly as given; no URL encoding is applied here.
     */
    public static String getGeofenceAction(String geofenceId,
                                           String installationId,
                                           Response.Listener<GetGeofenceActionResponse> successListener,
                                           ApiCallback errorListener) {
        String url = String.format(
                Locale.US,
                "v1/geofence/%s/action?installationId=%s",
                geofenceId,
                installationId);
        return ApiClient.sendRequest(Request.Method.GET,
                "CalvaFenApi_" + url,
                Optional.<String>absent(),
                url,
                successListener,
                errorListener,
                GetGeofenceActionResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Finds up to count geofences near a point. Locale.US keeps '.' as the decimal separator even
     * on devices whose locale uses a comma, and %f prints six decimals. For example, 37.5, -122.25
     * and 10 give "v1/geofence?latitude=37.500000&longitude=-122.250000&count=10".
     */
    public static String getNearbyGeofences(double latitude,
                                            double longitude,
                                            final int count,
                                            Response.Listener<GetNearbyGeofencesResponse> successListener,
                                            ApiCallback errorListener) {
        String url = String.format(
                Locale.US,
                "v1/geofence?latitude=%f&longitude=%f&count=%d",
                latitude,
                longitude,
                count);
        return ApiClient.sendRequest(Request.Method.GET,
                "CalvaFenApi_" + url,
                Optional.<String>absent(),
                url,
                successListener,
                errorListener,
                GetNearbyGeofencesResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Wraps the caller's listener so that a null parsed reply becomes a failure with the message
     * "Please Try again." instead of reaching the caller as null. If responseListener is null,
     * both success and null replies are dropped here. apiCallback is also handed to ApiClient
     * directly.
     */
    public static String login(LoginRequest request,
                               final Response.Listener<LoginResponse> responseListener,
                               final ApiCallback apiCallback) {
        Response.Listener<LoginResponse> loginResponseListener = new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                handleLoginResponse(loginResponse);
            }

            public void handleLoginResponse(LoginResponse loginResponse) {
                if (responseListener != null) {
                    if (loginResponse != null) {
                        responseListener.onResponse(loginResponse);
                    } else {
                        apiCallback.onFailure(new ApiResponse("", "Please Try again."));
                    }
                }
            }
        };

        String url = "v1/customer/login";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                loginResponseListener,
                apiCallback,
                LoginResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * The body is a prebuilt JSON string, so this uses the overload with an explicit POST and an
     * Optional body instead of a model object. Null replies are handled the same way as in login.
     */
    public static String signUp(String request,
                                final Response.Listener<SignUpResponse> responseListener,
                                ApiCallback apiCallback) {
        Response.Listener<SignUpResponse> signUpResponseListener = new Response.Listener<SignUpResponse>() {
            @Override
            public void onResponse(SignUpResponse response) {
                handleSignUpResponse(response);
            }

            public void handleSignUpResponse(SignUpResponse signUpResponse) {
                if (responseListener != null) {
                    if (signUpResponse != null) {
                        responseListener.onResponse(signUpResponse);
                    } else {
                        apiCallback.onFailure(new ApiResponse("", "Please Try again."));
                    }
                }
            }
        };
        String url = "v1/customer";
        return ApiClient.sendRequest(Request.Method.POST,
                "CalvaFenApi_" + url,
                Optional.of(request),
                url,
                signUpResponseListener,
                apiCallback,
                SignUpResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * The request must be non-null because its session id is read here. A non-null session id is
     * sent as the authorization value; a null one sends none.
     */
    public static String hybridCheckout(HybridCheckoutRequest request,
                                        final Response.Listener<HybridCheckoutResponse> responseListener,
                                        ApiCallback apiCallback) {
        String url = "v1/hybridcart";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                HybridCheckoutResponse.class,
                true,
                Optional.fromNullable(request.getSessionId()));

    }

    /**
     * Fetches the web cart at "v1/cart", with the request object as the body and no token.
     */
    public static String getWebCart(GetWebCartRequest request,
                                    final Response.Listener<GetWebCartResponse> responseListener,
                                    ApiCallback apiCallback) {

        String url = "v1/cart";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                GetWebCartResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Puts the promo code into the path as given, so "SAVE10" gives "v1/promotion/SAVE10/code". An
     * empty map is sent as the parameters.
     */
    public static String getOneTimePromo(String promoCode,
                                         final Response.Listener<OneTimePromoResponse> responseListener,
                                         ApiCallback apiCallback) {
        String url = String.format("v1/promotion/%s/code", promoCode);
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                new HashMap<>(),
                url,
                responseListener,
                apiCallback,
                OneTimePromoResponse.class,
                true,
                Optional.<String>absent());
    }

    /**
     * Chooses the customer path from whether the token Optional and the customer id are present,
     * not from TokenCache as the other cart methods do. A present token with customerId "K5" gives
     * "v1/customer/K5/cart/product/update"; a missing token or id keeps
     * "v1/guest/cart/product/update". A null Optional counts as absent.
     */
    public static String addProductToCart(Optional<String> optionalAuthorizationToken, Optional<String> customerId, String baseCartId,
                                          AddProductRequest request,
                                          Response.Listener<CartResponse> responseListener,
                                          ApiCallback apiCallback) {
        String url = "v1/guest/cart/product/update";
        if (optionalAuthorizationToken != null && optionalAuthorizationToken.isPresent() && customerId != null && customerId.isPresent()) {
            url = String.format(
                    "v1/customer/%s/cart/product/update",
                    customerId.get());
        }

        return ApiClient.sendRequest("CalvaFenApi_" + url,
                request,
                url,
                responseListener,
                apiCallback,
                CartResponse.class,
                true,
                optionalAuthorizationToken);
    }


    /**
     * Loads the merchant's supported locales with an empty parameter map and no token.
     */
    public static String getCountryList(Response.Listener<CountryListResponse> successListener,
                                        ApiCallback errorListener) {
        HashMap<String, String> params = Maps.newHashMap();
        String url = "v1/merchant/locales";
        return ApiClient.sendRequest("CalvaFenApi_" + url,
                params,
                url,
                successListener,
                errorListener,
                CountryListResponse.class,
                true,
                Optional.<String>absent());
    }

}
