/*
 * Hosts a LandingLayoutFragment chosen by a layout id and routes its sign-up, login,
 * complete-profile and forgot-password results. Intent extras set three flags in onCreate;
 * onNewIntent can load a new layout but does not re-read those flags. When a product JSON extra is
 * present, the fragment is built for that product instead. onAuthResult either opens the main
 * screen or sets a result for the caller, then finishes, except when login needs a profile
 * completion step, which loads another layout in place.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import dagger.android.AndroidInjection;

public class LayoutActivityNoActionbar extends AbstractLoggingActivity implements LandingLayoutFragment.AuthResultListener {

    /**
     * Empty until a layout loads; it feeds getPageName and is saved across recreation.
     */
    private String layoutId = "";
    private boolean goToMainOnFinish;
    private boolean shouldFireAnalytics;
    private boolean continueAsGuest;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_no_actionbar);

        final Intent intent = getIntent();
        goToMainOnFinish = intent.getBooleanExtra("EXTRA_GO_TO_MAIN", false);
        shouldFireAnalytics = intent.getBooleanExtra("EXTRA_SHOULD_FIRE_ANALYTICS", false);
        continueAsGuest = intent.getBooleanExtra("EXTRA_CONTINUE_AS_GUEST_KEY", false);
        // On recreation the fragment manager restores the fragment itself, so only the id is read
        // back; loading again would replace the restored fragment.
        if (savedInstanceState == null) {
            loadLayout(getIntent().getStringExtra("LAYOUT_ID_KEY"));
        } else {
            layoutId = savedInstanceState.getString("LAYOUT_ID_KEY");
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LAYOUT_ID_KEY", layoutId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent matters because loadLayout reads the product JSON from getIntent().
        setIntent(intent);
        if (intent.hasExtra("LAYOUT_ID_KEY")) {
            final String layoutId = getIntent().getStringExtra("LAYOUT_ID_KEY");
            // A null or empty id keeps the current layout.
            if (layoutId != null && !layoutId.isEmpty()) {
                loadLayout(layoutId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The call still falls through to super, and the item is not reported as handled here.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLayout(final String layoutId) {
        this.layoutId = layoutId;
        LandingLayoutFragment fragment;
        // A non-empty product JSON wins, and the analytics and guest flags are then not passed on.
        if (TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_PRODUCT_JSON"))) {
            fragment = LandingLayoutFragment.newLayoutInstance(layoutId, null, shouldFireAnalytics, continueAsGuest);
        } else {
            fragment = LandingLayoutFragment.newProductInstance(layoutId,
                    getIntent().getStringExtra("EXTRA_PRODUCT_JSON"));
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_actionbar_rootview, fragment)
                .commit();
    }

    @Override
    protected String getPageName() {
        return "LayoutId: " + layoutId;
    }

    public static Intent createIntent(final Context context, final String layoutId, final boolean goToMain,
                                      final boolean shouldFireAnalytics) {
        return createIntent(context, layoutId, goToMain, shouldFireAnalytics, false);
    }

    public static Intent createIntent(final Context context, final String layoutId, final boolean goToMain,
                                      final boolean shouldFireAnalytics, final boolean continueAsGuest) {
        // Builds the extras that onCreate reads; the four-argument form passes false for
        // continueAsGuest.
        return new Intent(context, LayoutActivityNoActionbar.class)
                .putExtra("LAYOUT_ID_KEY", layoutId)
                .putExtra("EXTRA_GO_TO_MAIN", goToMain)
                .putExtra("EXTRA_SHOULD_FIRE_ANALYTICS", shouldFireAnalytics)
                .putExtra("EXTRA_CONTINUE_AS_GUEST_KEY", continueAsGuest);
    }

    /**
     * Sets no flags, so they default to false and results go back to the caller.
     */
    public static Intent createIntent(final Context context, final String layoutId, final Product2 product) {
        return new Intent(context, LayoutActivityNoActionbar.class)
                .putExtra("LAYOUT_ID_KEY", layoutId)
                .putExtra("EXTRA_PRODUCT_JSON", product.getJson().toString());
    }

    @Override
    public void onAuthResult(@Nullable LoginResponse loginResponse,
                               final ButtonConfig.Action action,
                               final EventAction analyticsEvent) {
        // The action must be non-null, since switching on a null enum throws NullPointerException.
        switch (action) {
            case SIGNUP:
                if (goToMainOnFinish) {
                    // A caller-supplied event overrides the default SIGN_UP_COMPLETE.
                    final EventAction event = analyticsEvent == null
                            ? EventAction.SIGN_UP_COMPLETE : analyticsEvent;
                    final Map<Object, Object> data = new HashMap<>();
                    data.put(AnalyticsParam.CATEGORY_PROP1, "Register");
                    data.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Register");
                    data.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "LOGIN_OPTIONS");
                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                            new AnalyticsEvent("Register:App", AnalyticsCategory.NAVIGATION, event, "", 0), data);

                    AccountHelper.openMainActivity(this);
                } else {
                    // Callers see RESULT_OK after sign-up but RESULT_FIRST_USER after login or
                    // profile completion.
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case LOGIN:
                // A null login response leaves the screen open with no result.
                if (loginResponse == null) return;

                if (loginResponse.isIncompleteProfile()) {
                    // The activity stays open with the profile layout, whose COMPLETEPROFILE
                    // result later finishes it.
                    loadLayout(MobileConfigManager.getInstance().getConfig().getCompleteProfileLayoutId());
                } else {
                    if (goToMainOnFinish) {
                        final Map<Object, Object> data = new HashMap<>();
                        data.put(AnalyticsParam.CATEGORY_PROP1, "Register");
                        data.put(AnalyticsParam.CATEGORY_PROP2, "Register:App:Sgn In");
                        data.put(AnalyticsParam.CATEGORY_PROP3, "Register:App:Sgn In");
                        data.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "LOGIN_OPTIONS");
                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                                new AnalyticsEvent("Register:App:Sgn In", AnalyticsCategory.NAVIGATION,
                                        EventAction.SIGN_IN, "", 0), data);

                        AccountHelper.openMainActivity(this);
                        finish();
                    } else {
                        // This event carries no extra data, unlike the main-screen path.
                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                                new AnalyticsEvent("Register:App:Sgn In", AnalyticsCategory.NAVIGATION,
                                        EventAction.LOGIN_COMPLETED, "", 0));
                        setResult(Activity.RESULT_FIRST_USER);
                        finish();
                    }
                }
                break;
            case COMPLETEPROFILE:
                if (goToMainOnFinish) {
                    AccountHelper.openMainActivity(this);
                } else {
                    setResult(Activity.RESULT_FIRST_USER);
                }
                finish();
                break;
            // Finishes without setting a result, so the caller sees RESULT_CANCELED unless one was
            // set earlier.
            case FORGOTPASSWORD:
                finish();
                break;
            // Any other action is ignored and the screen stays open.
            default:
                break;
        }
    }
}
