/*
 * Opens a URL in a WebViewFragment. The intent carries the page options: whether to clear cookies,
 * a cookie list and the cart's coupon codes (both as Gson JSON arrays), an analytics screen name,
 * whether to refresh login cookies and whether to hide default UTM parameters. onCreate reads
 * these extras and finishes with an error toast when the URL is absent. When login cookies are
 * wanted and the merchant-login flag is set, it asks LoginGuard.requireLogin and stops there if
 * that returns true; the result for request code 1 then arrives in onActivityResult. Otherwise, or
 * after a successful login, addWebViewFragment attaches the fragment, and the visit is tracked as
 * a navigation event. A cookie value reported back by the fragment closes the activity.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WebViewActivity extends AbstractStyledActivity implements WebViewFragment.CloseListener {

    private static final Logger logger = new Logger(WebViewActivity.class);
    private String url;
    private boolean clearCookies;
    private List<CookieModel> cookieList;
    private boolean updateLoginCookies;
    private boolean hideDefaultUTM;

    /**
     * Defaults: no cookie clearing, an empty cookie list, the WEB screen name and no login-cookie
     * update.
     */
    public static Intent createIntent(Context context, String url) {
        return createIntent(context, url, false, null, "WEB", false);
    }

    /**
     * Adds the UTM flag on top of the plain intent; the other factories never set it, and onCreate
     * reads an absent flag as false.
     */
    public static Intent createIntentHidingUtm(Context context, String url, boolean shouldHideUTM) {
        Intent intent = createIntent(context, url);
        intent.putExtra("hideDefaultUTM", shouldHideUTM);
        return intent;
    }

    public static Intent createIntent(Context context, String url, boolean clearCookies, List<CookieModel> cookieList, String analyticsScreen, boolean updateLoginCookies) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("url", url);
        i.putExtra("clearCookies", clearCookies);
        Gson gson = new Gson();
        // A null list becomes an empty one, so the extra always holds a JSON array ("[]" when
        // empty) that onCreate can parse back.
        if (cookieList == null) {
            cookieList = new LinkedList<>();
        }
        i.putExtra("cookieList", gson.toJson(cookieList.toArray(new CookieModel[cookieList.size()])));
        i.putExtra("analyticsScreen", analyticsScreen);
        i.putExtra("updateLoginCookies", updateLoginCookies);
        // Coupon codes are captured when the intent is built, not when the activity starts.
        i.putExtra("promotionCodes", gson.toJson(CartManager.getCouponCodes().toArray(new String[CartManager.getCouponCodes().size()])));
        return i;
    }

    public static Intent createIntentWithScreen(Context context, String url, String analyticsScreen) {
        // Screens opened this way always clear cookies and refresh login cookies.
        return WebViewActivity.createIntent(context, url, true, null, analyticsScreen, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_web_view);

        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        if (url == null) {
            logger.errorWithException("Expected URL param but got none!", new IllegalArgumentException());
            ToastUtils.showGenericError(getApplicationContext());
            finish();
            return;
        }
        logger.debug(url);
        // A null result shows a toast and returns before the fragment is added or the visit is
        // tracked.
        CookieModel[] cookieArray = getGsonArrayExtra("cookieList", CookieModel[].class);
        if(cookieArray != null) {
            cookieList = Arrays.asList(cookieArray);
        } else {
            ToastUtils.showGenericError();
            return;
        }
        clearCookies = extras.getBoolean("clearCookies");
        updateLoginCookies = extras.getBoolean("updateLoginCookies");
        hideDefaultUTM = extras.getBoolean("hideDefaultUTM");

        // The && chain consults LoginGuard only when login cookies are wanted and the
        // merchant-login flag is set. A true result returns here, and the fragment is added later
        // from onActivityResult under request code 1. The Runnable passed in finishes the activity
        // when LoginGuard runs it.
        if (updateLoginCookies &&
                AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_MERCHANT_LOGIN) &&
                LoginGuard.requireLogin(this, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1)) {
            return;
        }
        // Skips adding when the container already holds a fragment, as after recreation when the
        // fragment manager restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.webview_fragment_area) == null) {
            addWebViewFragment();
        }

        HashMap<Object, Object> contextData = new HashMap<>();
        contextData.put(AnalyticsParam.WEB_LINK, url);
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("WEB",
                AnalyticsCategory.NAVIGATION, EventAction.WEB_LINK, url, 0), contextData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the login request started in onCreate
            case 1:
                if (resultCode == RESULT_OK) {
                    addWebViewFragment();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        String page = getIntent().getExtras().getString("analyticsScreen", "WEB");

        // A custom screen name is used as is, while the default WEB gets the URL appended: url
        // "/sale" gives "WEB:/sale".
        if (!page.equals("WEB")) {
            return page;
        } else {
            if (url != null && !url.isEmpty()) {
                return page + ":" + url;
            } else {
                return page;
            }
        }
    }

    private void addWebViewFragment() {
        // The activity may already be finishing by the time a login result arrives, so no fragment
        // is added then.
        if (isFinishing()) {
            return;
        }

        // Login-cookie pages replace the intent's cookie list with the current account cookies,
        // which reflects a login that has just completed.
        if (updateLoginCookies) {
            cookieList = AccountHelper.getCookies();
        }

        try {
            WebViewFragment fragment = WebViewFragment.newInstance(url, clearCookies, cookieList, updateLoginCookies, hideDefaultUTM);
            getSupportFragmentManager().beginTransaction().add(R.id.webview_fragment_area, fragment).commit();
        } catch (IllegalStateException e) {
            // the fragment transaction can no longer be committed; ignore it
        }
    }

    @Override
    public void onCookieValue(String cookieString) {
        finish();
    }
}
