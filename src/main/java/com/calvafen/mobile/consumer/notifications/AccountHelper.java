/*
 * Logs customers in, with fresh credentials, with stored ones, or with a JSON-encoded legacy
 * secret, and applies each login response to the application singleton: cart, wishlist, addresses,
 * cards, collections, cookies, profile and loyalty data. Every login entry point shares one path,
 * since its success listener calls applyLoginResponse before telling the caller, so callers see
 * fully populated state. The accessors and the placeholder filler read that same shared state. The
 * "session token" getters return the loyalty id taken from the profile's customer id, while the
 * server session id is kept in TokenCache. saveCredentials encrypts and persists the secret that
 * loginWithStoredCredentials reads back.
 */
package com.calvafen.mobile.consumer.notifications;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.callbacks.AuthCallback;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.helpers.PlaceholderReplacer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper with no instances. It moves login, profile and loyalty state into
 * CalvaFenApplication and fills ":ps_" placeholders from that state.
 */
public class AccountHelper {

    /**
     * Shared by the static methods here and tagged with this class for log output.
     */
    private static final Logger logger = new Logger(AccountHelper.class);

    private AccountHelper() {

    }

    /**
     * Applies a successful login to app-wide state in a set order. Cart session and wishlist are
     * cleared first so nothing from a previous account survives. The login's mobile config is
     * saved before the later hasCollections check reads it. The loyalty id is stored before the
     * wishlist and collection loads ask for it. Addresses are stored before cards so cards see the
     * new address list. Expects a non-null response whose getProfile and getCartProductList return
     * Optionals.
     */
    public static void applyLoginResponse(final LoginResponse response) {
        CartManager.clearCartSession();
        CalvaFenApplication.getInstance().getProductWishListFacade().reset();

        if (response.getLoginMessage() != null) {
            ToastUtils.showToast(response.getLoginMessage());
        }

        JsonObject loginMobileConfig = response.getMobileConfig();
        if (loginMobileConfig != null) {
            try {
                // The flag is raised before parsing, so it stays set even when the JSON text fails
                // to parse and no config is saved.
                CalvaFenApplication.mobileConfigFromLogin = true;
                JSONObject mobileConfig = new JSONObject(loginMobileConfig.toString());
                MobileConfigManager.getInstance().saveConfig(mobileConfig);
            } catch (JSONException e) {
            }
            // Runs whether or not saving succeeded, so after a parse failure the app rater is
            // configured from the config already held.
            CalvaFenApplication.getInstance().configureAppRater(MobileConfigManager.getInstance().getConfig());
        }

        // Set before the profile check, so a response without a profile still replaces any earlier
        // loyalty profile with whatever the response carries.
        CalvaFenApplication.getInstance().setLoyaltyProfile(response.getLoyaltyProfile());
        if (response.getProfile().isPresent()) {
            storeCustomerProfile(response.getProfile());
            // The customer id becomes the loyalty id, which the getSessionToken getters below
            // return; the wishlist and collection loads further down need it to be present.
            storeLoyaltyId(response.getProfile().get().getCustomerId());
        }
        // The server session id and lifetime go to TokenCache, separate from the loyalty id;
        // fillPlaceholdersInView checks TokenCache.hasUsableToken.
        TokenCache.storeToken(response.getSessionId(), response.getSessionLifetime());
        // Must run before syncCartProducts, which reads the customer groups set here.
        CalvaFenApplication.getInstance().setCustomerGroups(response.getCustomerGroups());
        CalvaFenApplication.getInstance().setSessionActive(response.shouldUpdateLoyalty());
        AccountHelper.storeCookies(response.getCookieList());
        // Profile completeness is stored as the inverse of the response's incomplete flag.
        CalvaFenApplication.getInstance().setProfileComplete(!response.isIncompleteProfile());

        if (response.getCartProductList().isPresent()) {
            syncCartProducts(response.getCartProductList().get());
            // Records that the current cart came from this login response.
            CalvaFenApplication.getInstance().cartLoadedFromLogin = true;
        }

        // Products in the response are set directly. Otherwise the wishlist is fetched with the
        // loyalty id, and WishlistResponseListener repeats the notify and analytics steps when
        // that fetch returns. With neither products nor an id, the wishlist stays as reset above.
        if (response.getWishListProducts() != null) {
            CalvaFenApplication.getInstance().getProductWishListFacade().setWishlistProducts(response.getWishListProducts());
        } else if (AccountHelper.getSessionTokenOptional().isPresent()) {
            // if there's no wishlist products, then manually load in wishlist data (if we have a token)
            CalvaFenApplication.getInstance().getProductWishListFacade().load(AccountHelper.getSessionTokenOptional().get(), new WishlistResponseListener(null,
                    AccountHelper::onWishlistLoaded), new ApiCallback());
        }

        AddressManager addressManager = CalvaFenApplication.getInstance().getAddressFacade();
        // A null address list leaves the manager's current value untouched.
        if (response.getAddressList() != null) {
            addressManager.setValue(new AddAddressResponse(response.getAddressList()));
        }

        // Cards are paired with addressManager.getAddressList(), which by now holds the addresses
        // stored just above whenever the response carried any.
        if (response.getCardList() != null) {
            CalvaFenApplication.getInstance().getPaymentFacade().setValue(new AddCardResponse(response.getCardList(),
                    addressManager.getAddressList()));
        }

        // Reads the config saved earlier in this method, so a login config that enables
        // collections takes effect on this same login.
        if (MobileConfigManager.getInstance().getConfig().hasCollections() && getSessionTokenOptional().isPresent()) {
            CalvaFenApplication.getInstance().getCollectionFacade().load(getSessionTokenOptional().get(),
                    new ActivityResponseListener<CollectionOverview>(null, AccountHelper::onLoadedResponse),
                    new ApiCallback());
        }

        // Done last so the listeners notified next see the complete logged-in state; analytics is
        // switched on after that, and loginMerchant checks it before navigating.
        CalvaFenApplication.getInstance().isLoggedIn = true;
        CalvaFenApplication.getInstance().notifyListeners();
        CalvaFenApplication.getInstance().setAnalyticsEnabled(true);
    }

    /**
     * Logs a merchant in with fresh credentials and returns what ApiRequests.login returns. A null
     * response body becomes an INVALID_LOGIN failure on errorCallback. An API error with code
     * INVALID_LOGIN goes to callback.onInvalidLogin, and any other code goes to
     * errorCallback.onApiError. When navigateToMain is true, context must be an
     * AbstractBaseActivity, because it is cast for openMainActivity.
     */
    public static String loginMerchant(final Context context, String email, String password, final AuthCallback callback,
                               final ApiCallback errorCallback, final boolean navigateToMain) {
        logger.info("Sending merchant login request");
        LoginRequest loginRequest = new LoginRequest(email, password, true, true);

        return ApiRequests.login(loginRequest, new Listener<LoginResponse>(){
            @Override
            public void onResponse(LoginResponse response) {
                if (response != null) {
                    applyLoginResponse(response);
                    // Navigation starts before callback.onLoginSuccess, so the callback runs after
                    // MainActivity has been started.
                    if (CalvaFenApplication.getInstance().isAnalyticsEnabled() && navigateToMain) {
                        openMainActivity((AbstractBaseActivity) context);
                    }
                    callback.onLoginSuccess();
                } else {
                    errorCallback.onFailure(new ApiResponse("INVALID_LOGIN", "Please Try Again"));
                }
            }
        }, new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                if (apiError.getErrorCode().equals("INVALID_LOGIN")) {
                    callback.onInvalidLogin();
                } else {
                    errorCallback.onApiError(apiError);
                }
            }
        });
    }

    /**
     * Logs in again with credentials saved by saveCredentials. When the caller passes an earlier
     * error, that error is reported on the failure path, and also after listener on the success
     * path, instead of the login's own error. With a login layout id in config and a stored legacy
     * secret, the secret is parsed as a JSON map and sent through the account management facade.
     * Otherwise a standard LoginRequest goes through ApiRequests.login and its return value is
     * passed back.
     */
    public static String loginWithStoredCredentials(final ApiResponse error,
                                                  final Listener<LoginResponse> listener,
                                                  final ApiCallback callback) {
        // With cart syncing enabled the local cart is emptied before logging in;
        // applyLoginResponse refills it when the response carries a cart.
        if (MobileConfigManager.getInstance().getConfig().hasSyncCart()) {
            CartManager.clearCart();
        }

        // Stays TRUE until the success listener resets it to null; the failure paths leave it set.
        CalvaFenApplication.getInstance().setAutoLoginEnabled(Boolean.TRUE);

        String email = AppPreferences.getString("myproperty1");
        String password = AppPreferences.getStoredPassword();
        String legacySecret = AppPreferences.getStoredPasswordV2();

        // Decides both the login path below and which preference key saveCredentials writes to
        // after success.
        final boolean hasLegacySecret = legacySecret != null && !legacySecret.isEmpty();

        ApiCallback loginErrorCallback = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                // A caller-supplied error wins over the login's own error; with a null callback,
                // failures are dropped.
                if (callback != null && error != null) {
                    callback.onApiError(error);
                } else if (callback != null) {
                    callback.onApiError(apiError);
                }
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                // Failures go through the same routing as API errors.
                onApiError(apiError);
            }
        };

        Listener<LoginResponse> loginListener = new Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                // clears the auto-login flag
                CalvaFenApplication.getInstance().setAutoLoginEnabled(null);

                applyLoginResponse(response);

                // write back encrypted data
                String data = hasLegacySecret ? legacySecret : password;
                // Re-encrypts the secret that was just used and stores it under the legacy or
                // standard key, matching the path taken; the email is written back as it was read.
                saveCredentials(email, data, hasLegacySecret);

                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(
                        "SIGN_IN", AnalyticsCategory.NAVIGATION, EventAction.SIGN_IN,
                        getCustomerEmail(),
                        0));

                // listener runs before the caller's pending error is reported.
                if (listener != null) {
                    listener.onResponse(response);
                }
                if (callback != null && error != null) {
                    callback.onApiError(error);
                }
            }
        };

        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        // Needs both a login layout id and a non-empty legacy secret; a null config falls through
        // to the standard login.
        if (config != null && config.getLoginLayoutId() != null && hasLegacySecret) {
            boolean hasError = false;
            try {
                // The legacy secret must be a JSON object. Gson returns null for the JSON literal
                // null and throws JsonSyntaxException for malformed text, and both set hasError.
                Map<String, Object> data = new Gson().fromJson(legacySecret, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (data != null) {
                    CalvaFenApplication.getInstance().getAccountMgmtFacade().login(data, loginListener, loginErrorCallback);
                } else {
                    hasError = true;
                }
            } catch (JsonSyntaxException e) {
                hasError = true;
            }
            if (hasError) {
                // Removes the key that saveCredentials writes legacy secrets to, then reports a
                // failure with an empty error code.
                AppPreferences.removePref("myproperty4");
                loginErrorCallback.onFailure(new ApiResponse("", "Please Try Again"));
            }
            // This path returns an empty string rather than a request value.
            return "";
        } else {
            LoginRequest loginRequest = new LoginRequest(email, password, true, true);
            return ApiRequests.login(loginRequest, loginListener, loginErrorCallback);
        }
    }

    /**
     * Replaces the cart contents with the login's products. When the account has any customer
     * group, the cached item JSON is also cleared.
     */
    private static void syncCartProducts(List<Product2> products) {
        CartManager.setCartProducts(products);
        if (!CalvaFenApplication.getInstance().getCustomerGroups().isEmpty()) {
            CartManager.clearItemJson();
        }
    }

    /**
     * No-op delegate for the wishlist load; the follow-up work happens in
     * WishlistResponseListener.onResponse.
     */
    private static void onWishlistLoaded(WishlistResponse response) {

    }

    /**
     * No-op delegate for the collections load started by applyLoginResponse.
     */
    private static void onLoadedResponse(CollectionOverview collectionOverview) {

    }

    /**
     * Listener for the wishlist fetch started from applyLoginResponse, which creates it with a
     * null activity.
     */
    private static class WishlistResponseListener extends ActivityResponseListener<WishlistResponse> {
        public WishlistResponseListener(Activity activity, Listener<WishlistResponse> delegateListener) {
            super(activity, delegateListener);
        }

        /**
         * Runs the delegate first, then repeats the closing steps of applyLoginResponse, so
         * observers refresh once the fetched wishlist arrives.
         */
        @Override
        public void onResponse(WishlistResponse response) {
            super.onResponse(response);
            CalvaFenApplication.getInstance().notifyListeners();
            CalvaFenApplication.getInstance().setAnalyticsEnabled(true);
        }
    }

    /**
     * Adds a psDevice object to the caller's request body before sending, so requestBody is
     * changed in place. The device always has deviceOS ANDROID and gets a token only when
     * DevSettings holds one. Returns what ApiRequests.signUp returns.
     */
    public static String signUp(JSONObject requestBody, Listener<SignUpResponse> listener, ApiCallback errorListener) {
        logger.info("Signing user up");
        // add push notification device to signup API call
        JSONObject psDevice = new JSONObject();
        try {
            psDevice.put("deviceOS", "ANDROID");
            if (DevSettings.getMcToken().isPresent()) {
                psDevice.put("token", DevSettings.getMcToken().get());
            }
            requestBody.put("psDevice", psDevice);
        } catch (JSONException ignored) {
            // should not happen
        }
        return ApiRequests.signUp(requestBody.toString(), listener, errorListener);
    }

    /**
     * Only clears the stored cookies; login state, profile and TokenCache are left as they are.
     */
    public static void resetSession() {
        CalvaFenApplication.getInstance().clearCookies();
    }

    /**
     * Returns an empty string when the profile Optional is null or absent, so callers such as
     * fillPlaceholders can test it with TextUtils.isEmpty.
     */
    public static String getCustomerEmail() {
        return CalvaFenApplication.getInstance().getCustomerProfile() != null && CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ?
                CalvaFenApplication.getInstance().getCustomerProfile().get().getEmail() : "";
    }

    /**
     * A null Optional and an absent profile both give Optional.absent(); otherwise the profile's
     * own Optional is returned.
     */
    public static Optional<String> getCustomerFirstName() {
        return CalvaFenApplication.getInstance().getCustomerProfile() != null && CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ?
                CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName() : Optional.absent();
    }

    public static Optional<String> getCustomerLastName() {
        return CalvaFenApplication.getInstance().getCustomerProfile() != null && CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ?
                CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName() : Optional.absent();
    }

    /**
     * Unlike the name getters, the mobile phone is a nullable field, so it is wrapped with
     * fromNullable.
     */
    public static Optional<String> getCustomerPhone() {
        return CalvaFenApplication.getInstance().getCustomerProfile() != null && CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ?
                Optional.fromNullable(CalvaFenApplication.getInstance().getCustomerProfile().get().getPhoneMobile()) : Optional.absent();
    }

    /**
     * Optional.of rejects null, so a profile whose customer id is null throws here.
     */
    private static void storeLoyaltyId(String customerId) {
        CalvaFenApplication.getInstance().setLoyaltyId(Optional.of(customerId));
    }

    private static void storeCustomerProfile(Optional<CustomerProfileModel> customerProfileModel) {
        CalvaFenApplication.getInstance().setCustomerProfile(customerProfileModel);
    }

    /**
     * Returns the loyalty id, not the TokenCache session id, or an empty string when none is
     * stored.
     */
    public static String getSessionTokenOrEmpty() {
        String output = "";
        if (CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
            output = CalvaFenApplication.getInstance().getLoyaltyId().get();
        }
        return output;
    }

    /**
     * Returns the cached loyalty id.
     */
    public static Optional<String> getSessionTokenOptional() {
        return CalvaFenApplication.getInstance().getLoyaltyId();
    }

    /**
     * Same value as getSessionTokenOrEmpty, but null when no loyalty id is stored.
     */
    public static String getSessionTokenOrNull() {
        String output = null;
        if (CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
            output = CalvaFenApplication.getInstance().getLoyaltyId().get();
        }
        return output;
    }

    /**
     * Absent for a null or absent loyalty profile and for a profile with no loyalty id.
     */
    public static Optional<String> getLoyaltyProfileId() {
        Optional<LoyaltyProfileModel> loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile();
        return loyaltyProfile == null || !loyaltyProfile.isPresent() ?
                Optional.absent() : Optional.fromNullable(loyaltyProfile.get().getLoyaltyId());
    }

    /**
     * Empty string when there is no loyalty profile; a present profile must have a current tier.
     */
    public static String getLoyaltyTierName() {
        Optional<LoyaltyProfileModel> loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile();
        return loyaltyProfile == null || !loyaltyProfile.isPresent() ?
                "" : loyaltyProfile.get().getCurrentTier().getName();
    }

    public static List<CookieModel> getCookies() {
        return CalvaFenApplication.getInstance().getCookies();
    }

    /**
     * Replaces the whole cookie list rather than merging into it.
     */
    public static void storeCookies(List<CookieModel> cookieList) {
        CalvaFenApplication.getInstance().replaceCookies(cookieList);
    }

    /**
     * Starts MainActivity as the root of a new task and clears the existing activities, so Back
     * does not return to the previous screens. The extras mark it as the first activity and select
     * tab 0.
     */
    public static void openMainActivity(AbstractBaseActivity activityContext) {
        Intent mainIntent = new Intent(activityContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("com.calvafen.isFirstActivity", true);
        mainIntent.putExtra("TabNumber", 0);
        activityContext.startActivity(mainIntent);
    }

    /**
     * With a usable TokenCache token, fills what stored state allows, shows it on the view at
     * once, then starts count loaders that get the view and the already filled text. Without one,
     * PlaceholderReplacer handles the raw input. The return value is the text after the local
     * fill, before any loader finishes.
     */
    public static String fillPlaceholdersInView(String input, View view) {
        String output = input;
        if (TokenCache.hasUsableToken()) {
            output = fillPlaceholders(output);
            PlaceholderReplacer.setViewText(view, output);

    /*
    TODO: add other endpoints that have placeholders
     */

            if (CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
                PlaceholderReplacer.loadCardCount(CalvaFenApplication.getInstance().getPaymentFacade(),
                        CalvaFenApplication.getInstance().getLoyaltyId().get(), view, output);
            }

            // Falls back to the loyalty id saved in config preferences when none is cached, so
            // order, wishlist and address counts can still load; the card count above needs the
            // cached id.
            String loyaltyId = getSessionTokenOptional().isPresent() ?
                    getSessionTokenOptional().get() :
                    AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
            if (!TextUtils.isEmpty(loyaltyId)) {
                PlaceholderReplacer.loadOrderCount(CalvaFenApplication.getInstance().getOrderFacade(),
                        loyaltyId, view, output);
            }

            // Unlike the order count, the wishlist and address loaders run even when loyaltyId is
            // null or empty.
            PlaceholderReplacer.loadWishlistCount(CalvaFenApplication.getInstance().getProductWishListFacade(),
                    loyaltyId, view, output);
            PlaceholderReplacer.loadAddressCount(CalvaFenApplication.getInstance().getAddressFacade(),
                    loyaltyId, view, output);


        } else {

            output = PlaceholderReplacer.replacePlaceholders(view, input);

        }



        return output;
    }

    /**
     * Replaces each known :ps_ token with values from the cached loyalty and customer profiles.
     * Most replacements use replaceAll, whose first argument is a regex and whose replacement text
     * treats $ and backslash specially; the currency values use literal replace instead.
     */
    public static String fillPlaceholders(String input) {
        String output = input;

        int numRewards = 0;
        float sumRewards = 0;
        Optional<LoyaltyProfileModel> loyaltyProfileModel = CalvaFenApplication.getInstance().getLoyaltyProfile();

        // Example: rewards with amounts 5 and 10 give numRewards 2 and sumRewards 15, which is
        // then formatted with the app's currency and decimal places.
        if (loyaltyProfileModel != null && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            List<LoyaltyRewardsModel> rewards = CalvaFenApplication.getInstance().getLoyaltyProfile().get().getRewardsList();
            numRewards = rewards.size();
            for (LoyaltyRewardsModel model : rewards) {
                sumRewards += model.getAmount();
            }
        }

        // Must run before the :ps_num_rewards replacement, which is a prefix of this token; in the
        // other order, with 2 rewards, :ps_num_rewards_total would become 2_total.
        while (output.contains(":ps_num_rewards_total")) {
            output = output.replace(":ps_num_rewards_total", CurrencyFormatter.formatCurrencyWithPrecision(new BigDecimal(sumRewards),
                    CalvaFenApplication.getInstance().resolveCurrency(null), CalvaFenApplication.getInstance().getDecimalPlaces()));
        }

        output = output.replaceAll(":ps_num_rewards",String.valueOf(numRewards));

        String firstName = "";
        String lastName = "";
        Optional<CustomerProfileModel> customerProfileModel = CalvaFenApplication.getInstance().getCustomerProfile();
        // A null Optional is turned into absent so the checks below need only isPresent.
        if (customerProfileModel == null) {
            customerProfileModel = Optional.absent();
        }
        if (customerProfileModel.isPresent() && customerProfileModel.get().getFirstName().isPresent()) {
            firstName = CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName().get();
        }

        if (customerProfileModel.isPresent() && customerProfileModel.get().getLastName().isPresent()) {
            lastName = CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName().get();
        }

        // Loyalty Profile Fields
        LoyaltyProfileModel loyaltyProfile;
        // Without a cached loyalty profile a new empty model is used, so every loyalty token below
        // is filled from its default values.
        if (CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile().get();
        } else {
            loyaltyProfile = new LoyaltyProfileModel();
        }
        int pointsToNext = loyaltyProfile.getNextRewardPoints();
        // A next-reward value of -1 is shown as 0, and the tier dates pass through
        // formatEpochMillis as epoch milliseconds.
        output = output.replaceAll(":ps_points_to_next_reward",
                String.valueOf(pointsToNext == -1 ? 0 : pointsToNext))
                .replaceAll(":ps_account_number", loyaltyProfile.getAccountNumber())
                .replaceAll(":ps_points_to_next_tier",
                        String.valueOf(loyaltyProfile.getRemainingNextTierPoints()))
                .replaceAll(":ps_current_loyalty_tier_name",
                        loyaltyProfile.getCurrentTier().getName())
                .replaceAll(":ps_next_loyalty_tier_name", loyaltyProfile.getNextTier().getName())
                .replaceAll(":ps_current_loyalty_tier_display",
                        loyaltyProfile.getCurrentTier().getDisplay())
                .replaceAll(":ps_next_loyalty_tier_display",
                        loyaltyProfile.getNextTier().getDisplay())
                .replaceAll(":ps_current_tier_date", CalvaFenApplication.getInstance()
                        .formatEpochMillis(loyaltyProfile.getCurrentTier().getMemberSinceDate()))
                .replaceAll(":ps_current_tier_expiry_date", CalvaFenApplication.getInstance()
                        .formatEpochMillis(loyaltyProfile.getCurrentTier().getMembershipExpiryDate()))
                .replaceAll(":ps_current_loyalty_tier_title", loyaltyProfile.getCurrentTier().getTitle())
                .replaceAll(":ps_current_loyalty_tier_subtitle", loyaltyProfile.getCurrentTier().getSubTitle())
                .replaceAll(":ps_next_loyalty_tier_title", loyaltyProfile.getNextTier().getTitle())
                .replaceAll(":ps_next_loyalty_tier_subtitle", loyaltyProfile.getNextTier().getSubTitle())
        ;
        // A null store credit shows as a formatted zero; literal replace keeps a currency symbol
        // such as $ from being read as a group reference.
        String currentCredits = loyaltyProfile.getCurrentStoreCredit() == null
                ? CurrencyFormatter.formatCurrencyWithPrecision(BigDecimal.ZERO,
                CalvaFenApplication.getInstance().resolveCurrency(null), CalvaFenApplication.getInstance().getDecimalPlaces())
                : CurrencyFormatter.formatCurrencyWithPrecision(loyaltyProfile.getCurrentStoreCredit(),
                CalvaFenApplication.getInstance().resolveCurrency(null), CalvaFenApplication.getInstance().getDecimalPlaces());
        while (output.contains(":ps_current_credits")) {
            output = output.replace(":ps_current_credits", currentCredits);
        }

        output = output.replaceAll(":ps_current_reward_points",
                String.valueOf(loyaltyProfile.getCurrentPoints()))
                .replaceAll(":ps_total_points", String.valueOf(loyaltyProfile.getLifetimePoints()));

        // Loyalty names are used only where the customer profile gave none; for example, an absent
        // customer first name and a loyalty first name of A yield A.
        String loyaltyFirstName = loyaltyProfile.getFirstName();
        if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(loyaltyFirstName)) {
            firstName = loyaltyFirstName;
        }
        String loyaltyLastName = loyaltyProfile.getLastName();
        if (TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(loyaltyLastName)) {
            lastName = loyaltyLastName;
        }
        String email = AccountHelper.getCustomerEmail();
        // With no email, the :ps_email token stays in the text unchanged.
        if (!TextUtils.isEmpty(email)) {
            output = output.replaceAll(":ps_email", email);
        }

        // The customer name comes from a string resource that takes first and last name as its two
        // arguments, after the fallbacks above.
        output = output.replaceAll(":ps_first_name", firstName)
                .replaceAll(":ps_last_name", lastName)
                .replaceAll(":ps_customer_name", CalvaFenApplication.getInstance().getResources().getString(R.string.customer_name_display, firstName, lastName));

        // Phone, gender, birthday and address tokens are replaced only when a customer profile is
        // cached; otherwise they stay in the text.
        if (customerProfileModel.isPresent()) {
            output = output.replaceAll(":ps_profile_home_phone_number",
                    customerProfileModel.get().getPhoneHome() != null ? customerProfileModel.get().getPhoneHome() : "");

            CustomerProfileModel profileModel = customerProfileModel.get();
            output = output.replaceAll(":ps_gender", !TextUtils.isEmpty(profileModel.getGender()) ? profileModel.getGender() : "")
                    .replaceAll(":ps_birthday", !TextUtils.isEmpty(profileModel.getBirthday()) ? profileModel.getBirthday() : "");

            CustomerAddressModel addressModel = profileModel.getAddress();
            if (addressModel != null) {

                // Country code is replaced before country, because :ps_profile_country is a prefix
                // of :ps_profile_country_code.
                output = output.replaceAll(":ps_profile_country_code", addressModel.getCountryCode() != null ? addressModel.getCountryCode() : "")
                        .replaceAll(":ps_profile_country", addressModel.getCountry() != null ? addressModel.getCountry() : "")
                        .replaceAll(":ps_profile_addressline1", addressModel.getAddressLine1() != null ? addressModel.getAddressLine1() : "")
                        .replaceAll(":ps_profile_addressline2", addressModel.getAddressLine2().isPresent() ? addressModel.getAddressLine2().get() : "")
                        .replaceAll(":ps_profile_city", addressModel.getCity() != null ? addressModel.getCity() : "")
                        .replaceAll(":ps_profile_state", addressModel.getState() != null ? addressModel.getState() : "")
                        .replaceAll(":ps_profile_zip", addressModel.getPostalCode() != null ? addressModel.getPostalCode() : "")
                        .replaceAll(":ps_profile_address_phone_number", addressModel.getPhone().isPresent() ? addressModel.getPhone().get() : "")
                ;
            } else {
                // A profile without an address blanks every address token, in the same order as
                // above.
                output = output.replaceAll(":ps_profile_country_code", "")
                        .replaceAll(":ps_profile_country", "")
                        .replaceAll(":ps_profile_addressline1", "")
                        .replaceAll(":ps_profile_addressline2", "")
                        .replaceAll(":ps_profile_city", "")
                        .replaceAll(":ps_profile_state", "")
                        .replaceAll(":ps_profile_zip", "")
                        .replaceAll(":ps_profile_address_phone_number", "")
                ;
            }
        }

        // The lazy group captures the text after :ps_loyalty_custom_ up to the next underscore.
        // For example, :ps_loyalty_custom_tier_ gives attribute tier, whose value replaces the
        // whole token, or an empty string when that key is missing.
        Pattern pattern = Pattern.compile(":ps_loyalty_custom_(.+?)_");

        Matcher matcher = pattern.matcher(output);
        if (loyaltyProfile.getCustomAttributes() != null && output.contains("ps_loyalty_custom")) {
            // The matcher scans the text as it was before this loop, while each replacement is
            // applied to output.
            while (matcher.find()) {
                String attribute = matcher.group(1);
                JsonElement attributeVal = loyaltyProfile.getCustomAttributes().get(attribute);
                output = output.replaceAll(":ps_loyalty_custom_" + attribute + "_", attributeVal == null ? "" :
                        attributeVal.getAsString());
            }
        }

        matcher = pattern.matcher(output);
        // matches() requires the whole text to be one custom token, and only then is it cleared.
        if (matcher.matches()) {
            output = matcher.replaceAll("");
        }

        return output;
    }

    /**
     * Encrypts secret and stores it with the email for the next automatic login. If encryption
     * throws, the error is logged and null is what gets stored. A null email removes the stored
     * email. legacy picks which of the two secret keys is written, and the other key keeps its
     * value.
     */
    public static void saveCredentials(String email, String secret, boolean legacy) {
        String encryptedSecret = null;
        try {
            encryptedSecret = CalvaFenApplication.getInstance().getEncryptionUtil().encrypt(secret);
        } catch (Exception e) {
            logger.errorWithException("Failed to encrypt data", e);
        }
        if (email == null) {
            AppPreferences.removePref("myproperty1");
        } else {
            AppPreferences.putString("myproperty1", email);
        }

        if (legacy) {
            AppPreferences.putString("myproperty4", encryptedSecret);
        } else {
            AppPreferences.putString("myproperty3", encryptedSecret);
        }
    }
}
