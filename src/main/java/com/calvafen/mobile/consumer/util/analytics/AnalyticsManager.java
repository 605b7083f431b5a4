/*
 * Sends analytics to a primary provider that the constructor picks from stored flags and remote
 * configuration, with Tealium taking precedence over Adobe Mobile, then Firebase, then Google
 * Analytics. Each public tracking method builds a map whose keys are AnalyticsParam or
 * AnalyticsParam2 constants or raw strings. It first fills the shared defaults through
 * buildBaseVars, then adds screen, cart, checkout or purchase fields. mapVariables renames those
 * keys with brand tables built once in the constructor, and sendEvent or trackScreen passes the
 * result to the enabled SDK and to an optional secondary tracker. Static fields such as
 * sessionOpenPending and the key prefixes are shared, as is application state like
 * CalvaFenApplication.sharedValues, which a purchase refills for the later ORDER_RECEIPT screen.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.adobe.mobile.Visitor;
import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.tealium.library.Tealium;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.radioplayer.PlayerActivity;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.notifications.NotificationHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsKeys;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.EventVariableMapper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.PageNameMapper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.PageVariableMapper;
import com.calvafen.mobile.consumer.util.analytics.tracker.AnalyticsTracker;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONArray;

public class AnalyticsManager implements Tracker2 {

    private final Logger log = new Logger(AnalyticsManager.class);
    /**
     * Static, so every instance shares it for the life of the process. While it is true, the first
     * cart add, cart removal or cart view also reports a cart open, for example "scOpen, scAdd"
     * instead of "scAdd", and then sets it false. Nothing in this class sets it back to true.
     */
    public static boolean sessionOpenPending = true;
    private FirebaseAnalytics firebase;
    /**
     * Provider switches. The constructor leaves at most one of googleEnabled, adobeEnabled and
     * tealiumEnabled on, while firebaseEnabled comes straight from its flag. Each tracking method
     * checks these in a fixed order to decide how to send.
     */
    private boolean googleEnabled;
    private boolean firebaseEnabled;
    private boolean adobeEnabled;
    private boolean tealiumEnabled;
    /**
     * Created only in the Google branch of the constructor, once a non-empty tracking id is found.
     */
    private Tracker googleTracker;
    /**
     * Set true only after a provider SDK is configured. It stays false when remote configuration
     * or Tealium settings are missing, when the Adobe config asset cannot be opened, or when no
     * Google tracking id is found.
     */
    private boolean initialized = false;
    /**
     * Optional extra receiver of each mapped screen and event payload. trackAction creates it for
     * a non-empty action and clears it for an empty one.
     */
    @Nullable
    private AnalyticsTracker secondaryListener;

    /**
     * Brand table from AnalyticsParam keys to provider key names. mapVariables drops any
     * AnalyticsParam key that has no entry here. Several methods also test for marker keys such as
     * MK_ANALYTICS_ONLY, VARIANT_IDS_ONLY and EVENTS_TAG_AMP to switch output formats.
     */
    private Map<AnalyticsParam, String> propMap;
    /**
     * Static and mutable. The Tealium branch of the constructor blanks this and the two prefixes
     * below, which changes the raw string keys of every later call: ampersandPrefix + "events"
     * then becomes "events" instead of "&&events".
     */
    public static String omniturePrefix = "s.";

    public static String ampersandPrefix = "&&";
    public static String eventVarPrefix = "e";
    /**
     * Brand table from AnalyticsParam2 keys to provider key names, used the same way as propMap.
     * It also supplies templates such as PRODUCTS_TAG_ENDTAGS and the wishlist impression key
     * names.
     */
    private Map<AnalyticsParam2, String> eVarMap;

    /**
     * Maps each EventAction to this brand's provider event name. sendEvent skips an event whose
     * action has no entry here unless the event carries a custom name.
     */
    private Map<EventAction, String> eventNameMap;

    /**
     * Brand page names keyed by screen name. The cart location fields and the page category value
     * are read from it.
     */
    private final Map<String, String> pageNameMap;

    /**
     * Configures one provider's SDK from stored flags, in the precedence Tealium, Adobe, Firebase,
     * Google, and then builds the brand lookup tables. brand must be non-null because startsWith
     * is called on it.
     */
    public AnalyticsManager(String brand) {
        // On by default. Each non-Google branch below switches it off.
        googleEnabled = true;

        pageNameMap = PageNameMapper.buildPageNameMap(brand);

        // Stores one of two brand-specific constant strings on the application object, chosen by
        // brand prefix. Any other brand gets the empty string.
        if (brand.startsWith("TORRID") || brand.startsWith("BOXLUNCH") || brand.startsWith("HOTTOPIC")) {
            CalvaFenApplication.getInstance().brandName = "CustomString6";
        } else if (brand.startsWith("CARTERS687781")) {
            CalvaFenApplication.getInstance().brandName = "CustomString2";
        } else {
            CalvaFenApplication.getInstance().brandName = "";
        }

        adobeEnabled = AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_ADOBE_ANALYTICS);
        tealiumEnabled = AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_TEALIUM_ANALYTICS);
        firebaseEnabled = AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_FIREBASE_ANALYTICS);

        // A Tealium flag overrides the others: Adobe and Google are switched off, and the static
        // key prefixes are cleared so raw string keys are sent without them.
        if (tealiumEnabled) {
            adobeEnabled = false;
            googleEnabled = false;
            omniturePrefix = "";
            ampersandPrefix = "";
            eventVarPrefix = "";

            // Without remote configuration there is no account to use, so the constructor returns
            // here with tealiumEnabled still true and initialized still false.
            if (MobileConfigManager.getInstance().isConfigMissing()) {
                return;
            }

            String account = MobileConfigManager.getInstance().getConfig().getTealiumAccount();
            String profile = MobileConfigManager.getInstance().getConfig().getTealiumProfile();
            String environment = MobileConfigManager.getInstance().getConfig().getTealiumEnvironment();

            // The account, profile and environment must each be non-null and non-empty. Otherwise
            // Tealium is switched off and the constructor returns.
            if (account == null || account.isEmpty() ||
                    profile == null || profile.isEmpty() ||
                    environment == null || environment.isEmpty()) {
                tealiumEnabled = false;
                return;
            }

            // Registers the instance under the name "1", the same name that every Tealium call in
            // this class looks up.
            Tealium.createInstance("1", Tealium.Config.create(CalvaFenApplication.getInstance(), account, profile, environment));
            initialized = true;

        } else if (adobeEnabled) {
            // The Adobe SDK is given the application context before its config stream is
            // overridden.
            Config.setContext(CalvaFenApplication.getInstance().getApplicationContext());

            try {
                // The asset name is a resource prefix plus "dev.json" in staging mode or
                // "prod.json" otherwise. If opening the asset throws, Adobe is switched off and
                // initialized stays false.
                String adobeId = CalvaFenApplication.getInstance().getResources().getString(R.string.adobe_prefix);
                if (DevSettings.isStagingMode()) {
                    Config.overrideConfigStream(CalvaFenApplication.getInstance().getAssets().open(adobeId + "dev.json"));
                } else {
                    Config.overrideConfigStream(CalvaFenApplication.getInstance().getAssets().open(adobeId + "prod.json"));
                }

                initialized = true;

                // Runs after initialized is set and while adobeEnabled is still true, which
                // syncAdobeVisitorId needs in order to do anything.
                syncAdobeVisitorId();

                Config.setDebugLogging(Boolean.valueOf(CalvaFenApplication.debugFlag));

            } catch (IOException exception) {
                adobeEnabled = false;
            }

            // Turned off on both the success and the failure path, so an Adobe flag never leaves
            // Google on.
            googleEnabled = false;
        } else if (firebaseEnabled) {
            // Reached only when neither the Tealium nor the Adobe flag is set. Collection is
            // switched on explicitly.
            firebaseEnabled = true;
            googleEnabled = false;
            initialized = true;

            firebase = FirebaseAnalytics.getInstance(CalvaFenApplication.getInstance());
            firebase.setAnalyticsCollectionEnabled(true);

        } else {
            // The tracking id comes from a bundled string resource when remote configuration is
            // missing, otherwise from the optional config value. If the value is absent, no
            // tracker is created.
            String trackingId = null;
            if (MobileConfigManager.getInstance().isConfigMissing()) {
                trackingId = CalvaFenApplication.getInstance().getResources().getString(R.string.apikey_googleanalytics);
            } else if (MobileConfigManager.getInstance().getConfig().getGoogleAnalyticsTrackingId().isPresent()) {
                trackingId = MobileConfigManager.getInstance().getConfig().getGoogleAnalyticsTrackingId().get();
            }

            if (trackingId != null && !trackingId.isEmpty()) {
                googleEnabled = true;

                googleTracker = GoogleAnalytics.getInstance(CalvaFenApplication.getInstance()).newTracker(trackingId);
                // Advertising-id collection is on, while automatic activity tracking and exception
                // reporting are off. Screens are therefore recorded only through trackScreen.
                googleTracker.enableAdvertisingIdCollection(true);
                googleTracker.enableAutoActivityTracking(false);
                googleTracker.enableExceptionReporting(false);

                adobeEnabled = false;
                tealiumEnabled = false;
                initialized = true;

                // Sets the currency field on the tracker itself, so it applies to every later hit.
                googleTracker.set("&cu", CalvaFenApplication.getCurrencyCode());
            }
        }

        // The tables depend on which provider survived the branches above. Tealium and Google
        // share the second flag, so they receive the same variable names.
        eventNameMap = AnalyticsKeys.getEventMap(brand, firebaseEnabled, tealiumEnabled);
        propMap = PageVariableMapper.buildPageVariables(brand, adobeEnabled, tealiumEnabled || googleEnabled, firebaseEnabled);
        eVarMap = EventVariableMapper.buildEventVariables(brand, adobeEnabled, tealiumEnabled || googleEnabled, firebaseEnabled);

    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the default variables for the screen and hands them to the overload below, which
     * merges the defaults a second time from the same application state.
     */
    @Override
    public void trackScreen(Context context, String screenName) {
        trackScreen(context, screenName, buildBaseVars(screenName, new HashMap<>()));
    }

    /**
     * Sends a screen view to each enabled provider and then to the secondary listener. data gets
     * the defaults merged in place, so the caller's map changes even when screenName is null or
     * empty and nothing is sent.
     */
    @Override
    public void trackScreen(Context context, String screenName, Map<Object, Object> data) {
        // The defaults overwrite matching caller keys here, except for the keys that buildBaseVars
        // already leaves out when the caller has set them. In trackWithDefaults the caller's
        // content wins instead.
        data.putAll(buildBaseVars(screenName, data));
        if (screenName == null || screenName.isEmpty()) {
            return;
        }

        if (googleEnabled) {
            // The logged hit comes from a separate, empty builder. The screen name is set on the
            // tracker first, so the hit that is sent carries it.
            log.debug("googleAnalytics::screen::" + new HitBuilders.ScreenViewBuilder().build());
            googleTracker.setScreenName(screenName);
            googleTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Firebase needs an Activity to attach the screen name to, so other contexts skip this
        // step.
        if (firebaseEnabled && context != null && context instanceof Activity) {
            firebase.setCurrentScreen((Activity)context, screenName, null);
        }

        // The action is null, so no event name is appended. The same mapped map goes to Adobe, to
        // Tealium and to the secondary listener.
        Map<String, Object> finalData = mapVariables(null, data, true);
        if (adobeEnabled) {
            log.debug("adobe::screen::" + finalData);
            Analytics.trackState(screenName, finalData);
        }

        if (tealiumEnabled) {

            if (screenName.equals("WISHLIST")) {
                putProductLists(data, CalvaFenApplication.getInstance().getProductWishListFacade().getWishlistProducts());
            }

            if (screenName.equals("ORDER_RECEIPT")) {
                data.putAll(CalvaFenApplication.sharedValues);
            }

            log.debug("tealium::screen::" + finalData);
            Tealium.getInstance("1").trackView(
                    screenName,
                    finalData
            );
        }

        dispatchEvent(true, null, screenName, finalData);

        if (secondaryListener != null) {
            secondaryListener.track(screenName, finalData, null);
        }
    }

    /**
     * Sends a plain event. With Google, only the event's type, action name, label and position are
     * sent. Otherwise the source becomes the page name, sign-in and sign-up completion add the
     * customer email, and trackWithDefaults adds the default variables.
     */
    @Override
    public void trackEvent(AnalyticsEvent event) {
        if (googleEnabled) {
            sendEvent(event, null, null, null, null);
        } else {
            Map<Object, Object> content = new HashMap<>();

            if (event.getSource().isPresent()) {
                content.put(AnalyticsParam.PAGE_NAME, event.getSource().get());
            }

            switch (event.getAction()) {
                case SIGN_IN:
                case SIGN_UP_COMPLETE:
                    content.put(AnalyticsParam.EMAILID_USER, AccountHelper.getCustomerEmail());
                    break;
                default:
                    break;
            }

            trackWithDefaults(event, content);
        }
    }

    /**
     * Works like the single-argument overload but uses the caller's map, which is changed in place
     * and must be non-null on the non-Google path.
     */
    @Override
    public void trackEvent(AnalyticsEvent event, Map<Object, Object> data) {
        if (googleEnabled) {
            sendEvent(event, null, null, null, null);
        } else {
            if (event.getSource().isPresent()) {
                data.put(AnalyticsParam.PAGE_NAME, event.getSource().get());
            }
            trackWithDefaults(event, data);
        }
    }

    /**
     * Tracks a product interaction. It returns without sending when product is null or the action
     * has no event name. For PRODUCT events it chooses an event string and product fields per
     * action. Google then gets an enhanced-ecommerce hit, Tealium and Firebase get per-field
     * product data, and Adobe gets the event string plus player state through trackWithDefaults.
     */
    @Override
    public void trackEvent(AnalyticsEvent event, Map<Object, Object> extraData, Product2 product, Product2 productRecommendation) {

        if (product == null || eventNameMap.get(event.getAction()) == null) {
            return;
        }

        // The Google builder is filled even when Google is off; only the Google branch below sends
        // it.
        HitBuilders.EventBuilder builder = buildEventBuilder(event);
        builder.addProduct(toGaProduct(product));

        Map<Object, Object> finalContent;
        // Without extra data, the defaults are built from the event source, which must be present
        // because get() is called on it.
        if (extraData == null) {
            finalContent = buildBaseVars(event.getSource().get(), new HashMap<>());

        } else {
            finalContent = extraData;
        }

        String eventName = "";

        if (event.getType() == AnalyticsCategory.PRODUCT) {

            ArrayList<Product2> arrayList = new ArrayList<>();
            arrayList.add(product);

            // The change in quantity since the last update; for example, quantity 5 with old
            // quantity 2 gives 3.
            int quantity = product.getQuantity() - product.getOldQuantity();

            // When the brand table carries MK_ANALYTICS_ONLY, a quantity change is reported as an
            // add to cart. The event's own action is rewritten, so the switch below and sendEvent
            // both see ADD_TO_CART, and the product parameters use the quantity change.
            if (propMap.containsKey(AnalyticsParam.MK_ANALYTICS_ONLY)
                    && event.getAction() == EventAction.CART_QUANTITY) {

                event.setAction(EventAction.ADD_TO_CART);
                finalContent.put(AnalyticsParam.PRODUCTS_TAG, new ProductAnalytics().buildProductParams(product, quantity, product.getStoreId(), false, null));
            }


            switch (event.getAction()) {
                case ADD_TO_CART:
                    builder.setProductAction(new ProductAction(ProductAction.ACTION_ADD));
                    // The first cart add in the process also reports a cart open and clears the
                    // shared flag.
                    if (sessionOpenPending == true) {
                        eventName = "scOpen, scAdd";
                        sessionOpenPending = false;
                    } else {
                        eventName = "scAdd";
                    }

                    if (event.getSource().isPresent()) {
                        String key = event.getSource().get();
                        // The location is the brand page name of the source screen, and a page
                        // named wishlist in any letter case is reported as WISHLIST. Location and
                        // type receive the same value.
                        String value = pageNameMap.get(key);
                        if ("wishlist".equalsIgnoreCase(value)) {
                            value = "WISHLIST";
                        }
                        finalContent.put(AnalyticsParam2.ADD_TO_CART_LOCATION, value);
                        finalContent.put(AnalyticsParam2.ADD_TO_CART_TYPE, value);

                    }

                    finalContent.put(AnalyticsParam2.APP_TYPE_ORDER_CONFIRM, "app:ecommerce");
                    finalContent.put(AnalyticsParam2.PAGENAME_VAR, "Shopping Cart");
                    if(product.getProductBundleId() != null && !product.getProductBundleId().isEmpty()){
                        finalContent.put(AnalyticsParam2.BUNDLE_ID, product.getProductBundleId());
                    }

                    // A joined product string is added only if the quantity-change rewrite above
                    // has not already supplied one.
                    if (!finalContent.containsKey(AnalyticsParam.PRODUCTS_TAG)) {
                        finalContent.put(ampersandPrefix + "products", joinProducts(arrayList));
                    }



                    break;
                case REMOVE_FROM_CART:
                    builder.setProductAction(new ProductAction(ProductAction.ACTION_REMOVE));
                    // Player state is added here only on the first removal. The Adobe path further
                    // down adds it for every removal.
                    if (sessionOpenPending == true) {
                        eventName = "scOpen, scRemove";
                        sessionOpenPending = false;
                        finalContent.put(AnalyticsParam2.MUSIC_PLAYER_STATE, PlayerActivity.getPlayerState(CalvaFenApplication.getInstance()));

                    } else {
                        eventName = "scRemove";

                    }
                    ArrayList<Product2> arrayRemoveList = new ArrayList<>();
                    arrayRemoveList.add(product);

                    // A removal reports old quantity minus current quantity; for example, going
                    // from 3 down to 1 reports 2 units.
                    finalContent.put(AnalyticsParam.PRODUCTS_TAG, buildProductString(arrayRemoveList, true));
                    finalContent.put(AnalyticsParam2.PAGENAME_VAR, "Shopping Cart");
                    break;

                case ADD_TO_WISHLIST:
                    finalContent.put(AnalyticsParam.PRODUCTS_TAG, joinProducts(arrayList));
                    break;
                case REMOVE_FROM_WISHLIST:
                    finalContent.put(AnalyticsParam.PRODUCTS_TAG, joinProducts(arrayList));
                    break;
                // A detail view fixes the page name and, when a recommendation led here, records
                // the recommended product's id.
                case DETAIL:
                    builder.setProductAction(new ProductAction(ProductAction.ACTION_DETAIL));

                    finalContent.put(AnalyticsParam.PAGE_NAME, "PRODUCT_DETAIL");
                    if (productRecommendation != null) {
                        finalContent.put(AnalyticsParam.PRODUCTID_RECOMMENDED, productRecommendation.getProductID());
                    }
                    eventName = "event3,prodView";
                    break;

                case FIND_IN_STORE:
                    finalContent.put(AnalyticsParam.PAGE_NAME, "PRODUCT_DETAIL");
                    if (productRecommendation != null) {
                        finalContent.put(AnalyticsParam.PRODUCTID_RECOMMENDED, productRecommendation.getProductID());
                    }
                    eventName = "event99";
                    break;

                // Other actions use the action's own event id as the event string.
                default:
                    eventName = event.getAction().getEventId();
                    break;
            }
        }

        // Google sends the prepared builder. All other providers take the map path below.
        if (googleEnabled) {
            sendEvent(event, null, builder.build(), null, null);
        } else {
            if (product.getName() != null && product.getName().length() > 0) {
                finalContent.put(AnalyticsParam.PRODUCT_NAME_PDP, product.getName());
            }

            // Tealium and Firebase use the brand event name from eventNameMap instead of the
            // string chosen above, and take page category and type from PageNames for the source.
            // They return after sending, so they skip the player fields and trackWithDefaults.
            if (tealiumEnabled || firebaseEnabled) {

                if (event.getSource().isPresent()) {
                    finalContent.put(AnalyticsParam.PAGE_CATEGORY, PageNames.PAGE_NAMES.get(event.getSource().get()));
                    finalContent.put(AnalyticsParam.PAGE_NAME_TYPE, PageNames.PAGE_NAMES.get(event.getSource().get()));
                    finalContent.put(AnalyticsParam.PAGE_NAME, event.getSource().get());
                }

                String webEventName = eventNameMap.get(event.getAction());
                finalContent.put(ampersandPrefix + "events", webEventName);
                finalContent.put(AnalyticsParam.ACTIONNAME, webEventName);

                putProduct(finalContent, product);

                sendEvent(event, finalContent, null, null, null);
                return;
            }

            // On the Adobe path the chosen string, for example "scOpen, scAdd", becomes both the
            // raw events key and the action name.
            if (!eventName.isEmpty()) {
                finalContent.put(ampersandPrefix + "events", eventName);
                finalContent.put(AnalyticsParam.ACTIONNAME, eventName);
            }

            finalContent.put(AnalyticsParam2.MUSIC_PLAYER_STATE, PlayerActivity.getPlayerState(CalvaFenApplication.getInstance()));
            finalContent.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, PlayerActivity.getClientId());

            // Removing EVENTS_TAG lets mapVariables start the events list from the action's mapped
            // name alone.
            if (finalContent.get(AnalyticsParam.EVENTS_TAG) != null) {
                finalContent.remove(AnalyticsParam.EVENTS_TAG);
            }

            trackWithDefaults(event, finalContent);
        }
    }

    /**
     * Drops the joined "&&products" string and adds per-field data for this one product through
     * trackItems, which writes strings for Firebase and lists for Tealium.
     */
    private void putProduct(Map<Object, Object> finalContent, Product2 product) {
        finalContent.remove("&&products");
        List<Product2> arrayRemoveList = new ArrayList<>();
        arrayRemoveList.add(product);
        trackItems(finalContent, arrayRemoveList);
    }

    /**
     * Reports a cart view. The Google hit lists each product with its quantity at checkout step 1.
     * Adobe gets the scView event strings, the joined products and fixed Shopping Cart page
     * fields. Tealium or Firebase get CartView with per-field product data.
     */
    @Override
    public void trackItems(List<Product2> items) {

        AnalyticsEvent event = new AnalyticsEvent("CART", AnalyticsCategory.NAVIGATION, EventAction.VIEW_CART, "", 0);

        HitBuilders.EventBuilder builder = buildEventBuilder(event);
        long total = 0;
        for (int i = 0; i < items.size(); i++) {
            Product2 item = items.get(i);
            builder.addProduct(toGaProduct(item).setQuantity(item.getQuantity()));
            // The unit price is truncated to a whole number before it is multiplied; for example,
            // 19.99 times 2 adds 38 to the total.
            total += item.getCartPriceBigDecimal().longValue() * item.getQuantity();
        }
        builder.setProductAction(new ProductAction(ProductAction.ACTION_CHECKOUT).setCheckoutStep(1))
                .setValue(total);

        if (googleEnabled) {
            sendEvent(event, null, builder.build(), null, null);
        } else {
            if (adobeEnabled) {
                String sEvents = "scView";
                Map<Object, Object> content = new HashMap<Object, Object>();
                Map<Object, Object> finalContent =  buildBaseVars(event.getSource().get(), content);

                if (sessionOpenPending == true) {
                    sEvents = "scOpen,scView";
                    sessionOpenPending = false;
                }

                finalContent.put(AnalyticsParam2.MUSIC_PLAYER_STATE, PlayerActivity.getPlayerState(CalvaFenApplication.getInstance()));
                finalContent.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, PlayerActivity.getClientId());

                // The event string is also stored as a raw key with the value 1, for example
                // "scOpen,scView" mapped to 1. mapVariables passes raw string keys through
                // unchanged.
                finalContent.put(sEvents, 1);
                String sProducts = joinProducts(items);

                finalContent.put(ampersandPrefix + "events", sEvents);
                finalContent.put(ampersandPrefix + "products", sProducts);
                finalContent.put(AnalyticsParam.ACTIONNAME, sEvents);
                finalContent.put(AnalyticsParam.PRODUCTS_TAG, joinProducts(items));

                if (event.getSource().isPresent()) {
                    finalContent.put(AnalyticsParam.PAGE_NAME, event.getSource().get());
                }

                finalContent.put(AnalyticsParam.CATEGORY_PROP1, "Shopping Cart");
                finalContent.put(AnalyticsParam.CATEGORY_PROP2, "Shopping Cart");
                finalContent.put(AnalyticsParam.CATEGORY_PROP3, "Shopping Cart");
                finalContent.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Shopping Cart");
                finalContent.put(AnalyticsParam2.PAGENAME_VAR, "Shopping Cart");
                sendEvent(event, finalContent, null, null, null);
            }
            // This is a separate check, not an else. If Adobe and Firebase are both on, both
            // blocks run, and only the first one reports the cart open because the flag is shared.
            if (tealiumEnabled || firebaseEnabled) {
                String eventName;
                if (sessionOpenPending) {
                    sessionOpenPending = false;
                    eventName = "CartOpen,CartView";
                } else {
                    eventName = "CartView";
                }
                Map<Object, Object> content = buildBaseVars(event.getSource().get(), new HashMap<>());
                content.put(AnalyticsParam.EVENTS, eventName);

                if (event.getSource().isPresent()) {
                    content.put(AnalyticsParam.PAGE_NAME, event.getSource().get());
                }

                trackItems(content, items);

                // "CartView" or "CartOpen,CartView" is passed as sEvents, which sendEvent uses as
                // the Tealium event name.
                sendEvent(event, content, null, eventName, null);
            }

        }

    }

    /**
     * Reports proceeding to checkout. androidPay must be non-null on the non-Google path because
     * it is unboxed. Google gets checkout step 2, Tealium or Firebase get per-field products, and
     * Adobe gets fixed event and product strings with the scCheckout action name.
     */
    @Override
    public void trackItems(List<Product2> items, Boolean androidPay) {

        AnalyticsEvent event = new AnalyticsEvent("CHECKOUT", AnalyticsCategory.NAVIGATION, EventAction.PROCEED_TO_CHECKOUT, "", 0);

        if (googleEnabled) {
            HitBuilders.EventBuilder builder = buildEventBuilder(event);
            long total = 0;
            for (int i = 0; i < items.size(); i++) {
                Product2 item = items.get(i);
                builder.addProduct(toGaProduct(item).setQuantity(item.getQuantity()));
                total += item.getCartPriceBigDecimal().longValue() * item.getQuantity();
            }
            builder.setProductAction(new ProductAction(ProductAction.ACTION_CHECKOUT).setCheckoutStep(2))
                    .setValue(total);
            sendEvent(event, null, builder.build(), null, null);
        } else {

            String sProducts = joinProducts(items);
            Map<Object, Object> content = new HashMap<>();
            // An empty PAGENAME_VAR tells buildBaseVars to leave that variable out of the
            // defaults.
            content.put(AnalyticsParam2.PAGENAME_VAR,"");
            Map<Object, Object> finalContent =  buildBaseVars(event.getSource().get(), content);

            finalContent.put(AnalyticsParam.PAGE_NAME, "CHECKOUT");

            if (androidPay) {
                finalContent.put(AnalyticsParam2.PAYMENT_MODE, "Android Pay");
            } else {
                finalContent.put(AnalyticsParam2.PAYMENT_MODE, "Card");
            }

            if (tealiumEnabled || firebaseEnabled) {
                finalContent.put(AnalyticsParam2.ORDER_PAYMENT_TYPE, CartManager.cartId);
                // Firebase takes the brand event name for PROCEED_TO_CHECKOUT, while Tealium gets
                // the literal "Checkout".
                finalContent.put(ampersandPrefix + "events", firebaseEnabled ? eventNameMap.get(event.getAction()) : "Checkout");
                trackItems(finalContent, items);
                sendEvent(event, finalContent, null, "Checkout", null);
            } else if (adobeEnabled) {
                finalContent.put(ampersandPrefix + "events", "event8,scCheckout");
                finalContent.put(ampersandPrefix + "products", sProducts);

                // The page-level category props are removed, so the checkout action carries none
                // of them.
                finalContent.remove(AnalyticsParam.CATEGORY_PROP1);
                finalContent.remove(AnalyticsParam.CATEGORY_PROP2);
                finalContent.remove(AnalyticsParam.CATEGORY_PROP3);
                finalContent.put(AnalyticsParam2.MUSIC_PLAYER_STATE, PlayerActivity.getPlayerState(CalvaFenApplication.getInstance()));
                finalContent.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, PlayerActivity.getClientId());

                // "scCheckout" is passed as eventName, which sendEvent uses as the Adobe action
                // name in place of the mapped one.
                sendEvent(event, finalContent, null, null, "scCheckout");
            }

        }


    }


    /**
     * Reports a placed order. Google gets checkout step 3 with revenue, shipping, transaction id
     * and, when given, tax, so preTaxTotal and shipping must be non-null there. Other providers go
     * through trackPurchaseInternal with the cart's discount and gift-card totals.
     */
    @Override
    public void trackPurchase(
            final List<Product2> items,
            final String transactionId,
            final BigDecimal preTaxTotal,
            final BigDecimal tax,
            final BigDecimal shipping,
            final Boolean androidPay,
            final CustomerAddressModel customerAddress,
            final String shippingMethod
            ) {

        AnalyticsEvent analytic = new AnalyticsEvent("CHECKOUT", AnalyticsCategory.NAVIGATION, EventAction.PLACE_ORDER, "", 0);

        if (googleEnabled) {
            HitBuilders.EventBuilder builder = buildEventBuilder(analytic);
            long total = 0;
            for (int i = 0; i < items.size(); i++) {
                Product2 item = items.get(i);

                builder.addProduct(toGaProduct(item).setQuantity(item.getQuantity()));

                total += item.getCartPriceBigDecimal().longValue() * item.getQuantity();
            }

            ProductAction action = new ProductAction(ProductAction.ACTION_CHECKOUT).setCheckoutStep(3)
                    .setTransactionRevenue(preTaxTotal.doubleValue())
                    .setTransactionShipping(shipping.doubleValue())
                    .setTransactionId(transactionId);

            if (tax != null) {
                action.setTransactionTax(tax.doubleValue());
            }

            builder.setProductAction(action).setValue(total);

            sendEvent(analytic, null, builder.build(), null, null);
        } else {
            // Both totals stay at zero when there is no cart response.
            BigDecimal totalDiscount = new BigDecimal(BigInteger.ZERO);
            BigDecimal totalGiftCardApplied = new BigDecimal(BigInteger.ZERO);

            if (CartManager.getCartResponse() != null) {
                totalDiscount = CartManager.getCartResponse().getDiscount();
                totalGiftCardApplied = CartManager.getCartResponse().getGiftCardAppliedTotal();
            }

            // The arguments are positional: trackPurchaseInternal receives this method's
            // preTaxTotal as its totalPrice, and receives tax in its parameter named preTaxTotal.
            trackPurchaseInternal(
                    "purchase",
                    items,
                    preTaxTotal,
                    tax,
                    shipping,
                    transactionId,
                    totalDiscount,
                    totalGiftCardApplied,
                    androidPay,
                    customerAddress,
                    shippingMethod);
        }
    }


    /**
     * Given an existing, non-null event data object and a comma separated string of new events to append,
     * appends all new unique events to the event list in the data object. Returns the new data object.
     */
    private Map<Object, Object> appendEvents(final Map<Object, Object> finalContent, final String newEvents) {
        // Null or empty input returns the map untouched.
        if (newEvents == null || newEvents.isEmpty()) {
            return finalContent;
        }
        // The set drops duplicates, and its iteration order, not the input order, decides the
        // output order. For example, existing "scAdd, event3" plus new "event3,prodView" yields
        // scAdd, event3 and prodView joined by commas in set order.
        Set<String> eventSet = new HashSet<String>();

        if (finalContent.get(AnalyticsParam.EVENTS_TAG) != null) {
            String existingEvents = (String) finalContent.get(AnalyticsParam.EVENTS_TAG);

            String[] existingEventList = existingEvents.split(",");

            for (String event : existingEventList) {
                event = event.trim();
                eventSet.add(event);
            }

        }

        String[] eventList = newEvents.split(",");
        for (String event : eventList) {
            eventSet.add(event.trim());
        }

        StringBuilder sBuilder = new StringBuilder();

        for (String eventItem : eventSet) {
            sBuilder.append(eventItem);
            sBuilder.append(",");
        }

        // Each name was written with a comma after it, so a trailing comma is stripped before the
        // list is stored.
        String eventStr = sBuilder.toString();
        int eventStrLength = eventStr.length();
        String lastCharString = eventStr.substring(eventStrLength - 1, eventStrLength);
        if (",".equals(lastCharString)) {
            eventStr = eventStr.substring(0, eventStrLength - 1);
            finalContent.put(AnalyticsParam.EVENTS_TAG, eventStr);
        } else {
            finalContent.put(AnalyticsParam.EVENTS_TAG, eventStr);
        }

        return finalContent;
    }

    /**
     * Maps analytics values in a dictionary of keys/values to keys/values that must be
     * sent to the 3rd party analytics provider
     * @param action may be null
     * @param data may be null, in which case an empty map is returned
     */
    private Map<String, Object> mapVariables(
            @Nullable EventAction action,
            @Nullable Map<Object, Object> data,
            boolean isScreen) {

        // Copies each entry under its provider name: AnalyticsParam keys through propMap,
        // AnalyticsParam2 keys through eVarMap, and raw strings as they are. Enum keys with no
        // mapping are dropped. Before copying, the action's event name is merged into EVENTS_TAG,
        // which also changes the caller's map.
        Map<String, Object> toMap = new HashMap<>();

        if (data == null) {
            return toMap;
        }

        if (action != null && eventNameMap.get(action) != null && !eventNameMap.get(action).isEmpty()) {
            data = appendEvents(data, eventNameMap.get(action));
        }

        // When products are present and the brand maps EVENTS_TAG_AMP, the events list is moved
        // under that key, so it goes out next to the products under the brand's names.
        if (data.containsKey(AnalyticsParam.PRODUCTS_TAG) || data.containsKey("&&products")) {
            if (data.containsKey(AnalyticsParam.EVENTS_TAG)) {
                if (propMap.containsKey(AnalyticsParam.EVENTS_TAG_AMP)) {
                    data.put(AnalyticsParam.EVENTS_TAG_AMP, data.get(AnalyticsParam.EVENTS_TAG));
                    data.remove(AnalyticsParam.EVENTS_TAG);
                }
            }
        }

        final Set<Map.Entry<Object, Object>> entrySet = data.entrySet();
        for(Map.Entry<Object, Object> rawEntry : entrySet) {
            final Object rawKey = rawEntry.getKey();
            if (rawKey instanceof AnalyticsParam) {
                final AnalyticsParam eventKey = (AnalyticsParam)rawKey;
                final String finalKey = propMap.get(eventKey);
                if (finalKey != null) {
                    toMap.put(finalKey, rawEntry.getValue());
                }
            }
            if (rawKey instanceof AnalyticsParam2) {
                final AnalyticsParam2 eventKey = (AnalyticsParam2)rawKey;
                final String finalKey = eVarMap.get(eventKey);
                if (finalKey != null) {
                    toMap.put(finalKey, rawEntry.getValue());
                }
            }
            if (rawKey instanceof String) {
                toMap.put((String)rawKey, rawEntry.getValue());
            }
        }


        return toMap;
    }

    /**
     * The central send step. It maps the content, sends to the first enabled provider in the order
     * Google, Adobe, Tealium, Firebase, and then hands the name it used and the mapped map to the
     * secondary listener. Events with neither a mapped name nor a custom name are skipped
     * entirely.
     */
    private void sendEvent(AnalyticsEvent event,
                           @Nullable Map<Object, Object> content,
                           @Nullable Map<String, String> builderMap,
                           @Nullable String sEvents,
                           @Nullable String eventName) {

        EventAction action = event.getAction();
        String value = eventNameMap.get(action);

        if (value == null && TextUtils.isEmpty(event.getCustomName())) {
            return;
        }

        // Mapping runs before any provider is checked, and it appends the action's event name to
        // the content's events list.
        Map<String, Object> finalContent = mapVariables(action, content, false);

        // Google ignores the mapped map. It sends either a fresh hit built from the event or the
        // prepared builder map.
        if (googleEnabled) {
            value = event.getAction().name();
            if (builderMap == null) {
                log.debug("googleAnalytics::" + buildEventBuilder(event).build());
                googleTracker.send(buildEventBuilder(event).build());
            } else {
                log.debug("googleAnalytics::" + builderMap);
                googleTracker.send(builderMap);
            }
        } else if (adobeEnabled) {
            // The Adobe action name is chosen in this order: eventName if given, then the mapped
            // name, then the action's event id when there is no custom name, and otherwise the
            // event's action name.
            value = eventNameMap.get(action);
            if (value == null || value.isEmpty()) {
                if (TextUtils.isEmpty(event.getCustomName())) {
                    value = action.getEventId();
                } else {
                    value = event.getActionName();
                }
            }

            if (eventName != null) {
                log.debug("adobeAnalytics::" + eventName + "::" + finalContent);
                Analytics.trackAction(eventName, finalContent);
                value = eventName;
            } else {
                log.debug("adobeAnalytics::" + value + "::" + finalContent);
                Analytics.trackAction(value, finalContent);
            }
        } else if (tealiumEnabled) {
            // The Tealium event name is sEvents when given, otherwise the event's action name.
            if (sEvents != null) {
                log.debug("tealium::" + sEvents + "::" + finalContent);
                Tealium.getInstance("1").trackEvent(
                        sEvents,
                        finalContent
                );
                value = sEvents;
            } else {

                log.debug("tealium::" + event.getActionName() + "::" + finalContent);
                Tealium.getInstance("1").trackEvent(
                        event.getActionName(),
                        finalContent
                );
                value = event.getActionName();
            }
        } else if (firebaseEnabled) {
            Bundle bundle = new Bundle();

            // Each key is rewritten before it goes into the bundle. For example, "s.prop1" becomes
            // "s_prop1", "&&events" becomes "events", and "a > b" becomes "a__gt_b". Only Double
            // and String values are kept, so Booleans, Integers and lists are left out.
            if (content != null) {

                String firebaseKey = "";

                for (Map.Entry entry: finalContent.entrySet()) {
                    firebaseKey = (String) entry.getKey();

                    firebaseKey = firebaseKey.replace(":", "_");
                    firebaseKey = firebaseKey.replace(">", "_gt");
                    firebaseKey = firebaseKey.replace(" ", "_");
                    firebaseKey = firebaseKey.replace(".","_");
                    firebaseKey = firebaseKey.replace("&&", "");

                    if (entry.getValue() instanceof Double) {
                        bundle.putDouble(firebaseKey, (Double) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        bundle.putString(firebaseKey, (String) entry.getValue());
                    }
                }
            }

            // Firebase always logs under the mapped action name and ignores both sEvents and
            // eventName.
            value = eventNameMap.get(action);
            firebase.logEvent(value, bundle);

        } else {
            // With no provider enabled, the listener still receives the mapped map, with a null
            // name.
            value = null;
        }

        dispatchEvent(false, value, null, finalContent);

        if (secondaryListener != null) {
            secondaryListener.trackNamed(value, finalContent, null);
        }
    }

    /**
     * Adds the address fields when an address is given, with a null country written as an empty
     * string. It then always adds CartManager.customerId as EMAILID_USER, the session token when
     * present, and the locale under a raw string key that mapVariables passes through unchanged.
     */
    private void putCustomerAddress(Map<Object, Object> content, @Nullable CustomerAddressModel customerAddress) {

        if (customerAddress != null) {
            content.put(AnalyticsParam2.CUSTOMER_CITY, customerAddress.getCity());

            if (customerAddress.getCountry() != null) {
                content.put(AnalyticsParam2.CUSTOMER_COUNTRY, customerAddress.getCountry());
            } else {
                content.put(AnalyticsParam2.CUSTOMER_COUNTRY, "");
            }
            content.put(AnalyticsParam2.CUSTOMER_POSTAL_CODE, customerAddress.getPostalCode());
            content.put(AnalyticsParam2.CUSTOMER_STATE, customerAddress.getState());
        }

        content.put(AnalyticsParam2.EMAILID_USER, CartManager.customerId);

        if (AccountHelper.getSessionTokenOptional().isPresent())
            content.put(AnalyticsParam2.CUSTOMER_ID, AccountHelper.getSessionTokenOptional().get());

        content.put("customer_locale", CalvaFenApplication.getInstance().getLocaleTag());
    }


    /**
     * Adds per-field product data: comma-joined strings for Firebase, lists for Tealium, and
     * nothing for other providers.
     */
    @Override
    public void trackItems(Map<Object, Object> content, List<Product2> items) {
        if (firebaseEnabled) {
            putProductStrings(content, items);
        } else if (tealiumEnabled) {
            putProductLists(content, items);
        }
    }

    /**
     * Builds one list per product field with one entry per item, except brand and category, which
     * get an entry only when a value is present; primary category is tried before category. An
     * item with quantity 0 is changed to 1 on the item itself. The final price is quantity times
     * cart price, for example 2 × 4.5 gives "9.0".
     */
    private void putProductLists(final Map<Object, Object> content,
                                 final List<Product2> items) {

        if (items == null || items.size() == 0) {
            return;
        }

        List<String> brands = Lists.newArrayList();
        List<String> singleCategory = Lists.newArrayList();
        List<String> variantIdList = Lists.newArrayList();
        List<String> productNameList = Lists.newArrayList();
        List<String> quantityList = Lists.newArrayList();
        List<String> productSkuList = Lists.newArrayList();
        List<String> productSizeList = Lists.newArrayList();
        List<String> productColorList = Lists.newArrayList();
        List<String> originalPriceList = Lists.newArrayList();
        List<String> unitPriceList = Lists.newArrayList();
        List<String> finalPriceList = Lists.newArrayList();

        for (Product2 item : items) {
            if (item.getQuantity() == 0) {
                item.setQuantity(1);
            }

            Optional<String> brandOptional = item.getBrand();
            if (brandOptional != null && brandOptional.isPresent()) {
                brands.add(brandOptional.get());
            }

            Optional<String> primaryCategoryOptional = item.getPrimaryCategory();
            if (primaryCategoryOptional != null && primaryCategoryOptional.isPresent()) {
                singleCategory.add(primaryCategoryOptional.get());
            } else {
                Optional<String> categoryOptional = item.getCategory();
                if (categoryOptional != null && categoryOptional.isPresent()) {
                    singleCategory.add(categoryOptional.get());
                }
            }

            variantIdList.add(item.getVariantGroupId());
            productNameList.add(item.getName());
            quantityList.add("" + item.getQuantity());
            productSkuList.add(item.getProductID());
            productSizeList.add(item.getSize());
            productColorList.add(item.getColor());
            originalPriceList.add("" + item.getPriceDouble());
            unitPriceList.add("" + item.getCartPriceDouble());
            double totalPrice = ((double) item.getQuantity()) * item.getCartPriceDouble();
            finalPriceList.add("" + totalPrice);
        }

        content.put(AnalyticsParam2.PRODUCT_BRAND, brands);
        content.put(AnalyticsParam2.PRODUCT_CATEGORY, singleCategory);
        content.put(AnalyticsParam2.PRODUCT_ID, variantIdList);
        content.put(AnalyticsParam2.PRODUCT_NAME, productNameList);
        content.put(AnalyticsParam2.PRODUCT_QUANTITY, quantityList);
        content.put(AnalyticsParam2.PRODUCT_SKU, productSkuList);
        content.put(AnalyticsParam2.PRODUCT_SIZE, productSizeList);
        content.put(AnalyticsParam2.PRODUCT_COLOR, productColorList);
        content.put(AnalyticsParam2.PRODUCT_ORIGINAL_PRICE, originalPriceList);
        content.put(AnalyticsParam2.PRODUCT_UNIT_PRICE, unitPriceList);
        content.put(AnalyticsParam2.PRODUCT_FINAL_PRICE, finalPriceList);
        content.put(AnalyticsParam2.ORDER_CURRENCY, CalvaFenApplication.getCurrencyCode());
    }

    /**
     * Writes the same fields as putProductLists but as comma-joined strings. Each value is
     * appended with a leading comma and the first character is then cut off, so quantities 2 and 1
     * become "2,1". An item with quantity 0 is also changed to 1 here.
     */
    private void putProductStrings(final Map<Object, Object> content,
                                   final List<Product2> items) {

        if (items == null || items.size() == 0) {
            return;
        }

        StringBuilder brands = new StringBuilder();
        StringBuilder singleCategory = new StringBuilder();
        StringBuilder variantIdList = new StringBuilder();
        StringBuilder productNameList = new StringBuilder();
        StringBuilder quantityList = new StringBuilder();
        StringBuilder productSkuList = new StringBuilder();
        StringBuilder productSizeList = new StringBuilder();
        StringBuilder productColorList = new StringBuilder();
        StringBuilder originalPriceList = new StringBuilder();
        StringBuilder unitPriceList = new StringBuilder();
        StringBuilder finalPriceList = new StringBuilder();


        for (Product2 item : items) {
            if (item.getQuantity() == 0) {
                item.setQuantity(1);
            }

            Optional<String> brandOptional = item.getBrand();
            if (brandOptional != null && brandOptional.isPresent()) {
                brands.append("," + brandOptional.get());
            }

            Optional<String> primaryCategoryOptional = item.getPrimaryCategory();
            if (primaryCategoryOptional != null && primaryCategoryOptional.isPresent()) {
                singleCategory.append("," + primaryCategoryOptional.get());
            } else {
                Optional<String> categoryOptional = item.getCategory();
                if (categoryOptional != null && categoryOptional.isPresent()) {
                    singleCategory.append("," + categoryOptional.get());
                }
            }

            variantIdList.append("," + item.getVariantGroupId());
            productNameList.append("," + item.getName());
            quantityList.append("," + item.getQuantity());
            productSkuList.append("," + item.getProductID());
            productSizeList.append("," + item.getSize());
            productColorList.append("," + item.getColor());
            originalPriceList.append("," + item.getPriceDouble());
            unitPriceList.append("," + item.getCartPriceDouble());
            double totalPrice = ((double) item.getQuantity()) * item.getCartPriceDouble();
            finalPriceList.append("," + totalPrice);
        }

        content.put(AnalyticsParam2.PRODUCT_BRAND, brands.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_CATEGORY, singleCategory.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_ID, variantIdList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_NAME, productNameList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_QUANTITY, quantityList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_SKU, productSkuList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_SIZE, productSizeList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_COLOR, productColorList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_ORIGINAL_PRICE, originalPriceList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_UNIT_PRICE, unitPriceList.substring(1).toString());
        content.put(AnalyticsParam2.PRODUCT_FINAL_PRICE, finalPriceList.substring(1).toString());
        content.put(AnalyticsParam2.ORDER_CURRENCY, CalvaFenApplication.getCurrencyCode());

    }

    /**
     * Converts an item into a Google Analytics product; a null input gives an empty product.
     * Category and brand are read only when the item has JSON, and the variant is set to the
     * product id when the variant group id is non-empty.
     */
    private Product toGaProduct(final Product2 in) {
        Product p = new Product();

        if (in == null) {
            return p;
        }

        p.setId(productId(in));
        p.setName(in.getName());
        p.setPrice(in.getCartPriceBigDecimal().doubleValue());

        if (in.getJson() != null) {

            if (in.getCategory().isPresent()) {
                p.setCategory(in.getCategory().get());
            }

            if (in.getBrand().isPresent()) {
                p.setBrand(in.getBrand().get());
            }


            if (!in.getVariantGroupId().isEmpty()) {
                p.setVariant(in.getProductID());
            }
        }

        return p;
    }

    /**
     * Prefers the variant group id and falls back to the product id when it is null.
     */
    private String productId(final Product2 product) {
        String variantId = product.getVariantGroupId();
        if (variantId != null) {
            return variantId;
        }
        return product.getProductID();
    }

    /**
     * The Google hit uses the category's enum name as its category and the action name as its
     * action. The label, and the position as an integer value, are added when present.
     */
    private HitBuilders.EventBuilder buildEventBuilder(final AnalyticsEvent event) {
        HitBuilders.EventBuilder eBuilder = new HitBuilders.EventBuilder(event.getType().name(), event.getActionName());

        if (event.getLabel().isPresent()) {
            eBuilder.setLabel(event.getLabel().get());
        }

        if (event.getPosition().isPresent()) {
            eBuilder.setValue(event.getPosition().get().intValue());
        }

        return eBuilder;
    }


    /**
     * The defaults are built for the source page, or for no page when the source is absent, and
     * the caller's content is then laid over them, so caller values win on shared keys.
     */
    private void trackWithDefaults(final AnalyticsEvent event, Map<Object, Object> content) {
        Map<Object, Object> finalData = buildBaseVars(event.getSource().orNull(), content);
        // Add in any extras
        if (content != null) {
            finalData.putAll(content);
        }

        sendEvent(event, finalData,null, null, null);
    }

    private String joinProducts(final List<Product2> items) {
        return buildProductString(items, false);
    }

    /**
     * Builds one provider product entry per item and joins them with commas. With setOldQuantity,
     * each entry reports the removed amount, old minus current quantity. Otherwise it reports the
     * current quantity, with 0 raised to 1 on the item itself. The price passed along is the cart
     * price times that quantity, for example 10.0 × 2 gives 20.0.
     */
    private String buildProductString(final List<Product2> itemArray, boolean setOldQuantity) {
        if (itemArray == null || itemArray.isEmpty()) {
            return "";
        }

        String singleProductStr = "";

        // Builds products into string
        for (Product2 item : itemArray) {

            if (item.getQuantity() == 0 && !setOldQuantity) {
                item.setQuantity(1);
            }

            String productIdTag = item.getProductID();

            // The variant group id is used unless the brand table has a VARIANT_IDS_ONLY entry, in
            // which case the product id stays.
            if (propMap.get(AnalyticsParam.VARIANT_IDS_ONLY) == null) {
                productIdTag = item.getVariantGroupId();
            }

            int quantity = item.getQuantity();
            if (setOldQuantity) {
                quantity = item.getOldQuantity() - item.getQuantity();
            }

            singleProductStr = singleProductStr + DeferredTracker.formatItem(productIdTag, quantity, item.getCartPriceBigDecimal().doubleValue() *
                    quantity);

            // If the brand's end-tag template contains the "##ps-ev35" placeholder, the template
            // is appended with the placeholder replaced by the item's variant group id. Otherwise,
            // brands with MK_ANALYTICS_ONLY append ";;".
            String pTag = eVarMap.get(AnalyticsParam2.PRODUCTS_TAG_ENDTAGS);

            if (pTag != null && pTag.contains("##ps-ev35")) {
                singleProductStr = singleProductStr + pTag.replace("##ps-ev35", item.getVariantGroupId());
            } else if (propMap.containsKey(AnalyticsParam.MK_ANALYTICS_ONLY)) {
                singleProductStr = singleProductStr + ";;";
            }
            singleProductStr = singleProductStr + ",";
        }

        // Each entry was followed by a comma, so the last comma is removed.
        if (singleProductStr.endsWith(",")) {
            singleProductStr = singleProductStr.substring(0, singleProductStr.length() - 1);
        }

        return singleProductStr;
    }


    /**
     * Builds the purchase payload, and does nothing when Adobe, Tealium and Firebase are all off.
     * The Adobe block fills summary events and a product string, then sends with eventName as the
     * Adobe action. The Tealium/Firebase block adds order fields to the same map, stores the
     * mapped result in CalvaFenApplication.sharedValues, and sends with eventName as the Tealium
     * event name. When both blocks run, the second sees everything the first added.
     */
    private void trackPurchaseInternal(
            String eventName,
            List<Product2> purchaseProducts,
            BigDecimal totalPrice,
            final BigDecimal preTaxTotal,
            BigDecimal shipping,
            String transactionId,
            BigDecimal totalDiscount,
            BigDecimal totalGiftCardApplied, Boolean androidPay, CustomerAddressModel customerAddress, String shippingMethod) {

        if (!adobeEnabled && !tealiumEnabled && !firebaseEnabled) {
            return;
        }

        String productSKU = "";
        String events = "purchase";

        Map<Object, Object> content = new HashMap<>();
        content.put(AnalyticsParam2.PAGENAME_VAR, "");
        Map<Object, Object> finalContent;

        // Brands with MK_ANALYTICS_ONLY take their page defaults from ORDER_RECEIPT, others from
        // CHECKOUT. The empty PAGENAME_VAR keeps that variable out in both cases.
        if (propMap.containsKey(AnalyticsParam.MK_ANALYTICS_ONLY)) {
            finalContent = buildBaseVars("ORDER_RECEIPT", content);
        } else {
            finalContent = buildBaseVars("CHECKOUT", content);
        }

        if (adobeEnabled) {

            // Each amount that is present adds a field, an event name and an entry to productSKU.
            // For example, a discount of -5 and a gift-card total of 10 give productSKU
            // "event80=5.0|event81=10.0" and events "purchase,event80,event81".
            if (totalDiscount != null && totalDiscount.doubleValue() != 0) {
                finalContent.put(AnalyticsParam.DISCOUNT, Math.abs(totalDiscount.doubleValue()));
                productSKU = productSKU + "event80=" + Math.abs(totalDiscount.doubleValue());
                events += ",event80";
            }

            if (totalGiftCardApplied != null && totalGiftCardApplied.doubleValue() != 0) {
                finalContent.put(AnalyticsParam.GIFT_CARD_TOTAL, Math.abs(totalGiftCardApplied.doubleValue()));
                productSKU = productSKU + "|event81=" + Math.abs(totalGiftCardApplied.doubleValue());
                events += ",event81";
            }

            if (shipping != null) {
                finalContent.put(AnalyticsParam.SHIPPING_TOTAL, shipping);
                productSKU = productSKU + "|event82=" + shipping;
                events += ",event82";
            }

            if (preTaxTotal != null) {
                finalContent.put(AnalyticsParam.TAX_TOTAL, preTaxTotal);
                productSKU = productSKU + "|event83=" + preTaxTotal;
                events += ",event83";
            }

            // Coupon codes are joined with colons; for example, codes A and B give "A:B".
            if (CartManager.getCouponCodes().size() > 0) {
                String couponsApplied = "";
                for (String coupon : CartManager.getCouponCodes()) {
                    couponsApplied += coupon + ":";
                }
                if (couponsApplied != null && couponsApplied.length() > 0) {
                    couponsApplied = couponsApplied.substring(0, couponsApplied.length() - 1);
                }

                finalContent.put(AnalyticsParam.COUPONS, couponsApplied);
                productSKU = productSKU + "|event84=" + couponsApplied;
                events += ",event84";

                finalContent.put(AnalyticsParam2.COUPONS, couponsApplied);

            }

            if (CartManager.getGiftCards().size() > 0) {
                String giftCardsApplied = "";
                for (GiftCard giftCard : CartManager.getGiftCards()) {
                    giftCardsApplied += giftCard.getCardNum() + ":";
                }
                if (giftCardsApplied != null && giftCardsApplied.length() > 0) {
                    giftCardsApplied = giftCardsApplied.substring(0, giftCardsApplied.length() - 1);
                }

                finalContent.put(AnalyticsParam.GIFTCARDS, giftCardsApplied);
                productSKU = productSKU + "|event85=" + giftCardsApplied + ";";
                events += ",event85";
            }

            if (SessionState.getGiftMessage() != null && !SessionState.getGiftMessage().isEmpty()) {
                finalContent.put(AnalyticsParam.GIFT_MESSAGE, SessionState.getGiftMessage());
                events += ",event86";
            }

            if (CartManager.getRewardApplied() != null && CartManager.getRewardApplied().doubleValue() > 0.0) {
                finalContent.put(AnalyticsParam.REWARDS_TOTAL, CartManager.getRewardApplied());
                productSKU = productSKU + "event87=" + CartManager.getRewardApplied();
                events += ",event87";
            }

            // Empty reward ids are skipped, and every other id is followed by a colon, including
            // the last one.
            if (CartManager.getDollarRewards().size() > 0) {
                String dollarRewardsApplied = "";
                for (DollarReward dollarReward : CartManager.getDollarRewards()) {
                    if (dollarReward.getRewardId().isEmpty()) {
                        continue;
                    }

                    dollarRewardsApplied += dollarReward.getRewardId() + ":";
                }

                finalContent.put(AnalyticsParam.REWARDS, dollarRewardsApplied);
                productSKU = productSKU + "|event88=" + dollarRewardsApplied;
                events += ",event88";
            }

            // The raw events key is written only when the brand table has no EVENTS_TAG entry.
            if (propMap.get(AnalyticsParam.EVENTS_TAG) == null) {
                finalContent.put(ampersandPrefix + "events", events);
            }

            // androidPay is unboxed here, so it must be non-null.
            if (androidPay) {
                finalContent.put(AnalyticsParam2.PAYMENT_MODE, "Android Pay");
            } else {
                finalContent.put(AnalyticsParam2.PAYMENT_MODE, "Card");
            }

            // The products value is the joined items, then ",;;;;", then the summary entries
            // collected in productSKU.
            finalContent.put(ampersandPrefix + "products", buildProductString(purchaseProducts, false) + ",;;;;" + productSKU);

            finalContent.put(AnalyticsParam.ACTION, "purchase");
            finalContent.put(AnalyticsParam.ACTIONNAME, "purchase");
            finalContent.put(AnalyticsParam.PLACE_ORDER, 1);

            if (transactionId != null) {
                finalContent.put(AnalyticsParam2.ORDER_ID_VALUE, transactionId);
                finalContent.put(AnalyticsParam.TRANSACTION_ID, transactionId);
                finalContent.put(AnalyticsParam.PURCHASE_ID, transactionId);
            }

            if (transactionId != null) {
                finalContent.put(AnalyticsParam2.ORDER_ID, transactionId);
            }

            if (customerAddress != null) {
                finalContent.put(AnalyticsParam2.STATE, customerAddress.getState());
                finalContent.put(AnalyticsParam2.ZIP_CODE, customerAddress.getPostalCode());
                finalContent.put(AnalyticsParam.STATE, customerAddress.getState());
                finalContent.put(AnalyticsParam.ZIP_CODE, customerAddress.getPostalCode());
            }

            if (shippingMethod != null) {
                finalContent.put(AnalyticsParam2.SHIPPING_OPTION, shippingMethod);
            }

            finalContent.put(AnalyticsParam2.MUSIC_PLAYER_STATE, PlayerActivity.getPlayerState(CalvaFenApplication.getInstance()));
            finalContent.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, PlayerActivity.getClientId());
            finalContent.put(AnalyticsParam.RAW_PRODUCT, buildProductString(purchaseProducts, false) + ",;;;;" + productSKU);

            finalContent.put(AnalyticsParam.PAGE_NAME, "CHECKOUT");

            Integer discountUnits = 0;
            BigDecimal discountValue = BigDecimal.ZERO;

            // Brands with MK_ANALYTICS_ONLY build their own product string. Each item contributes
            // its formatted entry, fixed eVar settings, a pickup or shipping value based on its
            // store id, and a marked-down or full-price value. Summary events follow after ";;;;".
            // The result replaces both PRODUCTS_TAG and EVENTS_TAG.
            if (propMap.containsKey(AnalyticsParam.MK_ANALYTICS_ONLY)) {

                StringBuilder productString = new StringBuilder();

                for (Product2 purchaseItem : purchaseProducts) {
                    productString.append(DeferredTracker.formatItem(purchaseItem.getProductID(),
                            purchaseItem.getQuantity(),
                            ((double) purchaseItem.getQuantity() * purchaseItem.getCartPriceBigDecimal().doubleValue() )));

                    productString.append(";;eVar36=app:ecommerce|");

                    if (purchaseItem.getStoreId() != null) {
                        productString.append("eVar56=pick up in store|");
                    } else {
                        productString.append("eVar56=shipping address|");
                    }

                    if (purchaseItem.hasDiscount()) {
                        productString.append("eVar63=marked down,");
                        discountUnits += purchaseItem.getQuantity();
                        // discountValue adds each discounted item's unit cart price once, while
                        // discountUnits adds its quantity. For two marked-down items of 3 × 4.00
                        // and 1 × 6.00, that gives 10.00 and 4.
                        discountValue = discountValue.add(purchaseItem.getCartPriceBigDecimal());
                    } else {
                        productString.append("eVar63=full price,");
                    }
                }

                String mkEvents = "purchase,";
                productString.append(";;;;");

                if (totalDiscount != null && BigDecimal.ZERO.compareTo(totalDiscount) != 0) {
                    // Amounts are rounded up to two places by formatDecimal; for example, 12.341
                    // becomes 12.35.
                    productString.append("event12=" + formatDecimal(new BigDecimal(Math.abs(totalDiscount.doubleValue())), 2) + "|");
                    mkEvents += "event12,";
                }
                if (preTaxTotal != null && BigDecimal.ZERO.compareTo(preTaxTotal) != 0) {
                    productString.append("event13=" + formatDecimal(preTaxTotal, 2) + "|");
                    mkEvents += "event13,";
                }

                // Both accumulators start non-null, so these events are always appended, with a
                // zero value when nothing was discounted.
                if (discountValue != null) {
                    productString.append("event60=" + formatDecimal(discountValue, 2) + "|");
                    productString.append("event271=" + formatDecimal(discountValue, 2) + "|");
                    mkEvents += "event60,event271,";
                }

                if (discountUnits != null) {
                    productString.append("event61=" + discountUnits + "|");
                    mkEvents += "event61";
                }

                // Removes any raw string key equal to the brand's mapped products key, so that
                // only the PRODUCTS_TAG value reaches that key after mapping.
                String mkProducts = propMap.get(AnalyticsParam.PRODUCTS_TAG);
                if (mkProducts != null) {
                    if (finalContent.containsKey(mkProducts)) {
                        finalContent.remove(mkProducts);
                    }
                }

                finalContent.put(AnalyticsParam.EVENTS_TAG, mkEvents);

                String mkProductString = productString.toString();
                int mkProductStringLength = mkProductString.length();
                // The string always contains ";;;;" and is therefore never empty. A trailing "|"
                // left by the last summary entry is stripped.
                String mkProductStringLastChar = mkProductString.substring(mkProductStringLength - 1, mkProductStringLength);
                if ("|".equalsIgnoreCase(mkProductStringLastChar)) {
                    mkProductString = mkProductString.substring(0, mkProductStringLength-1);
                }

                finalContent.put(AnalyticsParam.PRODUCTS_TAG, mkProductString);
            }

            // eventName, which trackPurchase passes as "purchase", becomes the Adobe action name.
            sendEvent(new AnalyticsEvent(null, null, EventAction.PLACE_ORDER, null, 0), finalContent, null, null, eventName);
        }

        if (tealiumEnabled || firebaseEnabled) {
            // Cleared first so that the shared values describe only this order; they are refilled
            // below from the mapped payload.
            CalvaFenApplication.sharedValues.clear();

            if (totalDiscount != null) {
                finalContent.put(AnalyticsParam2.ORDER_DISCOUNT, formatPrice(totalDiscount.doubleValue()));
            }

            if (totalGiftCardApplied != null) {
                finalContent.put(AnalyticsParam2.ORDER_GIFTCARD_APPLIED, formatPrice(totalGiftCardApplied.doubleValue()));
            }

            if (shipping != null) {
                // Firebase receives Double values, which its bundle keeps, while Tealium receives
                // the string truncated to two decimals.
                finalContent.put(AnalyticsParam2.ORDER_SHIPPING, firebaseEnabled ? Double.valueOf(shipping.doubleValue()) : formatPrice(shipping.doubleValue()));
            }

            if (preTaxTotal != null) {
                finalContent.put(AnalyticsParam2.ORDER_TAX, firebaseEnabled ? Double.valueOf(preTaxTotal.doubleValue()) : formatPrice(preTaxTotal.doubleValue()));
            }

            // Here the codes are joined with commas and keep the trailing comma, unlike the
            // colon-joined Adobe form.
            if (CartManager.getCouponCodes().size() > 0) {
                String couponsApplied = "";
                for (String coupon : CartManager.getCouponCodes()) {
                    couponsApplied += coupon + ",";
                }

                finalContent.put(AnalyticsParam2.ORDER_COUPONS, couponsApplied);

                finalContent.put(AnalyticsParam2.COUPONS, couponsApplied);

            }

            if (CartManager.getGiftCards().size() > 0) {
                String giftCardsApplied = "";
                for (GiftCard giftCard : CartManager.getGiftCards()) {
                    giftCardsApplied += giftCard.getCardNum() + ",";
                }
                // The gift card numbers replace the applied amount stored under
                // ORDER_GIFTCARD_APPLIED a few lines above.
                finalContent.put(AnalyticsParam2.ORDER_GIFTCARD_APPLIED, giftCardsApplied);
            }

            if (SessionState.getGiftMessage() != null && !SessionState.getGiftMessage().isEmpty()) {
                finalContent.put(AnalyticsParam2.ORDER_GIFTMESSAGE, SessionState.getGiftMessage());
            }

            if (CartManager.getRewardApplied() != null) {
                finalContent.put(AnalyticsParam2.ORDER_REWARD_TOTAL, formatPrice(CartManager.getRewardApplied().doubleValue()));
            }

            if (CartManager.getDollarRewards() != null && CartManager.getDollarRewards().size() > 0) {
                String dollarRewardsApplied = "";
                for (DollarReward dollarReward : CartManager.getDollarRewards()) {
                    if (dollarReward.getRewardId().isEmpty()) {
                        continue;
                    }

                    dollarRewardsApplied += dollarReward.getRewardId() + ":";
                }

                finalContent.put(AnalyticsParam2.ORDER_REWARDS, dollarRewardsApplied);
            }

            finalContent.put(AnalyticsParam2.ORDER_PAYMENT_TYPE, CartManager.cartId);
            finalContent.put(AnalyticsParam2.ORDER_SHIPPING_METHOD, shippingMethod);
            if (CartManager.useStorePickup) {
                finalContent.put(AnalyticsParam2.ORDER_SHIPPING_DESTINATION, "ShiptoStore");
            } else {
                finalContent.put(AnalyticsParam2.ORDER_SHIPPING_DESTINATION, "ShiptoHome");
            }
            finalContent.put(AnalyticsParam2.ORDER_CURRENCY, CalvaFenApplication.getCurrencyCode());
            if (transactionId != null) {
                finalContent.put(AnalyticsParam2.ORDER_ID, transactionId);
                finalContent.put(AnalyticsParam2.ORDER_ID_VALUE, transactionId);
            }

            // The subtotal takes tax and shipping out of the total; for example, 100 - 8 - 5 gives
            // 87.0. It is written only when at least one of the two is present.
            if (totalPrice != null) {
                finalContent.put(AnalyticsParam2.ORDER_TOTAL, firebaseEnabled ? Double.valueOf(totalPrice.doubleValue()) : formatPrice(totalPrice.doubleValue()));
                double orderSubTotal = totalPrice.doubleValue();
                if (preTaxTotal != null) {
                    orderSubTotal -= preTaxTotal.doubleValue();
                }
                if (shipping != null) {
                    orderSubTotal -= shipping.doubleValue();
                }
                if (shipping != null || preTaxTotal != null) {
                    finalContent.put(AnalyticsParam2.ORDER_SUBTOTAL, formatPrice(orderSubTotal));
                }
            }

            trackItems(finalContent, purchaseProducts);
            putCustomerAddress(finalContent, customerAddress);

            // The mapped payload, with PLACE_ORDER's event name merged in, is kept for later
            // screens. The page name and action set after this point are not part of it.
            CalvaFenApplication.sharedValues.putAll(mapVariables(EventAction.PLACE_ORDER, finalContent, false));

            finalContent.put(AnalyticsParam.PAGE_NAME, "CHECKOUT");

            String actionName;
            // Firebase uses the brand event name for PLACE_ORDER, while Tealium uses "purchase".
            if (firebaseEnabled) {
                actionName = eventNameMap.get(EventAction.PLACE_ORDER);
            } else {
                actionName = "purchase";
            }

            finalContent.put(AnalyticsParam.ACTION, actionName);

            sendEvent(
                    new AnalyticsEvent(null, null, EventAction.PLACE_ORDER, null, 0),
                    finalContent,
                    null,
                    eventName,
                    null);
        }
    }

    /**
     * Rounds toward positive infinity to the given number of places. For example, 2.001 with 2
     * places gives "2.01", and -2.005 gives "-2.00".
     */
    public static String formatDecimal(BigDecimal in, int decimalPlaces) {
        BigDecimal newStr = in.setScale(decimalPlaces, RoundingMode.CEILING);
        return newStr.toString();
    }

    /**
     * Builds a new Map<Object, Object> and sets the base/default params for tracking calls
     * Including screen, event, and action tracking
     * @param data incoming content data. Some of the base vars may be excluded depending on data
     * @return Map<Object, Object> containing Base vars
     */
    private Map<Object, Object> buildBaseVars(String event, Map<Object, Object> data) {
        // Builds a fresh map. Keys the caller has already set suppress some of the matching
        // defaults. An empty string under a category prop, PAGENAME_VAR or PREV_PAGEVIEW_PROP is
        // removed from data, so that variable ends up in neither map.
        Map<Object, Object> content = new HashMap<Object, Object>();

        final String clientId = DeviceRegistrar.getInstallationId();
        if (clientId != null) {
            content.put(AnalyticsParam2.CLIENTID, clientId);
        }

        // The Adobe visitor id comes from the application field that syncAdobeVisitorId fills.
        if (adobeEnabled) {
            content.put(AnalyticsParam2.ADOBE_VISITOR_ID, CalvaFenApplication.getInstance().adobeVisitorId);
            content.put(AnalyticsParam2.MKTG_CLOUD_ID, Visitor.getMarketingCloudId());
        }

        if (CalvaFenApplication.currentNotification != null && CalvaFenApplication.currentNotification.getId() != null) {
            content.put(AnalyticsParam2.NOTIFICATION_TITLE, CalvaFenApplication.currentNotification.getTitle());
        }

        // When the stored link data marks a clicked link, the whole data is added as JSON. A
        // campaign string built from a fixed prefix, the campaign name and the tag array's JSON is
        // added as well.
        if (CalvaFenApplication.jsonConfig.optBoolean("+clicked_branch_link")) {
            content.put(AnalyticsParam2.EMAIL_ATTRIBUTION_URL, CalvaFenApplication.jsonConfig.toString());
            content.put(AnalyticsParam.EMAIL_ATTRIBUTION_URL, CalvaFenApplication.jsonConfig.toString());

            String sCampaignName = CalvaFenApplication.jsonConfig.optString("~campaign", "");
            JSONArray tagArray = CalvaFenApplication.jsonConfig.optJSONArray("~tags");
            String tags = "";
            if (tagArray != null) {
                tags = tagArray.toString();
            }

            content.put(AnalyticsParam2.EMAIL_ATTRIBUTION_CAMPAIGN, "Branch:Campaign:" + sCampaignName  + ":" + tags);
            content.put(AnalyticsParam.EMAIL_ATTRIBUTION_CAMPAIGN, "Branch:Campaign:" + sCampaignName  + ":" + tags);
        }

        // Page name and category come from the event string. A PRODUCT_DETAIL:, WEB: or SEARCH:
        // prefix is stripped to get the name and selects that section's category. A plain name is
        // used as its own page name, with the HOME category when PageNames has no entry for it.
        // For example, "SEARCH:Boots" gives page name "Boots" with the SEARCH category.
        if (event != null) {

            String pageName = null;
            String pageCategory = null;
            if (event.startsWith("PRODUCT_DETAIL:")) {
                pageName = event.replace("PRODUCT_DETAIL:", "");
                pageCategory = PageNames.PAGE_NAMES.get("PRODUCT_DETAIL");
            } else if (event.startsWith("WEB:")) {
                pageName = event.replace("WEB:", "");
                pageCategory = PageNames.PAGE_NAMES.get("WEB");
            } else if (event.startsWith("SEARCH:")) {
                pageName = event.replace("SEARCH:", "");
                pageCategory = PageNames.PAGE_NAMES.get("SEARCH");
            } else {
                // No ":" therefore event is actually the page name
                pageName = event;
                pageCategory = PageNames.PAGE_NAMES.get(event);
                if (pageCategory == null) {
                    pageCategory = PageNames.PAGE_NAMES.get("HOME");
                }
            }

            // Brands with MK_ANALYTICS_ONLY replace the page name with the PageNames entry for the
            // full event string when one exists.
            if (propMap.containsKey(AnalyticsParam.MK_ANALYTICS_ONLY)) {

                if (PageNames.PAGE_NAMES.get(event) != null) {
                    pageName = PageNames.PAGE_NAMES.get(event);
                }
            }

            // A caller-supplied PDP page name, PDP category or PAGE_NAME_TYPE keeps the matching
            // default out.
            if (!data.containsKey(AnalyticsParam.PDP_PAGE_NAME_WITHOUT_PATH)) {
                content.put(AnalyticsParam.PAGE_NAME, pageName);
            }
            content.put(AnalyticsParam.PAGENAME, pageName);
            content.put(AnalyticsParam.PAGE_ID, pageName);

            if (!data.containsKey(AnalyticsParam.PDP_PAGE_CATEGORY)) {
                content.put(AnalyticsParam.PAGE_CATEGORY, pageCategory);
            }
            if (!data.containsKey(AnalyticsParam.PAGE_NAME_TYPE)) {
                content.put(AnalyticsParam.PAGE_NAME_TYPE, pageCategory);
            }
            content.put(AnalyticsParam.PAGE_TYPE, pageCategory);


            if (data.get(AnalyticsParam.CATEGORY_PROP1) == null) {
                content.put(AnalyticsParam.CATEGORY_PROP1, pageName);
            }

            if (data.get(AnalyticsParam.CATEGORY_PROP1) != null && data.get(AnalyticsParam.CATEGORY_PROP1) instanceof String) {
                String catProp1 = (String)data.get(AnalyticsParam.CATEGORY_PROP1);
                if (catProp1.isEmpty()) {
                    data.remove(AnalyticsParam.CATEGORY_PROP1);
                }
            }

            if (data.get(AnalyticsParam.CATEGORY_PROP2) == null) {
                content.put(AnalyticsParam.CATEGORY_PROP2, pageName);
            }

            if (data.get(AnalyticsParam.CATEGORY_PROP2) != null && data.get(AnalyticsParam.CATEGORY_PROP2) instanceof String) {
                String catProp2 = (String)data.get(AnalyticsParam.CATEGORY_PROP2);
                if (catProp2.isEmpty()) {
                    data.remove(AnalyticsParam.CATEGORY_PROP2);
                }
            }

            if (data.get(AnalyticsParam.CATEGORY_PROP3) == null) {
                content.put(AnalyticsParam.CATEGORY_PROP3, pageName);
            }

            if (data.get(AnalyticsParam.CATEGORY_PROP3) != null && data.get(AnalyticsParam.CATEGORY_PROP3) instanceof String) {
                String catProp3 = (String)data.get(AnalyticsParam.CATEGORY_PROP3);
                if (catProp3.isEmpty()) {
                    data.remove(AnalyticsParam.CATEGORY_PROP3);
                }
            }

            if (data.get(AnalyticsParam.PAGE_CATEGORY_VALUE) == null) {

                // The page category value prefers the brand page name for the full event string
                // and falls back to the page name.
                String pageCategoryValue = pageNameMap.get(event);
                if (pageCategoryValue != null) {
                    content.put(AnalyticsParam.PAGE_CATEGORY_VALUE, pageCategoryValue);
                } else {
                    content.put(AnalyticsParam.PAGE_CATEGORY_VALUE, pageName);
                }
            }

            if (data.get(AnalyticsParam2.PAGENAME_VAR) == null) {
                content.put(AnalyticsParam2.PAGENAME_VAR, pageName);
            }
        }

        if (data.get(AnalyticsParam2.PAGENAME_VAR) != null && data.get(AnalyticsParam2.PAGENAME_VAR) instanceof String) {
            String pageNameVar = (String) data.get(AnalyticsParam2.PAGENAME_VAR);
            if (pageNameVar.isEmpty()) {
                data.remove(AnalyticsParam2.PAGENAME_VAR);

                if (content.get(AnalyticsParam2.PAGENAME_VAR) != null) {
                    content.remove(AnalyticsParam2.PAGENAME_VAR);
                }

            }
        }

        // When the caller gives no previous page, the last recorded page is used, with the search
        // root prefix stripped. That strip writes back to the shared static field.
        if (data.get(AnalyticsParam.PREV_PAGEVIEW_PROP) != null && data.get(AnalyticsParam.PREV_PAGEVIEW_PROP) instanceof String) {
            String prevPageVarProp = (String) data.get(AnalyticsParam.PREV_PAGEVIEW_PROP);
            if (prevPageVarProp.isEmpty()) {
                data.remove(AnalyticsParam.PREV_PAGEVIEW_PROP);
            }

        } else if (data.get(AnalyticsParam.PREV_PAGEVIEW_PROP) == null) {
            if (AbstractLoggingActivity.previousPage != null) {
                if (AbstractLoggingActivity.previousPage.contains("SEARCH:Root Category > ")) {
                    AbstractLoggingActivity.previousPage = AbstractLoggingActivity.previousPage.replace("SEARCH:Root Category > ", "");
                }

                content.put(AnalyticsParam.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.previousPage);
                content.put(AnalyticsParam2.PREV_PAGEVIEW_VAR, AbstractLoggingActivity.previousPage);
            }

        }

        content.put(AnalyticsParam2.APP_TYPE, "app:ecommerce");
        content.put(AnalyticsParam.APP_NAME, CalvaFenApplication.getInstance().getResources().getString(R.string.app_name));
        content.put(AnalyticsParam.APP_VERSION, CalvaFenApplication.getInstance().getVersionName());
        content.put(AnalyticsParam.APP_OS, "Android");
        content.put(AnalyticsParam.COUNTRY, CalvaFenApplication.getInstance().getRegionCode());
        content.put(AnalyticsParam.LANGUAGE, CalvaFenApplication.getInstance().getLanguageCode());
        content.put(AnalyticsParam.CURRENCY, CalvaFenApplication.getCurrencyCode());
        // The value includes the single quotes as literal characters.
        content.put(AnalyticsParam.IS_MOBILE, "'true'");
        content.put(AnalyticsParam.IPV4_ADDRESS, ApiClient.getLocalIpAddress());

        Context context = CalvaFenApplication.getInstance().getApplicationContext();
        // Location counts as enabled only with fine location permission, and geofencing also needs
        // store notifications to be on.
        int foregroundState = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        boolean enableLocation = foregroundState == PackageManager.PERMISSION_GRANTED;
        boolean enableGeofence = enableLocation;
        if (enableGeofence) {
            enableGeofence = NotificationHelper.isStoreNotificationsEnabled();
        }

        boolean pushStateEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        content.put(AnalyticsParam2.LOCATION_ENABLED, enableLocation);
        content.put(AnalyticsParam2.GEOFENCE_ENABLED, enableGeofence);
        content.put(AnalyticsParam2.PUSH_NOTIFICATION_ENABLED, pushStateEnabled);

        // A forced refresh on the application marks the user as New; otherwise the user is Repeat.
        if (CalvaFenApplication.getInstance().isForceRefresh()) {
            content.put(AnalyticsParam2.NEW_REPEAT_USER, "New");
        } else {
            content.put(AnalyticsParam2.NEW_REPEAT_USER, "Repeat");

        }

        // A usable token marks the user as logged in and adds the email, loyalty ids and tier. The
        // user id is the SHA-256 hex of the loyalty id and is added only when both the loyalty
        // profile and the id are present.
        if (TokenCache.hasUsableToken()) {
            content.put(AnalyticsParam2.USER_AUTHENTICATED, "true");
            content.put(AnalyticsParam2.USER_REGISTERED, "true");
            content.put(AnalyticsParam2.USER_ANONYMOUS, "false");
            content.put(AnalyticsParam2.LOGIN_STATE, "Authenticated");

            content.put(AnalyticsParam.EMAILID_USER, AccountHelper.getCustomerEmail());

            Optional<String> loyaltyId = CalvaFenApplication.getInstance().getLoyaltyId();
            if (loyaltyId.isPresent()) {
                content.put(AnalyticsParam2.CUSTOMERID, loyaltyId.get());
                content.put(AnalyticsParam.CUSTOMERID, loyaltyId.get());
                content.put(AnalyticsParam2.CUSTOMERID2, loyaltyId.get());
            }

            content.put(AnalyticsParam2.LOGGED_STATE_VAR,"Member Logged In");

            Optional<LoyaltyProfileModel> optional = CalvaFenApplication.getInstance().getLoyaltyProfile();
            if (optional != null && optional.isPresent()) {
                LoyaltyProfileModel loyaltyProfileModel = optional.get();
                content.put(AnalyticsParam2.LOYALTY_TIER, loyaltyProfileModel.getCurrentTier().getName());
                if (loyaltyId.isPresent()) {
                    String userId = AppUtils.sha256Hex(loyaltyId.get());

                    if (!TextUtils.isEmpty(userId)) {
                        content.put(AnalyticsParam2.USER_ID, userId);
                    }
                }
            }
        } else {
            content.put(AnalyticsParam2.USER_AUTHENTICATED, "false");
            content.put(AnalyticsParam2.USER_REGISTERED, "false");
            content.put(AnalyticsParam2.USER_ANONYMOUS, "true");
            content.put(AnalyticsParam2.LOGGED_STATE_VAR,"Not Logged In");
            content.put(AnalyticsParam2.LOGIN_STATE, "Guest");
        }

        // On the wishlist screen, brands that map RR_PRODUCT_IMPRESSIONS get one impression entry
        // per wishlist item, numbered from 1. The first entry has an extra leading segment, and
        // every entry except the last is followed by ",wishlist". Other brands get the joined
        // product string. Either way it is stored under a raw string key.
        if ("WISHLIST".equalsIgnoreCase(event)) {
            if (eVarMap.containsKey(AnalyticsParam2.RR_PRODUCT_IMPRESSIONS)) {

                StringBuilder stringBuilder = new StringBuilder();
                int length = CalvaFenApplication.getInstance().getProductWishListFacade().getWishlistProducts().size();
                int counter = 1;

                for (Product2 wishListItem : CalvaFenApplication.getInstance().getProductWishListFacade().getWishlistProducts()) {

                    String eventOverride;

                    if (counter == 1) {
                        eventOverride = ";;;;event100=0|event101=0;" + ",wishlist;;;;event100|event101=1;";
                    } else {
                        // Later items reuse the template with the counter as the value; for
                        // example, the second item gets "event100|event101=2".
                        eventOverride = ";;;;event100=0|event101=0;".replace("event100=0|event101=0", "event100|event101=" + counter);
                    }
                    stringBuilder.append(eventOverride);

                    stringBuilder.append(eVarMap.get(AnalyticsParam2.RR_PRODUCT_IMPRESSIONS));
                    stringBuilder.append("=");
                    stringBuilder.append(wishListItem.getProductID());
                    stringBuilder.append("|");
                    stringBuilder.append(eVarMap.get(AnalyticsParam2.RR_PRODUCT_PLACEMENT));
                    stringBuilder.append("=");
                    stringBuilder.append(counter);

                    if (counter != length) {
                        stringBuilder.append(",wishlist");
                    }

                    counter += 1;
                }

                if (!stringBuilder.toString().isEmpty()) {
                    content.put("wishlist.products", stringBuilder.toString());
                }

            } else {
                content.put("wishlist.products", joinProducts(CalvaFenApplication.getInstance().getProductWishListFacade().getWishlistProducts()));
            }
        }

        return content;
    }

    /**
     * Truncates to two decimals by multiplying by 100 and casting to int. For example, 12.349
     * gives "12.34", -1.239 gives "-1.23", and 10.0 gives "10.0" rather than "10.00".
     */
    private String formatPrice(double price) {
        return String.valueOf(((double) ((int) (price * 100)) / 100));
    }

    /**
     * Acts only when Adobe is on. A non-empty id from the SDK is stored on the application and
     * persisted; otherwise the last persisted id is used. buildBaseVars reads the application
     * field.
     */
    public void syncAdobeVisitorId() {
        if (adobeEnabled) {
            String adobeVisitorId = Analytics.getTrackingIdentifier();
            if (adobeVisitorId != null && !adobeVisitorId.isEmpty()) {
                CalvaFenApplication.getInstance().adobeVisitorId = adobeVisitorId;
                AppPreferences.putString("ADOBE_VISITOR_ID", adobeVisitorId);
            } else {
                CalvaFenApplication.getInstance().adobeVisitorId = AppPreferences.getString("ADOBE_VISITOR_ID");
            }
        }
    }

    /**
     * Lifecycle collection runs only when Adobe is on and the lifecycle flag is set. It pairs with
     * onActivityStop, which pauses collection under the same condition.
     */
    @Override
    public void onActivityStart(Activity activity) {
        if (adobeEnabled && AppPreferences.getFlag(AppPreferences.ConfigKey.REPORT_ADOBE_LIFECYCYLE_EVENTS)) {
            Config.collectLifecycleData(activity);
        }
    }

    @Override
    public void onActivityStop() {
        if (adobeEnabled && AppPreferences.getFlag(AppPreferences.ConfigKey.REPORT_ADOBE_LIFECYCYLE_EVENTS)) {
            Config.pauseCollectingLifecycleData();
        }
    }

    /**
     * Passes incoming intents to Adobe's referrer handling when Adobe is on.
     */
    @Override
    public void onIntentReceived(Context context, Intent intent) {
        if (adobeEnabled) {
            Analytics.processReferrer(context, intent);
        }
    }

    /**
     * A null or empty action removes the secondary listener. Otherwise a listener is created if
     * needed and given the action together with both brand tables.
     */
    @Override
    public void trackAction(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            secondaryListener = null;
            return;
        }

        if (secondaryListener == null) {
            secondaryListener = new AnalyticsTracker();
        }

        secondaryListener.getProvider(context, action, eVarMap, propMap, false);
    }

    private void dispatchEvent(boolean isPageEvent, String eventType, String pageName, Map<String, Object> payload) {
    }
}
