/*
 * Builds the app-wide services for the dependency graph, mostly by constructing each object from
 * other providers' outputs. The graph therefore resolves chains such as AccountApi to
 * AccountService, requester to facade, and tracker to repository. Several services take the same
 * dependency: ServiceProvider feeds CardStore, AddressManager, WishlistManager, OrderManager and
 * CollectionService, and CartRequestTracker feeds both ShippingMethodService and
 * ThreeDsCheckoutController. Configuration comes from app resources, from CalvaFenApplication
 * (language and region codes, loyalty rewards) and from DevSettings flags. getScreenSizeBucket
 * turns display density into the size label that both the environment config and the intro image
 * loader receive.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.cardtoken.RequestSigner;
import com.calvafen.mobile.consumer.cardtoken.TokenRequestQueue;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.core.data.EnvironmentConfig;
import com.calvafen.mobile.consumer.v2.data.account.AccountApi;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;
import com.calvafen.mobile.consumer.v2.bundles.ReviewRequests;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.merchant.category.CategoryRequestTracker;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.cart.checkout.CartRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.PaymentStatusRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;
import com.calvafen.mobile.consumer.v2.cart.checkout.ThreeDsCheckoutController;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;
import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigRequest;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.notification.NotificationRequests;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.paypal.PaypalCheckout;
import com.calvafen.mobile.consumer.v2.paypal.PaypalService;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseApi;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;
import com.calvafen.mobile.consumer.v2.store.search.StoreSearchApi;
import com.calvafen.mobile.consumer.v2.store.search.StoreSearchRepository;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Non-static providers need a module instance, as ProvideAddressManagerFactory shows, while static ones
 * are called directly. Several providers cast the Application to CalvaFenApplication and
 * throw ClassCastException for any other type.
 */
public class AppModule2 {
    @Singleton
    public MobileConfigRequest provideMobileConfigRequest(Resources resources) {
        // Keeps only the size bits of screenLayout, so the other flags packed into that field,
        // such as the long-screen or layout-direction bits, cannot affect the comparison below.
        int i = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The flag is true only for large or extra-large layouts; a normal or small layout, or an
        // undefined size, gives false.
        return new MobileConfigRequest(resources.getString(R.string.merchant_id), i == Configuration.SCREENLAYOUT_SIZE_LARGE || i == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    @Singleton
    public CardStore provideCardStore(AddressManager addressManager, ServiceProvider provider) {
        // CardStore takes the AddressManager from provideAddressManager as well as the
        // ServiceProvider, so the graph must build the address manager before the card store.
        return new CardStore(addressManager, provider);
    }

    @Singleton
    public AddressManager provideAddressManager(ServiceProvider provider) {
        return new AddressManager(provider);
    }

    @Singleton
    public static AccountService provideAccountService(AccountApi accountApi) {
        return new AccountService(accountApi);
    }

    public static AccountApi provideAccountApi() {
        return new AccountApi();
    }

    public static CountryList provideCountryList(Resources resources, Application application) {
        // The language code is read from the application when this runs and is passed as a plain
        // string.
        return new CountryList(resources, ((CalvaFenApplication) application).getLanguageCode());
    }

    public static StoreSearchApi provideStoreSearchApi() {
        return new StoreSearchApi();
    }

    public static StoreSearchRepository provideStoreSearchRepository(StoreSearchApi storeSearchApi) {
        return new StoreSearchRepository(storeSearchApi);
    }

    @Singleton
    public static LoyaltyRequester provideLoyaltyRequester() {
        return new LoyaltyRequester();
    }

    @Singleton
    public LoyaltyFacade provideLoyaltyFacade(Application application, LoyaltyRequester loyaltyRequester) {
        // The facade takes the loyalty rewards object from CalvaFenApplication along with the
        // requester from provideLoyaltyRequester.
        return new LoyaltyFacade(loyaltyRequester, ((CalvaFenApplication) application).getLoyaltyRewards());
    }

    @Singleton
    public static ProductApi provideProductApi(Resources resources) {
        // The hasProductVarients boolean resource is passed as the string "true" or "false", not
        // as a boolean; for example, a resource value of false yields "false".
        return new ProductApi(resources.getString(R.string.merchant_id), resources.getBoolean(R.bool.hasProductVarients) ? "true" : "false");
    }

    @Singleton
    public static BundleLoader provideBundleLoader(ProductApi productApi) {
        return new BundleLoader(productApi);
    }

    @Singleton
    public ShippingMethodService provideShippingMethodService(CartRequestTracker cartRequestTracker) {
        // Takes the same CartRequestTracker that provideThreeDsCheckoutController receives, so
        // both consumers share one tracker.
        return new ShippingMethodService(cartRequestTracker);
    }

    @Singleton
    public CartRequestTracker provideCartRequestTracker() {
        return new CartRequestTracker();
    }

    @Singleton
    public static MessageInboxRequester provideMessageInboxRequester() {
        return new MessageInboxRequester();
    }

    @Singleton
    public static MessageInboxFacade provideMessageInboxFacade(MessageInboxRequester messageInboxRequester) {
        return new MessageInboxFacade(messageInboxRequester);
    }

    @Singleton
    public static NotificationManager2 provideNotificationManager2(NotificationRequests notificationRequests) {
        return new NotificationManager2(notificationRequests);
    }

    @Singleton
    public static NotificationRequests provideNotificationRequests() {
        return new NotificationRequests();
    }

    @Named("ENCRYPTION_OLD")
    @Singleton
    public static KeyStoreCrypto provideOldEncryptionKey() {
        return new KeyStoreCrypto("PREDICT_SPRING_KEY");
    }

    @Named("ENCRYPTION_NEW")
    @Singleton
    public static KeyStoreCrypto provideNewEncryptionKey() {
        return new KeyStoreCrypto("PREDICT_SPRING_KEYcom.hottopic.android");
    }

    @Singleton
    public static ConversationApi provideConversationApi() {
        return new ConversationApi();
    }

    @Singleton
    public static ConversationService provideConversationService(ConversationApi conversationApi) {
        return new ConversationService(conversationApi);
    }

    @Singleton
    public static PaypalCheckout providePaypalCheckout(PaypalService paypalService) {
        return new PaypalCheckout(paypalService);
    }

    @Singleton
    public static PaypalService providePaypalService() {
        return new PaypalService();
    }

    public static ThreeDsCheckoutController provideThreeDsCheckoutController(PaymentStatusRequestTracker paymentStatusRequestTracker, CartRequestTracker cartRequestTracker) {
        return new ThreeDsCheckoutController(paymentStatusRequestTracker, cartRequestTracker);
    }

    @Singleton
    public static PaymentStatusRequestTracker providePaymentStatusRequestTracker() {
        return new PaymentStatusRequestTracker();
    }

    @Singleton
    public static WishlistManager provideWishlistManager(ServiceProvider provider) {
        return new WishlistManager(provider);
    }

    @Singleton
    public static OrderManager provideOrderManager(ServiceProvider provider) {
        return new OrderManager(provider);
    }

    @Singleton
    public static CategoryRequestTracker provideCategoryRequestTracker() {
        return new CategoryRequestTracker();
    }

    @Singleton
    public static MerchantCategoryRepository provideMerchantCategoryRepository(CategoryRequestTracker categoryRequestTracker) {
        return new MerchantCategoryRepository(categoryRequestTracker);
    }

    @Singleton
    public static QuizResponseApi provideQuizResponseApi() {
        return new QuizResponseApi();
    }

    @Singleton
    public static QuizResponseService provideQuizResponseService(QuizResponseApi quizResponseApi) {
        return new QuizResponseService(quizResponseApi);
    }

    @Singleton
    public static EnvironmentConfig provideEnvironmentConfig(Application application, Resources resources) {
        // Serves as the fallback when neither DevSettings flag is set.
        String prodEnvironment = resources.getString(R.string.env_prod);
        // The dev token flag wins over staging mode: with both flags set, the dev environment is
        // chosen. Staging is used only when the dev token flag is off and staging mode is on.
        String environment = DevSettings.isPsDevToken() ? resources.getString(R.string.env_dev) : DevSettings.isStagingMode() ? resources.getString(R.string.env_staging) : prodEnvironment;
        // The last argument is true when the chosen environment equals the prod string, ignoring
        // case. With both DevSettings flags off it is therefore always true, and it is also true
        // if a dev or staging resource matches the prod value. The screen bucket is the same one
        // the intro image loader gets.
        return new EnvironmentConfig(resources.getString(R.string.merchant_id), environment, ((CalvaFenApplication) application).getRegionCode(), getScreenSizeBucket(resources), resources.getString(R.string.env_prod).equalsIgnoreCase(environment));
    }

    /**
     * The sign-in screen's intro images: the merchant's "intro" set for the region, in the screen's
     * size bucket (the loader falls back to the unsized set).
     */
    @Singleton
    public static ProductImageLoader provideIntroImageLoader(Application application, Resources resources) {
        // Uses the same getScreenSizeBucket result as provideEnvironmentConfig, so image sizing
        // and the environment's bucket agree. The region code is read from the application once,
        // here.
        return new ProductImageLoader(resources.getString(R.string.merchant_id), ((CalvaFenApplication) application).getRegionCode(),
                "intro", getScreenSizeBucket(resources), true);
    }

    // Maps the screen density to a resolution bucket.
    private static String getScreenSizeBucket(Resources resources) {
        // Logical density is a scale factor where 1.0 is the baseline (mdpi) and 2.0 is xhdpi.
        float density = resources.getDisplayMetrics().density;
        // Exact float comparisons hold for 0.75 and 1.5 because both are exactly representable in
        // binary.
        if (density == 0.75f) {
            return "240_320";
        }
        // Densities from 1.0 up to, but not including, 1.5 skip this branch and fall through to
        // the final return.
        if (density < 1.0f || density >= 1.5f) {
            // Inside this branch, exactly 1.5 gives 480_800, above 1.5 up to 2.0 gives 768_1280,
            // above 2.0 up to 3.0 gives 1080_1920, and above 3.0 gives 1440_2560. For example,
            // 2.625 is above 2.0 and not above 3.0, so it maps to 1080_1920.
            return density == 1.5f ? "480_800" : (density <= 1.5f || density > 2.0f) ? (density <= 2.0f || density > 3.0f) ? "1440_2560" : "1080_1920" : "768_1280";
        }
        // For example, a density of 1.0 or 1.3 reaches this line and gets 320_480.
        return "320_480";
    }

    @Singleton
    public static ServiceProvider provideServiceProvider() {
        return new ServiceProvider();
    }

    @Singleton
    public static DeepLinkFacade provideDeepLinkFacade(DeepLinkRequester deepLinkRequester) {
        return new DeepLinkFacade(deepLinkRequester);
    }

    @Singleton
    public static DeepLinkRequester provideDeepLinkRequester() {
        return new DeepLinkRequester();
    }

    @Singleton
    public static TokenRequestQueue provideTokenRequestQueue() {
        return new TokenRequestQueue();
    }

    @Singleton
    public static CardTokenizer provideCardTokenizer(TokenRequestQueue tokenRequestQueue) {
        // Only the TokenRequestQueue comes from the graph. A new RequestSigner is constructed each
        // time this method runs, so the signer cannot be replaced through injection.
        return new CardTokenizer(tokenRequestQueue, new RequestSigner());
    }

    @Singleton
    public static ReviewRequests provideReviewRequests() {
        return new ReviewRequests();
    }

    @Singleton
    public static ReviewService provideReviewService(ReviewRequests reviewRequests) {
        return new ReviewService(reviewRequests);
    }

    @Singleton
    public static CollectionService provideCollectionService(ServiceProvider provider) {
        return new CollectionService(provider);
    }

    @Singleton
    public static EventFacade provideEventFacade(EventRequester eventRequester) {
        return new EventFacade(eventRequester);
    }

    @Singleton
    public static EventRequester provideEventRequester() {
        return new EventRequester();
    }
}
