/*
 * Builds the app's dependency graph with Dagger and hands its objects to the application and to
 * each screen. The Builder checks that an AppModule was set and fills in default modules, and the
 * constructor then wires every provider once in initialize. Most services are memoized behind
 * DoubleCheck, so every reader gets one shared instance that is built on its first get(). Screens
 * are reached through dispatchers that look up the screen's class in an activity map or a fragment
 * map. Each lookup asks an unscoped provider for a new per-screen builder, seeds it with the
 * screen, builds a small subcomponent and calls its inject, which writes singletons or
 * screen-scoped objects into the screen. The dispatchers reach the application only through
 * injectApplication.
 */
package com.calvafen.mobile.consumer;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.events.EventDetailFragmentMembersInjector;
import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.cardtoken.TokenRequestQueue;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.AddressActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.account.AddressActivityInjector;
import com.calvafen.mobile.consumer.ui.account.CardIoHelper;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivityInjector;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivityInjector;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivityInjector;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivityInjector;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderInjector;
import com.calvafen.mobile.consumer.ui.collections.CollectionsInjector;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivityInjector;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.login.LoginActivityInjector;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.login.SignInFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.misc.AdsFragment;
import com.calvafen.mobile.consumer.ui.misc.AdsFragmentInjector;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragmentMembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivityMembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivityMembersInjector;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.util.PaymentTokenizer;
import com.calvafen.mobile.consumer.v2.ActionGate;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;
import com.calvafen.mobile.consumer.v2.bundles.ReviewRequests;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.cart.checkout.CartRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.PaymentStatusRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;
import com.calvafen.mobile.consumer.v2.cart.checkout.ThreeDsCheckoutController;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.account.AccountApi;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;
import com.calvafen.mobile.consumer.v2.merchant.category.CategoryRequestTracker;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigCache;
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
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.di.ProvideCardIoHelperFactory;
import com.calvafen.mobile.consumer.v2.di.AccountModule;
import com.calvafen.mobile.consumer.v2.di.ActionGateFactory;
import com.calvafen.mobile.consumer.v2.di.ActionGateModule;
import com.calvafen.mobile.consumer.v2.di.LoginActivityModule;
import com.calvafen.mobile.consumer.v2.di.PlaceOrderActivityModule;
import com.calvafen.mobile.consumer.v2.di.ManageCardsActivityModule;
import com.calvafen.mobile.consumer.v2.di.ManageAddressesActivityModule;
import com.calvafen.mobile.consumer.v2.di.LayoutActivityNoActionbarModule;
import com.calvafen.mobile.consumer.v2.di.AddressActivityModule;
import com.calvafen.mobile.consumer.v2.di.OrderConfirmationActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductInstantSearchActivityModule;
import com.calvafen.mobile.consumer.v2.di.SearchRefineActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductDetailActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductBundleActivityModule;
import com.calvafen.mobile.consumer.v2.di.MessageCenterActivityModule;
import com.calvafen.mobile.consumer.v2.di.MessageDetailActivityBuilderModule;
import com.calvafen.mobile.consumer.v2.di.MainActivityModule;
import com.calvafen.mobile.consumer.v2.di.AdsLoyaltyActivityModule;
import com.calvafen.mobile.consumer.v2.di.MultipleProductsActivityBuilderModule;
import com.calvafen.mobile.consumer.v2.di.MyClosetActivityModule;
import com.calvafen.mobile.consumer.v2.di.WaitForMobileConfigActivityModule;
import com.calvafen.mobile.consumer.v2.di.PaymentCardActivityModule;
import com.calvafen.mobile.consumer.v2.di.CartActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductWishlistActivityModule;
import com.calvafen.mobile.consumer.v2.di.CategoryBrowseActivityModule;
import com.calvafen.mobile.consumer.v2.di.OrderHistoryActivityModule;
import com.calvafen.mobile.consumer.v2.di.OrderDetailActivityModule;
import com.calvafen.mobile.consumer.v2.di.ImageViewActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductReviewActivityModule;
import com.calvafen.mobile.consumer.v2.di.ProductReviewListActivityModule;
import com.calvafen.mobile.consumer.v2.di.CollectionOverviewActivityModule;
import com.calvafen.mobile.consumer.v2.di.CollectionDetailActivityModule;
import com.calvafen.mobile.consumer.v2.di.CollectionAddActivityModule;
import com.calvafen.mobile.consumer.v2.di.EventDetailActivityModule;
import com.calvafen.mobile.consumer.v2.di.StoreLocatorFragmentModule;
import com.calvafen.mobile.consumer.v2.di.LoyaltyFragmentModule;
import com.calvafen.mobile.consumer.v2.di.SearchResultsFragmentModule;
import com.calvafen.mobile.consumer.v2.di.FragmentBindingModule;
import com.calvafen.mobile.consumer.v2.di.MessageCenterFragmentModule;
import com.calvafen.mobile.consumer.v2.di.MessageInboxFragmentBuilderModule;
import com.calvafen.mobile.consumer.v2.di.WishlistFragmentModule;
import com.calvafen.mobile.consumer.v2.di.CategoryBrowseFragmentModule;
import com.calvafen.mobile.consumer.v2.di.ProductDetailsFragmentModule;
import com.calvafen.mobile.consumer.v2.di.SignInFragmentModule;
import com.calvafen.mobile.consumer.v2.di.MiscScreenModule;
import com.calvafen.mobile.consumer.v2.di.StoreDetailsFragmentModule;
import com.calvafen.mobile.consumer.v2.di.CollectionOverviewListFragmentModule;
import com.calvafen.mobile.consumer.v2.di.MultipleProductFragmentModule;
import com.calvafen.mobile.consumer.v2.di.CollectionsPDPDialogFragmentModule;
import com.calvafen.mobile.consumer.v2.di.CreatePDPCollectionDialogFragmentModule;
import com.calvafen.mobile.consumer.v2.di.NotifyProductDialogFragmentModule;
import com.calvafen.mobile.consumer.v2.di.EventDetailFragmentModule;
import com.calvafen.mobile.consumer.v2.di.ProvideMobileConfigRequestFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideWishlistManagerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCartRequestTrackerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvidePaymentStatusRequestTrackerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvidePaypalServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvidePaypalCheckoutFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideLoyaltyRequesterFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideLoyaltyFacadeFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideReviewRequestsFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideMessageInboxRequesterFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideMessageInboxFacadeFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideConversationApiFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideDeepLinkRequesterFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideDeepLinkFacadeFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideEventRequesterFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideEventFacadeFactory;
import com.calvafen.mobile.consumer.v2.di.AppModule;
import com.calvafen.mobile.consumer.v2.di.AppModule2;
import com.calvafen.mobile.consumer.v2.di.ApplicationFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideFingerprintManagerCompatFactory;
import com.calvafen.mobile.consumer.v2.di.BraintreePaymentCardFactory;
import com.calvafen.mobile.consumer.v2.di.BraintreePlaceOrderFactory;
import com.calvafen.mobile.consumer.v2.di.ProvidePaymentTokenizerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideServiceProviderFactory;
import com.calvafen.mobile.consumer.v2.di.EncryptionNewFactory;
import com.calvafen.mobile.consumer.v2.di.EncryptionOldFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideBundleLoaderFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideProductApiFactory;
import com.calvafen.mobile.consumer.v2.di.ImageModuleBase;
import com.calvafen.mobile.consumer.v2.di.NotificationManagerFactory;
import com.calvafen.mobile.consumer.v2.di.PreferencesFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideNotificationRequestsFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideNotificationManager2Factory;
import com.calvafen.mobile.consumer.v2.di.ProvideOrderManagerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideConversationServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideIntroImageLoaderFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCountryListFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideThreeDsCheckoutControllerFactory;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.di.ProvideShippingMethodServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCardStoreFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCollectionServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCategoryRequestTrackerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideMerchantCategoryRepositoryFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideReviewServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideQuizResponseServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideCardTokenizerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideStoreSearchRepositoryFactory;
import com.calvafen.mobile.consumer.v2.di.ResourcesFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideAccountServiceFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideAddressManagerFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideTokenRequestQueueFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideQuizResponseApiFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideStoreSearchApiFactory;
import com.calvafen.mobile.consumer.v2.di.ProvideAccountApiFactory;
import com.calvafen.mobile.consumer.v2.di.WaitForMobileConfigModuleFactory;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragmentMembersInjector;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;
import com.calvafen.mobile.consumer.wishlist.WishlistFragmentMembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component implementation. Top-level provider fields hold the shared graph, and each inner
 * Builder/Implementation pair serves one activity or fragment class. The inner classes are
 * non-static so they can read the component's provider fields directly.
 */
public final class DaggerAppComponent implements CalvaFenApplication.ApplicationComponent {
  /**
   * Kept after initialize so the subcomponents that build a fingerprint helper
   * (WaitForMobileConfig, LandingLayout, SignIn) can pass it to their factory. It is assigned near
   * the end of initialize, which still works because no subcomponent can be constructed until
   * initialize has returned.
   */
  private AppModule appModule;

  /**
   * Read by the AddressActivity and PaymentCardActivity subcomponents, which each build their own
   * AddressManager from the same factory and module as the shared one. It is always a default
   * AppModule2, because Builder never receives one from outside.
   */
  private AppModule2 appModule2;

  /**
   * Root of most of the graph. ProductApi, MobileConfigRequest, the intro image loader and the
   * per-injection country lists all read it, which is why initialize assigns it first.
   */
  private Provider<Resources> resourcesProvider;

  /**
   * One ProductApi for the whole component. It feeds BundleLoader and is also handed straight to
   * SearchRefineActivity and SearchResultsFragment, so all of those work against the same
   * instance.
   */
  private Provider<ProductApi> productApiProvider;

  private Provider<BundleLoader> bundleLoaderProvider;

  /**
   * Read only by createMobileConfigCache. Every cache that method builds therefore shares one
   * SharedPreferences object.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<MobileConfigRequest> mobileConfigRequestProvider;

  /**
   * Shared backend handle with no inputs of its own. AddressManager, CardStore, wishlist, order
   * and collection services all take it, as do the per-screen AddressManagers in AddressActivity
   * and PaymentCardActivity.
   */
  private Provider<ServiceProvider> serviceProvider;

  /**
   * The component-wide AddressManager. CardStore is built around this same instance, so address
   * and payment screens that use the shared one see one address state. AddressActivity and
   * PaymentCardActivity additionally build their own from the same factory.
   */
  private Provider<AddressManager> addressManagerProvider;

  private Provider<CardStore> cardStoreProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  /**
   * Assigned late in initialize, after tokenRequestQueueProvider. PaymentCardImplementation reads
   * it twice: once directly, and once as an input to its own PaymentTokenizer. Both reads return
   * the same instance.
   */
  private Provider<CardTokenizer> cardTokenizerProvider;

  /**
   * Wrapped in SingleCheck, which memoizes without a lock, so racing first calls could each run
   * the factory. Its only reader is accountServiceProvider, whose DoubleCheck lock serializes the
   * first build, so in this graph the factory runs once.
   */
  private Provider<AccountApi> accountApiProvider;

  private Provider<AccountService> accountServiceProvider;

  private Provider<NotificationRequests> notificationRequestsProvider;

  private Provider<NotificationManager2> notificationManager2Provider;

  private Provider<WishlistManager> wishlistManagerProvider;

  private Provider<OrderManager> orderManagerProvider;

  private Provider<CollectionService> collectionServiceProvider;

  /**
   * Two separate crypto singletons of the same type come from different factories,
   * EncryptionOldFactory here and EncryptionNewFactory below. The application receives both. The
   * WaitForMobileConfig presenter receives only the V2 one, so swapping the fields would change
   * which one the presenter uses.
   */
  private Provider<KeyStoreCrypto> keyStoreCryptoProvider;

  private Provider<KeyStoreCrypto> keyStoreCryptoV2Provider;

  /**
   * This field and each builder provider after it are unscoped: every get() returns a new builder.
   * A builder stores the screen it was seeded with, so reusing one across injections would leave
   * the earlier screen in place.
   */
  private Provider<LoginActivityModule.LoginActivitySubcomponent.LoginActivitySubcomponentBuilder> loginBuilderProvider;

  private Provider<PlaceOrderActivityModule.PlaceOrderActivitySubcomponent.Builder> placeOrderBuilderProvider;

  private Provider<ManageCardsActivityModule.ManageCardsActivitySubcomponent.ManageCardsActivitySubcomponentBuilder> manageCardsBuilderProvider;

  private Provider<ManageAddressesActivityModule.ManageAddressesActivitySubcomponent.ManageAddressesActivitySubcomponentBuilder> manageAddressesBuilderProvider;

  private Provider<LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent.LayoutActivityNoActionbarSubcomponentBuilder> layoutActivityNoActionbarBuilderProvider;

  private Provider<AddressActivityModule.AddressActivitySubcomponent.AddressActivitySubcomponentBuilder> addressBuilderProvider;

  private Provider<OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent.Builder> orderConfirmationBuilderProvider;

  private Provider<ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent.Builder> productInstantSearchBuilderProvider;

  private Provider<SearchRefineActivityModule.SearchRefineActivitySubcomponent.Builder> searchRefineBuilderProvider;

  private Provider<ProductDetailActivityModule.ProductDetailActivitySubcomponent.Builder> productDetailBuilderProvider;

  private Provider<ProductBundleActivityModule.ProductBundleActivitySubcomponent.Builder> productBundleBuilderProvider;

  private Provider<MessageCenterActivityModule.MessageCenterActivitySubcomponent.MessageCenterActivitySubcomponentBuilder> messageCenterBuilderProvider;

  /**
   * Typed as a ...Factory interface rather than a Builder, but the value is still a
   * MessageDetailBuilder with the same seedInstance/build pair as the others. The same holds for
   * the MultipleProducts and MessageInbox entries.
   */
  private Provider<MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent.MessageDetailActivitySubcomponentFactory> messageDetailBuilderProvider;

  private Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder> mainBuilderProvider;

  private Provider<AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent.AdsLoyaltyActivitySubcomponentBuilder> adsLoyaltyBuilderProvider;

  private Provider<MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent.MultipleProductsActivitySubcomponentFactory> multipleProductsBuilderProvider;

  private Provider<MyClosetActivityModule.MyClosetActivitySubcomponent.Builder> myClosetBuilderProvider;

  private Provider<WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent.Builder> waitForMobileConfigBuilderProvider;

  private Provider<PaymentCardActivityModule.PaymentCardActivitySubcomponent.Builder> paymentCardBuilderProvider;

  private Provider<CartActivityModule.CartActivitySubcomponent.CartActivitySubcomponentBuilder> cartBuilderProvider;

  private Provider<ProductWishlistActivityModule.ProductWishlistActivitySubcomponent.Builder> productWishlistBuilderProvider;

  private Provider<CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent.CategoryBrowseActivitySubcomponentBuilder> categoryBrowseBuilderProvider;

  private Provider<OrderHistoryActivityModule.OrderHistoryActivitySubcomponent.Builder> orderHistoryBuilderProvider;

  private Provider<OrderDetailActivityModule.OrderDetailActivitySubcomponent.Builder> orderDetailBuilderProvider;

  private Provider<ImageViewActivityModule.ImageViewActivitySubcomponent.ImageViewActivitySubcomponentBuilder> imageViewBuilderProvider;

  private Provider<ProductReviewActivityModule.ProductReviewActivitySubcomponent.Builder> productReviewBuilderProvider;

  private Provider<ProductReviewListActivityModule.ProductReviewListActivitySubcomponent.Builder> productReviewListBuilderProvider;

  private Provider<CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent.CollectionOverviewActivitySubcomponentBuilder> collectionOverviewBuilderProvider;

  private Provider<CollectionDetailActivityModule.CollectionDetailActivitySubcomponent.CollectionDetailActivitySubcomponentBuilder> collectionDetailBuilderProvider;

  private Provider<CollectionAddActivityModule.CollectionAddActivitySubcomponent.CollectionAddActivitySubcomponentBuilder> collectionAddBuilderProvider;

  private Provider<EventDetailActivityModule.EventDetailActivitySubcomponent.EventDetailActivitySubcomponentBuilder> eventDetailBuilderProvider;

  /**
   * Despite its name, this is the provider the fragment map keys under AdsFragment. MiscBuilder's
   * seedInstance accepts an AdsFragment, which keeps the pairing consistent.
   */
  private Provider<ImageModuleBase.MiscSubcomponent.MiscSubcomponentBuilder> miscBuilderProvider;

  private Provider<StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent.Builder> storeLocatorBuilderProvider;

  private Provider<LoyaltyFragmentModule.LoyaltyFragmentSubcomponent.LoyaltyFragmentSubcomponentBuilder> loyaltyBuilderProvider;

  private Provider<SearchResultsFragmentModule.SearchResultsFragmentSubcomponent.Builder> searchResultsBuilderProvider;

  /**
   * Typed with the generic FragmentBindingModule subcomponent builder, but the fragment map keys
   * it under LandingLayoutFragment, and LandingLayoutBuilder is seeded with that fragment.
   */
  private Provider<FragmentBindingModule.FragmentSubcomponent.FragmentSubcomponentBuilder> landingLayoutBuilderProvider;

  private Provider<MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentBuilder> messageCenterFragmentBuilderProvider;

  private Provider<MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent.MessageInboxFragmentSubcomponentFactory> messageInboxBuilderProvider;

  private Provider<WishlistFragmentModule.WishlistFragmentSubcomponent.Builder> wishlistBuilderProvider;

  private Provider<CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent.CategoryBrowseFragmentSubcomponentBuilder> categoryBrowseFragmentBuilderProvider;

  private Provider<ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent.Builder> productDetailsBuilderProvider;

  private Provider<SignInFragmentModule.SignInFragmentSubcomponent.Builder> signInBuilderProvider;

  private Provider<MiscScreenModule.MiscScreenSubcomponent.Builder> writeReviewBuilderProvider;

  private Provider<StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent.Builder> storeDetailsBuilderProvider;

  private Provider<CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent.Builder> collectionOverviewListBuilderProvider;

  private Provider<MultipleProductFragmentModule.MultipleProductFragmentSubcomponent.Builder> multipleProductFragmentBuilderProvider;

  private Provider<CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent.Builder> collectionsPdpBuilderProvider;

  private Provider<CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent.Builder> createPdpCollectionBuilderProvider;

  private Provider<NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent.Builder> notifyProductBuilderProvider;

  private Provider<EventDetailFragmentModule.EventDetailFragmentSubcomponent.EventDetailFragmentSubcomponentBuilder> eventDetailFragmentBuilderProvider;

  /**
   * Built only as the input to QuizResponseService. It therefore comes into existence when
   * LoginActivity's Lazy is first used or when LandingLayoutFragment is injected, whichever
   * happens first.
   */
  private Provider<QuizResponseApi> quizResponseApiProvider;

  private Provider<QuizResponseService> quizResponseServiceProvider;

  /**
   * The Application as a DoubleCheck-wrapped provider. Image loader, loyalty facade, country lists
   * and fingerprint helpers all read it.
   */
  private Provider<Application> applicationProvider;

  /**
   * One intro image loader shared by LoginActivity and the WaitForMobileConfig presenter.
   */
  private Provider<ProductImageLoader> productImageLoaderProvider;

  private Provider<CartRequestTracker> cartRequestTrackerProvider;

  private Provider<ShippingMethodService> shippingMethodServiceProvider;

  /**
   * Read only by createThreeDsCheckoutController. Every ThreeDsCheckoutController therefore wraps
   * the same payment-status tracker.
   */
  private Provider<PaymentStatusRequestTracker> paymentStatusTrackerProvider;

  /**
   * The PayPal service behind paypalCheckoutProvider. Nothing else in this component reads it.
   */
  private Provider<PaypalService> paypalServiceProvider;

  private Provider<PaypalCheckout> paypalCheckoutProvider;

  /**
   * The request object behind the loyalty facade. Only loyaltyFacadeProvider reads it.
   */
  private Provider<LoyaltyRequester> loyaltyRequesterProvider;

  private Provider<LoyaltyFacade> loyaltyFacadeProvider;

  /**
   * The input to MerchantCategoryRepository. Screens never receive it directly.
   */
  private Provider<CategoryRequestTracker> categoryRequestTrackerProvider;

  private Provider<MerchantCategoryRepository> merchantCategoryRepositoryProvider;

  /**
   * The input to ReviewService. Screens get the service, never this object.
   */
  private Provider<ReviewRequests> reviewRequestsProvider;

  private Provider<ReviewService> reviewServiceProvider;

  /**
   * Sole input of the message inbox facade, which MessageDetailActivity, MainActivity and
   * MessageInboxFragment share.
   */
  private Provider<MessageInboxRequester> messageInboxRequesterProvider;

  private Provider<MessageInboxFacade> messageInboxFacadeProvider;

  /**
   * Comes from builder.actionGateModule, which Builder.build always creates by default.
   */
  private Provider<ActionGate> actionGateProvider;

  private Provider<ConversationApi> conversationApiProvider;

  private Provider<ConversationService> conversationServiceProvider;

  /**
   * Used only by deepLinkFacadeProvider, which in turn is read only by the WaitForMobileConfig
   * presenter.
   */
  private Provider<DeepLinkRequester> deepLinkRequesterProvider;

  private Provider<DeepLinkFacade> deepLinkFacadeProvider;

  /**
   * Used only to build CardTokenizer.
   */
  private Provider<TokenRequestQueue> tokenRequestQueueProvider;

  /**
   * Built from the AccountModule that Builder.build defaults. Only PaymentCardActivity reads it.
   */
  private Provider<CardIoHelper> cardIoHelperProvider;

  /**
   * Sole input of eventFacadeProvider. EventDetailActivity and EventDetailFragment share that
   * facade.
   */
  private Provider<EventRequester> eventRequesterProvider;

  private Provider<EventFacade> eventFacadeProvider;

  /**
   * Private, so the only way in is Builder.build. By the time this runs, AppModule has been
   * checked and the other modules have defaults, which initialize relies on.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new Builder. Two components built from separate builders share no
   * singletons.
   */
  public static CalvaFenApplication.ApplicationComponent.ApplicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Unscoped: every call builds a new MobileConfigCache around the shared SharedPreferences and
   * MobileConfigRequest singletons. Only injectApplication calls it, so in practice the
   * application holds one instance that no other consumer in this graph shares.
   */
  private MobileConfigCache createMobileConfigCache() {
    return new MobileConfigCache(sharedPreferencesProvider.get(), mobileConfigRequestProvider.get());
  }

  /**
   * Activity-class to builder-provider table with 31 entries. The raw (Provider) casts are needed
   * because Java generics are invariant: a Provider of a specific subcomponent builder is not a
   * Provider of AndroidInjector.Factory<? extends Activity>. A new ImmutableMap is built on every
   * call, and ImmutableMap.Builder.build throws IllegalArgumentException if a class were put
   * twice.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builder().put(LoginActivity.class, (Provider) loginBuilderProvider).put(PlaceOrderActivity.class, (Provider) placeOrderBuilderProvider).put(ManageCardsActivity.class, (Provider) manageCardsBuilderProvider).put(ManageAddressesActivity.class, (Provider) manageAddressesBuilderProvider).put(LayoutActivityNoActionbar.class, (Provider) layoutActivityNoActionbarBuilderProvider).put(AddressActivity.class, (Provider) addressBuilderProvider).put(OrderConfirmationActivity.class, (Provider) orderConfirmationBuilderProvider).put(ProductInstantSearchActivity.class, (Provider) productInstantSearchBuilderProvider).put(SearchRefineActivity.class, (Provider) searchRefineBuilderProvider).put(ProductDetailActivity.class, (Provider) productDetailBuilderProvider).put(ProductBundleActivity.class, (Provider) productBundleBuilderProvider).put(MessageCenterActivity.class, (Provider) messageCenterBuilderProvider).put(MessageDetailActivity.class, (Provider) messageDetailBuilderProvider).put(MainActivity.class, (Provider) mainBuilderProvider).put(AdsLoyaltyActivity.class, (Provider) adsLoyaltyBuilderProvider).put(MultipleProductsActivity.class, (Provider) multipleProductsBuilderProvider).put(MyClosetActivity.class, (Provider) myClosetBuilderProvider).put(WaitForMobileConfigActivity.class, (Provider) waitForMobileConfigBuilderProvider).put(PaymentCardActivity.class, (Provider) paymentCardBuilderProvider).put(CartActivity.class, (Provider) cartBuilderProvider).put(ProductWishlistActivity.class, (Provider) productWishlistBuilderProvider).put(CategoryBrowseActivity.class, (Provider) categoryBrowseBuilderProvider).put(OrderHistoryActivity.class, (Provider) orderHistoryBuilderProvider).put(OrderDetailActivity.class, (Provider) orderDetailBuilderProvider).put(ImageViewActivity.class, (Provider) imageViewBuilderProvider).put(ProductReviewActivity.class, (Provider) productReviewBuilderProvider).put(ProductReviewListActivity.class, (Provider) productReviewListBuilderProvider).put(CollectionOverviewActivity.class, (Provider) collectionOverviewBuilderProvider).put(CollectionDetailActivity.class, (Provider) collectionDetailBuilderProvider).put(CollectionAddActivity.class, (Provider) collectionAddBuilderProvider).put(EventDetailActivity.class, (Provider) eventDetailBuilderProvider).build();
  }

  /**
   * Wraps the activity table in Dagger's dispatcher with an empty string-keyed map. The dispatcher
   * matches the instance's exact runtime class, so a subclass of a mapped activity finds no entry
   * and inject throws IllegalArgumentException. Example: injecting a CartActivity makes it call
   * cartBuilderProvider.get() for a new CartBuilder. It then seeds and builds it into a
   * CartImplementation and calls inject, which sets the CardStore and AddressManager.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Support-fragment table with 19 entries, used by the application's dispatcher and again by
   * every AdsFragment injection. Some keys do not match their builder's name; each builder's seed
   * type must equal its key, or the unchecked cast fails with ClassCastException when that
   * fragment is seeded.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf2() {
    // WriteReviewDialogFragment is keyed to writeReviewBuilderProvider, whose type is the
    // MiscScreenSubcomponent builder; that builder is WriteReviewBuilder, which is seeded
    // with WriteReviewDialogFragment. Changing either side alone breaks the pairing.
    return ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>builder().put(AdsFragment.class, (Provider) miscBuilderProvider).put(StoreLocatorFragment.class, (Provider) storeLocatorBuilderProvider).put(LoyaltyFragment.class, (Provider) loyaltyBuilderProvider).put(SearchResultsFragment.class, (Provider) searchResultsBuilderProvider).put(LandingLayoutFragment.class, (Provider) landingLayoutBuilderProvider).put(MessageCenterFragment.class, (Provider) messageCenterFragmentBuilderProvider).put(MessageInboxFragment.class, (Provider) messageInboxBuilderProvider).put(WishlistFragment.class, (Provider) wishlistBuilderProvider).put(CategoryBrowseFragment.class, (Provider) categoryBrowseFragmentBuilderProvider).put(ProductDetailsFragment.class, (Provider) productDetailsBuilderProvider).put(SignInFragment.class, (Provider) signInBuilderProvider).put(WriteReviewDialogFragment.class, (Provider) writeReviewBuilderProvider).put(StoreDetailsFragment.class, (Provider) storeDetailsBuilderProvider).put(CollectionOverviewListFragment.class, (Provider) collectionOverviewListBuilderProvider).put(MultipleProductFragment.class, (Provider) multipleProductFragmentBuilderProvider).put(CollectionsPDPDialogFragment.class, (Provider) collectionsPdpBuilderProvider).put(CreatePDPCollectionDialogFragment.class, (Provider) createPdpCollectionBuilderProvider).put(NotifyProductDialogFragment.class, (Provider) notifyProductBuilderProvider).put(EventDetailFragment.class, (Provider) eventDetailFragmentBuilderProvider).build();
  }

  /**
   * Called in two places: once for the application and again each time AdsFragment is injected.
   * Each call gets its own dispatcher instance over an identical map.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf2(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Dispatcher for framework android.app.Fragment instances, built over two empty maps. Any inject
   * through it finds no factory and throws IllegalArgumentException, while maybeInject returns
   * false.
   */
  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) ImmutableMap.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>of(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Unscoped: every PlaceOrderActivity injection gets a new ThreeDsCheckoutController. Both request objects it
   * wraps are app-wide singletons, so the facades share those two underlying request objects.
   */
  private ThreeDsCheckoutController createThreeDsCheckoutController() {
    return ProvideThreeDsCheckoutControllerFactory.provideValueChecked(paymentStatusTrackerProvider.get(), cartRequestTrackerProvider.get());
  }

  /**
   * Assigns every component-level provider in dependency order. Each DoubleCheck or SingleCheck
   * wrapper captures the provider objects passed to it, so an input field must be assigned before
   * the line that wraps its consumer; passing a field that is still null would store null and fail
   * only on a later get(). Nothing is built here, since wrapped factories run only on first get().
   */
  private void initialize(final Builder builder) {
    // Assigned first because ProductApi, MobileConfigRequest and, further down, the image loader
    // capture it.
    this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(builder.appModule));
    // ProductApi needs Resources; BundleLoader on the next line needs this provider, so the three
    // lines must stay in this order.
    this.productApiProvider = DoubleCheck.provider(ProvideProductApiFactory.create(resourcesProvider));
    this.bundleLoaderProvider = DoubleCheck.provider(ProvideBundleLoaderFactory.create(productApiProvider));
    // SharedPreferences comes from AppModule. Its only reader is createMobileConfigCache.
    this.sharedPreferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
    // MobileConfigRequest combines AppModule2 with Resources. Like SharedPreferences, it is read
    // only when a MobileConfigCache is created.
    this.mobileConfigRequestProvider = DoubleCheck.provider(ProvideMobileConfigRequestFactory.create(builder.appModule2, resourcesProvider));
    // ServiceProvider has no inputs and must come before the five services below that capture it.
    this.serviceProvider = DoubleCheck.provider(ProvideServiceProviderFactory.create());
    // Builds the shared AddressManager from AppModule2 and ServiceProvider. It must be assigned
    // before cardStoreProvider, which captures it.
    this.addressManagerProvider = DoubleCheck.provider(ProvideAddressManagerFactory.create(builder.appModule2, serviceProvider));
    // CardStore takes the shared AddressManager and ServiceProvider. Getting the card store builds
    // both of them if they do not exist yet.
    this.cardStoreProvider = DoubleCheck.provider(ProvideCardStoreFactory.create(builder.appModule2, addressManagerProvider, serviceProvider));
    // Wraps the platform NotificationManager obtained through AppModule. Only the application
    // receives it.
    this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(builder.appModule));
    // The single SingleCheck at this level; see the accountApiProvider field for why the missing
    // lock does not lead to duplicate builds here.
    this.accountApiProvider = SingleCheck.provider(ProvideAccountApiFactory.create());
    // AccountService is handed to the application, LoginActivity and LandingLayoutFragment, all as
    // the same instance.
    this.accountServiceProvider = DoubleCheck.provider(ProvideAccountServiceFactory.create(accountApiProvider));
    this.notificationRequestsProvider = DoubleCheck.provider(ProvideNotificationRequestsFactory.create());
    // NotificationManager2 wraps the notification request object from the previous line. The
    // application and four screens share it.
    this.notificationManager2Provider = DoubleCheck.provider(ProvideNotificationManager2Factory.create(notificationRequestsProvider));
    this.wishlistManagerProvider = DoubleCheck.provider(ProvideWishlistManagerFactory.create(serviceProvider));
    this.orderManagerProvider = DoubleCheck.provider(ProvideOrderManagerFactory.create(serviceProvider));
    this.collectionServiceProvider = DoubleCheck.provider(ProvideCollectionServiceFactory.create(serviceProvider));
    // The old and new crypto singletons are independent. Neither captures the other, and both have
    // no inputs.
    this.keyStoreCryptoProvider = DoubleCheck.provider(EncryptionOldFactory.create());
    this.keyStoreCryptoV2Provider = DoubleCheck.provider(EncryptionNewFactory.create());
    // Anonymous Provider classes that return a new builder instance on each call. The activity and
    // fragment tables hold these providers, not builders, so every injection starts from an empty
    // builder.
    this.loginBuilderProvider = new Provider<LoginActivityModule.LoginActivitySubcomponent.LoginActivitySubcomponentBuilder>() {
      @Override
      public LoginActivityModule.LoginActivitySubcomponent.LoginActivitySubcomponentBuilder get() {
        return new LoginBuilder();
      }
    };
    this.placeOrderBuilderProvider = new Provider<PlaceOrderActivityModule.PlaceOrderActivitySubcomponent.Builder>() {
      @Override
      public PlaceOrderActivityModule.PlaceOrderActivitySubcomponent.Builder get() {
        return new PlaceOrderBuilder();
      }
    };
    this.manageCardsBuilderProvider = new Provider<ManageCardsActivityModule.ManageCardsActivitySubcomponent.ManageCardsActivitySubcomponentBuilder>() {
      @Override
      public ManageCardsActivityModule.ManageCardsActivitySubcomponent.ManageCardsActivitySubcomponentBuilder get() {
        return new ManageCardsBuilder();
      }
    };
    this.manageAddressesBuilderProvider = new Provider<ManageAddressesActivityModule.ManageAddressesActivitySubcomponent.ManageAddressesActivitySubcomponentBuilder>() {
      @Override
      public ManageAddressesActivityModule.ManageAddressesActivitySubcomponent.ManageAddressesActivitySubcomponentBuilder get() {
        return new ManageAddressesBuilder();
      }
    };
    this.layoutActivityNoActionbarBuilderProvider = new Provider<LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent.LayoutActivityNoActionbarSubcomponentBuilder>() {
      @Override
      public LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent.LayoutActivityNoActionbarSubcomponentBuilder get() {
        return new LayoutBuilder();
      }
    };
    this.addressBuilderProvider = new Provider<AddressActivityModule.AddressActivitySubcomponent.AddressActivitySubcomponentBuilder>() {
      @Override
      public AddressActivityModule.AddressActivitySubcomponent.AddressActivitySubcomponentBuilder get() {
        return new AddressBuilder();
      }
    };
    this.orderConfirmationBuilderProvider = new Provider<OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent.Builder>() {
      @Override
      public OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent.Builder get() {
        return new OrderConfirmationBuilder();
      }
    };
    this.productInstantSearchBuilderProvider = new Provider<ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent.Builder>() {
      @Override
      public ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent.Builder get() {
        return new ProductInstantSearchBuilder();
      }
    };
    this.searchRefineBuilderProvider = new Provider<SearchRefineActivityModule.SearchRefineActivitySubcomponent.Builder>() {
      @Override
      public SearchRefineActivityModule.SearchRefineActivitySubcomponent.Builder get() {
        return new SearchRefineBuilder();
      }
    };
    this.productDetailBuilderProvider = new Provider<ProductDetailActivityModule.ProductDetailActivitySubcomponent.Builder>() {
      @Override
      public ProductDetailActivityModule.ProductDetailActivitySubcomponent.Builder get() {
        return new ProductDetailBuilder();
      }
    };
    this.productBundleBuilderProvider = new Provider<ProductBundleActivityModule.ProductBundleActivitySubcomponent.Builder>() {
      @Override
      public ProductBundleActivityModule.ProductBundleActivitySubcomponent.Builder get() {
        return new ProductBundleBuilder();
      }
    };
    this.messageCenterBuilderProvider = new Provider<MessageCenterActivityModule.MessageCenterActivitySubcomponent.MessageCenterActivitySubcomponentBuilder>() {
      @Override
      public MessageCenterActivityModule.MessageCenterActivitySubcomponent.MessageCenterActivitySubcomponentBuilder get() {
        return new MessageCenterBuilder();
      }
    };
    // Returns a MessageDetailBuilder even though the declared type is a Factory interface. The
    // dispatcher still drives it through seedInstance and build.
    this.messageDetailBuilderProvider = new Provider<MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent.MessageDetailActivitySubcomponentFactory>() {
      @Override
      public MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent.MessageDetailActivitySubcomponentFactory get() {
        return new MessageDetailBuilder();
      }
    };
    this.mainBuilderProvider = new Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder>() {
      @Override
      public MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder get() {
        return new MainBuilder();
      }
    };
    this.adsLoyaltyBuilderProvider = new Provider<AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent.AdsLoyaltyActivitySubcomponentBuilder>() {
      @Override
      public AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent.AdsLoyaltyActivitySubcomponentBuilder get() {
        return new AdsLoyaltyBuilder();
      }
    };
    // Same pattern as the message detail entry: a Factory-typed provider whose value is a
    // seed/build builder for MultipleProductsActivity.
    this.multipleProductsBuilderProvider = new Provider<MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent.MultipleProductsActivitySubcomponentFactory>() {
      @Override
      public MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent.MultipleProductsActivitySubcomponentFactory get() {
        return new MultipleProductsBuilder();
      }
    };
    this.myClosetBuilderProvider = new Provider<MyClosetActivityModule.MyClosetActivitySubcomponent.Builder>() {
      @Override
      public MyClosetActivityModule.MyClosetActivitySubcomponent.Builder get() {
        return new MyClosetBuilder();
      }
    };
    this.waitForMobileConfigBuilderProvider = new Provider<WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent.Builder>() {
      @Override
      public WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent.Builder get() {
        return new WaitForMobileConfigBuilder();
      }
    };
    this.paymentCardBuilderProvider = new Provider<PaymentCardActivityModule.PaymentCardActivitySubcomponent.Builder>() {
      @Override
      public PaymentCardActivityModule.PaymentCardActivitySubcomponent.Builder get() {
        return new PaymentCardBuilder();
      }
    };
    this.cartBuilderProvider = new Provider<CartActivityModule.CartActivitySubcomponent.CartActivitySubcomponentBuilder>() {
      @Override
      public CartActivityModule.CartActivitySubcomponent.CartActivitySubcomponentBuilder get() {
        return new CartBuilder();
      }
    };
    this.productWishlistBuilderProvider = new Provider<ProductWishlistActivityModule.ProductWishlistActivitySubcomponent.Builder>() {
      @Override
      public ProductWishlistActivityModule.ProductWishlistActivitySubcomponent.Builder get() {
        return new ProductWishlistBuilder();
      }
    };
    this.categoryBrowseBuilderProvider = new Provider<CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent.CategoryBrowseActivitySubcomponentBuilder>() {
      @Override
      public CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent.CategoryBrowseActivitySubcomponentBuilder get() {
        return new CategoryBrowseBuilder();
      }
    };
    this.orderHistoryBuilderProvider = new Provider<OrderHistoryActivityModule.OrderHistoryActivitySubcomponent.Builder>() {
      @Override
      public OrderHistoryActivityModule.OrderHistoryActivitySubcomponent.Builder get() {
        return new OrderHistoryBuilder();
      }
    };
    this.orderDetailBuilderProvider = new Provider<OrderDetailActivityModule.OrderDetailActivitySubcomponent.Builder>() {
      @Override
      public OrderDetailActivityModule.OrderDetailActivitySubcomponent.Builder get() {
        return new OrderDetailBuilder();
      }
    };
    this.imageViewBuilderProvider = new Provider<ImageViewActivityModule.ImageViewActivitySubcomponent.ImageViewActivitySubcomponentBuilder>() {
      @Override
      public ImageViewActivityModule.ImageViewActivitySubcomponent.ImageViewActivitySubcomponentBuilder get() {
        return new ImageViewBuilder();
      }
    };
    this.productReviewBuilderProvider = new Provider<ProductReviewActivityModule.ProductReviewActivitySubcomponent.Builder>() {
      @Override
      public ProductReviewActivityModule.ProductReviewActivitySubcomponent.Builder get() {
        return new ProductReviewBuilder();
      }
    };
    this.productReviewListBuilderProvider = new Provider<ProductReviewListActivityModule.ProductReviewListActivitySubcomponent.Builder>() {
      @Override
      public ProductReviewListActivityModule.ProductReviewListActivitySubcomponent.Builder get() {
        return new ProductReviewListBuilder();
      }
    };
    this.collectionOverviewBuilderProvider = new Provider<CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent.CollectionOverviewActivitySubcomponentBuilder>() {
      @Override
      public CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent.CollectionOverviewActivitySubcomponentBuilder get() {
        return new CollectionOverviewBuilder();
      }
    };
    this.collectionDetailBuilderProvider = new Provider<CollectionDetailActivityModule.CollectionDetailActivitySubcomponent.CollectionDetailActivitySubcomponentBuilder>() {
      @Override
      public CollectionDetailActivityModule.CollectionDetailActivitySubcomponent.CollectionDetailActivitySubcomponentBuilder get() {
        return new CollectionDetailBuilder();
      }
    };
    this.collectionAddBuilderProvider = new Provider<CollectionAddActivityModule.CollectionAddActivitySubcomponent.CollectionAddActivitySubcomponentBuilder>() {
      @Override
      public CollectionAddActivityModule.CollectionAddActivitySubcomponent.CollectionAddActivitySubcomponentBuilder get() {
        return new CollectionAddBuilder();
      }
    };
    this.eventDetailBuilderProvider = new Provider<EventDetailActivityModule.EventDetailActivitySubcomponent.EventDetailActivitySubcomponentBuilder>() {
      @Override
      public EventDetailActivityModule.EventDetailActivitySubcomponent.EventDetailActivitySubcomponentBuilder get() {
        return new EventDetailBuilder();
      }
    };
    // Provides the builder that the fragment table pairs with AdsFragment. MiscBuilder's seed type
    // matches that key.
    this.miscBuilderProvider = new Provider<ImageModuleBase.MiscSubcomponent.MiscSubcomponentBuilder>() {
      @Override
      public ImageModuleBase.MiscSubcomponent.MiscSubcomponentBuilder get() {
        return new MiscBuilder();
      }
    };
    this.storeLocatorBuilderProvider = new Provider<StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent.Builder>() {
      @Override
      public StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent.Builder get() {
        return new StoreLocatorBuilder();
      }
    };
    this.loyaltyBuilderProvider = new Provider<LoyaltyFragmentModule.LoyaltyFragmentSubcomponent.LoyaltyFragmentSubcomponentBuilder>() {
      @Override
      public LoyaltyFragmentModule.LoyaltyFragmentSubcomponent.LoyaltyFragmentSubcomponentBuilder get() {
        return new LoyaltyBuilder();
      }
    };
    this.searchResultsBuilderProvider = new Provider<SearchResultsFragmentModule.SearchResultsFragmentSubcomponent.Builder>() {
      @Override
      public SearchResultsFragmentModule.SearchResultsFragmentSubcomponent.Builder get() {
        return new SearchResultsBuilder();
      }
    };
    // Provides the builder for LandingLayoutFragment even though its declared type is the generic
    // FragmentSubcomponent builder.
    this.landingLayoutBuilderProvider = new Provider<FragmentBindingModule.FragmentSubcomponent.FragmentSubcomponentBuilder>() {
      @Override
      public FragmentBindingModule.FragmentSubcomponent.FragmentSubcomponentBuilder get() {
        return new LandingLayoutBuilder();
      }
    };
    this.messageCenterFragmentBuilderProvider = new Provider<MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentBuilder>() {
      @Override
      public MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentBuilder get() {
        return new MessageCenterFragmentBuilder();
      }
    };
    // A Factory-typed provider returning a MessageInboxBuilder, which is seeded with
    // MessageInboxFragment.
    this.messageInboxBuilderProvider = new Provider<MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent.MessageInboxFragmentSubcomponentFactory>() {
      @Override
      public MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent.MessageInboxFragmentSubcomponentFactory get() {
        return new MessageInboxBuilder();
      }
    };
    this.wishlistBuilderProvider = new Provider<WishlistFragmentModule.WishlistFragmentSubcomponent.Builder>() {
      @Override
      public WishlistFragmentModule.WishlistFragmentSubcomponent.Builder get() {
        return new WishlistBuilder();
      }
    };
    this.categoryBrowseFragmentBuilderProvider = new Provider<CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent.CategoryBrowseFragmentSubcomponentBuilder>() {
      @Override
      public CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent.CategoryBrowseFragmentSubcomponentBuilder get() {
        return new CategoryBrowseFragmentBuilder();
      }
    };
    this.productDetailsBuilderProvider = new Provider<ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent.Builder>() {
      @Override
      public ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent.Builder get() {
        return new ProductDetailsBuilder();
      }
    };
    this.signInBuilderProvider = new Provider<SignInFragmentModule.SignInFragmentSubcomponent.Builder>() {
      @Override
      public SignInFragmentModule.SignInFragmentSubcomponent.Builder get() {
        return new SignInBuilder();
      }
    };
    this.writeReviewBuilderProvider = new Provider<MiscScreenModule.MiscScreenSubcomponent.Builder>() {
      @Override
      public MiscScreenModule.MiscScreenSubcomponent.Builder get() {
        return new WriteReviewBuilder();
      }
    };
    this.storeDetailsBuilderProvider = new Provider<StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent.Builder>() {
      @Override
      public StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent.Builder get() {
        return new StoreDetailsBuilder();
      }
    };
    this.collectionOverviewListBuilderProvider = new Provider<CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent.Builder>() {
      @Override
      public CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent.Builder get() {
        return new CollectionOverviewListBuilder();
      }
    };
    this.multipleProductFragmentBuilderProvider = new Provider<MultipleProductFragmentModule.MultipleProductFragmentSubcomponent.Builder>() {
      @Override
      public MultipleProductFragmentModule.MultipleProductFragmentSubcomponent.Builder get() {
        return new MultipleProductFragmentBuilder();
      }
    };
    this.collectionsPdpBuilderProvider = new Provider<CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent.Builder>() {
      @Override
      public CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent.Builder get() {
        return new CollectionsPdpBuilder();
      }
    };
    this.createPdpCollectionBuilderProvider = new Provider<CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent.Builder>() {
      @Override
      public CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent.Builder get() {
        return new CreatePdpCollectionBuilder();
      }
    };
    this.notifyProductBuilderProvider = new Provider<NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent.Builder>() {
      @Override
      public NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent.Builder get() {
        return new NotifyProductBuilder();
      }
    };
    this.eventDetailFragmentBuilderProvider = new Provider<EventDetailFragmentModule.EventDetailFragmentSubcomponent.EventDetailFragmentSubcomponentBuilder>() {
      @Override
      public EventDetailFragmentModule.EventDetailFragmentSubcomponent.EventDetailFragmentSubcomponentBuilder get() {
        return new EventDetailFragmentBuilder();
      }
    };
    // QuizResponseApi has no inputs; QuizResponseService on the next line captures it.
    this.quizResponseApiProvider = DoubleCheck.provider(ProvideQuizResponseApiFactory.create());
    this.quizResponseServiceProvider = DoubleCheck.provider(ProvideQuizResponseServiceFactory.create(quizResponseApiProvider));
    // applicationProvider must be assigned before productImageLoaderProvider and
    // loyaltyFacadeProvider, which capture it. Subcomponents that build AddressManager or the
    // fingerprint helper read it at their own construction time.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
    // The intro image loader reads Application and Resources, so both providers must already be
    // assigned, and they are.
    this.productImageLoaderProvider = DoubleCheck.provider(ProvideIntroImageLoaderFactory.create(applicationProvider, resourcesProvider));
    // The cart request tracker feeds two consumers: shippingMethodServiceProvider on the next
    // line, and every ThreeDsCheckoutController from createThreeDsCheckoutController. Both see the same instance.
    this.cartRequestTrackerProvider = DoubleCheck.provider(ProvideCartRequestTrackerFactory.create(builder.appModule2));
    // ShippingMethodService receives AppModule2 and the shared cart tracker. PlaceOrderActivity
    // gets this service as its checkout facade.
    this.shippingMethodServiceProvider = DoubleCheck.provider(ProvideShippingMethodServiceFactory.create(builder.appModule2, cartRequestTrackerProvider));
    // The payment-status tracker has no inputs. Only ThreeDsCheckoutController instances read it.
    this.paymentStatusTrackerProvider = DoubleCheck.provider(ProvidePaymentStatusRequestTrackerFactory.create());
    this.paypalServiceProvider = DoubleCheck.provider(ProvidePaypalServiceFactory.create());
    // PayPal checkout wraps the PayPal service singleton. PlaceOrderActivity is its only reader
    // here.
    this.paypalCheckoutProvider = DoubleCheck.provider(ProvidePaypalCheckoutFactory.create(paypalServiceProvider));
    this.loyaltyRequesterProvider = DoubleCheck.provider(ProvideLoyaltyRequesterFactory.create());
    // The loyalty facade combines AppModule2, Application and the loyalty requester.
    // OrderConfirmationActivity, LoyaltyFragment and LandingLayoutFragment all share it.
    this.loyaltyFacadeProvider = DoubleCheck.provider(ProvideLoyaltyFacadeFactory.create(builder.appModule2, applicationProvider, loyaltyRequesterProvider));
    this.categoryRequestTrackerProvider = DoubleCheck.provider(ProvideCategoryRequestTrackerFactory.create());
    // MerchantCategoryRepository captures the category tracker from the previous line.
    // ProductDetailActivity, CategoryBrowse screens, ProductDetailsFragment and the
    // WaitForMobileConfig presenter share it.
    this.merchantCategoryRepositoryProvider = DoubleCheck.provider(ProvideMerchantCategoryRepositoryFactory.create(categoryRequestTrackerProvider));
    this.reviewRequestsProvider = DoubleCheck.provider(ProvideReviewRequestsFactory.create());
    // ReviewService wraps ReviewRequests. Product detail screens, the review list, the review
    // dialog and LandingLayoutFragment get this one instance.
    this.reviewServiceProvider = DoubleCheck.provider(ProvideReviewServiceFactory.create(reviewRequestsProvider));
    this.messageInboxRequesterProvider = DoubleCheck.provider(ProvideMessageInboxRequesterFactory.create());
    this.messageInboxFacadeProvider = DoubleCheck.provider(ProvideMessageInboxFacadeFactory.create(messageInboxRequesterProvider));
    // Reads builder.actionGateModule, which build() always sets by default before this constructor
    // runs, so the module is never null here.
    this.actionGateProvider = DoubleCheck.provider(ActionGateFactory.create(builder.actionGateModule));
    this.conversationApiProvider = DoubleCheck.provider(ProvideConversationApiFactory.create());
    this.conversationServiceProvider = DoubleCheck.provider(ProvideConversationServiceFactory.create(conversationApiProvider));
    this.deepLinkRequesterProvider = DoubleCheck.provider(ProvideDeepLinkRequesterFactory.create());
    // The deep link facade feeds only the WaitForMobileConfig presenter.
    this.deepLinkFacadeProvider = DoubleCheck.provider(ProvideDeepLinkFacadeFactory.create(deepLinkRequesterProvider));
    // The module fields are copied after all builder providers exist. This is enough because those
    // providers only read appModule and appModule2 when a subcomponent is constructed, and that
    // cannot happen before initialize returns.
    this.appModule = builder.appModule;
    this.appModule2 = builder.appModule2;
    this.tokenRequestQueueProvider = DoubleCheck.provider(ProvideTokenRequestQueueFactory.create());
    // CardTokenizer captures tokenRequestQueueProvider, so the queue must be assigned on the line
    // before it.
    this.cardTokenizerProvider = DoubleCheck.provider(ProvideCardTokenizerFactory.create(tokenRequestQueueProvider));
    // CardIoHelper comes from the AccountModule that build() supplies by default.
    this.cardIoHelperProvider = DoubleCheck.provider(ProvideCardIoHelperFactory.create(builder.accountModule));
    this.eventRequesterProvider = DoubleCheck.provider(ProvideEventRequesterFactory.create());
    // One event facade shared by EventDetailActivity and EventDetailFragment.
    this.eventFacadeProvider = DoubleCheck.provider(ProvideEventFacadeFactory.create(eventRequesterProvider));
  }

  @Override
  public void inject(CalvaFenApplication application) {
    // The only public way to inject the application. The returned instance is discarded.
    injectApplication(application);
  }

  /**
   * DoubleCheck builds each object on its first get(), so injecting the application here eagerly
   * creates every singleton it reads. That includes the dependencies of those singletons, such as
   * Resources, ServiceProvider and the request objects behind each facade. Objects not read here stay
   * unbuilt until a screen asks for them.
   */
  @CanIgnoreReturnValue
  private CalvaFenApplication injectApplication(CalvaFenApplication instance) {
    // BundleLoader first: its get() builds ProductApi and Resources too, if nothing has yet.
    AppInjectorSetters.setProductSearchFacade(instance, bundleLoaderProvider.get());
    // Each application injection gets a new MobileConfigCache (see createMobileConfigCache); it is
    // not a singleton of this component.
    AppInjectorSetters.setMobileConfigFacade(instance, createMobileConfigCache());
    // The card store's first get() builds the shared AddressManager and ServiceProvider, so the
    // setAddressFacade call below receives the instance the card store already holds.
    AppInjectorSetters.setPaymentFacade(instance, cardStoreProvider.get());
    // Platform NotificationManager from AppModule, wrapped once.
    AppInjectorSetters.setNotificationManager(instance, notificationManagerProvider.get());
    AppInjectorSetters.setAccountMgmtFacade(instance, accountServiceProvider.get());
    AppInjectorSetters.setNotifyMeFacade(instance, notificationManager2Provider.get());
    AppInjectorSetters.setProductWishListFacade(instance, wishlistManagerProvider.get());
    AppInjectorSetters.setOrderFacade(instance, orderManagerProvider.get());
    // Same AddressManager instance that the CardStore above was built around.
    AppInjectorSetters.setAddressFacade(instance, addressManagerProvider.get());
    AppInjectorSetters.setCollectionFacade(instance, collectionServiceProvider.get());
    // The old and new crypto objects are set separately. Both are singletons, so later readers
    // such as the WaitForMobileConfig presenter get the same V2 instance as the application.
    AppInjectorSetters.setEncryptionUtilOld(instance, keyStoreCryptoProvider.get());
    AppInjectorSetters.setEncryptionUtilV2(instance, keyStoreCryptoV2Provider.get());
    // Builds a new activity dispatcher over a new 31-entry table. The builders in that table are
    // not created until an activity is injected.
    AppInjectorSetters.setDispatchingActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    // Support-fragment dispatcher. AdsFragment injections later build their own dispatcher over
    // the same table instead of reusing this one.
    AppInjectorSetters.setSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Framework-fragment dispatcher over empty maps; it can find no factory for any fragment.
    AppInjectorSetters.setFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Collects the modules before the component is constructed. Only AppModule has a setter. The
   * other three fields are written only in build(), so a component built here always gets default
   * AppModule2, ActionGateModule and AccountModule objects.
   */
  private static final class Builder extends CalvaFenApplication.ApplicationComponent.ApplicationComponentBuilder {
    private AppModule appModule;

    private AppModule2 appModule2;

    private ActionGateModule actionGateModule;

    private AccountModule accountModule;

    @Override
    CalvaFenApplication.ApplicationComponent.ApplicationComponentBuilder setAppModule(AppModule module) {
      // Preconditions.checkNotNull throws NullPointerException, so a null module fails here rather
      // than later in build().
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public CalvaFenApplication.ApplicationComponent build() {
      // AppModule is mandatory: without it build() throws IllegalStateException with the module's
      // class name, and no component is created.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Falls back to a default AppModule2. Since no setter exists for it, this branch always runs
      // on the first build().
      if (appModule2 == null) {
        this.appModule2 = new AppModule2();
      }
      if (actionGateModule == null) {
        this.actionGateModule = new ActionGateModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      // Each build() creates a new component with its own singletons. Calling build() twice on one
      // builder yields two graphs that share only the module objects.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Builder for the LoginActivity subcomponent, created new for each injection. seedInstance
   * rejects null with NullPointerException, and build() throws IllegalStateException if no
   * activity was seeded. The seed is only validated; the implementation does not read it.
   */
  private final class LoginBuilder extends LoginActivityModule.LoginActivitySubcomponent.LoginActivitySubcomponentBuilder {
    private LoginActivity seedInstance;

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public LoginActivityModule.LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginImplementation(this);
    }
  }

  /**
   * Holds no providers of its own, so every value it injects is a component singleton or a Lazy
   * over one; the builder argument is not read.
   */
  private final class LoginImplementation implements LoginActivityModule.LoginActivitySubcomponent {
    private LoginImplementation(LoginBuilder builder) {
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The CardStore is set as LoginActivity's payment facade. It is the same object the
      // application holds.
      LoginActivityMembersInjector.injectPaymentFacade(instance, cardStoreProvider.get());
      // Resources comes straight from the component, with no per-activity copy.
      LoginActivityMembersInjector.injectRes(instance, resourcesProvider.get());
      // Injected as a Lazy, so the QuizResponseService and its QuizResponseApi are not built when
      // LoginActivity is injected. They are built only when the activity first calls get(). After
      // that the Lazy returns the same component-wide singleton that LandingLayoutFragment gets
      // directly.
      LoginActivityMembersInjector.injectQuizFacade(instance, DoubleCheck.lazy(quizResponseServiceProvider));
      LoginActivityMembersInjector.injectAccountMgmtFacade(instance, accountServiceProvider.get());
      LoginActivityMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      LoginActivityMembersInjector.injectOrderFacade(instance, orderManagerProvider.get());
      LoginActivityMembersInjector.injectAddressFacade(instance, addressManagerProvider.get());
      LoginActivityMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      // The intro image loader is an app-wide singleton built from the Application and Resources, so it
      // is not tied to this activity.
      LoginActivityInjector.injectIntroImagesFacade(instance, productImageLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Per-injection builder for PlaceOrderActivity. Unlike most builders, its seed is used:
   * PlaceOrderImplementation wraps it so the Braintree wrapper can be built around that activity.
   */
  private final class PlaceOrderBuilder extends PlaceOrderActivityModule.PlaceOrderActivitySubcomponent.Builder {
    private PlaceOrderActivity seedInstance;

    @Override
    public void seedInstance(PlaceOrderActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public PlaceOrderActivityModule.PlaceOrderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PlaceOrderActivity.class.getCanonicalName() + " must be set");
      }
      return new PlaceOrderImplementation(this);
    }
  }

  /**
   * Per-activity graph. The BraintreeWebView here is scoped to this subcomponent. Each
   * PlaceOrderActivity injection gets its own wrapper, built around that activity, and it is never
   * shared with PaymentCardActivity's wrapper.
   */
  private final class PlaceOrderImplementation implements PlaceOrderActivityModule.PlaceOrderActivitySubcomponent {
    /**
     * InstanceFactory always returns the seeded activity, the same object the dispatcher later
     * passes to inject.
     */
    private Provider<PlaceOrderActivity> activityProvider;

    /**
     * DoubleCheck inside this subcomponent: the wrapper is built on the first get() and reused for
     * the life of this subcomponent only.
     */
    private Provider<BraintreeWebView> braintreeProvider;

    private PlaceOrderImplementation(PlaceOrderBuilder builder) {
      initialize(builder);
    }

    private void initialize(final PlaceOrderBuilder builder) {
      // The activity provider must exist before the Braintree factory on the next line captures
      // it.
      this.activityProvider = InstanceFactory.create(builder.seedInstance);
      this.braintreeProvider = DoubleCheck.provider(BraintreePlaceOrderFactory.create(activityProvider));
    }

    @Override
    public void inject(PlaceOrderActivity activity) {
      injectPlaceOrderActivity(activity);
    }

    @CanIgnoreReturnValue
    private PlaceOrderActivity injectPlaceOrderActivity(PlaceOrderActivity instance) {
      // Payment and address facades are the shared singletons, so changes made here reach the cart
      // and account screens that hold the same objects.
      PlaceOrderInjector.injectPaymentFacade(instance, cardStoreProvider.get());
      PlaceOrderInjector.injectAddressFacade(instance, addressManagerProvider.get());
      // The checkout facade is the ShippingMethodService singleton. It shares its cart tracker
      // with the ThreeDsCheckoutController injected two lines below.
      PlaceOrderInjector.injectCheckoutFacade(instance, shippingMethodServiceProvider.get());
      // Only this call reads braintreeProvider in this subcomponent, so each PlaceOrderActivity
      // injection builds exactly one wrapper.
      PlaceOrderInjector.injectBraintreeEncryptionWrapper(instance, braintreeProvider.get());
      // A new ThreeDsCheckoutController per injection; see createThreeDsCheckoutController.
      PlaceOrderInjector.injectThreeDsFacade(instance, createThreeDsCheckoutController());
      // The PayPal checkout singleton is shared across all PlaceOrderActivity injections.
      PlaceOrderInjector.injectPaypalExpressFacade(instance, paypalCheckoutProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ManageCardsActivity: the seed is null-checked, required by build(), and otherwise
   * unused.
   */
  private final class ManageCardsBuilder extends ManageCardsActivityModule.ManageCardsActivitySubcomponent.ManageCardsActivitySubcomponentBuilder {
    private ManageCardsActivity seedInstance;

    @Override
    public void seedInstance(ManageCardsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ManageCardsActivityModule.ManageCardsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ManageCardsActivity.class.getCanonicalName() + " must be set");
      }
      return new ManageCardsImplementation(this);
    }
  }

  /**
   * Has no scoped state: both members come from component singletons.
   */
  private final class ManageCardsImplementation implements ManageCardsActivityModule.ManageCardsActivitySubcomponent {
    private ManageCardsImplementation(ManageCardsBuilder builder) {
    }

    @Override
    public void inject(ManageCardsActivity activity) {
      injectManageCardsActivity(activity);
    }

    @CanIgnoreReturnValue
    private ManageCardsActivity injectManageCardsActivity(ManageCardsActivity instance) {
      ManageCardsActivityMembersInjector.injectPaymentFacade(instance, cardStoreProvider.get());
      ManageCardsActivityMembersInjector.injectAddressFacade(instance, addressManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ManageAddressesActivity with the usual null check on seed and the missing-seed
   * check in build().
   */
  private final class ManageAddressesBuilder extends ManageAddressesActivityModule.ManageAddressesActivitySubcomponent.ManageAddressesActivitySubcomponentBuilder {
    private ManageAddressesActivity seedInstance;

    @Override
    public void seedInstance(ManageAddressesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ManageAddressesActivityModule.ManageAddressesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ManageAddressesActivity.class.getCanonicalName() + " must be set");
      }
      return new ManageAddressesImplementation(this);
    }
  }

  /**
   * Injects one member, the shared AddressManager; the builder argument is not read.
   */
  private final class ManageAddressesImplementation implements ManageAddressesActivityModule.ManageAddressesActivitySubcomponent {
    private ManageAddressesImplementation(ManageAddressesBuilder builder) {
    }

    @Override
    public void inject(ManageAddressesActivity activity) {
      injectManageAddressesActivity(activity);
    }

    @CanIgnoreReturnValue
    private ManageAddressesActivity injectManageAddressesActivity(ManageAddressesActivity instance) {
      ManageAddressesActivityMembersInjector.injectAddressFacade(instance, addressManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for LayoutActivityNoActionbar. Its seed is validated even though the subcomponent
   * injects nothing.
   */
  private final class LayoutBuilder extends LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent.LayoutActivityNoActionbarSubcomponentBuilder {
    private LayoutActivityNoActionbar seedInstance;

    @Override
    public void seedInstance(LayoutActivityNoActionbar instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LayoutActivityNoActionbar.class.getCanonicalName() + " must be set");
      }
      return new LayoutImplementation(this);
    }
  }

  /**
   * Exists so the activity dispatcher finds a factory for LayoutActivityNoActionbar; without the
   * table entry, injecting that activity would throw IllegalArgumentException.
   */
  private final class LayoutImplementation implements LayoutActivityNoActionbarModule.LayoutActivityNoActionbarSubcomponent {
    private LayoutImplementation(LayoutBuilder builder) {
    }

    /**
     * Empty by design of this graph: the activity has no members set from here.
     */
    @Override
    public void inject(LayoutActivityNoActionbar activity) {
    }
  }

  /**
   * Builder for AddressActivity. Each injection gets a new builder and therefore a new
   * AddressImplementation, with its own SingleCheck AddressManager.
   */
  private final class AddressBuilder extends AddressActivityModule.AddressActivitySubcomponent.AddressActivitySubcomponentBuilder {
    private AddressActivity seedInstance;

    @Override
    public void seedInstance(AddressActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public AddressActivityModule.AddressActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressImplementation(this);
    }
  }

  /**
   * AddressManager is scoped to this subcomponent with SingleCheck, so each AddressActivity gets
   * its own instance. It is not the one PaymentCardActivity gets.
   */
  private final class AddressImplementation implements AddressActivityModule.AddressActivitySubcomponent {
    private Provider<AddressManager> addressManagerProviderForAddressActivity;

    private AddressImplementation(AddressBuilder builder) {
      initialize(builder);
    }

    private void initialize(final AddressBuilder builder) {
      // Reads the component's appModule2 and serviceProvider fields, which initialize has set
      // before any subcomponent can be constructed. SingleCheck memoizes without a lock within
      // this subcomponent.
      this.addressManagerProviderForAddressActivity = SingleCheck.provider(ProvideAddressManagerFactory.create(appModule2, serviceProvider));
    }

    @Override
    public void inject(AddressActivity activity) {
      injectAddressActivity(activity);
    }

    @CanIgnoreReturnValue
    private AddressActivity injectAddressActivity(AddressActivity instance) {
      AddressActivityMembersInjector.injectAddressFacade(instance, addressManagerProviderForAddressActivity.get());
      AddressActivityMembersInjector.injectAddressFacade(instance, addressManagerProvider.get());
      // The country list is unscoped: it is recomputed from Resources and Application on every
      // AddressActivity injection and not cached in this component.
      AddressActivityInjector.injectCountriesRepo(instance, ProvideCountryListFactory.provideValue(resourcesProvider.get(), applicationProvider.get()));
      return instance;
    }
  }

  /**
   * Builder for OrderConfirmationActivity. It follows the same seed rules, and the seed goes
   * unused.
   */
  private final class OrderConfirmationBuilder extends OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent.Builder {
    private OrderConfirmationActivity seedInstance;

    @Override
    public void seedInstance(OrderConfirmationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OrderConfirmationActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderConfirmationImplementation(this);
    }
  }

  /**
   * Both injected members are component singletons. The loyalty facade is the one LoyaltyFragment
   * and LandingLayoutFragment also get.
   */
  private final class OrderConfirmationImplementation implements OrderConfirmationActivityModule.OrderConfirmationActivitySubcomponent {
    private OrderConfirmationImplementation(OrderConfirmationBuilder builder) {
    }

    @Override
    public void inject(OrderConfirmationActivity activity) {
      injectOrderConfirmationActivity(activity);
    }

    @CanIgnoreReturnValue
    private OrderConfirmationActivity injectOrderConfirmationActivity(OrderConfirmationActivity instance) {
      // Reading the loyalty facade builds the Application and loyalty requester singletons if
      // nothing has done so yet.
      OrderConfirmationActivityMembersInjector.injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
      // The same OrderManager as the application, LoginActivity and the order history screens.
      OrderConfirmationActivityMembersInjector.injectOrderFacade(instance, orderManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductInstantSearchActivity, with the usual seed checks.
   */
  private final class ProductInstantSearchBuilder extends ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent.Builder {
    private ProductInstantSearchActivity seedInstance;

    @Override
    public void seedInstance(ProductInstantSearchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductInstantSearchActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductInstantSearchImplementation(this);
    }
  }

  /**
   * Injects nothing. The table entry only keeps the dispatcher from throwing for
   * ProductInstantSearchActivity.
   */
  private final class ProductInstantSearchImplementation implements ProductInstantSearchActivityModule.ProductInstantSearchActivitySubcomponent {
    private ProductInstantSearchImplementation(ProductInstantSearchBuilder builder) {
    }

    @Override
    public void inject(ProductInstantSearchActivity activity) {
    }
  }

  /**
   * Builder for SearchRefineActivity. The seed is required by build() but never read.
   */
  private final class SearchRefineBuilder extends SearchRefineActivityModule.SearchRefineActivitySubcomponent.Builder {
    private SearchRefineActivity seedInstance;

    @Override
    public void seedInstance(SearchRefineActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public SearchRefineActivityModule.SearchRefineActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchRefineActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchRefineImplementation(this);
    }
  }

  /**
   * No scoped providers; its one member is the shared ProductApi.
   */
  private final class SearchRefineImplementation implements SearchRefineActivityModule.SearchRefineActivitySubcomponent {
    private SearchRefineImplementation(SearchRefineBuilder builder) {
    }

    @Override
    public void inject(SearchRefineActivity activity) {
      injectSearchRefineActivity(activity);
    }

    @CanIgnoreReturnValue
    private SearchRefineActivity injectSearchRefineActivity(SearchRefineActivity instance) {
      // Receives the ProductApi singleton directly, the same instance that backs the
      // BundleLoader given to other screens.
      SearchRefineActivityMembersInjector.injectProductSearchRepo(instance, productApiProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductDetailActivity, created new per injection by productDetailBuilderProvider.
   */
  private final class ProductDetailBuilder extends ProductDetailActivityModule.ProductDetailActivitySubcomponent.Builder {
    private ProductDetailActivity seedInstance;

    @Override
    public void seedInstance(ProductDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductDetailActivityModule.ProductDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductDetailImplementation(this);
    }
  }

  /**
   * Mixes shared singletons with one unscoped object, the video helper, which is new on every
   * injection.
   */
  private final class ProductDetailImplementation implements ProductDetailActivityModule.ProductDetailActivitySubcomponent {
    private ProductDetailImplementation(ProductDetailBuilder builder) {
    }

    @Override
    public void inject(ProductDetailActivity activity) {
      injectProductDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
      // The wishlist manager is shared, so wishlist changes made here are visible to MainActivity,
      // the wishlist screens and ProductDetailsFragment.
      ProductDetailActivityMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      ProductDetailActivityMembersInjector.injectNotifyMeFacade(instance, notificationManager2Provider.get());
      // The category repository singleton captures CategoryRequestTracker, so the first product
      // detail injection may build both.
      ProductDetailActivityMembersInjector.injectCategoriesFacade(instance, merchantCategoryRepositoryProvider.get());
      // A new VideoPageChangeListener per injection; it is never shared with ImageViewActivity or
      // StoreDetailsFragment, which each build their own.
      ProductDetailActivityMembersInjector.injectVideoHelper(instance, new VideoPageChangeListener());
      // The review service is shared with the review list, the review dialog,
      // ProductDetailsFragment and LandingLayoutFragment.
      ProductDetailActivityMembersInjector.injectProductReviewFacade(instance, reviewServiceProvider.get());
      ProductDetailActivityMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductBundleActivity, with the standard checks on seed.
   */
  private final class ProductBundleBuilder extends ProductBundleActivityModule.ProductBundleActivitySubcomponent.Builder {
    private ProductBundleActivity seedInstance;

    @Override
    public void seedInstance(ProductBundleActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductBundleActivityModule.ProductBundleActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductBundleActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductBundleImplementation(this);
    }
  }

  /**
   * Injects only the shared BundleLoader; the builder argument is not read.
   */
  private final class ProductBundleImplementation implements ProductBundleActivityModule.ProductBundleActivitySubcomponent {
    private ProductBundleImplementation(ProductBundleBuilder builder) {
    }

    @Override
    public void inject(ProductBundleActivity activity) {
      injectProductBundleActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProductBundleActivity injectProductBundleActivity(ProductBundleActivity instance) {
      // The BundleLoader singleton is shared with the application, MyClosetActivity,
      // SearchResultsFragment and MultipleProductFragment.
      ProductBundleActivityMembersInjector.injectProductSearchFacade(instance, bundleLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MessageCenterActivity. The seed is validated although nothing is injected.
   */
  private final class MessageCenterBuilder extends MessageCenterActivityModule.MessageCenterActivitySubcomponent.MessageCenterActivitySubcomponentBuilder {
    private MessageCenterActivity seedInstance;

    @Override
    public void seedInstance(MessageCenterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MessageCenterActivityModule.MessageCenterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageCenterActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageCenterImplementation(this);
    }
  }

  /**
   * Has an empty inject. The table entry lets the dispatcher accept MessageCenterActivity instead
   * of throwing.
   */
  private final class MessageCenterImplementation implements MessageCenterActivityModule.MessageCenterActivitySubcomponent {
    private MessageCenterImplementation(MessageCenterBuilder builder) {
    }

    @Override
    public void inject(MessageCenterActivity activity) {
    }
  }

  /**
   * Implements the Factory-named type with seedInstance/build like the Builder-named types.
   * build() throws IllegalStateException if MessageDetailActivity was not seeded.
   */
  private final class MessageDetailBuilder extends MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent.MessageDetailActivitySubcomponentFactory {
    private MessageDetailActivity seedInstance;

    @Override
    public void seedInstance(MessageDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailImplementation(this);
    }
  }

  /**
   * Injects only the message inbox facade singleton.
   */
  private final class MessageDetailImplementation implements MessageDetailActivityBuilderModule.MessageDetailActivitySubcomponent {
    private MessageDetailImplementation(MessageDetailBuilder builder) {
    }

    @Override
    public void inject(MessageDetailActivity activity) {
      injectMessageDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
      // The same facade instance that MainActivity and MessageInboxFragment receive, so inbox
      // state read here matches theirs.
      MessageDetailActivityMembersInjector.injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MainActivity, with the usual seed checks.
   */
  private final class MainBuilder extends MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MainActivityModule.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainImplementation(this);
    }
  }

  /**
   * No state of its own; all four members are component singletons.
   */
  private final class MainImplementation implements MainActivityModule.MainActivitySubcomponent {
    private MainImplementation(MainBuilder builder) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // ActionGate is a component-wide singleton from ActionGateModule. MainActivity,
      // AdsLoyaltyActivity and AdsFragment all share one instance.
      MainActivityMembersInjector.injectAdsWrapper(instance, actionGateProvider.get());
      // The inbox facade singleton, shared with the message detail and inbox screens.
      MainActivityMembersInjector.injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
      // The conversation service is shared with MessageCenterFragment and LandingLayoutFragment.
      // Its first get() also builds ConversationApi.
      MainActivityMembersInjector.injectConversationFacade(instance, conversationServiceProvider.get());
      // The wishlist manager singleton, as on the product and wishlist screens.
      MainActivityMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AdsLoyaltyActivity; the seed is only checked.
   */
  private final class AdsLoyaltyBuilder extends AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent.AdsLoyaltyActivitySubcomponentBuilder {
    private AdsLoyaltyActivity seedInstance;

    @Override
    public void seedInstance(AdsLoyaltyActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdsLoyaltyActivity.class.getCanonicalName() + " must be set");
      }
      return new AdsLoyaltyImplementation(this);
    }
  }

  /**
   * Injects only ActionGate, the same instance MainActivity and AdsFragment get.
   */
  private final class AdsLoyaltyImplementation implements AdsLoyaltyActivityModule.AdsLoyaltyActivitySubcomponent {
    private AdsLoyaltyImplementation(AdsLoyaltyBuilder builder) {
    }

    @Override
    public void inject(AdsLoyaltyActivity activity) {
      injectAdsLoyaltyActivity(activity);
    }

    @CanIgnoreReturnValue
    private AdsLoyaltyActivity injectAdsLoyaltyActivity(AdsLoyaltyActivity instance) {
      AdsLoyaltyActivityMembersInjector.injectAdsWrapper(instance, actionGateProvider.get());
      return instance;
    }
  }

  /**
   * Factory-named type that is still driven through seedInstance and build for
   * MultipleProductsActivity.
   */
  private final class MultipleProductsBuilder extends MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent.MultipleProductsActivitySubcomponentFactory {
    private MultipleProductsActivity seedInstance;

    @Override
    public void seedInstance(MultipleProductsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MultipleProductsActivity.class.getCanonicalName() + " must be set");
      }
      return new MultipleProductsImplementation(this);
    }
  }

  /**
   * Empty inject; it exists so MultipleProductsActivity resolves in the activity table.
   */
  private final class MultipleProductsImplementation implements MultipleProductsActivityBuilderModule.MultipleProductsActivitySubcomponent {
    private MultipleProductsImplementation(MultipleProductsBuilder builder) {
    }

    @Override
    public void inject(MultipleProductsActivity activity) {
    }
  }

  /**
   * Builder for MyClosetActivity, with the usual seed checks.
   */
  private final class MyClosetBuilder extends MyClosetActivityModule.MyClosetActivitySubcomponent.Builder {
    private MyClosetActivity seedInstance;

    @Override
    public void seedInstance(MyClosetActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MyClosetActivityModule.MyClosetActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyClosetActivity.class.getCanonicalName() + " must be set");
      }
      return new MyClosetImplementation(this);
    }
  }

  /**
   * Injects one shared object and keeps no state.
   */
  private final class MyClosetImplementation implements MyClosetActivityModule.MyClosetActivitySubcomponent {
    private MyClosetImplementation(MyClosetBuilder builder) {
    }

    @Override
    public void inject(MyClosetActivity activity) {
      injectMyClosetActivity(activity);
    }

    @CanIgnoreReturnValue
    private MyClosetActivity injectMyClosetActivity(MyClosetActivity instance) {
      // The BundleLoader singleton, also set on the application and several product screens.
      MyClosetActivityMembersInjector.injectProductSearchFacade(instance, bundleLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WaitForMobileConfigActivity. Its seed is used: it becomes activityProvider and
   * reaches the presenter.
   */
  private final class WaitForMobileConfigBuilder extends WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent.Builder {
    private WaitForMobileConfigActivity seedInstance;

    @Override
    public void seedInstance(WaitForMobileConfigActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WaitForMobileConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new WaitForMobileConfigImplementation(this);
    }
  }

  /**
   * Per-activity graph. The fingerprint helper and the presenter are scoped to this subcomponent,
   * and since each injection creates a new subcomponent, each activity injection gets a new
   * presenter and helper.
   */
  private final class WaitForMobileConfigImplementation implements WaitForMobileConfigActivityModule.WaitForMobileConfigActivitySubcomponent {
    private Provider<WaitForMobileConfigActivity> activityProvider;

    private Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider;

    private Provider<WaitForMobileConfigPresenter> presenterProvider;

    private WaitForMobileConfigImplementation(WaitForMobileConfigBuilder builder) {
      initialize(builder);
    }

    private void initialize(final WaitForMobileConfigBuilder builder) {
      // Wraps the seeded activity, the same object the dispatcher passes to inject.
      this.activityProvider = InstanceFactory.create(builder.seedInstance);
      // Uses the component's appModule and applicationProvider. SingleCheck memoizes within this
      // subcomponent only, so LandingLayout and SignIn each hold separate helpers.
      this.fingerprintHelperProvider = SingleCheck.provider(ProvideFingerprintManagerCompatFactory.create(appModule, applicationProvider));
      // The presenter's factory receives Providers rather than values. The deep link, category,
      // image loader and V2 crypto singletons are therefore resolved only when the presenter is built.
      // activityProvider and fingerprintHelperProvider must be assigned above before this line
      // captures them.
      this.presenterProvider = DoubleCheck.provider(WaitForMobileConfigModuleFactory.create(activityProvider, deepLinkFacadeProvider, merchantCategoryRepositoryProvider, productImageLoaderProvider, keyStoreCryptoV2Provider, fingerprintHelperProvider));
    }

    @Override
    public void inject(WaitForMobileConfigActivity activity) {
      injectWaitForMobileConfigActivity(activity);
    }

    @CanIgnoreReturnValue
    private WaitForMobileConfigActivity injectWaitForMobileConfigActivity(WaitForMobileConfigActivity instance) {
      // Notify-me facade is the component singleton; only the presenter below is per-activity.
      WaitForMobileConfigActivityMembersInjector.injectNotifyMeFacade(instance, notificationManager2Provider.get());
      // First and only get() on presenterProvider in this subcomponent. This is the point where
      // the deep link, category, image loader and V2 crypto singletons are resolved for the
      // presenter.
      WaitForMobileConfigActivityMembersInjector.injectWaitForMobileConfigPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PaymentCardActivity. The seed is used to build the Braintree wrapper and the
   * PaymentTokenizer.
   */
  private final class PaymentCardBuilder extends PaymentCardActivityModule.PaymentCardActivitySubcomponent.Builder {
    private PaymentCardActivity seedInstance;

    @Override
    public void seedInstance(PaymentCardActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public PaymentCardActivityModule.PaymentCardActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentCardActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentCardImplementation(this);
    }
  }

  /**
   * Per-activity graph. AddressManager, BraintreeWebView and PaymentTokenizer are all scoped to
   * this subcomponent. CardTokenizer and CardIoHelper are app-wide singletons.
   */
  private final class PaymentCardImplementation implements PaymentCardActivityModule.PaymentCardActivitySubcomponent {
    private Provider<AddressManager> addressManagerProviderForPaymentCardActivity;

    private Provider<PaymentCardActivity> activityProvider;

    private Provider<BraintreeWebView> braintreeProvider;

    private Provider<PaymentTokenizer> paymentTokenizerProvider;

    private PaymentCardImplementation(PaymentCardBuilder builder) {
      initialize(builder);
    }

    private void initialize(final PaymentCardBuilder builder) {
      // Builds a separate AddressManager from the same module and ServiceProvider as the shared
      // one. SingleCheck memoizes it inside this subcomponent.
      this.addressManagerProviderForPaymentCardActivity = SingleCheck.provider(ProvideAddressManagerFactory.create(appModule2, serviceProvider));
      // The seeded activity; both factories below capture this provider, so it must be assigned
      // first.
      this.activityProvider = InstanceFactory.create(builder.seedInstance);
      // Braintree wrapper built around this PaymentCardActivity, separate from
      // PlaceOrderActivity's.
      this.braintreeProvider = DoubleCheck.provider(BraintreePaymentCardFactory.create(activityProvider));
      // The PaymentTokenizer combines the activity with the app-wide CardTokenizer, so every
      // PaymentTokenizer uses the same CardTokenizer and token request queue.
      this.paymentTokenizerProvider = DoubleCheck.provider(ProvidePaymentTokenizerFactory.create(activityProvider, cardTokenizerProvider));
    }

    @Override
    public void inject(PaymentCardActivity activity) {
      injectPaymentCardActivity(activity);
    }

    @CanIgnoreReturnValue
    private PaymentCardActivity injectPaymentCardActivity(PaymentCardActivity instance) {
      PaymentCardActivityInjector.injectAddressFacade(instance, addressManagerProviderForPaymentCardActivity.get());
      PaymentCardActivityInjector.injectAddressFacade(instance, addressManagerProvider.get());
      // Country list recomputed per injection, as in AddressActivity.
      PaymentCardActivityInjector.injectCountriesRepo(instance, ProvideCountryListFactory.provideValue(resourcesProvider.get(), applicationProvider.get()));
      PaymentCardActivityInjector.injectBraintreeEncryptionWrapper(instance, braintreeProvider.get());
      // The only get() on paymentTokenizerProvider here, so one PaymentTokenizer is built per
      // injection.
      PaymentCardActivityInjector.injectCardTokenizationWrapper(instance, paymentTokenizerProvider.get());
      // CardIoHelper is a component singleton from AccountModule, not per activity.
      PaymentCardActivityInjector.injectCardIOWrapper(instance, cardIoHelperProvider.get());
      // The same CardTokenizer that sits inside the PaymentTokenizer set two lines above.
      PaymentCardActivityInjector.injectTokenizeCardFacade(instance, cardTokenizerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CartActivity, with the standard seed checks.
   */
  private final class CartBuilder extends CartActivityModule.CartActivitySubcomponent.CartActivitySubcomponentBuilder {
    private CartActivity seedInstance;

    @Override
    public void seedInstance(CartActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CartActivityModule.CartActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CartActivity.class.getCanonicalName() + " must be set");
      }
      return new CartImplementation(this);
    }
  }

  /**
   * No scoped state; it reuses the card store and address singletons.
   */
  private final class CartImplementation implements CartActivityModule.CartActivitySubcomponent {
    private CartImplementation(CartBuilder builder) {
    }

    @Override
    public void inject(CartActivity activity) {
      injectCartActivity(activity);
    }

    @CanIgnoreReturnValue
    private CartActivity injectCartActivity(CartActivity instance) {
      // The shared CardStore, whose AddressManager is the instance set on the next line.
      CartActivityInjector.injectCardStore(instance, cardStoreProvider.get());
      CartActivityInjector.injectAddressManager(instance, addressManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductWishlistActivity; the seed is only validated.
   */
  private final class ProductWishlistBuilder extends ProductWishlistActivityModule.ProductWishlistActivitySubcomponent.Builder {
    private ProductWishlistActivity seedInstance;

    @Override
    public void seedInstance(ProductWishlistActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductWishlistActivityModule.ProductWishlistActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductWishlistActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductWishlistImplementation(this);
    }
  }

  /**
   * Injects the wishlist manager singleton only.
   */
  private final class ProductWishlistImplementation implements ProductWishlistActivityModule.ProductWishlistActivitySubcomponent {
    private ProductWishlistImplementation(ProductWishlistBuilder builder) {
    }

    @Override
    public void inject(ProductWishlistActivity activity) {
      injectProductWishlistActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProductWishlistActivity injectProductWishlistActivity(ProductWishlistActivity instance) {
      ProductWishlistActivityMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CategoryBrowseActivity, with the usual seed rules.
   */
  private final class CategoryBrowseBuilder extends CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent.CategoryBrowseActivitySubcomponentBuilder {
    private CategoryBrowseActivity seedInstance;

    @Override
    public void seedInstance(CategoryBrowseActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CategoryBrowseActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryBrowseImplementation(this);
    }
  }

  /**
   * One shared member: the category repository.
   */
  private final class CategoryBrowseImplementation implements CategoryBrowseActivityModule.CategoryBrowseActivitySubcomponent {
    private CategoryBrowseImplementation(CategoryBrowseBuilder builder) {
    }

    @Override
    public void inject(CategoryBrowseActivity activity) {
      injectCategoryBrowseActivity(activity);
    }

    @CanIgnoreReturnValue
    private CategoryBrowseActivity injectCategoryBrowseActivity(CategoryBrowseActivity instance) {
      // The same repository as ProductDetailActivity and CategoryBrowseFragment, so cached
      // category data is shared between them.
      CategoryBrowseActivityMembersInjector.injectCategoriesFacade(instance, merchantCategoryRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OrderHistoryActivity; build() throws IllegalStateException without a seed.
   */
  private final class OrderHistoryBuilder extends OrderHistoryActivityModule.OrderHistoryActivitySubcomponent.Builder {
    private OrderHistoryActivity seedInstance;

    @Override
    public void seedInstance(OrderHistoryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderHistoryActivityModule.OrderHistoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OrderHistoryActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderHistoryImplementation(this);
    }
  }

  /**
   * Sets the shared OrderManager through OrderHistoryActivityInjector.
   */
  private final class OrderHistoryImplementation implements OrderHistoryActivityModule.OrderHistoryActivitySubcomponent {
    private OrderHistoryImplementation(OrderHistoryBuilder builder) {
    }

    @Override
    public void inject(OrderHistoryActivity activity) {
      injectOrderHistoryActivity(activity);
    }

    @CanIgnoreReturnValue
    private OrderHistoryActivity injectOrderHistoryActivity(OrderHistoryActivity instance) {
      // The same OrderManager the application and OrderDetailActivity hold.
      OrderHistoryActivityInjector.injectOrderFacade(instance, orderManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OrderDetailActivity, with the standard seed checks.
   */
  private final class OrderDetailBuilder extends OrderDetailActivityModule.OrderDetailActivitySubcomponent.Builder {
    private OrderDetailActivity seedInstance;

    @Override
    public void seedInstance(OrderDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderDetailActivityModule.OrderDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OrderDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderDetailImplementation(this);
    }
  }

  /**
   * Injects one shared member and keeps no state.
   */
  private final class OrderDetailImplementation implements OrderDetailActivityModule.OrderDetailActivitySubcomponent {
    private OrderDetailImplementation(OrderDetailBuilder builder) {
    }

    @Override
    public void inject(OrderDetailActivity activity) {
      injectOrderDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
      // The shared OrderManager again, so list and detail screens read one order state.
      OrderDetailActivityInjector.injectOrderFacade(instance, orderManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ImageViewActivity; the seed is checked and then ignored.
   */
  private final class ImageViewBuilder extends ImageViewActivityModule.ImageViewActivitySubcomponent.ImageViewActivitySubcomponentBuilder {
    private ImageViewActivity seedInstance;

    @Override
    public void seedInstance(ImageViewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ImageViewActivityModule.ImageViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ImageViewActivity.class.getCanonicalName() + " must be set");
      }
      return new ImageViewImplementation(this);
    }
  }

  /**
   * Uses no component singletons: its only member is built new.
   */
  private final class ImageViewImplementation implements ImageViewActivityModule.ImageViewActivitySubcomponent {
    private ImageViewImplementation(ImageViewBuilder builder) {
    }

    @Override
    public void inject(ImageViewActivity activity) {
      injectImageViewActivity(activity);
    }

    @CanIgnoreReturnValue
    private ImageViewActivity injectImageViewActivity(ImageViewActivity instance) {
      // A new VideoPageChangeListener per injection, not shared with the product detail or store
      // detail screens.
      ImageViewActivityMembersInjector.injectProductImageVideoHelper(instance, new VideoPageChangeListener());
      return instance;
    }
  }

  /**
   * Builder for ProductReviewActivity, with the usual checks.
   */
  private final class ProductReviewBuilder extends ProductReviewActivityModule.ProductReviewActivitySubcomponent.Builder {
    private ProductReviewActivity seedInstance;

    @Override
    public void seedInstance(ProductReviewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductReviewActivityModule.ProductReviewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductReviewActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductReviewImplementation(this);
    }
  }

  /**
   * Empty inject; the table entry keeps ProductReviewActivity from failing dispatch.
   */
  private final class ProductReviewImplementation implements ProductReviewActivityModule.ProductReviewActivitySubcomponent {
    private ProductReviewImplementation(ProductReviewBuilder builder) {
    }

    @Override
    public void inject(ProductReviewActivity activity) {
    }
  }

  /**
   * Builder for ProductReviewListActivity, with the standard seed rules.
   */
  private final class ProductReviewListBuilder extends ProductReviewListActivityModule.ProductReviewListActivitySubcomponent.Builder {
    private ProductReviewListActivity seedInstance;

    @Override
    public void seedInstance(ProductReviewListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductReviewListActivityModule.ProductReviewListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductReviewListActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductReviewListImplementation(this);
    }
  }

  /**
   * Injects only the review service singleton.
   */
  private final class ProductReviewListImplementation implements ProductReviewListActivityModule.ProductReviewListActivitySubcomponent {
    private ProductReviewListImplementation(ProductReviewListBuilder builder) {
    }

    @Override
    public void inject(ProductReviewListActivity activity) {
      injectProductReviewListActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProductReviewListActivity injectProductReviewListActivity(ProductReviewListActivity instance) {
      // The same ReviewService as the review dialog and the product screens.
      ProductReviewListActivityMembersInjector.injectProductReviewFacade(instance, reviewServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CollectionOverviewActivity; the seed is only validated.
   */
  private final class CollectionOverviewBuilder extends CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent.CollectionOverviewActivitySubcomponentBuilder {
    private CollectionOverviewActivity seedInstance;

    @Override
    public void seedInstance(CollectionOverviewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CollectionOverviewActivity.class.getCanonicalName() + " must be set");
      }
      return new CollectionOverviewImplementation(this);
    }
  }

  /**
   * Injects the shared collection service.
   */
  private final class CollectionOverviewImplementation implements CollectionOverviewActivityModule.CollectionOverviewActivitySubcomponent {
    private CollectionOverviewImplementation(CollectionOverviewBuilder builder) {
    }

    @Override
    public void inject(CollectionOverviewActivity activity) {
      injectCollectionOverviewActivity(activity);
    }

    @CanIgnoreReturnValue
    private CollectionOverviewActivity injectCollectionOverviewActivity(CollectionOverviewActivity instance) {
      // CollectionService is a singleton, so every collection screen and the application see the
      // same instance.
      CollectionOverviewActivityMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CollectionDetailActivity, with the standard checks.
   */
  private final class CollectionDetailBuilder extends CollectionDetailActivityModule.CollectionDetailActivitySubcomponent.CollectionDetailActivitySubcomponentBuilder {
    private CollectionDetailActivity seedInstance;

    @Override
    public void seedInstance(CollectionDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CollectionDetailActivityModule.CollectionDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CollectionDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new CollectionDetailImplementation(this);
    }
  }

  /**
   * One member from the component: the collection service.
   */
  private final class CollectionDetailImplementation implements CollectionDetailActivityModule.CollectionDetailActivitySubcomponent {
    private CollectionDetailImplementation(CollectionDetailBuilder builder) {
    }

    @Override
    public void inject(CollectionDetailActivity activity) {
      injectCollectionDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private CollectionDetailActivity injectCollectionDetailActivity(CollectionDetailActivity instance) {
      // The same CollectionService as the overview and add screens.
      CollectionDetailActivityMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CollectionAddActivity; build() requires a seed.
   */
  private final class CollectionAddBuilder extends CollectionAddActivityModule.CollectionAddActivitySubcomponent.CollectionAddActivitySubcomponentBuilder {
    private CollectionAddActivity seedInstance;

    @Override
    public void seedInstance(CollectionAddActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CollectionAddActivityModule.CollectionAddActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CollectionAddActivity.class.getCanonicalName() + " must be set");
      }
      return new CollectionAddImplementation(this);
    }
  }

  /**
   * Injects the collection service singleton only.
   */
  private final class CollectionAddImplementation implements CollectionAddActivityModule.CollectionAddActivitySubcomponent {
    private CollectionAddImplementation(CollectionAddBuilder builder) {
    }

    @Override
    public void inject(CollectionAddActivity activity) {
      injectCollectionAddActivity(activity);
    }

    @CanIgnoreReturnValue
    private CollectionAddActivity injectCollectionAddActivity(CollectionAddActivity instance) {
      // The shared CollectionService, so a collection added here is in the same service the detail
      // screen reads.
      CollectionAddActivityMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EventDetailActivity, with the usual seed rules.
   */
  private final class EventDetailBuilder extends EventDetailActivityModule.EventDetailActivitySubcomponent.EventDetailActivitySubcomponentBuilder {
    private EventDetailActivity seedInstance;

    @Override
    public void seedInstance(EventDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public EventDetailActivityModule.EventDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EventDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new EventDetailImplementation(this);
    }
  }

  /**
   * Injects only the event facade.
   */
  private final class EventDetailImplementation implements EventDetailActivityModule.EventDetailActivitySubcomponent {
    private EventDetailImplementation(EventDetailBuilder builder) {
    }

    @Override
    public void inject(EventDetailActivity activity) {
      injectEventDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private EventDetailActivity injectEventDetailActivity(EventDetailActivity instance) {
      // The event facade singleton, shared with EventDetailFragment.
      EventDetailActivityInjector.injectEventFacade(instance, eventFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Builder that the fragment table uses for AdsFragment. Its seed type is AdsFragment, which
   * matches that key.
   */
  private final class MiscBuilder extends ImageModuleBase.MiscSubcomponent.MiscSubcomponentBuilder {
    private AdsFragment seedInstance;

    @Override
    public void seedInstance(AdsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ImageModuleBase.MiscSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdsFragment.class.getCanonicalName() + " must be set");
      }
      return new MiscImplementation(this);
    }
  }

  /**
   * Injects AdsFragment with a fragment dispatcher and the ActionGate singleton; no scoped state.
   */
  private final class MiscImplementation implements ImageModuleBase.MiscSubcomponent {
    private MiscImplementation(MiscBuilder builder) {
    }

    @Override
    public void inject(AdsFragment fragment) {
      injectAdsFragment(fragment);
    }

    @CanIgnoreReturnValue
    private AdsFragment injectAdsFragment(AdsFragment instance) {
      // Passes a freshly built fragment dispatcher over the same map as the application's. Each
      // AdsFragment injection builds a new one rather than reusing the application's.
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) getDispatchingAndroidInjectorOfFragment());
      // ActionGate is the one instance also given to MainActivity and AdsLoyaltyActivity.
      AdsFragmentInjector.injectAdsWrapper(instance, actionGateProvider.get());
      return instance;
    }
  }

  /**
   * Builder for StoreLocatorFragment, with the usual seed checks.
   */
  private final class StoreLocatorBuilder extends StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent.Builder {
    private StoreLocatorFragment seedInstance;

    @Override
    public void seedInstance(StoreLocatorFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoreLocatorFragment.class.getCanonicalName() + " must be set");
      }
      return new StoreLocatorImplementation(this);
    }
  }

  /**
   * StoreSearchApi and StoreSearchRepository are scoped to this subcomponent, so each StoreLocatorFragment
   * injection gets new ones. Nothing here is shared with StoreDetailsFragment or any other screen.
   */
  private final class StoreLocatorImplementation implements StoreLocatorFragmentModule.StoreLocatorFragmentSubcomponent {
    private Provider<StoreSearchApi> storeSearchApiProvider;

    private Provider<StoreSearchRepository> storeSearchRepositoryProvider;

    private StoreLocatorImplementation(StoreLocatorBuilder builder) {
      initialize(builder);
    }

    private void initialize(final StoreLocatorBuilder builder) {
      // SingleCheck inside this subcomponent: one StoreSearchApi per StoreLocatorFragment
      // injection.
      this.storeSearchApiProvider = SingleCheck.provider(ProvideStoreSearchApiFactory.create());
      // The repository captures the provider above, so it must be assigned after it.
      this.storeSearchRepositoryProvider = SingleCheck.provider(ProvideStoreSearchRepositoryFactory.create(storeSearchApiProvider));
    }

    @Override
    public void inject(StoreLocatorFragment fragment) {
      injectStoreLocatorFragment(fragment);
    }

    @CanIgnoreReturnValue
    private StoreLocatorFragment injectStoreLocatorFragment(StoreLocatorFragment instance) {
      // The only get() here, so each injection builds one repository and one API.
      StoreLocatorFragmentMembersInjector.injectStoreFacade(instance, storeSearchRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for LoyaltyFragment; the seed is only checked.
   */
  private final class LoyaltyBuilder extends LoyaltyFragmentModule.LoyaltyFragmentSubcomponent.LoyaltyFragmentSubcomponentBuilder {
    private LoyaltyFragment seedInstance;

    @Override
    public void seedInstance(LoyaltyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public LoyaltyFragmentModule.LoyaltyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoyaltyFragment.class.getCanonicalName() + " must be set");
      }
      return new LoyaltyImplementation(this);
    }
  }

  /**
   * Injects the shared loyalty facade.
   */
  private final class LoyaltyImplementation implements LoyaltyFragmentModule.LoyaltyFragmentSubcomponent {
    private LoyaltyImplementation(LoyaltyBuilder builder) {
    }

    @Override
    public void inject(LoyaltyFragment fragment) {
      injectLoyaltyFragment(fragment);
    }

    @CanIgnoreReturnValue
    private LoyaltyFragment injectLoyaltyFragment(LoyaltyFragment instance) {
      // The same loyalty facade as OrderConfirmationActivity and LandingLayoutFragment.
      LoyaltyFragmentMembersInjector.injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SearchResultsFragment, with the standard checks.
   */
  private final class SearchResultsBuilder extends SearchResultsFragmentModule.SearchResultsFragmentSubcomponent.Builder {
    private SearchResultsFragment seedInstance;

    @Override
    public void seedInstance(SearchResultsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public SearchResultsFragmentModule.SearchResultsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchResultsFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchResultsImplementation(this);
    }
  }

  /**
   * Two shared members and no state of its own.
   */
  private final class SearchResultsImplementation implements SearchResultsFragmentModule.SearchResultsFragmentSubcomponent {
    private SearchResultsImplementation(SearchResultsBuilder builder) {
    }

    @Override
    public void inject(SearchResultsFragment fragment) {
      injectSearchResultsFragment(fragment);
    }

    @CanIgnoreReturnValue
    private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
      // The raw ProductApi singleton, the same one BundleLoader was built from.
      SearchResultsFragmentMembersInjector.injectProductSearchRepo(instance, productApiProvider.get());
      // The BundleLoader singleton, which wraps the ProductApi set on the line above.
      SearchResultsFragmentMembersInjector.injectProductSearchFacade(instance, bundleLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Builder seeded with LandingLayoutFragment despite its generic declared type.
   */
  private final class LandingLayoutBuilder extends FragmentBindingModule.FragmentSubcomponent.FragmentSubcomponentBuilder {
    private LandingLayoutFragment seedInstance;

    @Override
    public void seedInstance(LandingLayoutFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentBindingModule.FragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LandingLayoutFragment.class.getCanonicalName() + " must be set");
      }
      return new LandingLayoutImplementation(this);
    }
  }

  /**
   * Scopes one fingerprint helper per subcomponent. Everything else it injects is a component
   * singleton.
   */
  private final class LandingLayoutImplementation implements FragmentBindingModule.FragmentSubcomponent {
    private Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider;

    private LandingLayoutImplementation(LandingLayoutBuilder builder) {
      initialize(builder);
    }

    private void initialize(final LandingLayoutBuilder builder) {
      // SingleCheck from appModule and applicationProvider; it is separate from the helpers in the
      // SignIn and WaitForMobileConfig subcomponents.
      this.fingerprintHelperProvider = SingleCheck.provider(ProvideFingerprintManagerCompatFactory.create(appModule, applicationProvider));
    }

    @Override
    public void inject(LandingLayoutFragment fragment) {
      injectLandingLayoutFragment(fragment);
    }

    @CanIgnoreReturnValue
    private LandingLayoutFragment injectLandingLayoutFragment(LandingLayoutFragment instance) {
      // AccountService is the shared instance, also given to the application and LoginActivity.
      LandingLayoutFragmentMembersInjector.injectAccountMgmtFacade(instance, accountServiceProvider.get());
      // Loyalty facade singleton; its first get() builds the Application and loyalty requester
      // too.
      LandingLayoutFragmentMembersInjector.injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
      LandingLayoutFragmentMembersInjector.injectNotifyMeFacade(instance, notificationManager2Provider.get());
      LandingLayoutFragmentMembersInjector.injectConversationFacade(instance, conversationServiceProvider.get());
      // Injected directly, unlike LoginActivity's Lazy, so injecting this fragment builds the
      // QuizResponseService singleton if nothing has built it yet.
      LandingLayoutFragmentMembersInjector.injectQuizFacade(instance, quizResponseServiceProvider.get());
      LandingLayoutFragmentMembersInjector.injectAddressFacade(instance, addressManagerProvider.get());
      // The subcomponent's own fingerprint helper; the first get() here builds it.
      LandingLayoutFragmentMembersInjector.injectFingerprintManager(instance, fingerprintHelperProvider.get());
      LandingLayoutFragmentMembersInjector.injectProductReviewFacade(instance, reviewServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MessageCenterFragment, with the usual seed rules.
   */
  private final class MessageCenterFragmentBuilder extends MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentBuilder {
    private MessageCenterFragment seedInstance;

    @Override
    public void seedInstance(MessageCenterFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MessageCenterFragmentModule.MessageCenterFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageCenterFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageCenterFragmentImplementation(this);
    }
  }

  /**
   * Injects only the conversation service.
   */
  private final class MessageCenterFragmentImplementation implements MessageCenterFragmentModule.MessageCenterFragmentSubcomponent {
    private MessageCenterFragmentImplementation(MessageCenterFragmentBuilder builder) {
    }

    @Override
    public void inject(MessageCenterFragment fragment) {
      injectMessageCenterFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MessageCenterFragment injectMessageCenterFragment(MessageCenterFragment instance) {
      // The same ConversationService as MainActivity and LandingLayoutFragment.
      MessageCenterFragmentMembersInjector.injectConversationFacade(instance, conversationServiceProvider.get());
      return instance;
    }
  }

  /**
   * Factory-named type driven through seedInstance and build for MessageInboxFragment.
   */
  private final class MessageInboxBuilder extends MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent.MessageInboxFragmentSubcomponentFactory {
    private MessageInboxFragment seedInstance;

    @Override
    public void seedInstance(MessageInboxFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageInboxFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageInboxImplementation(this);
    }
  }

  /**
   * Injects the inbox facade singleton only.
   */
  private final class MessageInboxImplementation implements MessageInboxFragmentBuilderModule.MessageInboxFragmentSubcomponent {
    private MessageInboxImplementation(MessageInboxBuilder builder) {
    }

    @Override
    public void inject(MessageInboxFragment fragment) {
      injectMessageInboxFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
      // Same inbox facade as MainActivity and MessageDetailActivity.
      MessageInboxFragmentMembersInjector.injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WishlistFragment; the seed is validated, then ignored.
   */
  private final class WishlistBuilder extends WishlistFragmentModule.WishlistFragmentSubcomponent.Builder {
    private WishlistFragment seedInstance;

    @Override
    public void seedInstance(WishlistFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public WishlistFragmentModule.WishlistFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WishlistFragment.class.getCanonicalName() + " must be set");
      }
      return new WishlistImplementation(this);
    }
  }

  /**
   * Injects one shared member.
   */
  private final class WishlistImplementation implements WishlistFragmentModule.WishlistFragmentSubcomponent {
    private WishlistImplementation(WishlistBuilder builder) {
    }

    @Override
    public void inject(WishlistFragment fragment) {
      injectWishlistFragment(fragment);
    }

    @CanIgnoreReturnValue
    private WishlistFragment injectWishlistFragment(WishlistFragment instance) {
      // The wishlist manager singleton, the same one ProductWishlistActivity holds.
      WishlistFragmentMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CategoryBrowseFragment, with the standard checks.
   */
  private final class CategoryBrowseFragmentBuilder extends CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent.CategoryBrowseFragmentSubcomponentBuilder {
    private CategoryBrowseFragment seedInstance;

    @Override
    public void seedInstance(CategoryBrowseFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CategoryBrowseFragment.class.getCanonicalName() + " must be set");
      }
      return new CategoryBrowseFragmentImplementation(this);
    }
  }

  /**
   * Injects the shared category repository.
   */
  private final class CategoryBrowseFragmentImplementation implements CategoryBrowseFragmentModule.CategoryBrowseFragmentSubcomponent {
    private CategoryBrowseFragmentImplementation(CategoryBrowseFragmentBuilder builder) {
    }

    @Override
    public void inject(CategoryBrowseFragment fragment) {
      injectCategoryBrowseFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CategoryBrowseFragment injectCategoryBrowseFragment(CategoryBrowseFragment instance) {
      // The same repository as CategoryBrowseActivity.
      CategoryBrowseFragmentMembersInjector.injectCategoriesFacade(instance, merchantCategoryRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductDetailsFragment, with the usual seed rules.
   */
  private final class ProductDetailsBuilder extends ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent.Builder {
    private ProductDetailsFragment seedInstance;

    @Override
    public void seedInstance(ProductDetailsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProductDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new ProductDetailsImplementation(this);
    }
  }

  /**
   * Three shared members; unlike ProductDetailActivity it gets no video helper.
   */
  private final class ProductDetailsImplementation implements ProductDetailsFragmentModule.ProductDetailsFragmentSubcomponent {
    private ProductDetailsImplementation(ProductDetailsBuilder builder) {
    }

    @Override
    public void inject(ProductDetailsFragment fragment) {
      injectProductDetailsFragment(fragment);
    }

    @CanIgnoreReturnValue
    private ProductDetailsFragment injectProductDetailsFragment(ProductDetailsFragment instance) {
      // Wishlist, category and review facades are all component singletons shared with
      // ProductDetailActivity.
      ProductDetailsFragmentMembersInjector.injectProductWishListFacade(instance, wishlistManagerProvider.get());
      ProductDetailsFragmentMembersInjector.injectCategoriesFacade(instance, merchantCategoryRepositoryProvider.get());
      ProductDetailsFragmentMembersInjector.injectProductReviewFacade(instance, reviewServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SignInFragment; build() throws without a seed.
   */
  private final class SignInBuilder extends SignInFragmentModule.SignInFragmentSubcomponent.Builder {
    private SignInFragment seedInstance;

    @Override
    public void seedInstance(SignInFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public SignInFragmentModule.SignInFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignInFragment.class.getCanonicalName() + " must be set");
      }
      return new SignInImplementation(this);
    }
  }

  /**
   * Holds a fingerprint helper scoped to this subcomponent and nothing else.
   */
  private final class SignInImplementation implements SignInFragmentModule.SignInFragmentSubcomponent {
    private Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider;

    private SignInImplementation(SignInBuilder builder) {
      initialize(builder);
    }

    private void initialize(final SignInBuilder builder) {
      // Built from the component's appModule and applicationProvider, separate from
      // LandingLayout's and WaitForMobileConfig's helpers.
      this.fingerprintHelperProvider = SingleCheck.provider(ProvideFingerprintManagerCompatFactory.create(appModule, applicationProvider));
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }

    @CanIgnoreReturnValue
    private SignInFragment injectSignInFragment(SignInFragment instance) {
      // The only get(), so one helper is built per SignInFragment injection.
      SignInFragmentMembersInjector.injectFingerprintManager(instance, fingerprintHelperProvider.get());
      return instance;
    }
  }

  /**
   * Pairs WriteReviewDialogFragment with the MiscScreenSubcomponent type. The fragment map
   * entry for WriteReviewDialogFragment must point at a provider of this builder.
   */
  private final class WriteReviewBuilder extends MiscScreenModule.MiscScreenSubcomponent.Builder {
    private WriteReviewDialogFragment seedInstance;

    @Override
    public void seedInstance(WriteReviewDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MiscScreenModule.MiscScreenSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WriteReviewDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new WriteReviewImplementation(this);
    }
  }

  /**
   * Injects the review service into the write-review dialog.
   */
  private final class WriteReviewImplementation implements MiscScreenModule.MiscScreenSubcomponent {
    private WriteReviewImplementation(WriteReviewBuilder builder) {
    }

    @Override
    public void inject(WriteReviewDialogFragment fragment) {
      injectWriteReview(fragment);
    }

    @CanIgnoreReturnValue
    private WriteReviewDialogFragment injectWriteReview(WriteReviewDialogFragment instance) {
      // The ReviewService singleton shared with the product and review list screens.
      WriteReviewDialogFragmentMembersInjector.injectProductReviewFacade(instance, reviewServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for StoreDetailsFragment, with the standard checks.
   */
  private final class StoreDetailsBuilder extends StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent.Builder {
    private StoreDetailsFragment seedInstance;

    @Override
    public void seedInstance(StoreDetailsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoreDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new StoreDetailsImplementation(this);
    }
  }

  /**
   * Uses no component singletons.
   */
  private final class StoreDetailsImplementation implements StoreDetailsFragmentModule.StoreDetailsFragmentSubcomponent {
    private StoreDetailsImplementation(StoreDetailsBuilder builder) {
    }

    @Override
    public void inject(StoreDetailsFragment fragment) {
      injectStoreDetailsFragment(fragment);
    }

    @CanIgnoreReturnValue
    private StoreDetailsFragment injectStoreDetailsFragment(StoreDetailsFragment instance) {
      // A new video helper per injection, independent of the ones given to the product and image
      // screens.
      StoreDetailsFragmentMembersInjector.injectVideoHelper(instance, new VideoPageChangeListener());
      return instance;
    }
  }

  /**
   * Builder for CollectionOverviewListFragment; the seed is only checked.
   */
  private final class CollectionOverviewListBuilder extends CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent.Builder {
    private CollectionOverviewListFragment seedInstance;

    @Override
    public void seedInstance(CollectionOverviewListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CollectionOverviewListFragment.class.getCanonicalName() + " must be set");
      }
      return new CollectionOverviewListImplementation(this);
    }
  }

  /**
   * Injects the collection service singleton.
   */
  private final class CollectionOverviewListImplementation implements CollectionOverviewListFragmentModule.CollectionOverviewListFragmentSubcomponent {
    private CollectionOverviewListImplementation(CollectionOverviewListBuilder builder) {
    }

    @Override
    public void inject(CollectionOverviewListFragment fragment) {
      injectCollectionOverviewListFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CollectionOverviewListFragment injectCollectionOverviewListFragment(CollectionOverviewListFragment instance) {
      // The same CollectionService as the collection activities.
      CollectionOverviewListFragmentMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MultipleProductFragment, with the usual seed rules.
   */
  private final class MultipleProductFragmentBuilder extends MultipleProductFragmentModule.MultipleProductFragmentSubcomponent.Builder {
    private MultipleProductFragment seedInstance;

    @Override
    public void seedInstance(MultipleProductFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public MultipleProductFragmentModule.MultipleProductFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MultipleProductFragment.class.getCanonicalName() + " must be set");
      }
      return new MultipleProductFragmentImplementation(this);
    }
  }

  /**
   * Injects the shared BundleLoader.
   */
  private final class MultipleProductFragmentImplementation implements MultipleProductFragmentModule.MultipleProductFragmentSubcomponent {
    private MultipleProductFragmentImplementation(MultipleProductFragmentBuilder builder) {
    }

    @Override
    public void inject(MultipleProductFragment fragment) {
      injectMultipleProductFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MultipleProductFragment injectMultipleProductFragment(MultipleProductFragment instance) {
      // The BundleLoader singleton, also held by SearchResultsFragment and MyClosetActivity.
      MultipleProductFragmentMembersInjector.injectProductSearchFacade(instance, bundleLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CollectionsPDPDialogFragment, with the standard checks.
   */
  private final class CollectionsPdpBuilder extends CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent.Builder {
    private CollectionsPDPDialogFragment seedInstance;

    @Override
    public void seedInstance(CollectionsPDPDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CollectionsPDPDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new CollectionsPdpImplementation(this);
    }
  }

  /**
   * One shared member, set through CollectionsInjector.
   */
  private final class CollectionsPdpImplementation implements CollectionsPDPDialogFragmentModule.CollectionsPDPDialogFragmentSubcomponent {
    private CollectionsPdpImplementation(CollectionsPdpBuilder builder) {
    }

    @Override
    public void inject(CollectionsPDPDialogFragment fragment) {
      injectCollectionsPDPDialogFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CollectionsPDPDialogFragment injectCollectionsPDPDialogFragment(CollectionsPDPDialogFragment instance) {
      // Injected through CollectionsInjector rather than a *MembersInjector class. It still
      // receives the same CollectionService singleton as the other collection screens.
      CollectionsInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CreatePDPCollectionDialogFragment; the seed is validated only.
   */
  private final class CreatePdpCollectionBuilder extends CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent.Builder {
    private CreatePDPCollectionDialogFragment seedInstance;

    @Override
    public void seedInstance(CreatePDPCollectionDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreatePDPCollectionDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new CreatePdpCollectionImplementation(this);
    }
  }

  /**
   * Injects the collection service singleton.
   */
  private final class CreatePdpCollectionImplementation implements CreatePDPCollectionDialogFragmentModule.CreatePDPCollectionDialogFragmentSubcomponent {
    private CreatePdpCollectionImplementation(CreatePdpCollectionBuilder builder) {
    }

    @Override
    public void inject(CreatePDPCollectionDialogFragment fragment) {
      injectCreatePDPCollectionDialogFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CreatePDPCollectionDialogFragment injectCreatePDPCollectionDialogFragment(CreatePDPCollectionDialogFragment instance) {
      // The shared CollectionService, the same one as the PDP collections dialog.
      CreatePDPCollectionDialogFragmentMembersInjector.injectCollectionFacade(instance, collectionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NotifyProductDialogFragment, with the usual seed rules.
   */
  private final class NotifyProductBuilder extends NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent.Builder {
    private NotifyProductDialogFragment seedInstance;

    @Override
    public void seedInstance(NotifyProductDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NotifyProductDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new NotifyProductImplementation(this);
    }
  }

  /**
   * Injects only the notify-me facade.
   */
  private final class NotifyProductImplementation implements NotifyProductDialogFragmentModule.NotifyProductDialogFragmentSubcomponent {
    private NotifyProductImplementation(NotifyProductBuilder builder) {
    }

    @Override
    public void inject(NotifyProductDialogFragment fragment) {
      injectNotifyProductDialogFragment(fragment);
    }

    @CanIgnoreReturnValue
    private NotifyProductDialogFragment injectNotifyProductDialogFragment(NotifyProductDialogFragment instance) {
      // NotificationManager2 singleton, shared with the application, ProductDetailActivity and
      // LandingLayoutFragment.
      NotifyProductDialogFragmentMembersInjector.injectNotifyMeFacade(instance, notificationManager2Provider.get());
      return instance;
    }
  }

  /**
   * Builder for EventDetailFragment; build() throws IllegalStateException without a seed.
   */
  private final class EventDetailFragmentBuilder extends EventDetailFragmentModule.EventDetailFragmentSubcomponent.EventDetailFragmentSubcomponentBuilder {
    private EventDetailFragment seedInstance;

    @Override
    public void seedInstance(EventDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public EventDetailFragmentModule.EventDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EventDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new EventDetailFragmentImplementation(this);
    }
  }

  /**
   * Injects the shared event facade.
   */
  private final class EventDetailFragmentImplementation implements EventDetailFragmentModule.EventDetailFragmentSubcomponent {
    private EventDetailFragmentImplementation(EventDetailFragmentBuilder builder) {
    }

    @Override
    public void inject(EventDetailFragment fragment) {
      injectEventDetailFragment(fragment);
    }

    @CanIgnoreReturnValue
    private EventDetailFragment injectEventDetailFragment(EventDetailFragment instance) {
      // The same EventFacade as EventDetailActivity, so both read one event state.
      EventDetailFragmentMembersInjector.injectEventFacade(instance, eventFacadeProvider.get());
      return instance;
    }
  }
}
