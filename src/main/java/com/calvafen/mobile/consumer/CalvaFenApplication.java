/*
 * Holds the app-wide state and entry points that screens reach through the static getInstance.
 * onCreate sets the instance, runs Dagger injection, starts crash reporting and push registration,
 * creates both key pairs, moves stored credentials from the old encryption to the new one and
 * loads the mobile config, in that order. The class also builds locale-based date formats and
 * breadcrumb labels, and renders barcodes through ZXing into a static cache that RxJava Singles
 * serve. It matches query and profile values to the config's request attributions and writes them,
 * with device and account fields, into the analytics JSON string.
 */
package com.calvafen.mobile.consumer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.common.base.Optional;
import com.google.firebase.FirebaseApp;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.bus.BusHolder;
import com.calvafen.mobile.consumer.geofence.GeofenceManager;
import com.calvafen.mobile.consumer.location.LocationManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notification.NotificationType;
import com.calvafen.mobile.consumer.notification.PushNotification;
import com.calvafen.mobile.consumer.notification.SessionInfo;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.RequestAttribution;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.session.SessionManager;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.sync.SyncManager;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.util.CrashReporter;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.di.AppModule;
import com.calvafen.mobile.consumer.v2.helpers.AppRater;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigCache;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponse;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.squareup.otto.Bus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import fm.feed.android.playersdk.FeedPlayerService;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import io.fabric.sdk.android.Fabric;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application entry point that holds shared state, the injected facades and
 * device, locale, barcode and request attribution helpers.
 */
public class CalvaFenApplication extends Application implements HasActivityInjector, HasSupportFragmentInjector {
    public static final Logger logger = new Logger(CalvaFenApplication.class);
    /**
     * Set as the first step of onCreate; until then getInstance throws IllegalStateException
     * instead of returning null.
     */
    private static CalvaFenApplication instance;
    /**
     * Read and written only through getCurrentGeofence and setCurrentGeofence; starts absent.
     */
    private Optional<SessionInfo> sessionInfo = Optional.absent();
    /**
     * Replaced by setCustomerGroups and emptied by clearCustomerGroups. When non-empty,
     * refreshAttributes joins it with commas for the "customerGroups" attribution.
     */
    private List<String> customerGroups = Lists.newLinkedList();
    private List<CookieModel> cookies = Lists.newLinkedList();
    private List<LoyaltyRewardsModel> loyaltyRewards = Lists.newArrayList();
    //loyalty program
    private Optional<String> loyaltyId = Optional.absent();
    // Last non-empty loyalty account number, cached by LoyaltyProfileModel.getAccountNumber.
    public String loyaltyAccountNumber;
    /**
     * getLastSeenTimes returns this live map, so callers change it directly.
     */
    private Map<String, Long> lastSeenTimes = Maps.newHashMap();
    private Optional<CustomerProfileModel> customerProfile = Optional.absent();
    private Optional<LoyaltyProfileModel> loyaltyProfile = Optional.absent();
    public Drawable placeholderDrawable;
    /**
     * Landing fragments that notifyListeners asks to reload; addListener keeps each fragment in it
     * at most once.
     */
    private List<LandingLayoutFragment> listeners = Lists.newArrayList();

    //attributions, request modifier, source preferences for a request
    private List<RequestAttribution> requestAttributes = Lists.newArrayList();
    private boolean firstLoginFlag = false;
    private boolean forceRefresh = false;

    //payment functionality
    public PaymentMethodNonce paymentNonce;
    public com.braintreepayments.api.GooglePayment braintreeConfiguration;
    public com.braintreepayments.api.BraintreeFragment braintreeClient;
    public PaymentMethodTokenizationParameters paymentTokenizationParams;
    public Collection<Integer> paymentMethodTypes;
    @Inject
    NotificationManager notificationManager;

    @Inject
    AccountService accountMgmtFacade;
    @Inject
    AddressManager addressFacade;
    @Inject
    CollectionService collectionFacade;
    @Inject
    MobileConfigCache mobileConfigFacade;
    @Inject
    NotificationManager2 notifyMeFacade;
    @Inject
    CardStore paymentFacade;


    @Inject
    com.calvafen.mobile.consumer.v2.bundles.WishlistManager productWishListFacade;
    @Inject
    BundleLoader productSearchFacade;

    @Inject
    OrderManager orderFacade;

    /**
     * Reads values stored under the older key pair; used only to move them to encryptionUtilV2 in
     * migrateProperty.
     */
    @Inject
    @Named("ENCRYPTION_OLD")
    KeyStoreCrypto encryptionUtilOld;
    /**
     * Current key pair, exposed through getEncryptionUtil.
     */
    @Inject
    @Named("ENCRYPTION_NEW")
    KeyStoreCrypto encryptionUtilV2;
    /**
     * Maps the format names used in config to ZXing formats; the static block at the end fills it.
     * generateBarcodeBitmap fails for any name not in it.
     */
    public static final Map<String, BarcodeFormat> barcodeFormats = Maps.newHashMap();
    public static final Map<String, Object> sharedValues = Maps.newHashMap();
    /**
     * barcodeBitmap is the last rendered barcode. barcodeBitmapFormat and barcodeBitmapData record
     * its inputs, and loadOrGenerateBarcode compares them to decide whether the bitmap can be
     * reused.
     */
    public static Bitmap barcodeBitmap;
    private static String barcodeBitmapFormat;
    private static String barcodeBitmapData;
    public static boolean initialized = false;
    public static JSONObject jsonConfig = new JSONObject();
    public static boolean debugFlag = false;
    public static boolean mobileConfigFromLogin = false;
    public static boolean launchedFromDeepLink = false;

    /////////////////////////////////////////////
    //      misc state flag                    //
    /////////////////////////////////////////////
    public boolean localCartOnly = false;
    public boolean pendingRefresh = true;
    public boolean cartLoadedFromLogin = false;
    public boolean sessionActive = false;
    /**
     * Null means unknown, and buildAnalyticsJson then omits "autoLogin"; profileComplete below
     * works the same way for "isProfileComplete".
     */
    private Boolean autoLoginEnabled = null;
    public String platformName = "";
    public String brandName = "";
    public String merchantId = "";
    public Boolean profileComplete = null;
    private String campaignId;
    /**
     * Keyed by quiz id, so adding a second response for the same quiz replaces the first.
     */
    private final Map<String, QuizResponse> trackingDataByKey = new HashMap<>();
    /**
     * Null until setTrackingData runs; getCurrentTrackingData returns an empty QuizResponse in
     * that case.
     */
    private QuizResponse currentTrackingData;
    public static PushNotification currentNotification = null;
    public SessionState sessionState;
    public ArrayList<String> pendingScreenNames = new ArrayList<String>();
    public ArrayList<AnalyticsEvent> pendingEvents = new ArrayList<AnalyticsEvent>();
    public boolean pendingFlag = false;
    /** The search query handed between the results screen and the refine screen. */
    public com.calvafen.mobile.consumer.productsearch.SearchQuery refineQuery;
    public boolean suppressAddToCartProgress;

    public String analyticsHost = "";
    public String analyticsPath = "";
    public boolean debugLogging = false;
    public String adobeVisitorId = "";
    public boolean layoutsNeedReload = false;
    public boolean isLoggedIn = false;
    public boolean tosAccepted = false;
    public String timeZoneId = "";
    private String gcmRegistrationId = null;

    private GeofenceManager geofenceManager;
    private MobileConfigManager mobileConfigManager;
    private SessionManager sessionManager;
    private LocationManager locationManager;
    private SyncManager syncManager;
    private WishlistManager wishlistManager;
    private Bus eventBus;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingActivityInjector;
    @Inject
    DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector;
    private DeferredTracker adobeTracker;

    private boolean analyticsEnabled;
    private boolean hasPendingNotification;
    private boolean hasPendingMessage;
    private String pendingMessageId;
    /**
     * Defaults to 1 until onCreate reads the defaultShowDecimal integer resource.
     */
    private int decimalPlaces = 1;
    private boolean messageCenterOpen = false;
    private MessageCenterActivity messageCenterActivity = null;
    private AppRater appRater;

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public AppRater getAppRater() {
        return this.appRater;
    }

    /**
     * Passes the mobile config's rating settings to the AppRater that onCreate created, replacing
     * the placeholder arguments it was built with.
     */
    public void configureAppRater(MobileConfig config) {
        this.appRater.configure(
                config.isAppRatingEnabled(),
                config.getAppRatingCountScreenAfterSuccessfulCheckouts(),
                config.getAppRatingOnlyCountScreenAfterDays(),
                config.getAppRatingNumSuccessfulCheckout(),
                config.getAppRatingNumLaunches(),
                config.getAppRatingNumOtherScreenVisits(),
                config.getAppRatingDaysToReprompt()
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in the secondary dex files
        // can be loaded; it runs after super so the base context is attached.
        MultiDex.install(this);
    }

    public OrderManager getOrderFacade() {
        return orderFacade;
    }

    public CollectionService getCollectionFacade() {
        return collectionFacade;
    }

    /**
     * Moves two stored values from the old encryption to the new one. The first call passes the
     * "myproperty1" preference as the user name key. The second passes null with isAccessToken
     * true, so AccountHelper saves it as an access token.
     */
    private void syncSecureProperties() {
        migrateProperty(AppPreferences.getString("myproperty3"), AppPreferences.getString("myproperty1"), false);
        migrateProperty(AppPreferences.getString("myproperty4"), null, true);
    }


    // A property that the new encryption cannot read is decrypted with the old one and saved again.
    private void migrateProperty(String property, String userNameKey, boolean isAccessToken) {
        // rollBack records whether the new key could not decrypt the value at all.
        boolean rollBack;
        String decryptedNew = null;
        try {
            decryptedNew = encryptionUtilV2.decrypt(property);
            rollBack = false;
        } catch (Exception e) {
            rollBack = true;
        }

        // Migration runs when the new key threw, or when its output equals the input, and only for
        // a non-empty value. An empty or null property is left alone.
        if ((rollBack || (property != null) && property.equals(decryptedNew)) && !TextUtils.isEmpty(property)) {
            String decryptedOld = null;

            try {
                // When the old key decrypts the value, AccountHelper stores it again. Any failure
                // here is swallowed, so the value stays as it was and the next start tries again.
                decryptedOld = encryptionUtilOld.decrypt(property);
                AccountHelper.saveCredentials(userNameKey, decryptedOld, isAccessToken);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any call to getInstance, which includes the AppPreferences and manager
        // calls below.
        instance = this;
        // Injection fills every @Inject field; the facades, the two KeyStoreCrypto fields and
        // productWishListFacade, read a few lines later, are null before this.
        DaggerAppComponent.builder().setAppModule(new AppModule(this)).build().inject(this);
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this,
                new Crashlytics.Builder().core(crashlyticsCore).build(),
                new CrashlyticsNdk()
        );
        CrashReporter.init(this);

        int flags = getApplicationInfo().flags;
        initialized = false;

        eventBus = BusHolder.getBus();
        geofenceManager = GeofenceManager.getInstance();
        mobileConfigManager = MobileConfigManager.getInstance();
        sessionManager = SessionManager.getInstance();
        locationManager = LocationManager.getInstance();
        syncManager = SyncManager.getInstance();
        wishlistManager = productWishListFacade;

        merchantId = getResources().getString(R.string.merchant_id);
        adobeTracker = new DeferredTracker(merchantId);
        // A visitor id already held in memory wins over the stored ADOBE_VISITOR_ID preference.
        if ((adobeVisitorId == null) || (adobeVisitorId.isEmpty())) {
            adobeVisitorId = AppPreferences.getString("ADOBE_VISITOR_ID");
        }

        if (DeviceRegistrar.getInstallationId() != null) {
            CrashReporter.logBreadcrumb(DeviceRegistrar.getInstallationId());
        }
        // The boolean is true and every numeric argument is Long.MAX_VALUE until configureAppRater
        // supplies the config values.
        appRater = new AppRater(
                getSharedPreferences("appRaterPref", MODE_PRIVATE),
                true,
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                Long.MAX_VALUE
        );
        ApiClient.init(this);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // Records the per-app memory class in crash reports so they show the heap limit of the
        // device.
        CrashReporter.setCustomInt("AvailableMemory", memoryClass);

        logger.debug("Checking GCM registration ID");
        FirebaseApp.initializeApp(this); // as the library's FirebaseInitProvider would (library manifests are not merged)
        // Needs the default FirebaseApp, which the line above creates.
        PushRegistration.checkRegistration();
        String key = AppPreferences.getConfigString(AppPreferences.ConfigKey.FEED_KEY);
        String token = AppPreferences.getConfigString(AppPreferences.ConfigKey.FEED_TOKEN);
        // The feed player starts only when both config strings are non-empty. If either is missing
        // it is not initialized at all.
        if (!key.isEmpty() && !token.isEmpty()) {
            FeedPlayerService.initialize(getApplicationContext(), token, key);
        }

        // Both key pairs must exist before syncSecureProperties decrypts with them. Any exception
        // here is ignored and startup goes on.
        try {
            encryptionUtilOld.initKeyStore();
            encryptionUtilOld.createKeyPair(this);
            encryptionUtilV2.initKeyStore();
            encryptionUtilV2.createKeyPair(this);
        } catch (Exception e) {

        }

        this.syncSecureProperties();
        // Calls getConfig once during startup; the result is not used here.
        MobileConfigManager.getInstance().getConfig();
        this.decimalPlaces = getResources().getInteger(R.integer.defaultShowDecimal);

    }

    public void setMessageCenterActivity(MessageCenterActivity activity) {
        this.messageCenterActivity = activity;
    }

    public MessageCenterActivity getMessageCenterActivity() {
        return messageCenterActivity;
    }

    public boolean isMessageCenterOpen() {
        return messageCenterOpen;
    }

    public void setMessageCenterOpen(boolean open) {
        messageCenterOpen = open;
    }

    public AddressManager getAddressFacade() {
        return addressFacade;
    }

    public void setFirstLogin(boolean flag) {
        this.firstLoginFlag = flag;
    }

    public boolean isFirstLogin() {
        return this.firstLoginFlag;
    }

    public void setAutoLoginEnabled(Boolean autoLoginEnabled) {
        this.autoLoginEnabled = autoLoginEnabled;
    }

    public void setProfileComplete(Boolean profileComplete) {
        this.profileComplete = profileComplete;
    }

    /**
     * Throws rather than returning null, so code that runs before onCreate fails at once.
     */
    public static CalvaFenApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Cannot call getInstance before Application.onCreate");
        }
        return instance;
    }

    /**
     * Depends on getInstance, so it too throws before onCreate.
     */
    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getInstance());
    }

    public Optional<CustomerProfileModel> getCustomerProfile() {
        return customerProfile;
    }

    public void setCustomerProfile(Optional<CustomerProfileModel> customerProfile) {
        this.customerProfile = customerProfile;
    }

    public void setSessionActive(boolean flag) {
        this.sessionActive = flag;
    }

    public void setCampaignId(String id) {
        this.campaignId = id;
    }

    public boolean isSessionActive() {
        return this.sessionActive;
    }

    public BundleLoader getProductSearchFacade() {
        return productSearchFacade;
    }

    public com.calvafen.mobile.consumer.v2.bundles.WishlistManager getProductWishListFacade() {
        return productWishListFacade;
    }

    public AccountService getAccountMgmtFacade() {
        return accountMgmtFacade;
    }

    public MobileConfigCache getMobileConfigFacade() {
        return mobileConfigFacade;
    }

    public DeferredTracker getAdobeTracker() {
        return adobeTracker;
    }

    public NotificationManager2 getNotifyMeFacade() {
        return notifyMeFacade;
    }

    public void setCurrentGeofence(Optional<SessionInfo> info) {
        sessionInfo = info;
    }

    public String getGcmRegistrationId() {
        return gcmRegistrationId;
    }

    public void setGcmRegistrationId(String registrationId) {
        gcmRegistrationId = registrationId;
    }

    public Optional<SessionInfo> getCurrentGeofence() {
        return sessionInfo;
    }

    public List<LoyaltyRewardsModel> getLoyaltyRewards() {
        return loyaltyRewards;
    }

    public Optional<String> getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyProfile(Optional<LoyaltyProfileModel> loyaltyProfileModelOptional) {
        loyaltyProfile = loyaltyProfileModelOptional;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }

    public Optional<LoyaltyProfileModel> getLoyaltyProfile() {
        return loyaltyProfile;
    }

    public void setLoyaltyId(Optional<String> loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    /**
     * Returns the field itself, so changes made by callers are visible to every other reader.
     */
    public Map<String, Long> getLastSeenTimes() {
        return lastSeenTimes;
    }

    public List<CookieModel> getCookies() {
        return cookies;
    }

    public void clearCookies() {
        cookies.clear();
    }

    /**
     * Clears first and then copies the items in, so the list keeps its identity for anyone holding
     * getCookies.
     */
    public void replaceCookies(List<CookieModel> items) {
        cookies.clear();
        cookies.addAll(items);
    }

    public CardStore getPaymentFacade() {
        return paymentFacade;
    }

    public KeyStoreCrypto getEncryptionUtil() {
        return encryptionUtilV2;
    }

    /**
     * With language "en" and region "US" the resources are updated to the en_US locale. An empty
     * code gives an empty part of the Locale.
     */
    public void applyLocaleConfiguration() {
        // The language code comes first and the region code second, the order of the
        // Locale(language, country) constructor.
        String language = this.getLanguageCode();
        String region = this.getRegionCode();
        Configuration cfg = new Configuration();
        cfg.locale = new Locale(language, region);
        Resources localResource = this.getBaseContext().getResources();
        localResource.updateConfiguration(cfg, localResource.getDisplayMetrics());
    }

    /**
     * Takes the first two characters of a tag of five or more characters, e.g. "en_US" gives "en".
     * A shorter tag such as "en" gives an empty string.
     */
    public String getLanguageCode() {
        String localeTag = this.getLocaleTag();
        return localeTag != null && localeTag.length() >= 5 ? this.getLocaleTag().substring(0, 2) : "";
    }

    /**
     * A non-empty locale saved under "DevSettingsController.locale" overrides the device locale,
     * whose toString has a form such as "en_US".
     */
    public String getLocaleTag() {
        String deviceLocale = this.getResources().getConfiguration().locale.toString();
        String savedLocale = CalvaFenApplication.getDefaultPreferences().getString("DevSettingsController.locale", null);
        return savedLocale != null && savedLocale.length() != 0 ? savedLocale : deviceLocale;
    }

    /**
     * Characters 3 and 4 of the tag, e.g. "en_US" gives "US", unless a non-empty
     * "DevSettingsController.region" preference overrides it. A tag shorter than five characters
     * gives an empty region when there is no override.
     */
    public String getRegionCode() {
        String localeTag = this.getLocaleTag();
        String deviceRegion = localeTag != null && localeTag.length() >= 5 ? localeTag.substring(3, 5) : "";
        String override = com.calvafen.mobile.consumer.CalvaFenApplication.getDefaultPreferences().getString("DevSettingsController.region", null);
        return override != null && !override.isEmpty() ? override : deviceRegion;

    }

    /**
     * Stores the Braintree fragment, the GooglePayment object, the tokenization parameters and the
     * allowed method types in the public fields, for later use.
     */
    public void setPaymentConfig(com.braintreepayments.api.BraintreeFragment nonceProvider, com.braintreepayments.api.GooglePayment fallbackConfiguration, PaymentMethodTokenizationParameters tokenizationParameters, Collection<Integer> paymentMethodTypes) {
        this.braintreeClient = nonceProvider;
        this.braintreeConfiguration = fallbackConfiguration;
        this.paymentMethodTypes = paymentMethodTypes;
        this.paymentTokenizationParams = tokenizationParameters;
    }

    /**
     * Zero millis returns an empty string instead of the 1970 epoch date.
     */
    public String formatEpochMillis(Long millis) {
        return millis.longValue() == 0L ? "" : this.formatDate(new Date(millis.longValue()));
    }

    /**
     * Uses the short, locale-dependent format from getDateFormat, so the output changes with the
     * locale and region settings.
     */
    public String formatDate(Date date) {
        try {
            DateFormat df = this.getDateFormat();
            return ((SimpleDateFormat) df).format(date);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Parses with the same short locale format that formatDate writes. On a ParseException the
     * stack trace is printed and the current time is returned, so callers cannot tell a failed
     * parse from today.
     */
    public Date parseDate(String dateString) {
        SimpleDateFormat sdf = (SimpleDateFormat) this.getDateFormat();
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Always year-month-day, e.g. "2020-03-05", whatever the locale settings are.
     */
    public String formatIsoDate(Date date) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public DateFormat getDateFormat() {
        String tag = getInstance().getLocaleTag();
        // Everything after index 3 becomes the country, e.g. "en_US" gives "US". A tag shorter
        // than three characters gives an empty country.
        String locale = tag.length() >= 3 ? tag.substring(3) : "";
        // Style 3 is DateFormat.SHORT. The language comes from getLanguageCode.
        return DateFormat.getDateInstance(3, new Locale(getInstance().getLanguageCode(), locale));
    }

    /**
     * "Women > Tops > Tees" gives "Tees". A string without the " > " separator comes back whole.
     */
    public String lastBreadcrumbSegment(String breadcrumb) {
        String[] segments = breadcrumb.split(" > ");
        return segments.length > 1 ? segments[segments.length - 1] : breadcrumb;
    }

    /**
     * When the hasLevel2Breadcrum resource is true, "Women > Tops > Tees" gives "Tops > Tees" and
     * a single segment gives the whole string. Otherwise the result is the same as
     * lastBreadcrumbSegment.
     */
    public String breadcrumbLabel(String breadcrumb) {
        String[] segments = breadcrumb.split(" > ");
        boolean showSubCategory = this.getResources().getBoolean(R.bool.hasLevel2Breadcrum);
        return showSubCategory ? (segments.length < 2 ? breadcrumb : segments[segments.length - 2] + " > " + segments[segments.length - 1]) : (segments.length > 1 ? segments[segments.length - 1] : breadcrumb);
    }

    public void setAnalyticsEnabled(boolean flag) {
        this.analyticsEnabled = flag;
    }

    public boolean isAnalyticsEnabled() {
        return this.analyticsEnabled;
    }

    /**
     * The tracker delegate loads only when the HAS_ADOBE_ANALYTICS flag is set; the tracker itself
     * is created in onCreate.
     */
    public void startAdobeAnalytics() {
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_ADOBE_ANALYTICS)) {
            this.adobeTracker.loadDelegate();
        }
    }

    /**
     * Null is ignored, so the current groups stay. The given list is stored as is, so a later
     * clearCustomerGroups also empties the caller's list.
     */
    public void setCustomerGroups(List<String> groupIds) {
        if (groupIds != null) {
            this.customerGroups = groupIds;
        }
    }

    public void clearCustomerGroups() {
        if (this.customerGroups != null) {
            this.customerGroups.clear();
        }

    }

    public List<String> getCustomerGroups() {
        return this.customerGroups;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public String getTimeZoneName() {
        // Non-daylight short name (style 0 is TimeZone.SHORT) in US English, e.g. "PST", whether
        // or not daylight time is in effect.
        return TimeZone.getDefault().getDisplayName(false, 0, Locale.US);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getTotalMemoryMb() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager memory = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        memory.getMemoryInfo(info);
        // Divides by one million, giving decimal megabytes: 3,000,000,000 bytes becomes 3000.
        return (int) (info.totalMem / 1000000L);
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns null if the package cannot be found; buildAnalyticsJson then leaves out
     * "appVersion".
     */
    public String getVersionName() {
        String version = null;

        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.wtfWithException("Could not get version name", e);
        }
        return version;
    }

    /**
     * Returns -1 if the package lookup fails.
     */
    public int getVersionCode() {
        int version = -1;
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger.wtfWithException("Could not get version name", e);
        }
        return version;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(), "android_id");
    }

    public int getMemoryClassMb() {
        ActivityManager dm = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        return dm.getMemoryClass();
    }

    /**
     * Size of the default display in pixels, from Display.getSize.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Accepts only a non-empty, three-character currency from the mobile config: "USD" is kept,
     * while "EURO", an empty string or a missing config all give the default "XXX".
     */
    public static String getCurrencyCode() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        String code;
        if (config == null) {
            code = null;
        } else {
            code = config.getCurrency();
        }

        String defaultValue = "XXX";
        return code != null && !code.isEmpty() && code.length() == 3 ? code : defaultValue;    //no currency code
    }

    /**
     * True when the barcode fits any entry in the config's card list. The entry's "length" must
     * equal the barcode length and one of its "beginsWith" prefixes must start it, with "*"
     * matching any barcode. For example length 12 and ["40"] match "401234567890". Null or empty
     * input gives false.
     */
    public static boolean matchesConfiguredPrefix(String barcode) {
        if (barcode != null && !barcode.isEmpty()) {
            JSONArray prefixes = MobileConfigManager.getInstance().getConfig().getCards();
            if (prefixes != null) {
                for (int i = 0; i < prefixes.length(); ++i) {
                    try {
                        JSONObject barcodeFormatArray = prefixes.getJSONObject(i);
                        int expectedPrefixLength = barcodeFormatArray.getInt("length");
                        // An entry with length 0 never matches and is skipped.
                        if (expectedPrefixLength != 0) {
                            JSONArray condition = barcodeFormatArray.getJSONArray("beginsWith");
                            if (condition != null && (condition.length() != 0)) {
                                int index = 0;
                                while (index < condition.length()) {
                                    String prefix = condition.getString(index);
                                    if ((expectedPrefixLength == barcode.length())
                                            && (prefix != null)
                                            && ((prefix.equals("*") || barcode.startsWith(prefix)))) {
                                        return true;
                                    }
                                    ++index;
                                }
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }
        return false;
    }

    /**
     * Nothing runs until subscription, because defer waits until then. The static cache fields are
     * shared by all callers with no locking.
     */
    public static Single<Bitmap> generateBarcodeAsync(final String format, final String data) {

        // loadOrGenerateBarcode runs first and its result goes through cacheBarcodeBitmap. A
        // cached bitmap is returned only for the same format and data it was made from.
        return Single
                .defer(() -> loadOrGenerateBarcode(format, data))
                .map((Function<Bitmap, Bitmap>) bitmap -> {
                    // The format and data are recorded only after a bitmap is produced, so a
                    // failed generation leaves the previous cache entry in place.
                    barcodeBitmapFormat = format;
                    barcodeBitmapData = data;
                    return cacheBarcodeBitmap(bitmap);
                });
    }

    /**
     * Reuses the cached bitmap only when a bitmap exists and both format and data equal the
     * recorded ones; TextUtils.equals treats two nulls as equal.
     */
    private static SingleSource<? extends Bitmap> loadOrGenerateBarcode(String format, String data)
            throws Exception {
        return barcodeBitmap != null
                && TextUtils.equals(format, barcodeBitmapFormat)
                && TextUtils.equals(data, barcodeBitmapData)
                ? Single.just(barcodeBitmap)
                : generateBarcode(format, data);
    }

    private static Bitmap cacheBarcodeBitmap(Bitmap bitmap) throws Exception {
        barcodeBitmap = bitmap;
        return bitmap;
    }

    public static SingleSource<? extends Bitmap> generateBarcode(String format, String data) {
        return generateBarcodeBitmap(format, data, null, null);
    }

    /**
     * If either size is null, both are replaced: the width becomes the screen width in pixels and
     * the height a quarter of it, e.g. 1080 gives 1080 by 270. Given sizes go straight to the
     * ZXing writer.
     */
    public static SingleSource<? extends Bitmap> generateBarcodeBitmap(final String format, final String data, Integer width, Integer height) {
        if (width == null || height == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getInstance().getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = width / 4;
        }

        Writer writer = new MultiFormatWriter();
        if (barcodeFormats.containsKey(format)) {
            BarcodeFormat barcodeFormat = barcodeFormats.get(format);

            try {
                // ZXing may throw for data the format cannot encode; the failure is logged and
                // passed on as an error Single.
                BitMatrix matrix = writer.encode(data, barcodeFormat, width, height);
                return Single.just(toBitmap(matrix));
            } catch (Exception e) {
                logger.errorWithException("Problem with barcode generation", e);
                return Single.error(e);
            }
        } else {
            return Single.error(new IllegalArgumentException("barcode not supported"));
        }
    }


    /**
     * Fills a row-major pixel array, index y * width + x, with one color for set matrix bits and
     * another for unset ones. It then copies the array into an RGB_565 bitmap of the same size.
     */
    public static Bitmap toBitmap(BitMatrix matrix) {
        int linewidth = matrix.getWidth();
        int lineheight = matrix.getHeight();
        int[] pixels = new int[linewidth * lineheight];

        for (int y = 0; y < lineheight; ++y) {
            int offset = y * linewidth;

            for (int x = 0; x < linewidth; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(linewidth, lineheight, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, linewidth, 0, 0, linewidth, lineheight);
        return bitmap;
    }

    /**
     * The contains check uses equals, so the same fragment is never added twice.
     */
    public void addListener(LandingLayoutFragment fragment) {
        if (!this.listeners.contains(fragment)) {
            this.listeners.add(fragment);
        }
    }

    public void removeListener(LandingLayoutFragment fragment) {
        this.listeners.remove(fragment);
    }

    /**
     * Calls reloadLayout on each registered fragment in the order they were added.
     */
    public void notifyListeners() {
        for (LandingLayoutFragment listener : this.listeners) {
            if (listener == null) continue; // LoginActivity's sign-out adds null
            listener.reloadLayout();
        }
    }

    /**
     * Uses the "CurrencyCode" field of the barcode object when present, otherwise getCurrencyCode.
     * If the code is one Currency does not know, it falls back to getCurrencyCode.
     */
    public Currency resolveCurrency(JSONObject barcodeObject) {
        if (barcodeObject == null) {
            return Currency.getInstance(getCurrencyCode());
        } else {
            try {
                return Currency.getInstance(barcodeObject.optString("CurrencyCode", getCurrencyCode()));
            } catch (IllegalArgumentException e) {
                return Currency.getInstance(getCurrencyCode());
            }
        }
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * For each attribution in the mobile config, the query parameter named by its display value is
     * read from the URI. Non-empty values are stored through updateAttribute; absent or empty
     * parameters leave the stored value alone.
     */
    public void captureAttributions(Uri data) {

        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        for (RequestAttribution attribution : config.getAttributions()) {
            String value = data.getQueryParameter(attribution.getDisplay());
            if (!TextUtils.isEmpty(value)) {
                this.updateAttribute(attribution, value);
            }
        }
    }

    public void addTrackingData(QuizResponse data) {
        if (data == null) {
            return;
        }
        this.trackingDataByKey.put(data.getQuizId(), data);
    }

    /**
     * A missing quiz id returns a new empty QuizResponse that is not stored in the map.
     */
    public QuizResponse getTrackingData(String quizId) {
        return trackingDataByKey.get(quizId) == null ? new QuizResponse() : trackingDataByKey.get(quizId);
    }

    /**
     * Null resets the current data to an empty response. Otherwise a new QuizResponse is built
     * from the customer id, quiz id and responses, and its answers are indexed.
     */
    public void setTrackingData(QuizResponse data) {
        if (data == null) {
            this.currentTrackingData = new QuizResponse();
        } else {
            this.currentTrackingData = new QuizResponse(data.getCustomerId(), data.getQuizId(), data.getResponses());
            this.currentTrackingData.indexAnswers();
        }
    }

    public QuizResponse getCurrentTrackingData() {
        return this.currentTrackingData == null ? new QuizResponse() : this.currentTrackingData;
    }

    /**
     * Matches an existing entry by key ignoring case, then sets its value and sets its reset date
     * from its own reset time. With no match, the config's attribution object itself gets the
     * value and reset date and is added to the list.
     */
    private void updateAttribute(RequestAttribution attribute, String requestValue) {
        for (RequestAttribution existing : getInstance().requestAttributes) {
            if (existing.getKey().equalsIgnoreCase(attribute.getKey())) {
                existing.setValue(requestValue);
                existing.setResetDate(existing.getResetTime());
                return;
            }
        }

        attribute.setValue(requestValue);
        attribute.setResetDate(attribute.getResetTime());
        getInstance().requestAttributes.add(attribute);
    }


    /**
     * Adds account and device fields first, then refreshes and appends the attributions. Because
     * JSONObject.put replaces existing keys, an attribution whose key is "email" or "storeId"
     * overwrites the field written above. A JSONException stops the remaining puts, and the fields
     * added so far are still returned.
     */
    public String buildAnalyticsJson() {
        JSONObject jsonObj = new JSONObject();

        try {
            String appVersion = this.getVersionName();
            if (!TextUtils.isEmpty(appVersion)) {
                jsonObj.put("appVersion", appVersion);
            }

            String customerEmailAddress = AccountHelper.getCustomerEmail();
            if (!TextUtils.isEmpty(customerEmailAddress)) {
                jsonObj.put("email", customerEmailAddress);
            }

            String storeId = this.getStoreIdForSearch();
            if (this.getResources().getBoolean(R.bool.needsStoreIdForSearch) && !TextUtils.isEmpty(storeId)) {
                jsonObj.put("storeId", storeId);
            }

            String loyaltyId = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
            if (AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)
                    && (!TextUtils.isEmpty(loyaltyId))) {
                jsonObj.put("loyaltyId", loyaltyId);
            }

            String loyaltyTier = this.resolveLoyaltyTier();
            if (!TextUtils.isEmpty(loyaltyTier)) {
                jsonObj.put("loyaltyTier", loyaltyTier);
            }

            if (this.autoLoginEnabled != null) {
                jsonObj.put("autoLogin", Boolean.toString(this.autoLoginEnabled));
            }

            if (this.profileComplete != null) {
                jsonObj.put("isProfileComplete", Boolean.toString(this.profileComplete));
            }

            List<String> customerGroups = getInstance().getCustomerGroups();
            if (customerGroups != null && !customerGroups.isEmpty()) {
                jsonObj.put("customerGroups", new JSONArray(getInstance().getCustomerGroups()));
            }

            // Must run before the loop below so the attributions hold current profile, store and
            // login values.
            this.refreshAttributes();

            for (RequestAttribution attribute : getInstance().requestAttributes) {
                Date today = new Date();
                // An attribution is emitted only once the current time is at or past its reset
                // date and its value is non-empty.
                if (today.getTime() >= attribute.getResetDate() && !attribute.getValue().isEmpty()) {
                    String value;
                    if (attribute.getDataType() == RequestAttribution.DataType.STRING) {
                        jsonObj.put(attribute.getKey(), attribute.getValue());
                    } else if (attribute.getDataType() == RequestAttribution.DataType.ARRAY) {
                        value = attribute.getValue();
                        // An ARRAY value is split on commas, e.g. "a,b" becomes ["a","b"].
                        // Attributions of any other data type are skipped.
                        String[] values = value.split(",");
                        JSONArray jsonArray = new JSONArray();

                        for (String item : values) {
                            jsonArray.put(item);
                        }

                        jsonObj.put(attribute.getKey(), jsonArray);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

    /**
     * The stored preference is the JSON of a store search entry. Empty, unparsable-to-null or
     * store-less JSON gives an empty id.
     */
    public String getStoreIdForSearch() {
        String storeJson = AppPreferences.getConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH);
        if (TextUtils.isEmpty(storeJson)) {
            return "";
        } else {
            Gson gson = new Gson();
            StoreSearchResponseEntry store = gson.fromJson(storeJson, StoreSearchResponseEntry.class);
            return store != null && store.getStore() != null ? store.getStore().getId() : "";
        }
    }

    /**
     * Computes a value for each configured attribution from its key; keys not listed below keep an
     * empty value. Only non-empty values reach updateAttribute, so an attribution whose source is
     * now empty keeps its earlier stored value.
     */
    private void refreshAttributes() {
        // if the config is blank, ignore attributes
        if (!MobileConfigManager.getInstance().isConfigMissing()) {
            MobileConfig config = MobileConfigManager.getInstance().getConfig();
            for (RequestAttribution attribution : config.getAttributions()) {

                String value = "";
                switch (attribution.getKey()) {
                    case "customerGroups":
                        if (customerGroups != null && !customerGroups.isEmpty()) {
                            value = TextUtils.join(",", customerGroups);
                        }
                        break;
                    case "loyaltyTier":
                        value = resolveLoyaltyTier();
                        break;
                    case "sourceCodes":
                        if (getCustomerProfile().isPresent()) {
                            value = getCustomerProfile().get().getSourceCodes();
                        }
                        break;
                    case "campaign":
                        value = campaignId;
                        break;
                    case "storeId":
                        String storeId = getStoreIdForSearch();
                        if (getResources().getBoolean(R.bool.needsStoreIdForSearch) && !TextUtils.isEmpty(storeId)) {
                            value = storeId;
                        }
                        break;
                    case "email":
                        if (!TextUtils.isEmpty(AccountHelper.getCustomerEmail())) {
                            value = AccountHelper.getCustomerEmail();
                        }
                        break;
                    case "gender":
                        if (getCustomerProfile().isPresent()) {
                            value = getCustomerProfile().get().getGender();
                        }
                        break;
                    case "isLoggedIn":
                        value = Boolean.toString(isLoggedIn);
                        break;
                    case "appVersion":
                        value = getVersionName();
                        break;
                    case "firstLogin":
                        value = Boolean.toString(firstLoginFlag);

                }

                if (!TextUtils.isEmpty(value)) {
                    updateAttribute(attribution, value);
                }
            }
        }
    }

    /**
     * The tier name from the loyalty profile wins. Without one, "loggedIn" is returned when a
     * loyalty id is stored and the use-loyalty-id-as-login flag is set, and "guest" otherwise.
     */
    private String resolveLoyaltyTier() {
        String loyaltyCardNumber = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
        if ((getLoyaltyProfile().isPresent()) && (getLoyaltyProfile().get().getCurrentTier() != null)) {
            return getLoyaltyProfile().get().getCurrentTier().getName();
        } else {
            if (!TextUtils.isEmpty(loyaltyCardNumber) && AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)) {
                return "loggedIn";
            } else {
                return "guest";
            }
        }

    }

    public void setPendingNotificationState(boolean hasPendingNotification, boolean hasPendingMessage) {
        this.hasPendingNotification = hasPendingNotification;
        this.hasPendingMessage = hasPendingMessage;
    }

    public void setPendingMessageId(String messageId) {
        pendingMessageId = messageId;
    }

    /**
     * A pending notification takes priority over a pending message. A geofence-type notification
     * gives "GEOFENCE", any other notification "NOTIFICATION", a message with a non-empty id
     * "MESSAGE", and nothing pending gives null.
     */
    public String getPendingSourceType() {
        if (hasPendingNotification && currentNotification != null) {
            return currentNotification.getType() == NotificationType.GEOFENCE
                    ? "GEOFENCE"
                    : "NOTIFICATION";
        } else if (hasPendingMessage && !TextUtils.isEmpty(pendingMessageId)) {
            return "MESSAGE";
        } else {
            return null;
        }
    }

    /**
     * For notifications the model's notificationId is preferred and its id is the fallback. For a
     * message the stored message id is returned; in all other cases the result is null.
     */
    public String getPendingNotificationId() {
        String pendingSource = getPendingSourceType();
        if ("GEOFENCE".equals(pendingSource) || "NOTIFICATION".equals(pendingSource)) {
            if (currentNotification != null && currentNotification.getModel() != null) {
                if (!TextUtils.isEmpty(currentNotification.getModel().getNotificationId())) {
                    return currentNotification.getModel().getNotificationId();
                }
                return currentNotification.getModel().getId();
            }
        } else if ("MESSAGE".equals(pendingSource)) {
            return pendingMessageId;
        }
        return null;
    }

    public String getFingerprintKey() {
        return "fingerprint";
    }

    @Override
    public AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return this.supportFragmentInjector;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingActivityInjector;
    }

    @Singleton
    interface ApplicationComponent extends AndroidInjector<CalvaFenApplication> {
        /**
         * seedInstance gives the builder an AppModule made from the application being injected,
         * which is the same module onCreate passes to DaggerAppComponent directly.
         */
        abstract class ApplicationComponentBuilder extends AndroidInjector.Builder<CalvaFenApplication> {
            @Override
            public void seedInstance(CalvaFenApplication builderKey) {
                this.setAppModule(new AppModule(builderKey));
            }

            abstract ApplicationComponentBuilder setAppModule(AppModule module);
        }
    }

    static {
        // The keys are the exact strings that callers and the config must pass as the barcode
        // format, e.g. "QR" or "EAN-13"; lookup is case-sensitive.
        barcodeFormats.put("Code 128", BarcodeFormat.CODE_128);
        barcodeFormats.put("Code 39", BarcodeFormat.CODE_39);
        barcodeFormats.put("EAN-13", BarcodeFormat.EAN_13);
        barcodeFormats.put("QR", BarcodeFormat.QR_CODE);
        barcodeFormats.put("UPC-A", BarcodeFormat.UPC_A);
        barcodeFormats.put("ITF-14", BarcodeFormat.ITF);
        barcodeFormats.put("EAN-8", BarcodeFormat.EAN_8);
        barcodeFormats.put("PDF-417", BarcodeFormat.PDF_417);
        barcodeFormats.put("CODABAR", BarcodeFormat.CODABAR);
        currentNotification = null;
    }
}
