/*
 * Loads one URL in an embedded browser with the cookies passed in its arguments, then hands the
 * browser's cookies back to the cart and account layers. newInstance stores the cookie models as
 * JSON strings in the argument Bundle, and onCreate decodes them. onCreateView sets up the WebView
 * and its page callbacks. onActivityCreated then puts the cookies into the cookie store for the
 * URL's host and loads the URL with tracking parameters added. That order matters: loading needs
 * the view from onCreateView and the cookies from onCreate. While pages load, finished pages may
 * be parsed into cookie models and a close-marker URL reports a cookie value to the host activity.
 * On pause the collected cookies go to CartManager, and the login cookies can also be refreshed
 * and stored.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Shows a URL in a {@link WebView} and keeps its cookies in sync with the app.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends LoggingFragment {

    private static final Logger logger = new Logger(WebViewFragment.class);

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private boolean clearCookies;
    /**
     * Cookies from the arguments. They are set into the browser before the first load, may have
     * their values refreshed in updateLoginCookies, and are handed to CartManager on each pause.
     */
    private List<CookieModel> cookies;
    /**
     * Cookies of the most recently finished page, rebuilt on each onPageFinished when the config
     * allows it. Because it starts empty, a pause before any page finishes passes an empty list.
     */
    private List<CookieModel> parsedCookies = new ArrayList<>();
    /**
     * Set only when the hosting activity implements CloseListener. When it is null, a close signal
     * still updates the promo code but nobody is told.
     */
    @Nullable private WebViewFragment.CloseListener listener;
    private boolean updateLoginCookies;
    private boolean hideDefaultUtm;

    /**
     * Argument keys here must match the reads in onCreate. Cookies travel as an array of JSON
     * strings, one per model in list order, and a null list is stored as an empty array.
     */
    public static WebViewFragment newInstance(String url,
                                              boolean clearCookies,
                                              List<CookieModel> cookies,
                                              boolean shouldUpdateLoginCookies,
                                              boolean shouldHideDefaultUTM) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("clearCookies", clearCookies);
        args.putStringArray("cookieList", toJsonArray(cookies));
        args.putBoolean("shouldUpdateLoginCookies", shouldUpdateLoginCookies);
        args.putBoolean("shouldHideDefaultUTM", shouldHideDefaultUTM);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads with no cookie clearing, no cookies and no login refresh, but tracking parameters are
     * still added.
     */
    public static WebViewFragment newInstanceForUrl(String url) {
        return newInstance(url, false, new ArrayList<>(), false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WebViewFragment.CloseListener) {
            listener = (WebViewFragment.CloseListener)activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Falls back to an empty Bundle so the boolean reads get their false defaults.
        if (args == null) {
            args = new Bundle();
        }
        url = args.getString("url");
        clearCookies = args.getBoolean("clearCookies", false);
        cookies = fromJsonArray(args.getStringArray("cookieList"));
        updateLoginCookies = args.getBoolean("shouldUpdateLoginCookies", false);
        hideDefaultUtm = args.getBoolean("shouldHideDefaultUTM", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_misc_web_view, container, false);
        bindViews(view);
        // Starts as a determinate 0 to 100 bar, the same range that WebChromeClient reports in
        // onProgressChanged.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        final CookieManager cookieManager = CookieManager.getInstance();
        // Clearing runs here, before onActivityCreated adds the argument cookies. The passed-in
        // cookies therefore survive a clear, while every other cookie in the store and in
        // CartManager is dropped.
        if (clearCookies) {
            cookieManager.removeAllCookie();
            CartManager.clearCookies();
        }

        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                logger.debug("Finished loading page: " + url);
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // Each finished page replaces parsedCookies with the cookies for its own URL, so
                // only the last finished page's cookies reach onPause.
                if (MobileConfigManager.getInstance().getConfig() != null && MobileConfigManager.getInstance().getConfig().shouldSetCart()) {
                    String cookie = cookieManager.getCookie(url);
                    parseCookies(cookie, url);
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any URL containing "CalvaFenClose" is taken as a close signal and gets no
                // progress bar. A non-empty pixel cookie value becomes the promo code. The
                // listener is told the value even when it is empty.
                if(url.contains("CalvaFenClose")){
                    String cookie = cookieManager.getCookie(url);
                    String cookieValue = extractCookieValue(cookie);
                    if (!TextUtils.isEmpty(cookieValue)) {
                        CartManager.setOptionalPromoCode(Optional.of(cookieValue));
                    }
                    if (listener != null) {
                        listener.onCookieValue(cookieValue);
                    }
                }
                else {
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    logger.debug("Started: " + url);
                }
                super.onPageStarted(view, url, favicon);
            }
        });

        // onPageStarted switches the bar to indeterminate, and the first progress report switches
        // it back to a determinate 0 to 100 value.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(progress);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not just the last one, so each pause stores the current cookie
        // values again.
        if (updateLoginCookies) {
            updateLoginCookies();
        }
        // Parsed page cookies are added as pending, and the argument cookies, possibly refreshed
        // just above, are added directly.
        if (parsedCookies != null) {
            CartManager.addPendingCookies(parsedCookies);
            CartManager.addCookies(cookies);
        }
    }

    @Override
    public void onDestroy() {
        // webView stays null if the view was never created.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void updateLoginCookies() {
        logger.debug("Updating login cookies");
        Splitter cookieSplitter = Splitter.on(';').trimResults();
        Splitter keyValueSplitter = Splitter.on('=').limit(2);

        CookieManager cm = CookieManager.getInstance();

        for (CookieModel model : cookies) {
            String cookieUrl = "https://" + model.getDomain();
            String cookieHeaderString = cm.getCookie(cookieUrl);

            String cookieKey = model.getKey();

            if (cookieHeaderString == null) {
                continue;
            }

            List<String> cookieList = cookieSplitter.splitToList(cookieHeaderString);
            for (String pair : cookieList) {
                List<String> keyValue = keyValueSplitter.splitToList(pair);
                if (keyValue.size() != 2) {
                    continue;
                }
                String key = keyValue.get(0);
                String value = keyValue.get(1);

                if (cookieKey.equals(key)) {
                    model.setValue(value);
                }
            }
        }

        // Stores the whole list, including models whose values did not change.
        AccountHelper.storeCookies(cookies);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sync manager instance must exist before addCookiesForUrl calls
        // CookieSyncManager.getInstance().sync().
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().setAcceptCookie(true);

        Uri uri = Uri.parse(url);
        Uri uriParamsAdded = withDefaultParams(uri);

        HashMap<String, String> headers = Maps.newHashMap();
        // Cookies are set before loadUrl so that the first request already carries them. Adding
        // parameters leaves the host unchanged.
        addCookiesForUrl(uriParamsAdded.getHost());
        webView.loadUrl(uriParamsAdded.toString(), headers);
    }

    private void bindViews(View v) {
        progressBar = v.findViewById(R.id.progress_bar);
        webView = v.findViewById(R.id.web_view);
    }

    /**
     * Skips any model with a null key or value. A model with its own domain is written to that
     * domain when the config flag checked below is on; otherwise it goes to the page host. For
     * example, key "sid" with value "abc" on host "shop.example.com" sets "sid=abc" for that host.
     * The store is synced after each cookie.
     */
    private void addCookiesForUrl(String subDomain) {
        if (subDomain == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        for (CookieModel model : cookies) {
            logger.debug("Adding cookie for url: " + subDomain);
            if (model.getKey() == null || model.getValue() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(model.getDomain()) && config.hasHybridPaypalDomainIngest()) {
                cookieManager.setCookie(model.getDomain(), model.getKey() + "=" + model.getValue());
            } else {
                cookieManager.setCookie(subDomain, model.getKey() + "=" + model.getValue());
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Rebuilds parsedCookies from a cookie header. Pieces without '=' are dropped, the key is the
     * text before the first '=', and the value is trimmed. Each model's domain is the full page
     * URL, not just its host: for example "a=1" from that URL gives key "a" with value "1". A null
     * header or URL leaves the previous list untouched.
     */
    private void parseCookies(String cookie, String url) {
        if (cookie == null || url == null) {
            return;
        }
        parsedCookies.clear();

        String[] cookisArray = cookie.split(";");

        for (String cookiePairs : cookisArray) {
            int index = cookiePairs.indexOf("=");
            if (index != -1) {
                String cookieKey = cookiePairs.substring(0, index);
                String cookieValue = cookiePairs.replace(cookieKey + "=","").trim();
                CookieModel cookieModel = new CookieModel();
                cookieModel.setDomain(url);
                cookieModel.setValue(cookieValue);
                cookieModel.setKey(cookieKey);
                parsedCookies.add(cookieModel);
            }
        }
    }

    /**
     * Puts the config's tracking parameters first, then the original parameters whose names are
     * not among them, so config values win. For example, "?utm_source=x&id=5" with {utm_source:
     * app} becomes "?utm_source=app&id=5". An original key that repeats keeps only its first
     * value.
     */
    private Uri withDefaultParams(Uri inputUri) {
        if (hideDefaultUtm) {
            return inputUri;
        }
        inputUri.buildUpon();
        Map<String, String > params = MobileConfigManager.getInstance().getConfig().getTrackingUrlParameters();
        Set<String> uriKeys = inputUri.getQueryParameterNames();

        Uri.Builder builder = inputUri.buildUpon().clearQuery();
        for(String paramKey : params.keySet()) {
            builder.appendQueryParameter(paramKey, params.get(paramKey));
        }
        for (String key : uriKeys) {
            if (!params.keySet().contains(key)){
                builder.appendQueryParameter(key, inputUri.getQueryParameter(key));
            }
        }
        return builder.build();
    }

    /**
     * A null list gives an empty array, which fromJsonArray turns back into an empty list.
     */
    private static String[] toJsonArray(List<CookieModel> cookies) {
        if (cookies == null) {
            return new String[]{};
        }
        Gson gson = new Gson();
        List<String> jsonItems = Lists.newLinkedList();
        for (CookieModel model : cookies) {
            jsonItems.add(gson.toJson(model));
        }
        return jsonItems.toArray(new String[jsonItems.size()]);
    }

    /**
     * Decodes one model per string, in array order.
     */
    private static List<CookieModel> fromJsonArray(String[] items) {
        Gson gson = new Gson();
        List<CookieModel> models = Lists.newLinkedList();
        for (String item : items) {
            CookieModel cookieModel = gson.fromJson(item, CookieModel.class);
            models.add(cookieModel);
        }
        return models;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Implemented by the hosting activity to receive the configured pixel cookie's value when a
     * close-marker URL starts loading; the value may be empty.
     */
    public interface CloseListener {
        void onCookieValue(String value);
    }

    // Method to extract cookie value
    private String extractCookieValue(String cookie){
        // Returns the text after the first '=' of the first pair that contains the configured
        // cookie name anywhere in it. For example, "a=1; px=abc" with the name "px" gives "abc".
        // With no header or no match it returns "".
        if (cookie == null) {
            return "";
        }

        String[] cookisArray = cookie.split(";");

        for (String cookiePairs : cookisArray) {
            if(cookiePairs.contains(getConfig().getSinglePixelCookieName())){
                // A limit of 2 keeps any further '=' characters inside the value.
                String[] singlePixelSplit = cookiePairs.split("=", 2);
                logger.debug("WebViewFragment cookie " + singlePixelSplit[1]);
                return singlePixelSplit[1];
            }
        }
        return "";
    }
}
