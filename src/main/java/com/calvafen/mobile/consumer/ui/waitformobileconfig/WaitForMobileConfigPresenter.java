/*
 * Decides where the app goes after launch. start checks the network, starts a category fetch, and
 * refreshes the config when a refresh is due or on reset. checkRootAndLoad then builds the
 * deep-link resolver and may stop at the rooted dialog. The chain continues through fingerprint or
 * stored-credential login, the login gate in routeAfterAuth, store selection, a pending search and
 * finally the link target or main screen; each step either calls a view method or hands on to the
 * next step. The flags and intent data are fixed at construction, so each start replays the same
 * decisions against current preferences and token state.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.crashlytics.android.Crashlytics;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.data.source.deeplink.DeepLinkHandlerFactory;
import com.calvafen.mobile.consumer.v2.data.source.deeplink.DeepLinkInitializer;
import com.calvafen.mobile.consumer.v2.data.source.deeplink.DeepLinkTarget;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;

import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class WaitForMobileConfigPresenter {

  public interface WaitForMobileConfigView {
    void showBadNetwork();

    void showRootedDialog();

    void openStoreSelection();

    void openLogin();

    void openMain();

    void openSearch(String query);

    void handleDestination(DeepLink deepLink, boolean openMainFirst);

    boolean hasNetwork();
  }

  private final WaitForMobileConfigView view;
  private final MobileConfigManager mobileConfigManager;
  private final DeepLinkHandlerFactory deepLinkHandlerFactory;
  private final MerchantCategoryRepository merchantCategoryRepository;
  private final DeepLinkFacade deepLinkFacade;
  private final ProductImageLoader productImageLoader;
  /**
   * Final and fixed at construction; checkFingerprint, routeAfterAuth and checkStoreSelection read
   * them on every start.
   */
  private final boolean deviceRooted;
  private final boolean hasUsableToken;
  private final boolean loginAfterFetch;
  private final boolean loginOnStart;
  private final boolean requiresStoreSelection;
  private final String searchQuery;
  private final String action;
  private final Uri dataUri;
  private final Activity activity;
  private final KeyStoreCrypto cipherProvider;
  private final FingerprintManagerCompat fingerprintManager;

  /**
   * Rebuilt by each checkRootAndLoad from the current config, and attached only in
   * resolveDeepLink.
   */
  private DeepLinkInitializer deepLinkResolver;

  public WaitForMobileConfigPresenter(
      WaitForMobileConfigView view,
      MobileConfigManager mobileConfigManager,
      DeepLinkHandlerFactory deepLinkHandlerFactory,
      MerchantCategoryRepository merchantCategoryRepository,
      DeepLinkFacade deepLinkFacade,
      ProductImageLoader productImageLoader,
      boolean deviceRooted,
      boolean hasUsableToken,
      boolean loginAfterFetch,
      boolean loginOnStart,
      boolean requiresStoreSelection,
      String searchQuery,
      String action,
      Uri dataUri,
      Activity activity,
      KeyStoreCrypto cipherProvider,
      FingerprintManagerCompat fingerprintManager) {
    this.view = view;
    this.mobileConfigManager = mobileConfigManager;
    this.deepLinkHandlerFactory = deepLinkHandlerFactory;
    this.merchantCategoryRepository = merchantCategoryRepository;
    this.deepLinkFacade = deepLinkFacade;
    this.productImageLoader = productImageLoader;
    this.deviceRooted = deviceRooted;
    this.hasUsableToken = hasUsableToken;
    this.loginAfterFetch = loginAfterFetch;
    this.loginOnStart = loginOnStart;
    this.requiresStoreSelection = requiresStoreSelection;
    this.searchQuery = searchQuery;
    this.action = action;
    this.dataUri = dataUri;
    this.activity = activity;
    this.cipherProvider = cipherProvider;
    this.fingerprintManager = fingerprintManager;
  }

  public void start(boolean isResetIntent, boolean bypassLogin) {
    if (hasNetwork()) {
      productImageLoader.setValue(null);
      // The category fetch runs on every start that has a network; its success handler does
      // nothing, and the config path does not wait for it.
      merchantCategoryRepository.fetchCategories(WaitForMobileConfigPresenter::onStoresLoaded, new ApiCallback());

      // A reset forces a fetch even when no refresh is due. Either fetch error shows the
      // bad-network view and stops the chain, which the activity's retry button restarts.
      if (mobileConfigManager.isRefreshDue() || isResetIntent) {
        this.mobileConfigManager.fetchConfig(config -> onConfigFetched(bypassLogin, config), new ApiCallback() {
          @Override
          public void onApiError(ApiResponse errorResponse) {
            view.showBadNetwork();
          }

          @Override
          public void onFailure(ApiResponse response) {
            view.showBadNetwork();
          }
        });
      } else {
        checkRootAndLoad(bypassLogin);
      }
    } else {
      view.showBadNetwork();
    }
  }

  private void onConfigFetched(boolean bypassLogin, JSONObject config) {
    checkRootAndLoad(bypassLogin);
  }

  private void checkRootAndLoad(boolean bypassLogin) {
    MobileConfig mobileConfig = mobileConfigManager.getConfig();
    deepLinkResolver = deepLinkHandlerFactory.createDeepLinkInitializer(deepLinkFacade, merchantCategoryRepository, mobileConfig, activity);

    // Rooted devices are always logged, but are stopped at the dialog only when the config asks
    // for it; otherwise loading goes on.
    if (deviceRooted) {
      Crashlytics.logException(new IllegalStateException("device was detected as rooted"));
      if (mobileConfig.shouldBlockRootedUser()) {
        view.showRootedDialog();
        return;
      }
    }

    checkFingerprint(bypassLogin);
  }

  private void checkFingerprint(boolean bypassLogin) {
    // Fingerprint is offered only when there is no usable token, a sync is needed, both manager checks
    // pass and the enrolled flag is set. If no cipher can be made, the normal route is taken
    // instead.
    if (!hasUsableToken && TokenCache.needsSync() && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints() && AppPreferences.getFlag(AppPreferences.ConfigKey.IS_FINGERPRINT_ENROLLED)) {
      Cipher cipher = cipherProvider.createFingerprintCipher();

      if (cipher != null) {
        // For example, with no usable token, a sync needed, an enrolled sensor, the flag set and a
        // non-null cipher, the dialog is shown and then the scan starts. showDialog runs before
        // authenticate so its views exist when results arrive.
        FingerprintLoginDialog dialog = new FingerprintLoginDialog(activity, fingerprintManager, authenticated -> onFingerprintResult(bypassLogin, authenticated));
        dialog.showDialog();
        dialog.authenticate(new FingerprintManagerCompat.CryptoObject(cipher));
      } else {
        routeAfterAuth(bypassLogin);
      }
    } else if (!hasUsableToken && TokenCache.isOfflineReady()) {
      checkLoggedIn(bypassLogin);
    } else {
      routeAfterAuth(bypassLogin);
    }
  }

  private void onFingerprintResult(boolean bypassLogin, Boolean authenticated) {
    // The Boolean is unboxed. True tries stored credentials; false comes only from the cancel
    // button after credentials were cleared, so routeAfterAuth decides on login.
    if (authenticated) {
      checkLoggedIn(bypassLogin);
    } else {
      routeAfterAuth(bypassLogin);
    }
  }

  private void checkLoggedIn(boolean bypassLogin) {
    // Success goes straight to store selection, ignoring bypassLogin. Any error clears stored
    // credentials, then opens login if loginAfterFetch is set or falls back to routeAfterAuth;
    // onFailure takes the same path.
    AccountHelper.loginWithStoredCredentials(null, this::onLoginResponse, new ApiCallback() {
      @Override
      public void onApiError(ApiResponse errorResponse) {
        AppPreferences.clearStoredCredentials();

        if (loginAfterFetch) {
          view.openLogin();
        } else {
          routeAfterAuth(bypassLogin);
        }
      }

      @Override
      public void onFailure(ApiResponse response) {
        onApiError(response);
      }
    });
  }

  private void onLoginResponse(LoginResponse response) {
    checkStoreSelection();
  }

  private void routeAfterAuth(boolean bypassLogin) {
    // The login screen opens only when loginOnStart is set and neither bypassLogin nor
    // hasUsableToken is set.
    if (bypassLogin || !loginOnStart || hasUsableToken) {
      // For example, bypassLogin false, loginOnStart true and hasUsableToken false opens login;
      // flipping any one of the three goes to store selection.
      checkStoreSelection();
    } else {
      view.openLogin();
    }
  }

  private void checkStoreSelection() {
    String storeId = AppPreferences.getConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH);

    // The check is skipped when no store is required. Once a store is picked, the activity reruns
    // loadConfig, so start replays the chain and this check reads the stored value again.
    if (requiresStoreSelection && TextUtils.isEmpty(storeId)) {
      view.openStoreSelection();
    } else {
      checkSearch();
    }
  }

  private void checkSearch() {
    // A non-empty query opens search and skips both the link target and the plain main screen.
    if (!TextUtils.isEmpty(searchQuery)) {
      view.openSearch(searchQuery);
    } else {
      routeToDestination();
    }
  }

  private void routeToDestination() {
    // The resolver is attached before the intent is checked. Its callback starts a screen only
    // for a link it resolves, since the branch below has already started one.
    resolveDeepLink();

    // Only a VIEW action with data opens a link target, parsed from the URI, with main started
    // under it; any other launch opens main.
    if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action) && dataUri != null) {
      view.handleDestination(DeepLink.parse(dataUri), true);
    } else {
      view.openMain();
    }
  }

  private void resolveDeepLink() {
    if (deepLinkResolver != null) {
      DeepLinkTarget target = new DeepLinkTarget() {
        @Override
        public void handleDeepLink(DeepLink deepLink) {
          // When the resolver yields no link, the screen that routeToDestination started stays.
          if (deepLink != null) {
            // A link is opened with openMainFirst false, so main is not started a second time.
            view.handleDestination(deepLink, false);
          }
        }

        @Override
        public Activity getActivity() {
          return activity;
        }

        @Override
        public Uri getUri() {
          return dataUri;
        }
      };
      deepLinkResolver.attach(target, CalvaFenApplication.getInstance().adobeVisitorId);
    }
  }

  /**
   * Success handler for the category fetch; it takes a raw List and does nothing with it.
   */
  private static void onStoresLoaded(List storeListCategories) {
    // stores loaded
  }

  private boolean hasNetwork() {
    // Delegates to the view, which checks the device's connection.
    return view.hasNetwork();
  }

}
