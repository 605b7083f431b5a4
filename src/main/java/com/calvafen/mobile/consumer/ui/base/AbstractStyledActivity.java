/*
 * Base activity that themes every screen from the mobile config. Before the activity is created it
 * installs a font inflater factory, then it counts the screen toward the app-rating prompt, picks
 * the theme and colours the status bar. Each setContentView call applies provider styles to the
 * root view, adopts a layout's R.id.toolbar as the support action bar and runs configureActionBar,
 * which shows either a logo linked to home or a title. The options menu depends on flags that
 * subclasses set (hasOptionsMenu, isProductDetailPage) and on the share hook methods. Item
 * selection records navigation analytics and handles Up.
 */
package com.calvafen.mobile.consumer.ui.base;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.navigation.ProfileMenuItemBinder;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.ActionBarStyler;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.TypefaceInflaterFactory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.helpers.AppRater;

/**
 * Base activity that applies the configured styling to the window and action bar
 * and tracks analytics for menu navigation.
 */
public abstract class AbstractStyledActivity extends AbstractLoggingActivity {

    /**
     * Set by product screens; together with hasOptionsMenu it selects the product_detail menu
     * instead of the main menu in onCreateOptionsMenu.
     */
    protected boolean isProductDetailPage;
    /**
     * Unless this is true, onCreateOptionsMenu inflates no items and tints no icons, whatever the
     * other flags say.
     */
    protected boolean hasOptionsMenu;
    /**
     * Set in onCreate from WaitForMobileConfigActivity.isFirstActivity; when true, Up starts
     * MainActivity with CLEAR_TOP before this activity finishes.
     */
    protected boolean returnToMainOnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Install an inflater factory that applies the configured font. It is set before
        // super.onCreate, as in BaseLoginActivity: a LayoutInflater accepts one factory, and the
        // support library installs its own there.
        if (TypefaceHelper.preloadTypeface(getAssets(), MobileConfigManager.getInstance().getConfig().getAndroidFont())) {
            // The factory is installed only when preloadTypeface returns true; otherwise layouts
            // keep their default typefaces.
            LayoutInflater.from(this).setFactory(new TypefaceInflaterFactory(
                    TypefaceHelper.getTypeface(getAssets(), MobileConfigManager.getInstance().getConfig().getAndroidFont()),
                    this));
        }
        super.onCreate(savedInstanceState);

        AppRater appRater = CalvaFenApplication.getInstance().getAppRater();

        // Rating counters by screen kind: MainActivity counts a launch, OrderConfirmationActivity
        // counts a checkout, and any other screen counts as an other screen. Each branch checks
        // only its own prompt condition, so this code shows the dialog at most once per creation.
        if (this instanceof MainActivity) {
            appRater.onAppLaunch();
            if (appRater.shouldPromptAfterLaunches()) {
                appRater.show(this);
            }
        } else if (this instanceof CartActivity ||
                this instanceof PlaceOrderActivity ||
                this instanceof OrderConfirmationActivity) {
            // CartActivity and PlaceOrderActivity enter this branch only to stay out of the
            // other-screen count; they neither count nor prompt.
            if (this instanceof OrderConfirmationActivity) {
                appRater.onCheckout();
                if (appRater.shouldPromptAfterCheckout()) {
                    appRater.show(this);
                }
            }
        } else {
            appRater.onOtherScreenShown();
            if (appRater.shouldPromptAfterOtherScreens()) {
                appRater.show(this);
            }
        }

        // With the default usesLightTheme of false, every subclass gets R.style.LightTheme here.
        if (!usesLightTheme()) {
            setTheme(R.style.LightTheme);
        }
        // Applied after the call above, so it replaces that theme for these two screens.
        if (this instanceof MainActivity || this instanceof LoginActivity) {
            setTheme(R.style.NoActionBarTheme);
        }

        Window window = getWindow();
        // Status bar colouring needs API 21; translucency is cleared and system bar background
        // drawing enabled so that setStatusBarColor shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getMobileConfig().getAndroidStatusBarColor().toAndroidColor());
        }

        returnToMainOnHome = WaitForMobileConfigActivity.isFirstActivity(this);

    }

    /**
     * The action_bar_logo160 custom view is set on every call, and showLogoInAllScreens picks
     * between showing its logo and setting a title. When there is no support action bar, the bar
     * is left alone but ActionBarStyler still runs. It is called from styleContentView and from
     * LoggingFragment for fragments that own the bar.
     */
    public void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(R.layout.action_bar_logo160);

            if (getMobileConfig().showLogoInAllScreens()) {
                View customLayout = actionBar.getCustomView();
                ImageView logoImageView = (ImageView) customLayout.findViewById(R.id.action_bar_logo);
                logoImageView.setVisibility(View.VISIBLE);
                // An empty logo URL keeps the layout's own image; otherwise Glide shows
                // R.drawable.logo while loading and on error.
                if (!TextUtils.isEmpty(getMobileConfig().getHomeScreenLogoUrl())) {
                    Glide.with(this)
                            .load(getMobileConfig().getHomeScreenLogoUrl())
                            .apply(new RequestOptions()
                                            .error(R.drawable.logo)
                                            .placeholder(R.drawable.logo)
                                            .fitCenter()
                            ).into(logoImageView);
                }
                actionBar.setDisplayShowCustomEnabled(true);
                getSupportActionBar().setTitle((CharSequence) null);

                // A logo tap goes through openHome to MainActivity without finishing this screen.
                logoImageView.setOnClickListener(this::onLogoClicked);
            } else {
                // Without a logo, the title comes from getScreenTitle(), which returns ""
                // unless a subclass overrides it.
                setActionBarTitle(getScreenTitle());
            }

            // Custom display is enabled in both branches, and the native title is cleared, so any
            // text shown comes from the custom view.
            actionBar.setDisplayShowCustomEnabled(true);
            getSupportActionBar().setTitle((CharSequence) null);
        }

        ActionBarStyler.styleActionBar(this);
    }

    private void onLogoClicked(@SuppressWarnings("UnusedParameters") View view) {
        openHome();
    }

    /**
     * Does nothing while the logo is shown on all screens. If the custom view has a visible
     * action_bar_title TextView, the title goes there with the tab text colour, auto-sized from 15
     * to 20 in steps of 1 with unit 2 (TypedValue.COMPLEX_UNIT_SP), and set in bold in the menu
     * font when one is configured and loads. Otherwise it becomes the native action bar title.
     */
    public void setActionBarTitle(String title) {
        if (getMobileConfig().showLogoInAllScreens()) {
            return;
        }
        TextView titleTextView = null;
        if (getSupportActionBar() != null && getSupportActionBar().getCustomView() != null) {
            titleTextView = (TextView) getSupportActionBar().getCustomView().findViewById(com.stripe.android.R.id.action_bar_title);
        }
        if (titleTextView != null && titleTextView.getVisibility() == View.VISIBLE) {
            // The native title is cleared so the text does not appear twice.
            getSupportActionBar().setTitle((CharSequence) null);
            titleTextView.setText(title);
            titleTextView.setTextColor(getMobileConfig().getTabTextColor());
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTextView, 15, 20, 1, 2);
            if (getMobileConfig().getAndroidMenuTextStyles().getFont().isPresent()) {
                if (TypefaceHelper.preloadTypeface(getAssets(), getMobileConfig().getAndroidMenuTextStyles().getFont().get())) {
                    titleTextView.setTypeface(TypefaceHelper.getTypeface(getAssets(), getMobileConfig().getAndroidMenuTextStyles().getFont().get()), Typeface.BOLD);
                }
            }
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Every setContentView variant runs styleContentView, so provider styling and action bar setup
     * follow whichever layout was set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        styleContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        styleContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        styleContentView();
    }

    /**
     * Order matters: provider styles go onto the newly set root view, then a toolbar found in the
     * layout becomes the support action bar, and only then does configureActionBar run so that it
     * sees that bar.
     */
    private void styleContentView() {
        MobileConfigManager.getInstance().getProvider().applyStyles(getRootContentView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        configureActionBar();
    }

    /**
     * Reads from the manager on every call, so values follow whatever config it holds at that
     * moment.
     */
    public MobileConfig getMobileConfig () {
        return MobileConfigManager.getInstance().getConfig();
    }

    /**
     * Hook for subclasses; returning true skips the LightTheme call in onCreate.
     */
    protected boolean usesLightTheme() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MainActivity always counts as having a top menu bar; other screens depend on the
        // HAS_TOP_MENU_BAR_IN_LAYOUT preference flag.
        boolean hasTopMenuBar = (this instanceof MainActivity) || AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_TOP_MENU_BAR_IN_LAYOUT);
        MenuItem menuShareButton = null;

        // When both conditions hold, the product detail menu wins and the main menu is not
        // inflated.
        if (hasOptionsMenu && isProductDetailPage) {
            getMenuInflater().inflate(R.menu.product_detail, menu);
            menuShareButton = menu.findItem(R.id.action_share);
        } else if (hasOptionsMenu && hasTopMenuBar) {
            getMenuInflater().inflate(R.menu.main, menu);

            final MenuItem menuStoreLocatorButton = menu.findItem(R.id.action_store_locator);
            menuShareButton = menu.findItem(R.id.action_share);

            // The store locator is hidden when the config has none or debug logging is on.
            // Otherwise its intent opens store search when the needsStoreIdForSearch resource is
            // true, or the plain stores screen when it is false.
            if (MobileConfigManager.getInstance().getConfig().hasStoreLocator() && !CalvaFenApplication.getInstance().debugLogging) {
                if (getResources().getBoolean(R.bool.needsStoreIdForSearch)) {
                    menuStoreLocatorButton.setIntent(StoresActivity.createStoreSearchIntent(this));
                } else {
                    menuStoreLocatorButton.setIntent(StoresActivity.createIntent(this));
                }
            } else {
                menuStoreLocatorButton.setVisible(false);
            }

            MenuItem profileButton = menu.findItem(R.id.action_profile);

            // The profile button is shown only on MainActivity, and only when there is no
            // hamburger menu and the menu icon URL is not empty.
            if (this instanceof MainActivity) {
                if (getMobileConfig().hasHamburgerMenu() || getMobileConfig().getMenuIconUrl().isEmpty()) {
                    profileButton.setVisible(false);
                } else {
                    profileButton.setVisible(true);
                    ProfileMenuItemBinder.bindProfileMenuItem(this, profileButton);
                }
            } else {
                profileButton.setVisible(false);

            }
        }
        // Matches the two inflate branches, so this block runs only after a menu was inflated and
        // menuShareButton was looked up.
        if ((isProductDetailPage && hasOptionsMenu) || (hasOptionsMenu && hasTopMenuBar)) {
            // Share stays hidden unless the subclass returns non-empty subject and text and true
            // from shouldShowShareAction; with the default hooks it is hidden.
            if (TextUtils.isEmpty(getShareSubject()) || TextUtils.isEmpty(getShareText()) || !shouldShowShareAction()) {
                menuShareButton.setVisible(false);
            } else {
                menuShareButton.setIntent(createShareIntent(getShareText(), getShareSubject(), getShareChooserTitle()));
            }

            CartMenuUtils.updateCartItem(this, menu.findItem(R.id.action_cart));
            setupSearchMenuItem(menu);


            // The icons of the first three items are tinted with the config tint colour; mutate
            // stops the filter from reaching other users of the same drawable state.
            int iconColor = getMobileConfig().getIosTintColor();

            Drawable d1 = menu.getItem(0).getIcon();
            d1.mutate();
            d1.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

            Drawable d2 = menu.getItem(1).getIcon();
            d2.mutate();
            d2.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

            Drawable d3 = menu.getItem(2).getIcon();
            d3.mutate();
            d3.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser with the given title; the chooser intent
     * is what gets attached to the share item.
     */
    public Intent createShareIntent(String text, String subject, String chooserTitle) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");

        return Intent.createChooser(intent, chooserTitle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Refreshes the cart item whenever the menu is prepared; the null check covers menus
        // without a cart item.
        if (menu.findItem(R.id.action_cart) != null) {
            CartMenuUtils.updateCartItem(this, menu.findItem(R.id.action_cart));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While progress is visible, every selection is ignored and super is not called.
        if (isProgressVisible()) {
            return false;
        }

        // Store locator taps are tracked as navigation events and then continue to the switch and
        // super without being consumed here.
        if (item.getItemId() == R.id.action_store_locator) {
            AnalyticsEvent storeLocatorEvent = new AnalyticsEvent("HOME", AnalyticsCategory.NAVIGATION,
                    EventAction.STORE_LOCATOR, "", 0);
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(storeLocatorEvent);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up returns to MainActivity only when this was the first activity; in every case
                // this activity finishes and the selection is consumed.
                if (returnToMainOnHome) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                return true;
            default:
                break;
            // Share is tracked, then left to super like any unmatched item.
            case R.id.action_share:
                AnalyticsEvent shareEvent = new AnalyticsEvent("HOME", AnalyticsCategory.NAVIGATION,
                        EventAction.SOCIAL_SHARES, "", 0);
                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(shareEvent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the icon asynchronously, so the item first shows a placeholder: the home icon when
     * isIosTintColor is true, the light search icon otherwise. With the flag set, each axis is
     * scaled by the integer quotient of 48dp in pixels over that dimension. For example, a 144px
     * target and a 48px wide bitmap give a factor of 3. When either quotient is 0 (the bitmap is
     * larger than the target), or the flag is false, the bitmap is used as is.
     */
    protected void loadMenuIcon(MenuItem menuItem, String cdnImageUrl, boolean isIosTintColor) {
        Glide.with(this)
                .asBitmap()
                .load(cdnImageUrl)
                .apply(new RequestOptions().placeholder(isIosTintColor ? R.drawable.ic_home_white : R.drawable.ic_search_light))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        int maxSize = AppUtils.dpToPx(getResources(), 48);
                        if (!isIosTintColor || (maxSize / resource.getWidth()) == 0 || (maxSize / resource.getHeight()) == 0) {
                            menuItem.setIcon(new BitmapDrawable(getResources(), resource));
                        } else {
                            Matrix matrix = new Matrix();
                            matrix.postScale(maxSize / resource.getWidth(), maxSize / resource.getHeight());

                            Bitmap resizedBitmap = Bitmap.createBitmap(
                                    resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            menuItem.setIcon(new BitmapDrawable(getResources(), resizedBitmap));
                        }
                    }
                });
    }

    /**
     * The remote icon arrives later, so the tint below applies to the icon the item holds now. The
     * item always opens ProductInstantSearchActivity.
     */
    protected void setupSearchMenuItem(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (getMobileConfig().getSearchLayout() != null && !TextUtils.isEmpty(getMobileConfig().getSearchLayout().getSearchIconUrl())) {
            loadMenuIcon(searchMenuItem, MobileConfigManager.getInstance().getConfig().getSearchLayout().getSearchIconUrl(), true);
        }
        Drawable searchIcon = searchMenuItem.getIcon();
        searchIcon.mutate();
        searchIcon.setColorFilter(MobileConfigManager.getInstance().getConfig().getIosTintColor(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIntent(new Intent(AbstractStyledActivity.this, ProductInstantSearchActivity.class));
    }

    /**
     * Passes 0 as the second argument of MainActivity.createIntent and keeps this activity on the
     * stack.
     */
    private void openHome() {
        startActivity(MainActivity.createIntent(this, 0));
    }

    /**
     * Used only when the logo is not shown on all screens; the default empty string gives a blank
     * title.
     */
    protected String getScreenTitle() {
        return "";
    }

    protected String getShareText () {
        return "";
    }

    protected String getShareSubject() {
        return "";
    }

    protected String getShareChooserTitle() {
        return "";
    }

    /**
     * The default false keeps share hidden even when text and subject are set; a subclass must
     * override this and both text hooks to show the share item.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean shouldShowShareAction() {
        return false;
    }
}
