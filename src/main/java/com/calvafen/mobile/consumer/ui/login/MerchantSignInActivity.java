/*
 * Hosts the sign-in fragment and turns its sign-in, sign-up and guest-checkout callbacks into
 * activity results before finishing. Static factories build the launch intents, and each one first
 * calls buildConfiguredIntent. When the mobile config names a login layout, that layout screen's
 * intent is returned and none of this class's extras are set. Only otherwise do the factories
 * target this activity with extras, which onCreate reads to configure the fragment.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;

/**
 * Sign In Activity for merchant-supported sign in.
 */
public class MerchantSignInActivity extends BaseLoginActivity implements SignInFragment.SignInHost {

    /**
     * Defaults to true, and stays true when an intent omits the go-to-main extra, as
     * createSignUpIntent's does.
     */
    private boolean shouldGoToMain = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // The go-to-main flag and the checkout-options flag, which defaults to false, are both
        // passed into the fragment it creates.
        shouldGoToMain = getIntent().getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_sign_in_root, SignInFragment.newInstanceWithOptions(
                getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, false),
                shouldGoToMain)).commit();
    }

    @Override
    protected String getPageName() {
        return "SIGN_IN";
    }

    @Override
    protected int getTitleResId() {
        return R.string.ui_login_merchant_sign_in_title;
    }

    @Override
    public void onSignInComplete() {
        setResult(RESULT_SIGN_IN);
        finish();
    }

    @Override
    public void onSignUp() {
        // The registration screen opens only when both the launch-sign-up extra and go-to-main are
        // true, for example via createIntentGoToMain(context, true). Either way RESULT_SIGN_UP is
        // returned.
        if(getIntent().getBooleanExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, false) && shouldGoToMain) {
            startActivity(MerchantSignUpActivity.createRegistrationIntent(this));
        }
        setResult(RESULT_SIGN_UP);
        finish();
    }

    @Override
    public void onGuestCheckout() {
        // Clears the application's pending-refresh flag before reporting guest checkout.
        CalvaFenApplication.getInstance().pendingRefresh = false;
        setResult(RESULT_GUEST_CHECKOUT);
        finish();
    }

    public static Intent createIntent(final Context context, final boolean showCheckoutOptions,
                                      final boolean launchSignUp) {
        return createIntentWithOptions(context, showCheckoutOptions, launchSignUp, false);
    }

    public static Intent createIntentWithOptions(
            final Context context,
            final boolean showCheckoutOptions,
            final boolean launchSignUp,
            final boolean checkoutFlow) {
        // The config-chosen layout gets shouldGoToMain false here, with only the checkout flag
        // passed through.
        Intent configured = buildConfiguredIntent(context, false, checkoutFlow);
        if (configured != null) {
            return configured;
        }

        Intent intent = new Intent(context, MerchantSignInActivity.class);
        intent.putExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, showCheckoutOptions);
        intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, launchSignUp);
        intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, false);
        return intent;
    }

    public static Intent createSignUpIntent(final Context context) {
        Intent configured = buildConfiguredIntent(context, false, false);
        if (configured != null) {
            return configured;
        }
        Intent intent = new Intent(context, MerchantSignInActivity.class);
        intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, true);

        return intent;
    }

    public static Intent createIntentGoToMain(final Context context, final boolean shouldGoToMain) {
        Intent configured = buildConfiguredIntent(context, shouldGoToMain, false);
        if (configured != null) {
            return configured;
        }
        Intent intent = new Intent(context, MerchantSignInActivity.class);
        intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, true);
        intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, shouldGoToMain);

        return intent;
    }

    public static Intent createSignInIntent(Activity context) {

        // The screen is tracked before the intent is chosen, so the event is recorded even when a
        // layout screen is opened instead.
        CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(context, "Register:App:Sgn In");

        // The layout path receives shouldGoToMain true, while the fallback intent below sets its
        // extra to false.
        Intent configured = buildConfiguredIntent(context, true, false);
        if (configured != null) {
            return configured;
        }
        Intent intent = new Intent(context, MerchantSignInActivity.class);
        intent.putExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, false);
        intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, false);
        intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, false);

        return intent;
    }

    private static Intent buildConfiguredIntent(final Context context, final boolean shouldGoToMain, final boolean isCheckout) {
        //
        // Depending on the mobile config, we'll load up the appropriate sign in layout. If there's
        // no way to determine which sign in layout to load, we fall back to one of the older legacy
        // screens (e.g. MerchantSignInActivity).
        //
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        // Needs both a loaded config and a login layout id; if either is missing it returns null
        // and the caller builds the fallback intent.
        if (config != null && config.getLoginLayoutId() != null) {
            Intent layoutIntent = LayoutActivityNoActionbar.createIntent(
                    context, config.getLoginLayoutId(), shouldGoToMain, false, isCheckout);
            return layoutIntent;
        }

        return null;
    }

    private static final String EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS = "EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS";
    private static final String EXTRA_FLAG_LAUNCH_SIGN_UP = "EXTRA_FLAG_LAUNCH_SIGN_UP";
    private static final String EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN";

    /**
     * RESULT_FIRST_USER is 1, so sign in is 1, sign up 2 and guest checkout 3.
     */
    public static final int RESULT_SIGN_UP = RESULT_FIRST_USER + 1;
    public static final int RESULT_GUEST_CHECKOUT= RESULT_FIRST_USER + 2;
    public static final int RESULT_SIGN_IN = RESULT_FIRST_USER;
}
