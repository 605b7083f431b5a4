package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

/**
 * Base of all deep links. parse picks the subclass from the uri host, and each subclass maps to
 * one screen or tab.
 */
public abstract class DeepLink {

    /**
     * Factory method to create a DeepLink instance from a URI.
     *
     * @param uri Uri to parse. Cannot be null.
     * @return DeepLink instance. Will never be null.
     */
    public static final DeepLink parse(Uri uri) {
        // A null uri throws NullPointerException here, before any lookup.
        Preconditions.checkNotNull(uri);

        // May be null. In that case "startquiz" and "styleprofile" skip their branches and fall
        // through to MainLink.
        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        // Hosts are compared case-insensitively, and the first match wins. A null host matches no
        // branch and yields MainLink.
        String host = uri.getHost();

        if ("product".equalsIgnoreCase(host)) {
            return new ProductUriDestination(uri);
        } else if ("products".equalsIgnoreCase(host)) {
            return new ProductsDeepLink(uri);
        } else if ("promotion".equalsIgnoreCase(host)) {
            return new PromotionDeepLink(uri);
        } else if ("search".equalsIgnoreCase(host)) {
            return new SearchDeepLink(uri);
        } else if ("layout".equalsIgnoreCase(host)) {
            return new LayoutLink(uri);
        } else if ("event".equalsIgnoreCase(host)) {
            return new EventLink(uri);
        } else if ("url".equalsIgnoreCase(host)) {
            return new WebUrlDeepLink(uri);
        } else if ("youtube".equalsIgnoreCase(host)) {
            return new YouTubeDeepLink(uri);
        } else if ("storesearch".equalsIgnoreCase(host)) {
            return new StoreSearchDeepLink(uri);
        } else if ("signin".equalsIgnoreCase(host)) {
            return new SignInDeepLink();
        } else if ("signout".equalsIgnoreCase(host)) {
            return new SignOutDeepLink();
        } else if ("signup".equalsIgnoreCase(host)) {
            return new SignUpDeepLink();
        } else if ("orderhistory".equalsIgnoreCase(host)) {
            return new OrderHistoryDestination();
        } else if ("paymentoptions".equalsIgnoreCase(host)) {
            return new PaymentOptionsDestination();
        } else if ("shippingoptions".equalsIgnoreCase(host)) {
            return new ShippingOptionsDeepLink();
        } else if ("wishlist".equalsIgnoreCase(host)) {
            return new WishlistDeepLink();
        } else if ("notifications".equalsIgnoreCase(host)) {
            return new NotificationsLink();
        } else if ("licenses".equalsIgnoreCase(host)) {
            return new LicensesLink();
        } else if ("newproductsearch".equalsIgnoreCase(host)) {
            return new NewProductSearchLink();
        } else if ("category".equalsIgnoreCase(host)) {
            // CategoryLink, EventLink and LayoutLink constructors can throw
            // IllegalArgumentException, so parse does not always return.
            return new CategoryLink(uri);
        } else if ("cart".equalsIgnoreCase(host)) {
            return new CartDeepLink();
        } else if ("instagram".equalsIgnoreCase(host)) {
            return new InstagramLink();
        } else if ("loyalty".equalsIgnoreCase(host)) {
            return new LoyaltyLink(uri);
        } else if ("adsloyalty".equalsIgnoreCase(host)) {
            return new AdsLoyaltyDeepLink();
        } else if ("mycloset".equalsIgnoreCase(host)) {
            return new MyClosetLink(uri);
        } else if ("scanbarcode".equalsIgnoreCase(host)) {
            return new ScanBarcodeDeepLink();
        } else if ("inappratings".equalsIgnoreCase(host)) {
            return new RatingsDeepLink();
        } else if ("regionpicker".equalsIgnoreCase(host)) {
            return new RegionPickerDeepLink();
        } else if ("boldchat".equalsIgnoreCase(host)) {
            return new BoldChatLink(uri);
        } else if ("feedfm".equalsIgnoreCase(host)) {
            return new FeedFmLink(uri);
        } else if ("inline".equalsIgnoreCase(host)) {
          return new InlineLink(uri);
        } else if ("expand".equalsIgnoreCase(host)) {
          return new ExpandLink(uri);
        } else if ("messagecenter".equalsIgnoreCase(host)) {
            return new MessageCenterLink();
        } else if ("chat".equalsIgnoreCase(host)) {
            // "chat" carries the "id" query parameter as the conversation id. It is null when the
            // parameter is absent.
            return new MessageCenterLink(uri.getQueryParameter("id"));
        } else if ("quiz".equalsIgnoreCase(host)) {
            return new QuizDeepLink(uri);
        } else if ("startquiz".equalsIgnoreCase(host) && config != null) {
            return new QuizDeepLink(config.getQuizStartLayoutId());
        } else if ("styleprofile".equalsIgnoreCase(host) && config != null) {
            return new QuizDeepLink(config.getStyleProfileLayoutId());
        } else if ("home".equalsIgnoreCase(host)) {
            return new HomeLink();
        } else if ("back".equalsIgnoreCase(host)) {
            return new BackDeepLink();
        } else if ("bundles".equalsIgnoreCase(host)) {
            return new UriSearchDestination(uri);
        } else if ("messageinbox".equalsIgnoreCase(host)) {
            return new MessageInboxLink();
        } else if ("three60video".equalsIgnoreCase(host)) {
            return new Three60DeepLink(uri);
        } else if ("setmystore".equalsIgnoreCase(host)) {
            return new SetMyStoreDeepLink(uri);
        } else if ("unlinkLoyalty".equalsIgnoreCase(host)) {
            return new UnlinkLoyaltyDeepLink();
        } else if ("forgotpassword".equalsIgnoreCase(host)) {
            return new ForgotPasswordLink();
        } else if ("collections".equalsIgnoreCase(host)) {
          return new CollectionsLink();
        } else {
            // Unknown hosts fall back to the main activity.
            return new MainLink();
        }
    }

    /**
     * Never returns null: a missing host becomes "", so callers can call equalsIgnoreCase on the
     * result directly.
     */
    protected static final String extractHost(Uri uri) {
        return Strings.nullToEmpty(uri.getHost());
    }

    /**
     * A missing fragment defaults to "view", so resource paths built as "x#" + fragment always
     * have a fragment.
     */
    protected static final String extractFragment(Uri uri) {
        String fragment = uri.getFragment();
        return fragment == null ? "view" : fragment;
    }

    /**
     * Drops the first character only when the path is longer than one character, e.g. "/42"
     * becomes "42". A path of "/" or "" is returned as is. Null is returned only when the uri has
     * no path.
     */
    protected static final String extractPath(Uri uri) {
        if ((uri.getPath() != null) && (uri.getPath().length() > 1)) {
            return uri.getPath().substring(1);
        }

        if (uri.getPath() != null) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Converts this into a deep link Uri built from the resource path.
     *
     * @return Uri pointing to this destination
     */
    public Uri toUri() {
        return Uri.parse("com.example.mobile://" + getResourcePath());
    }

    /**
     * Creates an intent that opens this destination. `context` will be used
     * to populate the intent.
     *
     * @param context Context to create with. May not be null
     * @return Intent instance, or null if this link doesn't open a screen.
     */
    public abstract Intent createIntent(Context context);

    /**
     * The path on the resource that this class represents.
     *
     * @return String representing resource path
     */
    protected abstract String getResourcePath();

    /**
     * Tests whether this DeepLink points to the activity type in activity.
     * Should be overridden, defaults to false.
     *
     * @param activity Activity instance. Cannot be null.
     * @return True if this points to activity, otherwise false.
     */
    public boolean matchesActivity(Activity activity) {
        return false;
    }

    /**
     * Returns an icon (as a resource) to be used when this DeepLink destination
     * is used in other contexts besides the deep linking system. By default
     * this returns the white gear icon.
     *
     * @return an integer resource ID to be used when showing an icon for this deep link
     */
    public int getIconResId() {
        return R.drawable.ic_gear_white;
    }
}
