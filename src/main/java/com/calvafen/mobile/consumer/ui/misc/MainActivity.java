package com.calvafen.mobile.consumer.ui.misc;

import io.reactivex.disposables.CompositeDisposable;
import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.TabPagerAdapter;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.cells.ContentSource;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.MessageCenterLink;
import com.calvafen.mobile.consumer.deeplink.MessageInboxLink;
import com.calvafen.mobile.consumer.deeplink.StoreSearchDeepLink;
import com.calvafen.mobile.consumer.deeplink.WishlistDeepLink;
import com.calvafen.mobile.consumer.intentservices.UpdateGeofencesJobIntentService;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.radioplayer.PlayerActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractDrawerActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.OnStoreSelectedListener;
import com.calvafen.mobile.consumer.ui.store.StoreDetailActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.update.UpdateCheckListener;
import com.calvafen.mobile.consumer.update.UpdateChecker;
import com.calvafen.mobile.consumer.update.UpdateType;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.ActionGate;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main activity that shows the configured layout tabs in a view pager, navigated either with a
 * tab bar or with a bottom navigation view.
 */
public class MainActivity extends AbstractDrawerActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ContentSource,
        SignInFragment.SignInHost,
        LandingLayoutFragment.AuthResultListener,
        SearchResultsFragment.SearchHost,
        OnStoreSelectedListener,
        MessageCenterFragment.MessageCenterHost,
        WishlistFragment.WishlistCallbacks
{

    private static final Logger LOG = new Logger(MainActivity.class);

    /**
     * Static, so every MainActivity shares one adapter and the last one created replaces it. The
     * static lookups below read whichever adapter that is.
     */
    private static TabPagerAdapter tabAdapter;

    @Inject
    ActionGate adsWrapper;
    @Inject
    ConversationService conversationFacade;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.pager)
    CustomSwipeViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.tabs_container_full_bleed) FrameLayout tabLayoutContainerFullBleed;
    @BindView(R.id.tabs_container_top) FrameLayout tabLayoutContainer;
    @BindView(R.id.bottom_navigation)
    CustomFontBottomNavigationView bottomNavigationView;
    @BindView(R.id.bottom_navigation_container_full_bleed) FrameLayout containerBottomNavFullBleed;
    @BindView(R.id.bottom_navigation_container_default) FrameLayout containerBottomNavDefault;
    @BindView(R.id.tab_parent_layout)
    LinearLayout tabParentLayout;
    @Inject
    WishlistManager productWishListFacade;
    @Inject
    MessageInboxFacade messageInboxFacade;

    private Optional<Integer> pendingTabIndex = Optional.absent();
    private String pendingConversationId = null;

    private MenuItem pendingMenuItem = null;
    private String currentTabName = null;
    private int tabTextColor;
    private Optional<String> fontName;
    private boolean firstTabSelection;
    private boolean shouldFireAnalytics;
    private boolean bottomNavMode = true;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Get the tab index of a specific tab in the view pager. This will be -1 if it cannot be found.
     *
     * @param tabId the id of the tab.
     * @return the tab index.
     */
    public static int getTabIndex(@Nullable String tabId) {
        if (tabAdapter == null) {
            return -1;
        }
        return tabAdapter.indexOfTabId(tabId);
    }

    /**
     * Get the tab index of a specific destination in the view pager. This will be -1 if it cannot be found.
     *
     * @param deepLink the destination of the tab.
     * @return the tab index.
     */
    public static int getTabIndexByType(@Nullable DeepLink deepLink) {
        if (tabAdapter == null) {
            return -1;
        }
        return tabAdapter.indexOfDestination(deepLink);
    }

    /**
     * Get a JSONArray of payloads at the specified tab.
     *
     * @param tabIndex the tab index to search.
     */
    public static JSONArray getTabPayloads(int tabIndex) {
        // Unlike the two lookups above, this has no null check. A MainActivity must have been
        // created before it is called.
        return tabAdapter.getTabJson(tabIndex);
    }

    @Override
    public void onStoreSelected(StoreModel storeModel) {
        startActivity(StoreDetailActivity.createIntent(this, storeModel));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, so fragments restored there already see the
        // injected fields.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        LOG.debug("Started up with intent: " + Logger.describeIntent(getIntent()));
        setContentLayout(R.layout.activity_misc_main);
        shouldFireAnalytics = true;
        firstTabSelection = true;

        // Binding needs the content layout set just above; every @BindView field is null before
        // this line.
        ButterKnife.bind(this);
        // Extras are read before the adapter exists. The tab index is only stored here and applied
        // later, in applyPendingTabSelectionLegacy.
        onNewIntent(getIntent());
        
        if (shouldShowNotificationPermission()) {
            NotificationPermissionFragment notifPermission =
                    NotificationPermissionFragment.newInstance();
            notifPermission.show(this.getFragmentManager(), "NotificationPermissionFragment");
            notifPermission.resetDisableTime();
        }

        CartManager.loadCart();
        // Setup view pager and bottom nav
        tabAdapter = new TabPagerAdapter(getMobileConfig().getLayoutRows(), getSupportFragmentManager(), getMobileConfig().hasLoyalty());
        viewPager.setAdapter(tabAdapter);
        viewPager.setOffscreenPageLimit(4); // Keeps up to five tabs alive at once
        tabLayout.setupWithViewPager(viewPager);
        tabTextColor = getMobileConfig().getTabTextColor();
        fontName = getMobileConfig().getAndroidMenuTextStyles().getFont();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                onTabChanged(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so it runs after the tab layout has been laid out.
        tabLayout.post(this::applyPendingTabSelection);

        // Bottom navigation is used when the config asks for it, or whenever the adapter reports a
        // parent tab, whatever the config says.
        bottomNavMode = getMobileConfig().hasBottomNavigationOnAndroid() || tabAdapter.isParentTab();

        if (bottomNavMode) {
            if (getMobileConfig().isMainFullBleed()) {
                containerBottomNavFullBleed.setVisibility(View.VISIBLE);
            } else {
                containerBottomNavDefault.setVisibility(View.VISIBLE);
            }
            bottomNavigationView.setVisibility(View.VISIBLE);
            tabLayoutContainerFullBleed.setVisibility(View.GONE);
            tabLayoutContainer.setVisibility(View.GONE);
            // In bottom-nav mode the pager changes only through the menu listener below, so
            // swiping is turned off.
            viewPager.setSwipeEnabled(false);
            populateBottomNav(bottomNavigationView);
        } else {
            setupTabs();
            viewPager.setSwipeEnabled(true);
            containerBottomNavDefault.setVisibility(View.GONE);
            containerBottomNavFullBleed.setVisibility(View.GONE);
            if (getMobileConfig().isMainFullBleed()) {
                tabLayoutContainerFullBleed.setVisibility(View.VISIBLE);
            } else {
                tabLayoutContainer.setVisibility(View.VISIBLE);
            }
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Menu item ids map back to positions 0 to 4 through getTabIndexFromItemId. It must
            // stay the inverse of getTabItemId.
            int tabIndex = getTabIndexFromItemId(item.getItemId());
            viewPager.setCurrentItem(tabIndex, false);
            onTabChanged(tabIndex);
            return true;
        });

        fullscreenVideoHelper = new FullscreenVideoHelper(this);
    }

    private void applyPendingTabSelection() {
        // Tracks the opening page only when no other tab is about to be selected. currentTabName
        // is filled by setupTabs with the first tab's label.
        if ((!pendingTabIndex.isPresent() || pendingTabIndex.get() == 0) && currentTabName != null) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(this, currentTabName);
        }
    }

    private FullscreenVideoHelper fullscreenVideoHelper;

    @Override
    public FullscreenVideoHelper getFullscreenVideoHelper() {
        return fullscreenVideoHelper;
    }

    @Override
    public void onBackPressed() {
        // Leaving fullscreen video takes priority over both finishing and normal back handling.
        if (fullscreenVideoHelper.exitFullscreen()) {
            // Do nothing, we exited fullscreen
        } else if (adsWrapper.isEnabled()) {
            // If ads are enabled, don't go through the stack
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bottomNavMode) {
            if (getMobileConfig().isMainFullBleed()) {
                containerBottomNavFullBleed.setVisibility(View.VISIBLE);
                containerBottomNavDefault.setVisibility(View.GONE);
                // The views are moved only when the target container lacks them. addView needs a
                // view with no parent, so removeView from the other container has to come first.
                // This lets a full-bleed setting that changed while paused take effect.
                if (containerBottomNavFullBleed.findViewById(R.id.bottom_navigation) == null) {
                    containerBottomNavDefault.removeView(bottomNavigationView);
                    containerBottomNavFullBleed.addView(bottomNavigationView);
                    containerBottomNavFullBleed.requestLayout();
                }
            } else {
                containerBottomNavFullBleed.setVisibility(View.GONE);
                containerBottomNavDefault.setVisibility(View.VISIBLE);
                if (containerBottomNavDefault.findViewById(R.id.bottom_navigation) == null) {
                    containerBottomNavFullBleed.removeView(bottomNavigationView);
                    containerBottomNavDefault.addView(bottomNavigationView);
                    containerBottomNavDefault.requestLayout();
                }
            }
        } else {
            if (getMobileConfig().isMainFullBleed()) {
                tabLayoutContainerFullBleed.setVisibility(View.VISIBLE);
                tabLayoutContainer.setVisibility(View.GONE);
                // Same move for the tab strip. The whole tabParentLayout is reparented, and
                // R.id.tabs is the marker for which container holds it.
                if (tabLayoutContainerFullBleed.findViewById(R.id.tabs) == null) {
                    tabLayoutContainer.removeView(tabParentLayout);
                    tabLayoutContainerFullBleed.addView(tabParentLayout);
                    tabLayoutContainerFullBleed.requestLayout();
                }
            } else {
                tabLayoutContainerFullBleed.setVisibility(View.GONE);
                tabLayoutContainer.setVisibility(View.VISIBLE);
                if (tabLayoutContainer.findViewById(R.id.tabs) == null) {
                    tabLayoutContainerFullBleed.removeView(tabParentLayout);
                    tabLayoutContainer.addView(tabParentLayout);
                    tabLayoutContainer.requestLayout();
                }
            }
        }

        // Scroll flags exist only on AppBarLayout params. Full-bleed lets the toolbar scroll away
        // and come back on any upward scroll. Otherwise flag 0 pins it.
        if (toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            if (getMobileConfig().isMainFullBleed()) {
                ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                toolbar.requestLayout();
            } else {
                ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(0);
                toolbar.requestLayout();
            }
        }

        // The activity restarts through WaitForMobileConfigActivity and finishes. The return keeps
        // drawer setup and permission requests from running on a finishing activity.
        if (TokenCache.isOfflineReady()) {
            startActivity(WaitForMobileConfigActivity.createNoResetIntent(this));
            finish();
            return;
        }

        setupDrawer();

        if (pendingMenuItem != null) {
            CartMenuUtils.updateCartItem(this, pendingMenuItem);
        }

        // Geofencing (requires dynamic location permissions on Android M+)
        if (getMobileConfig().hasGeofencing()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // We have fine location permissions, turn on geofencing
                UpdateGeofencesJobIntentService.enqueueWork(this);
                return;
            } else if (!locationPermissionRequested) {
                // Request the permission once; the result is handled in onRequestPermissionsResult
                locationPermissionRequested = true;
                // Request code 7 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                        7);
            }
        }

        invalidateOptionsMenu();
    }

    public void setupDrawer() {
        // While the application flag is set, it is cleared and the tabs, pager, cart and
        // navigation are rebuilt from the current config. Otherwise only a layout update check
        // runs.
        if (CalvaFenApplication.getInstance().isAnalyticsEnabled()) {
            CalvaFenApplication.getInstance().setAnalyticsEnabled(false);
            tabAdapter.updateTabs(getMobileConfig().getLayoutRows(), getMobileConfig().hasLoyalty());
            viewPager.getAdapter().notifyDataSetChanged();
            CartManager.loadCart();

            if (!bottomNavMode) {
                setupTabs();
            } else {
                populateBottomNav(bottomNavigationView);
            }
            CalvaFenApplication.getInstance().notifyListeners();
        } else {
            checkLayoutUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is shared, so playback is paused when this activity is destroyed.
        if (PlayerActivity.activePlayer != null) {
            PlayerActivity.activePlayer.pause();
        }
    }

    @Override
    protected String getShareSubject() {
        return getResources().getString(R.string.wishlist_share_subject);
    }

    @Override
    protected String getShareText() {
        WishlistFragment wishlistFragment = tabAdapter.getWishlistFragment();
        if (wishlistFragment == null) {
            return null;
        }

        // A detached fragment has no text to share, so null is returned, the same as when no
        // fragment exists.
        if (wishlistFragment.isDetached()) {
            // Not attached to any Activity, just return null.
            return null;
        }

        return tabAdapter.getWishlistFragment().getShareText();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only one of share and store locator is shown at a time
        MenuItem hiddenItem;
        if (!shouldShowShareAction()) {
            hiddenItem = menu.findItem(R.id.action_share);
        } else {
            hiddenItem = menu.findItem(R.id.action_store_locator);
        }
        if (hiddenItem != null) {
            hiddenItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected String getShareMessage() {
        return getResources().getString(R.string.ui_wishlist_share_msg);
    }

    @Override
    protected boolean shouldShowShareAction() {
        boolean shareByPosition = false;

        if (!getCurrentTab().getDeepLink().isPresent() || getMobileConfig().hideWishlistShare()) {
            return false;
        }
        DeepLink destination = DeepLink.parse(Uri.parse(getCurrentTab().getDeepLink().get()));
        final String loyaltyId;
        // The session token, when present, takes the place of the stored loyalty id.
        if (AccountHelper.getSessionTokenOptional().isPresent()) {
            loyaltyId = AccountHelper.getSessionTokenOptional().get();
        } else {
            loyaltyId = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
        }
        productWishListFacade.load(loyaltyId, null, new ApiCallback());

        // Share is offered only on a wishlist tab whose fragment exists and whose wishlist has
        // products.
        if (destination instanceof WishlistDeepLink
                && tabAdapter.getWishlistFragment() != null
                && productWishListFacade.getWishlistProducts() != null
                && !productWishListFacade.getWishlistProducts().isEmpty()) {
            shareByPosition = true;
        }

        return shareByPosition;
    }

    @Override
    public void onConnected(Bundle bundle) {
        LOG.info("Connected to Google API Client: " + bundle);
    }

    @Override
    public void onConnectionSuspended(int i) {
        LOG.warn("Connection suspended: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onSignInComplete() {
    }

    public void updateTabCounts() {
        for (int i = 0; i < tabAdapter.getTabs().size(); i++) {
            LayoutItem item = tabAdapter.getTab(i);
            if (item != null && item.getDeepLink().isPresent()) {
                DeepLink link = DeepLink.parse(Uri.parse(item.getDeepLink().get()));
                if (link instanceof MessageInboxLink) {
                    if (tabLayout != null && tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getCustomView() != null) {
                        View tabCustomView = tabLayout.getTabAt(i).getCustomView();
                        TextView title = tabCustomView.findViewById(R.id.tv_title);
                        TextView count = tabCustomView.findViewById(R.id.tv_count);
                        loadMessageInboxCount(title, count);
                    }
                }
            }
        }
    }

    private void setupTabs() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        LOG.debug("Setting up tabs");
        tabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(3, this));
        tabLayout.setSelectedTabIndicatorColor(config.getPrimaryButtonColor());
        tabLayout.setBackgroundColor(config.getTabColor());

        for (int i = 0; i < tabAdapter.getTabs().size(); i++) {
            LayoutItem item = tabAdapter.getTabs().get(i);
            View tabView = createTabView(item);
            // TabLayout may have fewer tabs than the adapter. Missing tabs get no custom view and
            // no badge.
            if (tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setCustomView(tabView);
            }
            // Only the first tab's label is kept, as the page name before any tab is selected.
            if (currentTabName == null) {
                currentTabName = item.getLabel();
            }
        }

        // With more than four tabs, titles drop from the 15sp set in createTabView to 12sp. This
        // loop assumes every tab has a custom view.
        if (tabLayout.getTabCount() > 4) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView title = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
                title.setTextColor(tabTextColor);
                title.setTextSize(12);
            }
        }

        if (getCurrentTab() != null) {
            setActionBarTitle(getCurrentTab().getLabel());
        }
    }

    private void populateBottomNav(BottomNavigationView bottomNavigationView) {
        Menu menu = bottomNavigationView.getMenu();
        // Cleared first because setupDrawer can repopulate. That also makes menu.size() equal i,
        // so ids start at tab_item_0.
        menu.clear();

        int tabsToAdd = tabAdapter.getTabs().size();
        int maxItems = bottomNavigationView.getMaxItemCount();
        // Tabs past the view's item limit are left off the bottom bar. getTabItemId only has ids
        // for indexes 0 to 4.
        if (tabsToAdd > maxItems) {
            tabsToAdd = maxItems;
        }

        for (int i = 0; i < tabsToAdd; i++) {
            LayoutItem item = tabAdapter.getTab(i);
            // The item id is the only link back to the tab position; the title comes from the
            // label.
            MenuItem menuItem = menu.add(0, getTabItemId(menu.size()), 0, item.getLabel());
            loadMenuIcon(menuItem, item.getIconUrl(), false);
        }

        if (getCurrentTab() != null) {
            setActionBarTitle(getCurrentTab().getLabel());
        }
    }

    private boolean locationPermissionRequested;

    private void onTabChanged(int position) {
        appBarLayout.setExpanded(true, true);
        Map adobeParams = new HashMap<>();
        String pageName = tabAdapter.getTabs().get(position).getLabel();
        invalidateOptionsMenu();
        if (pageName != null) {
            adobeParams.put(AnalyticsParam.ROOT_PAGE_TABS,
                    getString(R.string.adobe_prefix).toUpperCase() + ": APP Footer > " + pageName);
            rootPageName = pageName;
        }

        if (currentPage != null) {
            previousPage = currentPage;
        }
        currentPage = pageName;

        EventAction tabEvent = null;
        // Only positions 0 to 4 have a tab event. For later tabs the navigation event and page
        // tracking below are skipped, but the CHANGE_TAB event is still sent.
        if (position == 0) {
            tabEvent = EventAction.TAB_0;
        } else if (position == 1) {
            tabEvent = EventAction.TAB_1;
        } else if (position == 2) {
            tabEvent = EventAction.TAB_2;
        } else if (position == 3) {
            tabEvent = EventAction.TAB_3;
        } else if (position == 4) {
            tabEvent = EventAction.TAB_4;
        }

        // Runs before the null-label return, so layout checks and message center badge refreshes
        // happen even for unlabelled tabs.
        checkLayoutUpdates();

        // An unlabelled tab keeps the previous currentTabName and sends no analytics.
        if (pageName == null) {
            return;
        }

        currentTabName = pageName;
        DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();

        if (tabEvent != null) {
            adobeParams.put(AnalyticsParam.PAGE_CATEGORY_VALUE, pageName);
            AnalyticsEvent navEvent = new AnalyticsEvent(pageName,
                    AnalyticsCategory.NAVIGATION, tabEvent, null, 0);
            adobeTracker.trackEvent(navEvent, adobeParams);

            // The root-page value is only for the navigation event, so it is removed before the
            // page is tracked.
            adobeParams.remove(AnalyticsParam.ROOT_PAGE_TABS);
            if (position == getTabIndexByType(new MessageCenterLink())) {
                adobeParams.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "STYLE_CHAT > HOME");
                adobeTracker.trackScreen(this, "STYLE_CHAT > HOME", adobeParams);
            } else if (position == getTabIndexByType(new StoreSearchDeepLink())) {
                adobeParams.remove(AnalyticsParam.PAGE_CATEGORY_VALUE);
                adobeTracker.trackScreen(this, "Store Locator", adobeParams);
            } else {
                adobeTracker.trackScreen(this, pageName, adobeParams);
            }
        }

        // Cleared so the chat and CHANGE_TAB events below carry only the params added after this
        // point.
        adobeParams.clear();

        if (position == getTabIndexByType(new MessageCenterLink())) {
            String chatPageName = "STYLE_CHAT > HOME";
            AnalyticsEvent navEvent = new AnalyticsEvent(chatPageName,
                    AnalyticsCategory.NAVIGATION, EventAction.CHAT_LAYOUT, null, 0);
            adobeTracker.trackEvent(navEvent, adobeParams);
        }
        adobeParams.put(AnalyticsParam2.MINI_NAV_LINK_NAME, pageName);

        AnalyticsEvent navEvent = new AnalyticsEvent("HOME",
                AnalyticsCategory.NAVIGATION, EventAction.CHANGE_TAB, null, 0);
        adobeTracker.trackEvent(navEvent, adobeParams);

        final LayoutItem item = tabAdapter.getTab(position);
        if (item != null && item.getDeepLink() != null && item.getDeepLink().isPresent()) {
            DeepLink link = DeepLink.parse(Uri.parse(item.getDeepLink().get()));
            if (link instanceof StoreSearchDeepLink) {
                // Selecting the store locator tab re-runs its search with the query it already
                // holds.
                if (tabAdapter.getStoreLocatorFragment() != null) {
                    tabAdapter.getStoreLocatorFragment().onQueryTextSubmit(tabAdapter.getStoreLocatorFragment().getSearchQuery());
                }
            }
        }

        // The first selection after onCreate leaves the action bar alone. Every later selection
        // updates it.
        if (firstTabSelection) {
            firstTabSelection = false;
        } else {
            updateActionBar();
        }

        // Tabs with sub-layouts are reset to their first sub-tab each time they are selected.
        if (getCurrentTab() != null && getCurrentTab().hasSubLayouts()) {
            refreshCurrentFragment();
        }
    }

    public void updateActionBar() {
        // Tabs with sub-layouts hide the action bar. All other tabs show it, titled with the tab
        // label.
        if (getSupportActionBar() != null && getCurrentTab() != null && getCurrentTab().hasSubLayouts()) {
            getSupportActionBar().hide();
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            if (getCurrentTab() != null) {
                setActionBarTitle(getCurrentTab().getLabel());
            }
        }
    }

    private void refreshCurrentFragment() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Called only for tabs with sub-layouts. The page there must be a ParentTabFragment,
        // otherwise this cast throws.
        ParentTabFragment currentFragment = (ParentTabFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.selectTab(0);
        }
    }

    private View createTabView(LayoutItem item) {
        View tabView = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView textView = tabView.findViewById(R.id.tv_title);
        final TextView countView = tabView.findViewById(R.id.tv_count);
        textView.setText(item.getLabel());
        // Message center tabs get a conversation badge and inbox tabs an unread count. Every other
        // tab hides the count view.
        if (item.getDeepLink().isPresent() && DeepLink.parse(Uri.parse(item.getDeepLink().get()))
                instanceof MessageCenterLink) {
            updateConversationBadge(textView, countView);
        } else if (item.getDeepLink().isPresent() && DeepLink.parse(Uri.parse(item.getDeepLink().get()))
                instanceof MessageInboxLink) {
            loadMessageInboxCount(textView, countView);
        } else {
            countView.setVisibility(View.GONE);
        }
        textView.setTextColor(tabTextColor);
        textView.setTextSize(15);
        if (fontName.isPresent()) {
            // The font is applied only if it loads. Otherwise the default typeface stays.
            if (TypefaceHelper.preloadTypeface(getAssets(), fontName.get())) {
                textView.setTypeface(TypefaceHelper.getTypeface(getAssets(), fontName.get()), Typeface.NORMAL);
            }
        }

        return tabView;
    }

    private void updateConversationBadge(TextView title, final TextView count) {
        final boolean startedLoading = conversationFacade.fetchOverview(
                AccountHelper.getSessionTokenOrEmpty(),
                AccountHelper.getLoyaltyTierName(),
                (wrapper) -> bindConversationCount(count, title, wrapper),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        count.setVisibility(View.GONE);
                    }
                });

        // false means no request was started, so neither callback will run and the badge is hidden
        // here.
        if (!startedLoading) {
            count.setVisibility(View.GONE);
        }
    }

    private void bindConversationCount(TextView count, TextView title, ConversationOverviewWrapper wrapper) {
        // Worked example: at density 2.0, 10dp is 20px, so the title gets 20px on the left and
        // 40px on the right.
        if (wrapper.getUnreadCount() > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(Integer.toString(wrapper.getUnreadCount()));
            // 10dp padding on the left, twice that on the right.
            final int padding = ViewUtils.dpToPx(10, this);
            title.setPadding(padding, 0, padding + padding, 0);
        } else {
            count.setVisibility(View.GONE);
        }
    }

    private void loadMessageInboxCount(TextView title, TextView count) {
        messageInboxFacade.fetchMessageInbox(false,
                (r) -> bindUnreadCount(count, title, r), null);
    }

    private void bindUnreadCount(TextView count, TextView title, MessageInboxGetResponse r) {
        // The inbox result arrives asynchronously and may land after the activity is finishing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (r.getUnreadCount() > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(Integer.toString(r.getUnreadCount()));
            // Same 10dp left and 20dp right padding as the conversation badge, so both badges line
            // up.
            final int padding = ViewUtils.dpToPx(10, this);
            title.setPadding(padding, 0, padding + padding, 0);
        } else {
            count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 7 is the request code used for the location permission in onResume.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, turn geofencing on!
                UpdateGeofencesJobIntentService.enqueueWork(this);
            }
        }
    }

    private void showUpdateButton() {
        final View button = findViewById(R.id.update_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is refreshed only when the user taps, not as soon as new layouts
                // arrive.
                tabAdapter.notifyDataSetChanged();
                viewPager.postInvalidate();
                button.setVisibility(View.GONE);
            }
        });
    }

    private String layoutUpdateHandle;

    private void checkLayoutUpdates() {
        // The handle is kept so onPause can cancel this check.
        layoutUpdateHandle = UpdateChecker.checkForUpdates(new UpdateCheckListener() {
            @Override
            public void onUpdateChecked(String latestVersionName, UpdateType type, List<JSONObject> resultLayouts) {
                String currentVersion = CalvaFenApplication.getInstance().getVersionName();
                // Update prompts appear only when the reported version differs from the installed
                // one. A forced update returns before the layout refresh button can be shown.
                if (!currentVersion.equals(latestVersionName)) {
                    if (type == UpdateType.FORCED) {
                        UpdateChecker.launchForcedUpdate(MainActivity.this);
                        return;
                    } else if (type == UpdateType.MAJOR) {
                        UpdateChecker.suggestUpdate(MainActivity.this);
                    }
                }

                LOG.info(resultLayouts.size() + " layouts updated");
                if (!resultLayouts.isEmpty()) {
                    showUpdateButton();
                }
            }
        });

        // Pending tab selection runs on every layout check, posted so it comes after the pager's
        // current layout pass.
        if (pendingTabIndex.isPresent()) {
            viewPager.post(this::applyPendingTabSelectionLegacy);
        }

        // Message center badges are refetched on every check, and only for tabs whose custom view
        // exists.
        for (int i = 0; i < tabAdapter.getTabs().size(); i++) {
            LayoutItem item = tabAdapter.getTabs().get(i);
            if (item.getDeepLink().isPresent() && DeepLink.parse(Uri.parse(item.getDeepLink().get()))
                    instanceof MessageCenterLink) {
                if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getCustomView() != null) {
                    View tabCustomView = tabLayout.getTabAt(i).getCustomView();
                    updateConversationBadge(tabCustomView.findViewById(R.id.tv_title),
                            tabCustomView.findViewById(R.id.tv_count));
                }
            }
        }
    }

    private void applyPendingTabSelectionLegacy() {
        // Deal with incoming tab selections
        if (pendingTabIndex.isPresent()) {
            int tabIndex = pendingTabIndex.get();
            // The pager is set twice. The first smooth-scroll flag follows bottomNavMode and the
            // second follows only the config flag. These differ when bottom nav was forced by
            // tabAdapter.isParentTab().
            viewPager.setCurrentItem(tabIndex, !bottomNavMode);
            LOG.debug("Setting tabLayout to position: " + tabIndex);
            LOG.debug("viewPager child count: " + viewPager.getChildCount());
            viewPager.setCurrentItem(tabIndex, !getMobileConfig().hasBottomNavigationOnAndroid());

            // Set pending message if required
            LayoutItem item = tabAdapter.getTab(tabIndex);
            MessageCenterFragment messageCenterFragment = tabAdapter.getMessageCenterFragment();
            if (item != null && item.getDeepLink() != null && item.getDeepLink().isPresent()) {
                DeepLink link = DeepLink.parse(Uri.parse(item.getDeepLink().get()));
                if (link instanceof MessageCenterLink && messageCenterFragment != null &&
                        messageCenterFragment.getView() != null && pendingConversationId != null) {
                    // Posted to the fragment's view so the conversation opens after the
                    // switched-to page is laid out. It runs only when the target tab is the
                    // message center and a conversation id is pending.
                    messageCenterFragment.getView().post(() -> sendPendingConversation(messageCenterFragment));
                }
            }
        }
        updateActionBar();
        // The pending index is cleared even when no tab matched. The conversation id is cleared
        // only once it has been sent.
        pendingTabIndex = Optional.absent();
    }

    private void sendPendingConversation(MessageCenterFragment messageCenterFragment) {
        messageCenterFragment.openConversation(pendingConversationId, false, false);
        pendingConversationId = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending update check so its listener does not fire while paused. onResume
        // starts a new one through setupDrawer.
        UpdateChecker.cancelRequests(layoutUpdateHandle);
        fullscreenVideoHelper.release();
        disposables.clear();
    }

    @Override
    public void onProductSelected(Product2 product, int position, ProductListAdapter.ProductItemView productListItemView, List<Product2> productList) {
        if(product.isProductBundle()){
            startActivity(ProductBundleActivity.createBundleIntentById(this, product.getProductBundleId()));
        } else {
            startActivity(ProductDetailActivity.createChatIntentDefault(this, product));
        }
    }

    @Override
    public void setSearchHint(String hint) {
        // The home screen has no query field of its own (search opens its own screen), so there
        // is nothing to show the hint in.
    }

    @Override
    public void onPaypalSelected() {
        startActivity(PlaceOrderActivity.createIntent(this));
    }

    public void onFilterChanged(String filterType) {
    }

    @Override
    protected String getPageName() {
        return currentTabName;
    }

    public String getSelectedTabIdentifier() {
        final LayoutItem item = getCurrentTab();
        if (item == null) {
            return null;
        }
        return item.getLayoutId();
    }

    public LayoutItem getCurrentTab() {
        // Returns null before onCreate has set up the adapter and pager.
        if (tabAdapter == null || viewPager == null) {
            return null;
        }
        return tabAdapter.getTab(viewPager.getCurrentItem());
    }

    @Override
    public void onGuestCheckout() {
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Called directly from onCreate for the launch intent as well as for later intents. Each
        // extra is removed once read, so a re-delivered intent does not select the tab or open the
        // conversation again.
        setIntent(newIntent);
        LOG.debug("Got new intent: " + Logger.describeIntent(getIntent()));
        if (newIntent.hasExtra("ConvoId")) {
            pendingConversationId = newIntent.getStringExtra("ConvoId");
            newIntent.removeExtra("ConvoId");
        }
        if (newIntent.hasExtra("TabNumber")) {
            pendingTabIndex = Optional.of(newIntent.getIntExtra("TabNumber", 0));
            newIntent.removeExtra("TabNumber");
            setIntent(newIntent);
        }
    }

    @Override
    public void onSignUp() {
        startActivity(MerchantSignUpActivity.createRegistrationIntent(this));
    }

    @Override
    public void onAuthResult(LoginResponse response, ButtonConfig.Action action, EventAction event) {
        if (action == ButtonConfig.Action.LOGIN) {
            // An incomplete profile opens the profile layout over this activity. A complete login
            // restarts through config loading and finishes this one.
            if (response.isIncompleteProfile()) {
                startActivity(LayoutActivityNoActionbar.createIntent(this, getMobileConfig().getCompleteProfileLayoutId(), true, false));
            } else {
                startActivity(WaitForMobileConfigActivity.createNoResetIntent(this));
                finish();
            }
        }
    }

    private boolean shouldShowNotificationPermission() {
        int daysToWait = getMobileConfig().getDaysToShowNotificationPermission();
        // A value below 1 from the config turns the prompt off.
        if (daysToWait < 1) {
            // Hide if the config requests that we don't show this screen.
            return false;
        }

        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Notification system already enabled, reset cooldown and hide.
            AppPreferences.putLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", 0L);
            return false;
        }

        long lastDisabledTime = AppPreferences.getLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE");
        long nowTime = System.currentTimeMillis();
        // The first launch that finds notifications off only records the time and shows nothing,
        // so the prompt waits at least daysToWait whole days. This key must match the one written
        // above and read here.
        if (lastDisabledTime == 0L) {
            AppPreferences.putLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", nowTime);
            return false;
        }

        // Worked example: with daysToWait 3 and a disable time recorded at T, a launch at T plus 2
        // days 23 hours gives toDays 2, which is below 3, so nothing is shown. From T plus 3 days
        // on it gives 3 and the prompt is shown.
        return !(TimeUnit.MILLISECONDS.toDays(nowTime - lastDisabledTime) < daysToWait);
    }

    public static Intent createIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        // The key must match the "TabNumber" extra read in onNewIntent.
        intent.putExtra("TabNumber", tabIndex);
        return intent;
    }

    @Override
    public void onWishlistModified() {
        invalidateOptionsMenu();
    }

    @Override
    public void onVariantRequested(Product2 product) {
        startActivity(ProductDetailActivity.createIntentForProductNoExact(this, product));
    }

    @Override
    public String getCurrentConversationId() {
        return pendingConversationId;
    }

    /**
     * Index to menu id for bottom-nav items. Any index above 4 gets -1.
     */
    private int getTabItemId(int index) {
        switch (index) {
            case 0:
                return R.id.tab_item_0;

            case 1:
                return R.id.tab_item_1;

            case 2:
                return R.id.tab_item_2;

            case 3:
                return R.id.tab_item_3;

            case 4:
                return R.id.tab_item_4;

            default:
                return -1;
        }
    }

    /**
     * Inverse of getTabItemId. An unknown id gives -1.
     */
    private int getTabIndexFromItemId(int itemId) {
        switch (itemId) {
            case R.id.tab_item_0:
                return 0;

            case R.id.tab_item_1:
                return 1;

            case R.id.tab_item_2:
                return 2;

            case R.id.tab_item_3:
                return 3;

            case R.id.tab_item_4:
                return 4;

            default:
                return -1;
        }
    }
}
