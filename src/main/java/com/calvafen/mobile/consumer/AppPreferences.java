/*
 * Reads and writes app settings and stored credentials by two routes. ConfigKey entries go through
 * PreferenceHelper with both a preference key and an Android resource id, while the raw-key
 * helpers edit CalvaFenApplication's default SharedPreferences directly and return "", false or 0
 * for missing keys. The credential methods build on the raw helpers and decrypt stored values with
 * the application's encryption utility. For the older format they move a plain value into an
 * encrypted key the first time decryption fails. Feature checks such as payment options are thin
 * reads of ConfigKey flags.
 */
package com.calvafen.mobile.consumer;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences {

    private static Logger logPrefs = new Logger(AppPreferences.class);

    /**
     * Reads pass the resource id along with the key; the setters below pass only the key, so the
     * resource id matters on reads alone.
     */
    public static boolean getFlag(ConfigKey configKey) {
        return PreferenceHelper.getBooleanSetting(configKey.getKey(), configKey.getResId());
    }

    public static String getConfigString(ConfigKey configKey) {
        return PreferenceHelper.getStringSetting(configKey.getKey(), configKey.getResId());
    }

    public static void setFlag(ConfigKey configKey, boolean value) {
        PreferenceHelper.putBooleanSetting(configKey.getKey(), value);
    }

    public static void setConfigString(ConfigKey configKey, String value) {
        PreferenceHelper.putStringSetting(configKey.getKey(), value);
    }

    /**
     * Removes only the stored entry for the key; later reads through getFlag or getConfigString
     * still go to PreferenceHelper with the resource id.
     */
    public static void clearConfig(ConfigKey configKey) {
        PreferenceHelper.removeSetting(configKey.getKey());
    }

    public static String getApiKey() {
        return getConfigString(ConfigKey.APIKEY_CALVAFEN);
    }

    public static boolean hasProductVariants() {
        return getFlag(ConfigKey.HAS_PRODUCT_VARIENTS);
    }

    public static boolean hasBraintree() {
        return getFlag(ConfigKey.HAS_BRAINTREE);
    }

    public static boolean hasTrustDefender() { return getFlag(ConfigKey.HAS_TRUST_DEFENDER); }

    /**
     * Puts the scheme into a fixed pattern, so a scheme of "calvafen" yields
     * "com.calvafen.mobile"; a null scheme is formatted as the text "null".
     */
    public static String getAppPackageName() {
        return String.format("com.%s.mobile", getConfigString(ConfigKey.APP_SCHEME));
    }

    /**
     * matches() requires the whole sequence to fit Android's EMAIL_ADDRESS pattern, so surrounding
     * spaces or an empty string fail.
     */
    public static final boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * Each put opens its own editor and calls commit(), which writes synchronously and returns a
     * success flag that is ignored here; several puts in a row are separate writes.
     */
    public static void putString(String key, String val) {
        SharedPreferences.Editor edit = CalvaFenApplication.getDefaultPreferences().edit();
        edit.putString(key, val);
        edit.commit();
    }

    public static void putBoolean(String key, boolean val) {
        SharedPreferences.Editor edit = CalvaFenApplication.getDefaultPreferences().edit();
        edit.putBoolean(key, val);
        edit.commit();
    }

    public static void putLong(String key, long val) {
        SharedPreferences.Editor edit = CalvaFenApplication.getDefaultPreferences().edit();
        edit.putLong(key, val);
        edit.commit();
    }

    public static void removePref(String key) {
        SharedPreferences.Editor edit = CalvaFenApplication.getDefaultPreferences().edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Missing keys give "" here, false from getBoolean and 0 from getLong, so callers cannot tell
     * an absent value from a stored default.
     */
    public static String getString(final String key) {
        return CalvaFenApplication.getDefaultPreferences().getString(key, "");
    }

    public static boolean getBoolean(final String key) {
        return CalvaFenApplication.getDefaultPreferences().getBoolean(key, false);
    }

    public static long getLong(final String key) {
        return CalvaFenApplication.getDefaultPreferences().getLong(key, 0L);
    }

    /**
     * Uses the loaded MobileConfig when there is one; before it loads, the answer comes from the
     * raw "HasAutoLogin" preference, which reads false if it was never written.
     */
    public static boolean isAutoLoginEnabled() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        if (config == null) {
            return getBoolean("HasAutoLogin");
        }
        return config.isAutoLogin();
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isSearchEventDisabled() {
        return getFlag(ConfigKey.NO_SEARCH_EVENT);
    }

    /**
     * Returns "" when "myproperty3" is empty or absent, without decrypting. Any exception while
     * reading or decrypting sends control to the fallback below.
     */
    public static String getStoredPassword() {
        String encodePassword = "";
        boolean failed = false;
        try {
            String storedPassword = getString("myproperty3");
            if (!TextUtils.isEmpty(storedPassword)) {
                encodePassword = CalvaFenApplication.getInstance().getEncryptionUtil().decrypt(storedPassword);
            }
        } catch (Exception e) {
            logPrefs.errorWithException("Failed to retrievePassword", e);
            failed = true;
        }
        if (failed) {
            // fall back to the older unencrypted value and migrate it to the encrypted key
            try {
                // Reading "myproperty2" gives "" if it is absent, and that value is still
                // encrypted and written, so "myproperty3" then holds an encrypted empty string. If
                // encrypting or saving throws, the plain value already read is still returned and
                // "myproperty2" is left in place.
                encodePassword = getString("myproperty2");
                String securePassword = CalvaFenApplication.getInstance().getEncryptionUtil().encrypt(encodePassword);
                putString("myproperty3", securePassword);
                removePref("myproperty2");
            } catch (Exception e) {
                logPrefs.errorWithException("Failed to retrievePassword", e);
            }
        }

        return encodePassword;
    }

    /**
     * Same decrypt path on "myproperty4" but with no fallback: any failure is logged and "" is
     * returned.
     */
    public static String getStoredPasswordV2() {
        String encodePassword = "";
        try {
            String storedPassword = getString("myproperty4");
            if (!TextUtils.isEmpty(storedPassword)) {
                encodePassword = CalvaFenApplication.getInstance().getEncryptionUtil().decrypt(storedPassword);
            }
        } catch (Exception e) {
            logPrefs.errorWithException("Failed to retrievePasswordV2", e);
        }

        return encodePassword;
    }

    /**
     * The decrypted value is a JSON object whose "ps_username" field names the key that holds the
     * password. For example, {"ps_username":"u1","u1":"pw"} returns Base64 of "pw" without line
     * breaks, "cHc=". Returns null when nothing is stored, the JSON is malformed or the username
     * is empty. A missing password key gives the Base64 of "", which is an empty string.
     */
    public static String getEncodedPasswordForUser() {
        String jsonPassword = AppPreferences.getStoredPasswordV2();
        if (!TextUtils.isEmpty(jsonPassword)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonPassword);
                String userName = jsonObject.optString("ps_username");
                if (!TextUtils.isEmpty(userName)) {
                    return Base64.encodeToString(jsonObject.optString(userName).getBytes(), Base64.NO_WRAP);
                }
            } catch (JSONException e) {
                // malformed stored value: treat as no password
            }
        }
        return null;
    }

    /**
     * Removes all three credential keys and the fingerprint enrolment flag, so afterwards both
     * getStoredPassword and getStoredPasswordV2 find nothing and return "".
     */
    public static void clearStoredCredentials() {
        AppPreferences.removePref("myproperty2");
        AppPreferences.removePref("myproperty3");
        AppPreferences.removePref("myproperty4");

        AppPreferences.clearConfig(ConfigKey.IS_FINGERPRINT_ENROLLED);
    }

    public static boolean hasStripeGooglePay() {
        return getFlag(ConfigKey.HAS_STRIPE_GOOGLEPAY);
    }

    /**
     * True when either payment flag is set; Braintree is checked only if the Stripe flag is false.
     */
    public static boolean hasPaymentOptions() {
        return hasStripeGooglePay() || hasBraintree();
    }

    /**
     * Each constant pairs the preference key written by the setters with the resource id handed to
     * PreferenceHelper on reads. The key and the resource name need not match, as
     * HAS_STRIPE_GOOGLEPAY shows.
     */
    public enum ConfigKey {
        APP_NAME("app_name", R.string.app_name),
        APP_SCHEME("scheme_name", R.string.scheme_name),
        APIKEY_CALVAFEN("apikey_calvafen", R.string.apikey_calvafen),
        URL_BACKEND("url_backend", R.string.url_backend),
        URL_SEARCH("url_search", R.string.url_search),
        MERCHANT_ID("merchant_id", R.string.merchant_id),
        URL_PRODUCT_IMAGE_BASE("url_product_image_base", R.string.url_product_image_base),
        URL_EVENT_IMAGE_BASE("url_event_image_base", R.string.url_event_image_base),
        URL_PROMOTION_IMAGE_BASE("url_promotion_image_base", R.string.url_promotion_image_base),
        URL_PLACEHOLDER_IMAGE("url_placeholder_image", R.string.url_placeholder_image),
        APIKEY_CARDIO("apikey_cardio", R.string.apikey_cardio),
        HAS_PRODUCT_VARIENTS("hasProductVarients", R.bool.hasProductVarients),
        HAS_MERCHANT_LOGIN("hasMerchantLogin", R.bool.hasMerchantLogin),
        HAS_FULL_BLEED_LOGIN_IMAGES("hasFullBleedLoginImages", R.bool.hasFullBleedLoginImages),
        HAS_USERNAME_IN_SIGN_UP("hasMerchantUsernameInSignUp", R.bool.hasMerchantUsernameInSignUp),
        HAS_LOGIN_LOGO_IN_CENTER("isLoginLogoCentered", R.bool.isLoginLogoCentered),
        HAS_BUTTONS_FOOTER("hasButtonFooter", R.bool.hasButtonFooter),

        HAS_SHOP_NOW_BUTTON("hasShopNowButton", R.bool.hasShopNowButton),
        HAS_LOGIN_LOGO_IMAGE("hasLoginLogoImage", R.bool.hasLoginLogoImage),
        HAS_TOP_MENU_BAR_IN_LAYOUT("hasTopMenuBarInLayout", R.bool.hasTopMenuBarInLayout),
        HAS_WEB_COOKIES_FOR_HOST_URL("hasWebCookiesForHostUrl", R.bool.hasWebCookiesForHostUrl),
        HAS_ADOBE_ANALYTICS("hasAdobeAnalytics", R.bool.hasAdobeAnalytics),
        HAS_TEALIUM_ANALYTICS("hasTealiumAnalytics", R.bool.hasTealiumAnalytics),
        HAS_FIREBASE_ANALYTICS("hasFirebaseAnalytics", R.bool.hasFirebaseAnalytics),
        HAS_BRAINTREE("hasBraintree", R.bool.hasBraintree),
        HAS_STRIPE_GOOGLEPAY("hasStripeGooglePay", R.bool.stripeGooglePay),

        HAS_LOGIN_VIDEO("hasLoginVideo", R.bool.hasLoginVideo),
        HAS_AUTOLOGIN("hasAutoLogin", R.bool.hasAutoLogin),
        HAS_TRUST_DEFENDER("hasTrustDefender", R.bool.hasTrustDefender),
        HAS_USER_ID("hasUserId", R.bool.hasUserId),
        USE_LOYALTY_ID_AS_LOGIN("shouldUseLoyaltyIdforLogin", R.bool.shouldUseLoyaltyIdforLogin),
        REPORT_ADOBE_LIFECYCYLE_EVENTS("reportAdobeLifeCycleEvents", R.bool.reportAdobeLifeCycleEvents),
        FEED_TOKEN("feedToken", R.string.feedToken),
        FEED_KEY("feedKey", R.string.feedKey),
        NO_SEARCH_EVENT("noSearchEvent", R.bool.noSearchEvent),
        YOUR_STORE_FOR_SEARCH("YOUR_STORE_FOR_SEARCH", R.string.your_store_for_store_search),
        LOYALTY_ID("LOYALTY_ID", R.string.loyalty_id),
        IS_FINGERPRINT_ENROLLED("IS_FINGERPRINT_ENROLLED", R.bool.isEnrolledInFingerPrint);

        private final int resId;
        private final String key;

        ConfigKey(String key, int resId) {
            this.resId = resId;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public int getResId() {
            return resId;
        }
    }

}
