/*
 * Shows the login options screen: sign-in, sign-up and skip buttons over a background that config
 * flags choose from a crossfading image slideshow, a video or a swipeable image pager. onCreate
 * first handles a logout launch, wiping session state through clearSessionData and possibly
 * restarting the app flow before any layout is shown. Otherwise showLoginLayout builds the screen
 * and asks the image loader for intro images, and the loader's callback sets up the background,
 * falling back to bundled asset images when none arrive. Sign-up and sign-in are started for a
 * result with request codes 1 and 2, and onActivityResult sends their outcomes to
 * finishWithResult. Static factories build the launch intents, record an analytics event and set
 * the interstitial or logout extra, which later decides which buttons show and where finishing
 * leads.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.CrashReporter;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;
import com.calvafen.mobile.consumer.views.CrossfadingImagesView;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends AbstractStyledActivity {
    private static final Logger logger = new Logger(LoginActivity.class);
    /**
     * Extra keys carry the full class name as a prefix, so they cannot clash with plain-named
     * extras from other screens in the same intent.
     */
    private static final String interstitialModeKey = createExtraKey("interstitialMode");
    private static final String justLogOutKey = createExtraKey("justLogOut");

    private static String createExtraKey(String name) {
        return LoginActivity.class.getName() + "." + name;
    }
    /**
     * Both flags are read from resources in onCreate; skipLogin reads the store-id resource again
     * rather than this field.
     */
    boolean needsStoreIdForSearch;
    boolean hasAgePolicy;

    @BindView(R.id.login_background_image)
    CrossfadingImagesView backgroundImageView;

    @Inject
    Resources res;

    @Inject
    ProductImageLoader introImagesFacade;

    @Inject
    AccountService accountMgmtFacade;

    @Inject
    AddressManager addressFacade;

    @Inject
    CardStore paymentFacade;

    @Inject
    WishlistManager productWishListFacade;

    @Inject
    OrderManager orderFacade;

    @Inject
    CollectionService collectionFacade;

    @Inject
    dagger.Lazy<QuizResponseService> quizFacade;

    @BindView(R.id.login_root_layout)
    ViewGroup loginRootLayout;

    /**
     * Backing list for the pager adapter; getCount and instantiateItem read it live, so any change
     * must be followed by notifyDataSetChanged.
     */
    private final List<Drawable> imageDrawables = new ArrayList<>();

    /**
     * Stays null until setupImagePager runs, which is why the image callbacks check it before
     * notifying the adapter.
     */
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that res and the injected services are set
        // before the logout branch below uses them.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        CrashReporter.init(this);
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // Logout launch: session state is wiped before any layout exists, so nothing on screen can
        // show the old account.
        if (getIntent().getBooleanExtra(justLogOutKey, false)) {
            clearSessionData();
            // When this resource is false, execution falls through and the normal login screen is
            // shown after the wipe.
            if (res.getBoolean(R.bool.signOutStartMain)) {
                // Resets the app to go back to the waitForConfig.
                if (CalvaFenApplication.mobileConfigFromLogin) {
                    // Clearing mobileConfigFromLogin means only the first such logout restarts through
                    // WaitForMobileConfig. Later logouts take the openMainActivity path below.
                    CalvaFenApplication.mobileConfigFromLogin = false;
                    CalvaFenApplication.getInstance().setAnalyticsEnabled(true);
                    startActivity(WaitForMobileConfigActivity.createResetAndBypassIntent(this));
                    return;
                }

                // Later logouts land on the main screen, registered listeners are notified of the
                // change, and this screen closes without ever showing a layout.
                AccountHelper.openMainActivity(this);
                CalvaFenApplication.getInstance().notifyListeners();
                finish();
                return;
            }
        }

        hasAgePolicy = getResources().getBoolean(R.bool.hasAgePolicy);
        needsStoreIdForSearch = getResources().getBoolean(R.bool.needsStoreIdForSearch);
        // Builds the screen and starts the asynchronous intro image load; the background is only
        // configured once the images arrive.
        showLoginLayout();

        CartManager.loadCart();

    }

    @Override
    protected String getPageName() {
        return "LOGIN_OPTIONS";
    }

    private void showLoginLayout() {
        hideProgress();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        hideProgress();

        findViewById(R.id.sign_in).setOnClickListener(v -> openMerchantSignIn());
        findViewById(R.id.sign_up).setOnClickListener(v -> openMerchantSignUp());
        // Skipping records the age-policy flag as clicked before leaving, so that choice persists
        // in preferences.
        findViewById(R.id.skip_login).setOnClickListener(v -> {
            AppPreferences.putBoolean("AGE_POLICY_HAS_CLICKED_KEY", true);
            skipLogin();
        });

        if (!AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_LOGIN_LOGO_IMAGE)) {
            findViewById(R.id.login_logo_image).setVisibility(View.GONE);
        }

        View skipButon = findViewById(R.id.skip_login);
        // With no merchant login but a shop-now button, the skip button is the only action, so it
        // gets a 45 dp height and a 25 dp bottom margin.
        if (!AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_MERCHANT_LOGIN)
                && AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_SHOP_NOW_BUTTON)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) skipButon.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(25, this));
            layoutParams.height = ViewUtils.dpToPx(45, this);
            skipButon.setLayoutParams(layoutParams);
        }
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_LOGIN_LOGO_IN_CENTER)) {
            centerLogo();
        }

        loadIntroImages();

        boolean showSignIn = AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_MERCHANT_LOGIN);
        boolean hasSignUp = getResources().getBoolean(R.bool.hasMerchantSignUp);
        boolean hasSignUpOnLogin = getResources().getBoolean(R.bool.hasSignUpOnLogin);
        findViewById(R.id.sign_in).setVisibility(showSignIn ? View.VISIBLE : View.GONE);
        // Sign-up appears only when sign-in is shown and both sign-up resources are true; if any
        // of the three is false it is hidden.
        findViewById(R.id.sign_up).setVisibility(showSignIn && hasSignUp && hasSignUpOnLogin ? View.VISIBLE : View.GONE);

        // Interstitial launches go straight to sign-in, and with skip hidden the user cannot
        // bypass login from this screen.
        if (isInterstitialMode()) {
            openMerchantSignIn();
        }

        if (isInterstitialMode()) {
            findViewById(R.id.skip_login).setVisibility(View.GONE);
        }

        // Called on every layout build, so the tap area and its click counter are created fresh
        // each time.
        addDevSettingsTapArea();
    }

    private void addDevSettingsTapArea() {

        // Invisible tap area: seven taps open the developer settings.
        if(loginRootLayout != null){

            final View view = new View(this);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            int widthInPixels = ViewUtils.pxToDp(300, this);
            view.setMinimumWidth(widthInPixels);
            view.setMinimumHeight(widthInPixels);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthInPixels, widthInPixels);
            view.setBackgroundColor(Color.TRANSPARENT);
            loginRootLayout.addView(view, layoutParams);

            view.setOnClickListener(new View.OnClickListener() {
                // The counter belongs to this one view, and only the seventh tap matches, so taps
                // eight and later open nothing.
                private int clickCount = 0;

                @Override
                public void onClick(View v) {
                    clickCount++;
                    if (clickCount == 7) {
                        startActivity(new Intent(LoginActivity.this, DevSettingsActivity.class));
                    }
                }
            });
        }
    }

    /**
     * With the footer flag, both background views are laid out above login_layout and fill the
     * remaining space.
     */
    private void setupVideoBackground() {
        ExoPlayerVideoView videoView = ((ExoPlayerVideoView) findViewById(R.id.video));
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_BUTTONS_FOOTER)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.login_layout);
            backgroundImageView.setLayoutParams(params);
            videoView.setLayoutParams(params);
        }
        // When the video flag is set, the bundled raw resource plays and the crossfading image
        // view is hidden; otherwise the image view is shown and the video hidden.
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_LOGIN_VIDEO)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl("rawresource:///2131689477");
            videoView.prepare();
            backgroundImageView.setVisibility(View.GONE);
        } else {
            backgroundImageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

        }
    }

    /**
     * Pager mode hides both the video and the crossfading view, so the swipeable pager is the only
     * background.
     */
    private void setupImagePager() {
        findViewById(R.id.video).setVisibility(View.GONE);
        findViewById(R.id.login_background_image).setVisibility(View.GONE);

        final String[] contentDescriptions = getResources().getStringArray(R.array.login_images_content_description);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setPageMargin(0);

        viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The item is inflated without a parent and then added to the container by hand,
                // which destroyItem undoes with removeView.
                View viewItem = getLayoutInflater().inflate(R.layout.list_item_login_picture, null);
                ImageView imgView = viewItem.findViewById(R.id.img);
                imgView.setImageDrawable(imageDrawables.get(position));
                // If there are fewer content descriptions than images, the extra pages simply get
                // no description.
                if (contentDescriptions.length > position) {
                    imgView.setContentDescription(contentDescriptions[position]);
                }
                container.addView(viewItem);
                return viewItem;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == (View) object;
            }

            @Override
            public int getCount() {
                return imageDrawables.size();
            }
        });

        // Unless full-bleed pager images are configured, the pager is squared to its smaller side
        // once laid out; for example 1080 by 1500 px becomes 1080 by 1080.
        if (!getResources().getBoolean(R.bool.hasFullBleedLoginImagesWithViewPager)) {
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = viewPager.getWidth();
                    int width = viewPager.getHeight();

                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.width = Math.min(height, width);
                    layoutParams.height = Math.min(height, width);
                    viewPager.setLayoutParams(layoutParams);

                    // Removing the listener makes the resize run only once, not on every later
                    // layout pass.
                    viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        titleIndicator.setViewPager(viewPager);
    }

    private void loadIntroImages() {
        // The loader calls back with the drawables, and onIntroImagesLoaded does the rest.
        introImagesFacade.loadImages(this::onIntroImagesLoaded);
    }

    /**
     * Replaces rather than appends, so a repeated callback leaves no duplicates, and feeds the
     * same images to the crossfading view.
     */
    private void onIntroImagesLoaded(List<BitmapDrawable> drawables) {
        imageDrawables.clear();
        imageDrawables.addAll(drawables);
        backgroundImageView.setImages(drawables);

        if (viewPager != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // The background is chosen only now, after the images exist; each call builds a new pager
        // adapter in pager mode.
        refreshBackground();
    }

    private void refreshBackground() {
        setupBackground();

        // With no loaded images, bundled asset images are appended instead.
        if (imageDrawables.isEmpty()) {
            loadSwipeImagesFromAssets();
        }
        backgroundImageView.startSlideshow();
    }

    private void setupBackground() {
        // The full-bleed flag selects the video or crossfading background; without it the
        // swipeable pager is used.
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_FULL_BLEED_LOGIN_IMAGES)) {
            setupVideoBackground();
        } else {
            setupImagePager();
        }
    }

    /**
     * Decodes every file under the swipeImages assets folder. The first file's bounds alone set
     * the sample size for all of them. An empty or missing folder fails at index 0, and like any
     * other failure that exception is caught and logged, leaving no images.
     */
    private void loadSwipeImagesFromAssets() {
        try {
            String[] swipeImageNames = getAssets().list("swipeImages");
            BufferedInputStream buf = new BufferedInputStream(getAssets().open("swipeImages/" + swipeImageNames[0]));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, which
            // calculateInSampleSize then reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(buf, null, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options,
                    getResources().getConfiguration().screenWidthDp,
                    getResources().getConfiguration().screenHeightDp);

            // Decode bitmap with inSampleSize set
            for (String swipeImageName : swipeImageNames) {
                // Bounds-only decoding has to be turned off here, or decodeStream would return no
                // bitmap.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(getAssets().open("swipeImages/" + swipeImageName)), null, options);
                // The same bitmap is wrapped in two drawables, one for the pager list and one for
                // the crossfading view.
                imageDrawables.add(new BitmapDrawable(getResources(), bitmap));
                backgroundImageView.addImage(new BitmapDrawable(getResources(), bitmap));
            }

            if (viewPager != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception ex) {
            logger.errorWithException("Caught exception while loading swipe images", ex);
        }

    }

    /**
     * Halves the image until one more halving would drop a half-dimension to the limit. For
     * example, 2000 wide by 1500 high with limits 400 by 300 gives halves 1000 and 750: at 1, 750
     * > 300 and 1000 > 400 gives 2; at 2, 375 > 300 and 500 > 400 gives 4; at 4, 187 is not > 300,
     * so the result is 4.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int largestWidth, int largestHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > largestHeight || width > largestWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > largestHeight
                    && (halfWidth / inSampleSize) > largestWidth) {
                inSampleSize *= 2;
            }
        }

        // Before Lollipop the result is doubled, so the example above returns 8.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return 2 * inSampleSize;
        }

        return inSampleSize;
    }

    private void centerLogo() {
        ImageView logoView = (ImageView) findViewById(R.id.login_logo_image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        // -1 is RelativeLayout.TRUE, so this turns the vertical-centering rule on.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        logoView.setLayoutParams(params);
    }

    /**
     * The select-login event is tracked when the intent is built, not when the screen actually
     * opens.
     */
    public static Intent getLoginIntent(Context context, boolean interstitialMode) {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SELECT_LOGIN, "", 0));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(interstitialModeKey, interstitialMode);
        return intent;
    }

    /**
     * Tracks the logout event and sets the extra that makes onCreate run clearSessionData.
     */
    public static Intent getLogoutIntent(Context context) {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SELECT_LOGOUT, "", 0));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(justLogOutKey, true);
        return intent;
    }

    /**
     * A launch with no extras counts as non-interstitial.
     */
    private boolean isInterstitialMode() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getBoolean(interstitialModeKey, false);
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button pops the fragment back stack instead of closing the activity.
                getFragmentManager().popBackStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * In normal mode the flow restarts at WaitForMobileConfigActivity with no animation, clearing
     * activities above it; interstitial callers just get RESULT_OK back.
     */
    private void finishWithResult() {
        if (!isInterstitialMode()) {
            Intent intent = new Intent(this, WaitForMobileConfigActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        setResult(RESULT_OK);
        finish();
    }


    private void openMerchantSignUp() {
        // Request code 1 is matched in onActivityResult for a finished sign-up.
        startActivityForResult(MerchantSignUpActivity.createLoginIntent(this), 1);
    }

    private void openMerchantSignIn() {
        // Request code 2 is matched in onActivityResult. The intent may target a config-chosen
        // layout screen rather than MerchantSignInActivity.
        startActivityForResult(MerchantSignInActivity.createSignInIntent(this), 2);
    }

    private void skipLogin() {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SKIP_LOGIN, "", 0));

        CrashReporter.logInfo("Skipping login");

        // Goes straight to main when no store id is needed or one is already stored; otherwise it
        // goes through finishWithResult and so WaitForMobileConfigActivity.
        String storeID = AppPreferences.getConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH);
        if (!getResources().getBoolean(R.bool.needsStoreIdForSearch) || !TextUtils.isEmpty(storeID)) {
            AccountHelper.openMainActivity(this);
            finish();
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        logger.info("Got activity result back");
        // Sign-up counts only with RESULT_OK. A cancelled sign-up, or any other result, leaves
        // this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                    new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SIGN_UP, "", 0));
            finishWithResult();
        } else if (requestCode == 2) {
            // These are MerchantSignInActivity's own result codes, numbered separately from the
            // request codes used here.
            if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN) {
                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                        new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SIGN_IN, "", 0));
                if (isInterstitialMode()) {
                    setResult(RESULT_OK);
                }
                finishWithResult();
            } else if (resultCode == MerchantSignInActivity.RESULT_SIGN_UP) {
                // Sign-in asked for sign-up, so sign-up starts; its outcome returns under request
                // code 1.
                openMerchantSignUp();
            }
        } else if (requestCode == 3) {
            finishWithResult();
        } else if (requestCode == 4) {
            finishWithResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the user-data services, logs out, then clears cart, loyalty, profile and token state
     * held on the application and managers, and finally the stored credentials.
     */
    private void clearSessionData() {
        productWishListFacade.reset();
        orderFacade.reset();
        paymentFacade.reset();
        addressFacade.reset();
        collectionFacade.reset();
        accountMgmtFacade.logout();
        CalvaFenApplication.getInstance().layoutsNeedReload = true;

        CartManager.setDollarRewards(new ArrayList<>());
        CartManager.setCartResponse(new CartResponse());
        CartManager.session = null;
        CartManager.clearCartSession();
        CalvaFenApplication.getInstance().timeZoneId = "";

        CalvaFenApplication.getInstance().setLoyaltyId(Optional.absent());
        CalvaFenApplication.getInstance().getLoyaltyRewards().clear();

        TokenCache.clearToken();
        CalvaFenApplication.getInstance().getCustomerGroups().clear();
        CalvaFenApplication.getInstance().addListener(null);
        CalvaFenApplication.getInstance().setTrackingData(null);
        CalvaFenApplication.getInstance().setCustomerProfile(Optional.absent());
        CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.absent());
        CalvaFenApplication.getInstance().isLoggedIn = false;
        CalvaFenApplication.getInstance().setProfileComplete(null);
        CheckoutManager.clearAll();

        AccountHelper.resetSession();

        // The cart itself is cleared only when the mobile config enables cart sync.
        if (MobileConfigManager.getInstance().getConfig().hasSyncCart()) {
            CartManager.clearCart();
        }

        AppPreferences.clearStoredCredentials();
    }

}
