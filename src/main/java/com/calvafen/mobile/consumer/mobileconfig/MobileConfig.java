/*
 * Wraps the app's downloaded configuration JSON and turns its keys into typed settings, flags,
 * colours and layout models for the rest of the app. The constructor keeps the outer object and
 * parses its MobileConfigJSON string field into a second object. Most getters read that inner
 * object, while layout rows, the PDP layout, the currency and every SpecialActions layout are read
 * from the outer one. Nothing is cached, so each getter re-reads and, for layouts, re-parses the
 * JSON on every call. Most missing or unreadable values fall back to a fixed default, an empty
 * result, an absent Optional or null. Boolean switches go through isFlagSet, and the one static
 * field records whether the search layout had to be replaced by the built-in one.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.BorderThickness;
import com.calvafen.mobile.consumer.cells.CornerStyle;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.LayoutLink;
import com.calvafen.mobile.consumer.notifications.NotificationHelper;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.QuizLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.RequestAttribution;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.JsonUtils;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterOptions;
import com.calvafen.mobile.consumer.v2.messageCenter.adapter.ChatLayoutAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileConfig {
    private static final Logger logger = new Logger(MobileConfig.class);

    /**
     * The outer config object as received. It holds MobileConfigLayout, PdpLayoutJSON, Currency
     * and the SpecialActions map, and is also the source of the MobileConfigJSON string parsed
     * into mobileConfigJson.
     */
    private final JSONObject rootConfig;
    /**
     * The parsed form of the MobileConfigJSON string. It is never null after construction, because
     * it starts as an empty object and is replaced only on a successful parse, so the getters that
     * read it need no null checks.
     */
    private JSONObject mobileConfigJson;

    /**
     * Shared by all instances. It starts true and is set to false by loadSearchLayout when no
     * search layout is configured; nothing in this class sets it back, so once false it stays
     * false while the class is loaded.
     */
    private static boolean searchLayoutValid = true;

    public MobileConfig(final JSONObject json) {
        rootConfig = json;
        // optString returns an empty string for a missing key, which the check below treats as
        // having no inner config at all.
        String mobileConfigStr = rootConfig.optString("MobileConfigJSON");
        mobileConfigJson = new JSONObject();
        if (!mobileConfigStr.isEmpty()) {
            try {
                mobileConfigJson = new JSONObject(mobileConfigStr);
            } catch (JSONException e) {
                // A malformed string is logged and leaves the empty object in place, so every
                // getter that reads mobileConfigJson then returns its default.
                logger.errorWithException("Problem parsing MobileConfigJSON", e);
            }
        }
        // getFormattedCountries fetches the application's resources before it reads any key, so
        // the application instance must exist before a MobileConfig is built.
        getFormattedCountries();
    }

    public JSONObject getMobileConfigJson() {
        return mobileConfigJson;
    }

    public String getHomeScreenLogoUrl() {
        return mobileConfigJson.optString("HomeScreenLogoURL", "");
    }

    /**
     * Builds one LayoutItem per array slot and returns them in LayoutItem's natural order; a null
     * array gives an empty list.
     */
    public List<LayoutItem> parseLayoutRows(final JSONArray layoutArray) {
        if (layoutArray == null) {
            return new ArrayList<>();
        }
        final List<LayoutItem> rows = new ArrayList<>(layoutArray.length());
        for (int i = 0; i < layoutArray.length(); i++) {
            // optJSONObject yields null for a slot that is not an object, and that null is still
            // handed to LayoutItem, so the list keeps one entry per slot.
            JSONObject rowJson = layoutArray.optJSONObject(i);
            LayoutItem row = new LayoutItem(rowJson);
            rows.add(row);
        }
        // Sorting uses LayoutItem's own comparison, so the returned order follows that comparison
        // rather than the order of the array.
        Collections.sort(rows);
        return rows;
    }


    /**
     * True when the encryption key getter below returns non-empty text; a missing key reads as the
     * empty default.
     */
    public boolean hasBraintreeKey() {
        return !TextUtils.isEmpty(getBraintreeEncryptionKey());
    }

    public String getBraintreeEncryptionKey() {
        return mobileConfigJson.optString("BraintreeEncryptionKey", "");
    }

    public boolean isCreditCardTokenizationEnabled() {
        return isFlagSet("IsCreditCardTokenizationEnabled");
    }

    public String getBraintreeTokenizationKey() {
        return mobileConfigJson.optString("BraintreeTokenizationKey", "");
    }

    public String getStripeApiKey() {
        return mobileConfigJson.optString("StripeApiKey", "");
    }

    public long getAppRatingDaysToReprompt() {
        // A missing key yields Long.MAX_VALUE, and zero or negative values are mapped to it as
        // well, so 0 becomes Long.MAX_VALUE while 14 stays 14.
        long appRatingDaysToReprompt = mobileConfigJson.optLong("AppRatingDaysToReprompt", Long.MAX_VALUE);
        return appRatingDaysToReprompt <= 0 ? Long.MAX_VALUE : appRatingDaysToReprompt;
    }

    public boolean isAppRatingEnabled() {
        // Only a missing or empty value means enabled; any other value must read "true" in
        // isFlagSet, so both "false" and "yes" disable rating prompts.
        if (TextUtils.isEmpty(mobileConfigJson.optString("AppRatingEnable"))) {
            // Default to enabled if field not set
            return true;
        }
        return isFlagSet("AppRatingEnable");
    }

    public long getAppRatingNumSuccessfulCheckout() {
        // The defaults in these rating counters apply when optLong cannot read the key as a
        // number, including when it is missing.
        return mobileConfigJson.optLong("AppRatingNumSuccessfulCheckout", 3);
    }

    public long getAppRatingOnlyCountScreenAfterDays() {
        return mobileConfigJson.optLong("AppRatingOnlyCountScreenAfterDays", 7);
    }

    public long getAppRatingCountScreenAfterSuccessfulCheckouts() {
        return mobileConfigJson.optLong("AppRatingCountScreenAfterSuccessfulCheckouts", 3);
    }

    public long getAppRatingNumLaunches() {
        return mobileConfigJson.optLong("AppRatingNumLaunches", 5);
    }

    public long getAppRatingNumOtherScreenVisits() {
        return mobileConfigJson.optLong("AppRatingNumOtherScreenVisits", 10);
    }

    public String getLeftNavType() {
        // The left slot shows the hamburger when at least one menu item parses; otherwise it shows
        // search.
        if (hasHamburgerMenu()) {
            return "HAMBURGER";
        }
        return "SEARCH";
    }

    public String getRightNavType() {
        // Search goes on the right only when the left slot is not already search. With a menu,
        // left is HAMBURGER and right is SEARCH; without one, left is SEARCH and right is null.
        if (!"SEARCH".equals(getLeftNavType())) {
            return "SEARCH";
        }
        return null;
    }

    public String getCartNavType() {
        boolean hideCartIcon = isFlagSet("HideCartIcon");
        String cartContainer = mobileConfigJson.optString("CartContainer");
        // CART wins when CartContainer mentions NAV_BAR anywhere in its text and the cart icon is
        // not hidden, so "TAB,NAV_BAR" qualifies. Otherwise the store locator flag gives LOCATION,
        // and with neither the method returns null.
        if (!TextUtils.isEmpty(cartContainer)
                && cartContainer.contains("NAV_BAR")
                && !hideCartIcon) {
            return "CART";
        }

        if (hasStoreLocator()) {
            return "LOCATION";
        }

        return null;
    }

    public List<LayoutItem> getLayoutRows() {
        // Reads the outer object, not mobileConfigJson, and parses and sorts the rows again on
        // every call.
        return parseLayoutRows(rootConfig.optJSONArray("MobileConfigLayout"));
    }

    public boolean hasVoiceSearch() {
        return isFlagSet("HasVoiceSearch");
    }

    public String getDefaultSearchLayout() {
        // Defaults to GRID, and the grid type below to TWO_COLUMN, when the keys are missing.
        return mobileConfigJson.optString("DefaultSearchLayout", "GRID");
    }

    public String getSearchLayoutGridType() {
        return mobileConfigJson.optString("SearchLayoutGridType", "TWO_COLUMN");
    }

    public boolean isBarcodesOnCartVisible() {
        return isFlagSet("BarcodesOnCartVisible");
    }

    public boolean isSalesforceDmp() {
        return isFlagSet("SalesforceDMP");
    }

    public String getSalesforceDmpConfigId() {
        // The config id is returned only while the flag is on; otherwise the result is an empty
        // string even if an id is configured.
        return isSalesforceDmp() ? mobileConfigJson.optString("AndroidSalesforceDMPConfigId", "") : "";
    }

    public boolean hasOnlineInventory() {
        return isFlagSet("HasOnlineInventory");
    }

    public Optional<String> getCheckoutUrl() {
        final String value = mobileConfigJson.optString("UrlCheckout");
        // optString without a fallback returns an empty string for a missing key, so a missing and
        // an empty value both become absent.
        if (value == null || value.isEmpty()) {
            return Optional.absent();
        }
        return Optional.of(value);
    }

    public String getNoSearchResultsLayoutId() {
        return mobileConfigJson.optString("NoSearchResultsLayoutID");
    }

    public String getEmptyClosetLayoutId() {
        return mobileConfigJson.optString("EmptyClosetLayoutID");
    }

    public InstagramRowType getInstagramRowType() {
        try {
            // A missing key gives an empty name, which valueOf rejects like any unknown name, so
            // both fall back to threePerRow. Names must match the enum constants exactly,
            // including case.
            return InstagramRowType.valueOf(mobileConfigJson.optString("InstagramTemplateId"));
        } catch (IllegalArgumentException e) {
            return InstagramRowType.threePerRow;
        }
    }

    public boolean hasVerifyAddress() {
        // Read with optBoolean rather than isFlagSet; a missing key means false.
        return mobileConfigJson.optBoolean("HasVerifyAddress", false);
    }

    public boolean hasAllowInvalidAddress() {
        return mobileConfigJson.optBoolean("HasAllowInvalidAddress", false);
    }

    public boolean hideInstagramPostData() {
        return mobileConfigJson.optBoolean("HideInstagramPostData", false);
    }

    public boolean showBrandInCart() {
        return isFlagSet("ShowBrandInCart");
    }

    public boolean hasWishlistTab() {
        return isFlagSet("HasWishlistTab");
    }

    public boolean hasDeviceFingerprint() {
        return isFlagSet("HasDeviceFingerprint");
    }

    public boolean isDeviceProfilingEnabled() {
        return isFlagSet("HasDeviceProfiling");
    }

    public boolean hasBottomNavigationOnAndroid() {
        return isFlagSet("HasBottomNavigationOnAndroid");
    }

    public boolean hasLoyalty() {
        return isFlagSet("HasLoyalty");
    }

    public boolean isCodEnabled() {
        return isFlagSet("EnableCOD");
    }

    public String getCodDisclaimer() {
        // Returns null, not an empty string, when the key is missing.
        return mobileConfigJson.optString("CodDisclaimer", null);
    }

    public boolean hasDeliveryDatePicker() {
        // Needs the flag, a non-null date list from DateListFactory and at least one delivery
        // time, so an empty DeliveryTimes array turns the picker off.
        return isFlagSet("DeliveryDatePicker")
                && getDeliveryDates() != null
                && getDeliveryTimes().size() > 0;
    }

    public ArrayList<Date> getDeliveryDates() {
        // Either argument can be null when its key is missing or negative; DateListFactory decides
        // what a null bound means.
        return new DateListFactory().buildDateList(getDeliveryStartDay(), getMaximumDeliveryDays());
    }

    public ArrayList<String> getDeliveryTimes() {
        final ArrayList<String> result = new ArrayList<>();
        final JSONArray jsonArray = mobileConfigJson.optJSONArray("DeliveryTimes");
        // A missing or non-array DeliveryTimes gives an empty list.
        if (jsonArray == null) {
            return result;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Entries that getString rejects are skipped rather than failing the whole list,
                // so the result can be shorter than the array.
                result.add(jsonArray.getString(i));
            } catch (JSONException ignored) {}
        }
        return result;
    }

    private Integer getDeliveryStartDay() {
        // A missing key and any negative value both become null through the -1 sentinel; zero is
        // kept, so a configured 0 is returned as 0.
        final int value = mobileConfigJson.optInt("DeliveryStartDay", -1);
        return (value < 0) ? null : Integer.valueOf(value);
    }

    private Integer getMaximumDeliveryDays() {
        final int value = mobileConfigJson.optInt("MaximumDeliveryDays", -1);
        return (value < 0) ? null : Integer.valueOf(value);
    }


    /**
     * Still consulted by both deletion getters below, so setting ShowDeleteIcon turns on deletion
     * for addresses and for payments at once.
     */
    @Deprecated
    private boolean showDeleteIcon() {
        return isFlagSet("ShowDeleteIcon");
    }

    public boolean hasPreferredPaymentSelection() {
        return isFlagSet("HasPreferredPaymentSelection");
    }

    public boolean hasPreferredAddressSelection() {
        return isFlagSet("HasPreferredAddressSelection");
    }

    public boolean showDeletionAddresses() {
        return isFlagSet("ShowDeletionAddresses") || showDeleteIcon();
    }

    public boolean showDeletionPayments() {
        return isFlagSet("ShowDeletionPayments") || showDeleteIcon();
    }

    public SaveMode getAddressSaveMode() {
        try {
            // getString throws JSONException when the key is missing, which selects ALWAYS; the
            // stored text must equal a SaveMode name exactly.
            return SaveMode.valueOf(mobileConfigJson.getString("AddressSaveMode"));
        } catch (JSONException e) {
            return SaveMode.ALWAYS;
        }
    }

    public SaveMode getPaymentSaveMode() {
        final SaveMode result;
        try {
            // Same lookup as the address save mode, on the PaymentSaveMode key.
            result = SaveMode.valueOf(mobileConfigJson.getString("PaymentSaveMode"));
            return result;
        } catch (JSONException e) {
            return SaveMode.ALWAYS;
        }
    }

    public boolean hasStorePickup() {
        return isFlagSet("HasStorePickup");
    }

    public boolean hasCartBanner() {
        return isFlagSet("HasCartBanner");
    }

    public String getCartBannerText() {
        return mobileConfigJson.optString("CartBannerText");
    }

    public String getCartBannerDeeplink() {
        return mobileConfigJson.optString("CartBannerDeeplink");
    }

    public boolean isGuestOnly() {
        return isFlagSet("GuestOnly");
    }

    public boolean isNativeCheckout() {
        // Native for every AppMode except WEB; a missing or unknown CheckoutType resolves to WEB
        // and so is not native.
        return getCheckoutType() != AppMode.WEB;
    }

    public AppMode getCheckoutType() {
        try {
            return AppMode.valueOf(mobileConfigJson.optString("CheckoutType", "WEB"));
        } catch (IllegalArgumentException e) {
            return AppMode.WEB;
        }
    }

    public boolean hasGoogleWallet() {
        // Either of the two keys enables wallet payments.
        return isFlagSet("HasGoogleWallet") || isFlagSet("HasAndroidPay");
    }

    public String getAndroidPayKey() {
        return mobileConfigJson.optString("AndroidPayKey", "");
    }

    public String getAndroidPayEnvironment() {
        // Defaults to "Test" when the key is missing.
        return mobileConfigJson.optString("AndroidPayEnvironment", "Test");
    }

    public boolean shouldSetCart() {
        return isFlagSet("SetCart");
    }

    public boolean hasCouponCodes() {
        return isFlagSet("HasCouponCodes");
    }

    public Optional<String> getPaymentInformationUrl() {
        // optString with a null fallback returns null for a missing key, which fromNullable turns
        // into absent. A present empty string stays present as "", unlike getAnalyticsId and
        // getCheckoutUrl, which treat empty as absent.
        return Optional.fromNullable(mobileConfigJson.optString("PaymentInformationUrl", null));
    }

    public Optional<String> getShippingAddressesUrl() {
        return Optional.fromNullable(mobileConfigJson.optString("ShippingAddressesUrl", null));
    }

    public Optional<String> getOrderHistoryUrl() {
        return Optional.fromNullable(mobileConfigJson.optString("OrderHistoryUrl", null));
    }

    public boolean hasBarcodeScan() {
        return isFlagSet("HasBarcodeScan");
    }

    public boolean isCardScanDisabled() {
        return isFlagSet("DisableCardScan");
    }

    public boolean selectVariantsForStoreInventory() {
        return isFlagSet("SelectVariantsForStoreInventory");
    }

    public boolean selectVariantsForCollections() {
        return isFlagSet("SelectVariantsForCollections");
    }

    public boolean showPdpInWebView() {
        return isFlagSet("ShowPdpInWebView");
    }

    public boolean hasCategoryBrowse() {
        return isFlagSet("HasCategoryBrowse");
    }

    public boolean hasSearchAsYouType() {
        return isFlagSet("HasSearchAsYouType");
    }

    public boolean hasStoreLocator() {
        return isFlagSet("HasStoreLocator");
    }

    public boolean hasGifting() {
        return isFlagSet("EnableGifting");
    }

    public boolean hasGiftCard() {
        return isFlagSet("HasGiftCard");
    }

    public boolean hasGeofencing() {
        // Needs both the config flag and NotificationHelper.isStoreNotificationsEnabled().
        return isFlagSet("HasGeofencing") && NotificationHelper.isStoreNotificationsEnabled();
    }

    public boolean hasProductRecommendations() {
        return isFlagSet("HasProductRecommendations");
    }

    public boolean hasRatingsV1() {
        // Needs the flag and a present ratings API key; an empty key string still counts as
        // present, because that getter maps only a missing key to absent.
        return isFlagSet("HasRatingsV1") && getBazaarVoiceApiKey().isPresent();
    }

    public boolean hasLikeCount() {
        return isFlagSet("HasLikeCount");
    }

    public boolean submitRatings() {
        return isFlagSet("SubmitRatings");
    }

    public boolean isRatingOptional() {
        return isFlagSet("IsRatingOptional");
    }

    public boolean isTitleOptional() {
        return isFlagSet("IsTitleOptional");
    }

    public boolean isTitleOptionalInRatings() {
        // Reads the same key as isTitleOptional, so the two always return the same value.
        return isFlagSet("IsTitleOptional");
    }

    public boolean hasGuestCheckout() {
        return isFlagSet("HasGuestCheckout");
    }

    public boolean hasSyncCart() {
        return isFlagSet("HasSyncCart");
    }

    public boolean isCartResetOnLogin() {
        return isFlagSet("CartResetOnLogin");
    }

    public String getRatingsProductId(final Product2 product) {
        // RatingsProperty names the product JSON field that holds the ratings id, defaulting to
        // ProductID. A product without that field yields an empty string.
        final String property = mobileConfigJson.optString("RatingsProperty", "ProductID");
        final JSONObject productJson = product.getJson();
        return productJson.optString(property);
    }

    public Optional<String> getBazaarVoiceApiKey() {
        return Optional.fromNullable(mobileConfigJson.optString("BazaarVoiceAPIKey", null));
    }

    public Optional<String> getBranchMetricsApiKey() {
        return Optional.fromNullable(mobileConfigJson.optString("BranchMetricsAPIKey", null));
    }

    public String getAppsFlyerApiKey() {
        return mobileConfigJson.optString("AppsFlyerAPIKey", null);
    }

    public String getAdsEnvType() {
        // optInt gives 0 for a missing or unreadable key, which lands in the default branch. Only
        // 2 and 3 change the result, so 2 gives QA, 3 gives STAGE, and 1, 0 or 7 give PROD.
        switch (Integer.valueOf(getMobileConfigJson().optInt("AdsEnvType"))) {
            case 1: return "PROD";
            case 2: return "QA";
            case 3: return "STAGE";
            default: return "PROD";
        }
    }

    public String getAdsRetailerName() {
        final String retailerName = getMobileConfigJson().optString("AdsRetailerName");
        // optString already returns an empty string for a missing key, so the result here is empty
        // rather than null when nothing is configured.
        return (retailerName == null) ? "" : retailerName;
    }

    public String getAdsAndroidRetailerKey() {
        String androidRetailerKey = getMobileConfigJson().optString("AdsAndroidRetailerKey");
        return (androidRetailerKey == null) ? "" : androidRetailerKey;
    }

    public List<RequestAttribution> getAttributions() {
        // A missing array gives an empty list, and entries that are not objects are skipped.
        final JSONArray attributionsArray = mobileConfigJson.optJSONArray("Attributions");
        if (attributionsArray == null) {
            return new ArrayList<>();
        }
        final List<RequestAttribution> result = new ArrayList<>();
        for (int i = 0; i < attributionsArray.length(); ++i) {
            final JSONObject attributionJson = attributionsArray.optJSONObject(i);
            if (attributionJson != null) {
                result.add(new RequestAttribution(attributionJson));
            }
        }
        return result;
    }

    public PdpLayoutModel getPdpLayout() {
        Gson gson = new Gson();
        // Reads PdpLayoutJSON from the outer object as a nested object, not as a string; it is
        // absent when missing or not an object, and then the method returns null.
        Optional<JSONObject> myJsonOptional = Optional.fromNullable(rootConfig.optJSONObject("PdpLayoutJSON"));

        if (myJsonOptional.isPresent()) {
            // The object is turned back into JSON text because Gson maps from text here, not from
            // org.json objects.
            return gson.fromJson(myJsonOptional.get().toString(), PdpLayoutModel.class);
        } else {
            return null;
        }
    }

    public boolean hasHamburgerMenu() {
        // Each call runs two full menu parses, one for the null test and one for the size.
        return getHamburgerMenuItems() != null && getHamburgerMenuItems().size() > 0;
    }

    public boolean isMenuRight() {
        return isFlagSet("MenuRight");
    }

    public String getMenuIconUrl() {
        final String menuIconUrl = getMobileConfigJson().optString("MenuIconURL");
        return (menuIconUrl == null) ? "" : menuIconUrl;
    }

    public String getMenuDeepLink() {
        final String menuDeepLink = getMobileConfigJson().optString("MenuDeepLink");
        return (menuDeepLink == null) ? "" : menuDeepLink;
    }

    public String getMenuDeepLinkLayout() {
        final String menuDeepLinkLayout = getMobileConfigJson().optString("MenuDeepLinkLayout");
        return (menuDeepLinkLayout == null) ? "" : menuDeepLinkLayout;
    }

    public int getAndroidMenuFontColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("AndroidMenuFontColor");
        // Unlike the button colours below, this has no local fallback; a missing or non-object
        // value reaches JsonUtils.parseColor as null.
        return JsonUtils.parseColor(jsonObject);
    }

    public int getAndroidMenuBackgroundColor() {
        JSONObject jsonObject = mobileConfigJson.optJSONObject("AndroidMenuBackgroundColor");
        if (jsonObject == null) {
            // try the iOS menu background color instead
            jsonObject = mobileConfigJson.optJSONObject("IOSMenuBackgroundColor");
        }
        // The Android key wins when both exist; the iOS key is used only when the Android one is
        // missing or not an object.
        return JsonUtils.parseColor(jsonObject);
    }

    public int getActionBarTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("ActionBarTextColor");
        return JsonUtils.parseColor(jsonObject);
    }

    public int getActionBarColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("ActionBarColor");
        return JsonUtils.parseColor(jsonObject);
    }

    public int getTabColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("TabColor");
        return JsonUtils.parseColor(jsonObject);
    }

    public int getTabTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("TabTextColor");
        return JsonUtils.parseColor(jsonObject);
    }

    public int getPrimaryButtonColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("PrimaryButtonColor");
        // Each colour getter below reads a colour object under its key and passes JsonUtils a
        // fixed fallback colour for when the object is missing or unusable.
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#154C85"));
    }

    public int getPrimaryButtonTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("PrimaryButtonTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.WHITE);
    }

    public int getSecondaryButtonColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("SecondaryButtonColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#0E1F39"));
    }

    public int getSecondaryButtonTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("SecondaryButtonTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.WHITE);
    }

    public int getListPriceTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("ListPriceTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#c0c0c0"));
    }

    public int getSalesPriceTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("SalesPriceTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#FC6A09"));
    }

    public int getListPriceOnSalesPriceColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("ListPriceOnSalesPriceColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#c0c0c0"));
    }

    public int getProductPromotionTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("ProductPromotionTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#FC6A09"));
    }

    public int getTransactionButtonColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("TransactionButtonColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.BLACK);
    }

    public int getTransactionButtonTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("TransactionButtonTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.WHITE);
    }

    public int getLayoutCellHeaderTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("LayoutCellHeaderTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#707070"));
    }

    public int getPageIndicatorColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("PageIndicatorColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.WHITE);
    }

    public Optional<String> getAnalyticsId() {
        final String analyticsId = mobileConfigJson.optString("AnalyticsID", "");
        // The default is empty and empty is treated as absent, so a configured empty id disables
        // analytics just as a missing key does.
        if (analyticsId.isEmpty()) {
            return Optional.absent();
        } else {
            return Optional.of(analyticsId);
        }
    }

    public String getLayoutCellHeaderTextFont() {
        return mobileConfigJson.optString("AndroidLayoutCellHeaderTextFont", "Roboto");
    }

    public int getLayoutCellDisplayTextColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("LayoutCellDisplayTextColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.BLACK);
    }

    public String getLayoutCellDisplayTextFont() {
        return mobileConfigJson.optString("AndroidLayoutCellDisplayTextFont", "Roboto");
    }

    public CornerStyle getCellCornersRounded() {
        try {
            // A missing key uses the SHARP name directly, and an unrecognised name is caught and
            // also gives SHARP.
            return CornerStyle.valueOf(mobileConfigJson.optString("CellCornersRounded", "SHARP"));
        } catch (IllegalArgumentException e) {
            return CornerStyle.SHARP;
        }
    }

    public BorderThickness getCellBorderThickness() {
        try {
            // Same pattern as the corner style: a missing key or an unknown name gives NONE.
            return BorderThickness.valueOf(mobileConfigJson.optString("CellBorderThickness", "NONE"));
        } catch (IllegalArgumentException e) {
            return BorderThickness.NONE;
        }
    }

    public int getNumberOfStoresToBoundMap() {
        try {
            // optString turns a JSON number into its text, so 4 gives 4, while 4.5 or "abc" fail
            // parseInt and give 3.
            return Integer.parseInt(mobileConfigJson.optString("NumberOfStoresToBoundMap", "3"));
        } catch (NumberFormatException nfe) {
            return 3;
        }
    }

    public int getCellBorderColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("CellBorderColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.parseColor("#707070"));
    }

    public int getCellMargins() {
        try {
            // Parsed the same way as the store count, with 16 as the default for a missing or
            // unparseable value.
            return Integer.parseInt(mobileConfigJson.optString("CellMargins", "16"));
        } catch (NumberFormatException nfe) {
            return 16;
        }
    }

    public int getLayoutBackgroundColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("LayoutBackgroundColor");
        return JsonUtils.parseColorOrDefault(jsonObject, Color.WHITE);
    }

    public String getAndroidFont() {
        return mobileConfigJson.optString("AndroidFont", "Roboto");
    }

    public Map<String, String> getTrackingUrlParameters() {
        final Map<String, String> result = new HashMap<>();
        final JSONArray trackingUrlParameters = mobileConfigJson.optJSONArray("TrackingUrlParameters");
        // A missing or empty array produces three fixed utm_ entries. Any non-empty array replaces
        // them entirely, so no default survives next to configured entries.
        if (trackingUrlParameters == null || trackingUrlParameters.length() == 0) {
            result.put("utm_source", "examplevendor");
            result.put("utm_medium", "android");
            result.put("utm_campaign", "mobileapp");
        }
        else {
            for (int i = 0; i < trackingUrlParameters.length(); i++) {
                final JSONObject jsonObject = trackingUrlParameters.optJSONObject(i);
                if (jsonObject != null) {
                    // optString gives an empty string for a missing key or value, so an entry
                    // without a key is stored under the empty key.
                    final String key = jsonObject.optString("key");
                    String value = jsonObject.optString("value");
                    // Two placeholders are substituted: ":device" becomes "android" and
                    // ":devicetype" becomes "mobileapp"; any other value passes through unchanged.
                    if (value.equals(":device")) {
                        value = "android";
                    }
                    else if (value.equals(":devicetype")) {
                        value = "mobileapp";
                    }

                    if (key != null && value != null) {
                        // A later entry with the same key overwrites an earlier one in the map.
                        result.put(key, value);
                    }
                }
            }
        }
        return result;
    }

    public List<NavMenuItem> getHamburgerMenuItems() {

        try {
            // Reads SpecialActions.HamburgerMenu.LayoutJSON, a string that holds a JSON array, and
            // maps each object to a NavMenuItem in array order.
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject hamburger = special.getJSONObject("HamburgerMenu");
            final String layoutJson = hamburger.getString("LayoutJSON");
            final JSONArray layout = new JSONArray(layoutJson);
            final Gson gson = new Gson();
            final List<NavMenuItem> result = new LinkedList<>();
            // JsonUtils.toJsonObjectList turns the array into a list of objects before Gson maps
            // each one.
            final List<JSONObject> arrayList = JsonUtils.toJsonObjectList(layout);
            for (JSONObject jsonObject : arrayList) {
                NavMenuItem item = gson.fromJson(jsonObject.toString(), NavMenuItem.class);
                result.add(item);
            }

            return result;
        } catch (JSONException e) {
            // Any missing level, or a LayoutJSON that is not an array, gives an empty list, so
            // callers see no menu rather than an error.
            return Lists.newArrayList();
        }
    }

    public SearchLayoutModel getClosetLayout() {
        Gson gson = new Gson();
        SearchLayoutModel model = null;
        try {
            // Unlike the search layout, there is no fallback here: a missing SpecialActions,
            // ClosetLayout or LayoutJSON returns null.
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject closetLayout = special.getJSONObject("ClosetLayout");
            final String layoutJson = closetLayout.getString("LayoutJSON");

            model = gson.fromJson(layoutJson, SearchLayoutModel.class);
        } catch (JSONException e) {

        }
        return model;

    }

    public JSONObject getPdpV2Layout() {
        JSONObject layout = null;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            // Returns the PdpV2Layout object itself, or null when it or SpecialActions is missing.
            layout = special.getJSONObject("PdpV2Layout");
        } catch (JSONException e) {

        }
        return layout;
    }

    public String getPdpV2LayoutId() {
        try {
            // LayoutID is returned only when the layout exists and its LayoutID is non-empty. A
            // missing LayoutID throws and is caught, so a missing layout, a missing id and an
            // empty id all give null. The layout is looked up again for each of up to three calls.
            if ((getPdpV2Layout() != null) && !getPdpV2Layout().getString("LayoutID").isEmpty()) {
                return getPdpV2Layout().getString("LayoutID");
            }
        } catch (JSONException e) {
        }

        return null;
    }

    public boolean needsLogin() {
        return isFlagSet("NeedsLogin");
    }

    public SearchLayoutModel getSearchLayout() {
        // Never falls back to null on a missing layout, because loadSearchLayout substitutes its
        // built-in one.
        return loadSearchLayout("LayoutJSON");
    }

    /**
     * Maps the text stored under SpecialActions.SearchLayout[key] through Gson. When any level is
     * missing, it records the failure in the static flag and maps the built-in layout below
     * instead.
     */
    private SearchLayoutModel loadSearchLayout(String key) {
        Gson gson = new Gson();
        SearchLayoutModel model;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject searchLayout = special.getJSONObject("SearchLayout");
            final String layoutJson = searchLayout.getString(key);

            model = gson.fromJson(layoutJson, SearchLayoutModel.class);
        } catch (JSONException e) {
            // remember that no search layout was configured
            searchLayoutValid = false;
            // The built-in search layout; SearchLayoutModel reads from this text whichever fields
            // it declares.
            final String fallbackLayout = "{\"templateId\":\"NORMAL_PRICE_PROMO_NAME\",\"priceDecimalMode\":\"HIDE_ZEROS\",\"screenTopBarColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"searchIconUrl\":\"\",\"cellBorderColor\":{\"r\":232,\"g\":232,\"b\":232,\"a\":1},\"cellBorderThickness\":\"THIN\",\"imageAreaBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"textAreaBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"screenBackgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"cellMargins\":\"HALF\",\"cellBorderRoundness\":\"SHARP\",\"screenPadding\":\"NONE\",\"titleText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"listPriceText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"salesPriceText\":{\"color\":{\"r\":211,\"g\":71,\"b\":71,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"listPriceOnSaleText\":{\"color\":{\"r\":238,\"g\":16,\"b\":16,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"size\":\"MEDIUM\",\"type\":\"STRIKETHROUGH\"},\"promoText\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Burlingame Pro\",\"androidFont\":\"Burlingame Pro\",\"alignment\":\"LEFT\",\"visible\":true,\"size\":\"MEDIUM\",\"type\":\"ITALIC\"},\"priceTextAlignment\":\"CENTER\",\"titleTextVisible\":true,\"priceTextVisible\":true,\"promoTextVisible\":true,\"titleTextLines\":2,\"listPriceTextPrefix\":\"\",\"salesPriceTextPrefix\":\"\",\"listPriceOnSaleTextPrefix\":\"\",\"imageFitMode\":\"CENTER_FIT\"}";

            model = gson.fromJson(fallbackLayout, SearchLayoutModel.class);
        }
        return model;

    }

    public LoyaltyLayoutModel getLoyaltyLayout() {
        Gson gson = new Gson();
        LoyaltyLayoutModel model;
        try {
            // When SpecialActions, LoyaltyLayout or its LayoutJSON string is missing, the built-in
            // loyalty layout below is mapped instead.
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject loyaltyLayout = special.getJSONObject("LoyaltyLayout");
            final String layoutJson = loyaltyLayout.getString("LayoutJSON");
            model = gson.fromJson(layoutJson, LoyaltyLayoutModel.class);

        } catch (JSONException e) {
            final String fallbackLayout = "{\"templateId\":\"INFO_REWARDS_POINTS\",\"customerInfo\":{\"nameFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"accountFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"currentPointsLabel\":\"Current available points\",\"currentPointsLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"currentPointsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"totalPointsLabel\":\"Lifetime earned points\",\"totalPointsLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"totalPointsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"statusLabel\":\"Has achieved GOLD status\",\"statusLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"statusValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"hasRedeem\":true},\"rewards\":{\"rewardsHeaderLabel\":\"MY REWARDS\",\"rewardsHeaderFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"rewardIdFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"hasDate\":true,\"datePrefixLabel\":\"Exp: \",\"expDatePrefixFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"rewardsValFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}},\"activity\":{\"activityHeaderLabel\":\"My Points\",\"activityHeaderFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"sortOrder\":\"ASC\",\"transactionTypeFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"transactionDateFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"transactionPointsFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}},\"gift\":{\"amountLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"},\"backgroundType\":\"NONE\",\"backgroundImage\":\"\",\"backgroundColor\":{\"r\":255,\"g\":255,\"b\":255,\"a\":1},\"showPin\":true,\"applyBtnText\":\"Apply\",\"showApplyBtn\":true,\"redeemLabel\":\"To redeem in store, present this to the cashier\",\"redeemLabelFont\":{\"color\":{\"r\":0,\"g\":0,\"b\":0,\"a\":1},\"iosFont\":\"Helvetica Neue\",\"androidFont\":\"Roboto\",\"alignment\":\"CENTER\",\"size\":\"MEDIUM\",\"type\":\"REGULAR\"}}}";
            model = gson.fromJson(fallbackLayout, LoyaltyLayoutModel.class);
        }
        return model;
    }


    public SignUpLayoutModel getSignUpLayout() {
        Gson gson = new Gson();
        SignUpLayoutModel model = null;
        try {
            // Same lookup shape as the loyalty layout. The fallback is a sign-up form with first
            // name, last name, e-mail and password fields, all required, and a SIGN UP button.
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject signUpLayout = special.getJSONObject("SignUpLayout");
            final String layoutJson = signUpLayout.getString("LayoutJSON");
            model = gson.fromJson(layoutJson, SignUpLayoutModel.class);

        } catch (JSONException e) {
            final String fallbackLayout = "{\"fields\":[{\"fType\":\"firstName\",\"tType\":\"text\",\"optional\":false,\"placeHolder\":\"First Name\"},{\"fType\":\"lastName\",\"tType\":\"text\",\"optional\":false,\"placeHolder\":\"Last Name\"},{\"fType\":\"email\",\"tType\":\"email\",\"optional\":false,\"placeHolder\":\"E-mail\"},{\"fType\":\"password\",\"tType\":\"password\",\"optional\":false,\"placeHolder\":\"Password\"}],\"sButtonText\":\"SIGN UP\"}";
            model = gson.fromJson(fallbackLayout, SignUpLayoutModel.class);
        }
        return model;

    }

    public MessageCenterOptions getChatLayout() {
        MessageCenterOptions model;

        // ChatLayoutAdapter is registered for MessageCenterOptions, so the LayoutJSON text is read
        // by that adapter rather than by Gson's field mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MessageCenterOptions.class, new ChatLayoutAdapter())
                .create();

        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject chatLayout = special.getJSONObject("ChatLayout");
            final String layoutJson = chatLayout.getString("LayoutJSON");
            model = gson.fromJson(layoutJson, MessageCenterOptions.class);

        } catch (Exception e) {
            // Every exception is caught here, parse errors from the adapter included, and the
            // result is then a default MessageCenterOptions.
            model = new MessageCenterOptions();
        }
        return model;
    }

    public String getSnsSearchConfigName() {
        String configName = null;
        try {
            // getString throws on a missing key, and the exception is caught, so this returns null
            // rather than the empty string optString would give.
            configName = mobileConfigJson.getString("SnSSearchConfigName");
        } catch (Exception e) {
        }
        return configName;
    }

    public String getForgotPwdUrl() {
        String forgotPwdUrl = null;
        try {
            // Same as the search config name: null when the key is missing.
            forgotPwdUrl = mobileConfigJson.getString("ForgotPwdUrl");
        } catch (Exception e) {
        }
        return forgotPwdUrl;
    }

    private JSONObject getSignUpLayoutV2() {
        JSONObject signUpLayoutV2 = null;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            // Private lookups like this one return the raw SpecialActions entry or null; the
            // public LayoutID getters apply the same non-empty check as getPdpV2LayoutId.
            signUpLayoutV2 = special.getJSONObject("SignUpLayoutV2");
        } catch (JSONException e) {

        }
        return signUpLayoutV2;
    }

    // layoutId for signup layout V2
    public String getSignUpLayoutV2Id() {
        try {
            // The same rules as getPdpV2LayoutId apply to SignUpLayoutV2: null unless a non-empty
            // LayoutID is present.
            if ((getSignUpLayoutV2() != null) && !getSignUpLayoutV2().getString("LayoutID").isEmpty()) {
                return getSignUpLayoutV2().getString("LayoutID");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    private JSONObject getLoginLayout() {
        JSONObject loginLayout = null;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            loginLayout = special.getJSONObject("LoginLayout");
        } catch (JSONException e) {

        }
        return loginLayout;
    }

    public String getLoginLayoutId() {
        try {
            // The same rules apply to LoginLayout: null unless a non-empty LayoutID is present.
            if ((getLoginLayout() != null) && !getLoginLayout().getString("LayoutID").isEmpty()) {
                return getLoginLayout().getString("LayoutID");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    private JSONObject getCompleteProfileLayout() {
        JSONObject completeProfileLayout = null;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            completeProfileLayout = special.getJSONObject("CompleteProfileLayout");
        } catch (JSONException e) {

        }
        return completeProfileLayout;
    }

    public String getCompleteProfileLayoutId() {
        try {
            // The same rules apply to CompleteProfileLayout.
            if ((getCompleteProfileLayout() != null) && !getCompleteProfileLayout().getString("LayoutID").isEmpty()) {
                return getCompleteProfileLayout().getString("LayoutID");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    private JSONObject getForgotPasswordLayout() {
        JSONObject forgetPasswordLayout = null;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            forgetPasswordLayout = special.getJSONObject("ForgotPasswordLayout");
        } catch (JSONException e) {

        }
        return forgetPasswordLayout;
    }

    // layoutId for forgot password layout
    public String getForgotPasswordLayoutId() {
        try {
            // The same rules apply to ForgotPasswordLayout.
            if ((getForgotPasswordLayout() != null) && !getForgotPasswordLayout().getString("LayoutID").isEmpty()) {
                return getForgotPasswordLayout().getString("LayoutID");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    public String getQuizExitLayoutId() {
        // Read with optString, so a missing key gives an empty string, unlike the SpecialActions
        // LayoutID getters above, which give null.
        return mobileConfigJson.optString("QuizExitLayoutId");
    }

    public List<String> getFormattedCountries() {
        // Builds one display string per CountriesAllowed entry, formatted by the
        // order_country_list_format resource with the country name and code as arguments.
        final Resources r = CalvaFenApplication.getInstance().getResources();

        try {
            List<String> formattedCountries = new ArrayList<>();
            // A missing array, a non-object entry, or an entry lacking name or code throws
            // JSONException. The whole result is then an empty list, not the entries already
            // formatted.
            JSONArray jArray = mobileConfigJson.getJSONArray("CountriesAllowed");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject country = jArray.getJSONObject(i);
                String code = country.getString("code");
                String formattedCountry = r.getString(R.string.order_country_list_format,
                        country.getString("name"), code);
                formattedCountries.add(formattedCountry);
            }
            return formattedCountries;

        } catch (JSONException e) {
        }
        return new ArrayList<>();
    }

    public CategoryLayoutModel getCategoryLayout() {
        Gson gson = new Gson();
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            final JSONObject categoryLayout = special.getJSONObject("CategoryLayout");
            // optString means a missing LayoutJSON gives an empty string, which Gson maps to null;
            // a missing SpecialActions or CategoryLayout also returns null.
            final String json = categoryLayout.optString("LayoutJSON");
            return gson.fromJson(json, CategoryLayoutModel.class);
        } catch (JSONException e) {
        }
        return null;
    }

    public ColorModel getSearchButtonColor() {
        ColorModel color;
        // Parses the search layout twice per call and may read the built-in fallback; returns null
        // when the layout has no search button colour.
        if (getSearchLayout().getSearchButtonColor().isPresent()) {
            color = getSearchLayout().getSearchButtonColor().get();
        } else {
            color = null;
        }
        return color;

    }

    public ProductDetailActivity.ProductLayoutMode getRecommendationTemplate() {
        // Only the exact lower-case text "carousel" selects CAROUSEL; anything else, including a
        // missing key, gives GRID.
        if (mobileConfigJson.optString("RecTemplate").equals("carousel")) {
            return ProductDetailActivity.ProductLayoutMode.CAROUSEL;
        }
        return ProductDetailActivity.ProductLayoutMode.GRID;
    }

    public boolean shouldPrepareOrderOnGiftWrap() {
        return isFlagSet("PrepareOrderOnGiftWrap");
    }


    public boolean hideFacetCounts() {
        return isFlagSet("HideFacetCounts");
    }

    public TextStylesModel getAndroidMenuTextStyles() {
        // Builds the menu text style from four keys with the defaults Roboto, Color.DKGRAY,
        // "medium" and "regular". Unlike getAndroidMenuFontColor, the colour here has a local
        // fallback.
        TextStylesModel textStyle = new TextStylesModel();

        textStyle.setFont(mobileConfigJson.optString("AndroidMenuFont", "Roboto"));
        textStyle.setColor(new ColorModel(JsonUtils.parseColorOrDefault(mobileConfigJson.optJSONObject("AndroidMenuFontColor"), Color.DKGRAY)));
        textStyle.setSize(mobileConfigJson.optString("AndroidMenuFontSize", "medium"));
        textStyle.setType(mobileConfigJson.optString("AndroidMenuFontType", "regular"));
        return textStyle;
    }

    public boolean hasLocalInventory() {
        return isFlagSet("HasLocalInventory");
    }

    private boolean isFlagSet(String key) {
        // optString turns a JSON boolean into its text, so both true and the string "True" count
        // as set, while a missing key, "yes" or 1 do not.
        return mobileConfigJson.optString(key).equalsIgnoreCase("true");
    }

    public static boolean isSearchLayoutValid() {
        // Reports false once any instance has fallen back to the built-in search layout, even if a
        // later config supplies one.
        return searchLayoutValid;
    }

    public int getMaxProductCount() {
        try {
            // Parsed like the other numeric text keys, with 5 for a missing or unparseable value.
            return Integer.parseInt(mobileConfigJson.optString("MaxProductCount", "5"));
        } catch (NumberFormatException nfe) {
            return 5;
        }
    }

    public boolean hideTabText() {
        return isFlagSet("HideTabText");
    }

    public boolean hideTabIcon() {
        return isFlagSet("HideTabIcon");
    }


    public boolean hideTax() {
        return isFlagSet("HideTax");
    }

    public boolean hideShipping() {
        return isFlagSet("HideShipping");
    }

    public boolean prepareOrderOnly() {
        return isFlagSet("PrepareOrderOnly");
    }

    public QuizLayoutModel getQuizLayout() {
        final Gson gson = new Gson();
        QuizLayoutModel quizLayout;
        try {
            final JSONObject special = rootConfig.getJSONObject("SpecialActions");
            // A missing SpecialActions, QuizLayout or LayoutJSON gives a QuizLayoutModel built by
            // its no-argument constructor.
            final JSONObject quizLayoutJson = special.getJSONObject("QuizLayout");
            final String layoutJson = quizLayoutJson.getString("LayoutJSON");
            quizLayout = gson.fromJson(layoutJson, QuizLayoutModel.class);

        } catch (JSONException e) {
            // just return default params
            quizLayout = new QuizLayoutModel();
        }
        return quizLayout;
    }

    public String getQuizStartLayoutId() {
        // These layout ids default to an empty string, never null.
        return mobileConfigJson.optString("QuizStartLayoutID", "");
    }

    public String getStyleProfileLayoutId() {
        return mobileConfigJson.optString("StyleProfileLayoutID", "");
    }

    public String getMiniQuizLayoutId() {
        return mobileConfigJson.optString("MiniQuizLayoutID", "");
    }

    public String getPlccLabel() {
        final String value = mobileConfigJson.optString("PlccLabel");
        return (value != null) ? value : null;
    }

    public boolean showPlccCvv() {
        // These flags work in reverse: setting PlccCvv makes this return false, so with no key the
        // CVV field is shown. The billing and expiry getters below behave the same way.
        return !isFlagSet("PlccCvv");
    }

    public boolean showPlccBilling() {
        return !isFlagSet("PlccBilling");
    }

    public boolean showPlccExpiry() {
        return !isFlagSet("PlccExpiry");
    }

    public boolean hasCvv() {
        return isFlagSet("Cvv");
    }

    public boolean promptCvvAlways() {
        return isFlagSet("PromptCVVAlways");
    }

    public JSONArray getCards() {
        // Returns null when Cards is missing or not an array.
        return mobileConfigJson.optJSONArray("Cards");
    }

    public boolean hasPreviewOrder() {
        return isFlagSet("HasPreviewOrder");
    }

    public boolean prepareCart() {
        return isFlagSet("PrepareCart");
    }

    public boolean isGiftPinOptional() {
        // Optional when the GiftPinOptional flag is set or PinSetting reads NONE in any case.
        return isFlagSet("GiftPinOptional") || "NONE".equalsIgnoreCase(mobileConfigJson.optString("PinSetting"));
    }

    public boolean isPinRequired() {
        // Required only when PinSetting reads REQUIRED, ignoring case; a missing setting means not
        // required.
        if ("REQUIRED".equalsIgnoreCase(mobileConfigJson.optString("PinSetting"))) {
            return true;
        }
        return false;
    }


    public boolean isShippingMethodTaxCall() {
        return isFlagSet("ShippingMethodTaxCall");
    }


    public String getTaAccount() {
        return mobileConfigJson.optString("TAAccount");
    }

    public String getTaProfile() {
        return mobileConfigJson.optString("TAProfile");
    }

    public String getTaEnv() {
        return mobileConfigJson.optString("TAEnv");
    }

    public boolean hideSingleValueVariant() {
        return isFlagSet("HideSingleValueVariant");
    }

    public boolean hasShipStore() {
        return isFlagSet("HasShipStore");
    }

    public int getIosTintColor() {
        final JSONObject jsonObject = mobileConfigJson.optJSONObject("IOSTintColor");
        return JsonUtils.parseColor(jsonObject);
    }

    public String getCurrency() {
        // Read from the outer object, not from MobileConfigJSON.
        return rootConfig.optString("Currency");
    }

    public boolean isSpecialMerchant() {
        // Decided by a case-sensitive prefix test on the application's merchant id, not by any
        // config key.
        if (CalvaFenApplication.getInstance().merchantId.startsWith("EXAMPLESTORE")) {
            return true;
        }
        return false;
    }

    public boolean isAutoLogin() {
        return isFlagSet("AutoLogin");
    }

    public boolean isSingleColumnGridForList() {
        return isFlagSet("SingleColumnGridForList");
    }

    public boolean hideGeoLocatorIcon() {
        return isFlagSet("HideGeoLocatorIcon");
    }

    public boolean showLogoInAllScreens() {
        // Without bottom navigation the logo shows on every screen whatever the flag says; with
        // it, ShowLogoInAllScreens decides.
        if (hasBottomNavigationOnAndroid()) {
            return isFlagSet("ShowLogoInAllScreens");
        }
        return true;
    }

    public int getMaxCouponCount() {
        try {
            // -1 is returned both for a missing key and for a value that parseInt rejects.
            return Integer.parseInt(mobileConfigJson.optString("MaxCouponCount", "-1"));
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    public boolean hideWishlistShare() {
        return isFlagSet("HideWishlistShare");
    }

    public boolean enableEmojiInput() {
        return isFlagSet("EnableEmojiInput");
    }

    public boolean hasSinglePixel() {
        // Needs both the pixel URL and the cookie name to be non-empty.
        return !TextUtils.isEmpty(getSinglePixelUrl())
                && !TextUtils.isEmpty(getSinglePixelCookieName());
    }

    public String getSinglePixelUrl() {
        return mobileConfigJson.optString("SinglePixelURL","");
    }

    public String getSinglePixelCookieName() {
        return mobileConfigJson.optString("SinglePixelCookieName","");
    }

    public boolean hasDeviceFingerPrintUrl() {
        return !TextUtils.isEmpty(getCheckoutDeviceFingerPrintUrl());
    }

    public String getCheckoutDeviceFingerPrintUrl() {
        return mobileConfigJson.optString("CheckoutDeviceFingerPrintURL","");
    }

    public boolean hasHybridPaypalDomainIngest() {
        return isFlagSet("HasHybridPaypalDomainIngest");
    }

    public boolean hasNativePayPalExpress() {
        // Needs both flags; either one alone returns false.
        return isFlagSet("HasNativePayPalExpress") && isFlagSet("HasPaypalPayment");
    }

    public boolean hasGuestWishlist() {
        return isFlagSet("HasGuestWishlist");
    }

    /**
     * Stored text must match these constant names exactly for valueOf to accept it.
     */
    public enum SaveMode { ALWAYS, OPTIONAL, USE }

    public enum ShippingOption { SHIP_TO_HOME, SHIP_TO_STORE, BOTH }

    public ShippingOption getShippingOption() {
        try {
            // A missing key throws JSONException and gives SHIP_TO_HOME.
            return ShippingOption.valueOf(mobileConfigJson.getString("ShippingOption"));
        } catch (JSONException e) {
            return ShippingOption.SHIP_TO_HOME;
        }
    }

    public int getDaysToShowNotificationPermission() {
        // -1 when the key is missing; otherwise the configured value is returned unchanged.
        return mobileConfigJson.optInt("DaysToShowNotificationPermission", -1);
    }

    public boolean shouldBlockRootedUser() {
        return isFlagSet("ShouldBlockRootedUser");
    }

    public boolean allowAutoCompletePlaces() {
        // Works in reverse: place autocomplete is allowed unless NoAutoCompletePlaces is set.
        return !isFlagSet("NoAutoCompletePlaces");
    }

    /**
     * Minimum update time is 10 minutes. Defaults to 1 hour if value not set.
     * @return time in seconds
     */
    public long getUpdateTimeSeconds() {
        // tenMinutes works out to 600 seconds.
        long tenMinutes = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES);
        long configuredSeconds = mobileConfigJson.optLong("UpdateTimeSeconds", -1);
        // Only the -1 sentinel, whether the key is missing or -1 is written, gives the one-hour
        // default of 3600. Any other value below 600, such as 300 or -5, is raised to 600, while
        // 900 stays 900.
        if (configuredSeconds == -1) {
            return 6 * tenMinutes;
        }
        return configuredSeconds >= tenMinutes ? configuredSeconds : tenMinutes;
    }

    public boolean isMainFullBleed() {
        return isFlagSet("MainShouldBeFullBleed");
    }

    public ColorModel getAndroidStatusBarColor() {
        // The fallback comes from the black_overlay colour resource, so the application instance
        // must be available.
        return new ColorModel(JsonUtils.parseColorOrDefault(mobileConfigJson.optJSONObject("AndroidStatusBar"), ContextCompat.getColor(CalvaFenApplication.getInstance(), R.color.black_overlay)));
    }

    public String getCardTokenizationMerchantId() {
        return mobileConfigJson.optString("CardTokenizationMerchantId", "");
    }

    public String getCardTokenizationKeyId() {
        return mobileConfigJson.optString("CardTokenizationKeyId", "");
    }

    public String getCardTokenizationSharedSecret() {
        return mobileConfigJson.optString("CardTokenizationSharedSecret", "");
    }

    public String getCyberSourceKeyGenerationUrl() {
        return mobileConfigJson.optString("CyberSourceKeyGenerationUrl", "");
    }

    public String getCyberSourceTokenizationUrl() {
        return mobileConfigJson.optString("CyberSourceTokenizationUrl", "");
    }

    public boolean hasCollections() {
        return isFlagSet("HasCollections");
    }

    public boolean hasCardTokenization() {
        // All five values must be non-empty; a single missing one disables card tokenization.
        return !TextUtils.isEmpty(getCardTokenizationMerchantId())
                && !TextUtils.isEmpty(getCardTokenizationKeyId())
                && !TextUtils.isEmpty(getCardTokenizationSharedSecret())
                && !TextUtils.isEmpty(getCyberSourceKeyGenerationUrl())
                && !TextUtils.isEmpty(getCyberSourceTokenizationUrl());
    }

    public LayoutLink getSizeGuideTarget() {
        try {
            // A missing key returns null; otherwise the text is parsed as a URI, passed to
            // DeepLink.parse, and the result is returned as a LayoutLink.
            return (LayoutLink) DeepLink.parse(Uri.parse(mobileConfigJson.getString("SizeGuideLayoutDeeplink")));
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean hasCustomSearchIcon() {
        // May read the built-in fallback layout, whose icon URL is empty, so that layout alone
        // never reports a custom icon.
        SearchLayoutModel searchLayout = getSearchLayout();
        return searchLayout != null && !TextUtils.isEmpty(searchLayout.getSearchIconUrl());
    }

    public boolean isAddToCartProgressTextEnabled() {
        return isFlagSet("AddToCartProgressText");
    }

    public String getAndroidPayPublicKey() {
        return mobileConfigJson.optString("AndroidPayPublicKey", "");
    }

    public Optional<String> getGoogleAnalyticsTrackingId() {
        final String value = mobileConfigJson.optString("GoogleAnalyticsTrackingId");
        // A missing and an empty value both give absent.
        return value.isEmpty() ? Optional.<String>absent() : Optional.of(value);
    }

    public String getTealiumAccount() {
        return mobileConfigJson.optString("TealiumAccount");
    }

    public String getTealiumProfile() {
        return mobileConfigJson.optString("TealiumProfile");
    }

    public String getTealiumEnvironment() {
        return mobileConfigJson.optString("TealiumEnvironment");
    }

    public String getPlccCardType() {
        return mobileConfigJson.optString("PlccCardType", "PLCC");
    }

    public String getReplacementCc() {
        return mobileConfigJson.optString("ReplacementCc");
    }

    public TextStylesModel getTypography() {
        TextStylesModel textStyle = new TextStylesModel();
        // No AndroidFont leaves the font absent, so the layouts keep their own typeface.
        final String font = mobileConfigJson.optString("AndroidFont");
        // Only the font is set on the returned style, so the other fields keep whatever
        // TextStylesModel's constructor gives them.
        textStyle.setFont(font.isEmpty() ? null : font);
        return textStyle;
    }

    public boolean isBraintreeTokenization() {
        // True when the tokenization key getter returns non-empty text.
        return !TextUtils.isEmpty(getBraintreeTokenizationKey());
    }

    public boolean isInlineCollectionCreationEnabled() {
        return isFlagSet("InlineCollectionCreation");
    }

    public boolean isSocialStatsHidden() {
        return isFlagSet("HideSocialStats");
    }

    public boolean isUseLaterEnabled() {
        return isFlagSet("UseLaterEnabled");
    }

    public boolean showSelectArrow() {
        return isFlagSet("ShowSelectArrow");
    }
}
