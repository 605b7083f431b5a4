/*
 * Registers an AppsFlyer conversion listener and turns its app-open attribution data into links
 * for the attached DeepLinkTarget. initialize must run first, to start the library with the API
 * key; attach then stores the target and asks AppsFlyer to send the link data for the target's
 * activity. A direct deeplink value is decoded and passed on at once. A web link is first
 * URL-decoded and resolved through the DeepLinkFacade, and the result, or null, goes to the
 * target.
 */
package com.calvafen.mobile.consumer.v2.data.source.deeplink;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Parses the links from the map passed to onAppOpenAttribution(Map) and hands them to the attached target.
 */
public class AppsFlyerLinkHandler implements DeepLinkInitializer {
    private final static Logger logger = new Logger(AppsFlyerLinkHandler.class);
    private final DeepLinkFacade resolver;

    /**
     * Null until attach is called. Until then links from onAppOpenAttribution(Map) are ignored.
     */
    DeepLinkTarget target;

    public AppsFlyerLinkHandler(DeepLinkFacade resolver) {
        this.resolver = resolver;
    }

    public void initialize(Context context, String apiKey) {
        AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                if (map != null)
                    logger.debug("onInstallConversionDataLoaded" + map.toString());
            }

            @Override
            public void onInstallConversionFailure(String s) {
                if (s != null)
                    logger.debug("onInstallConversionFailure" + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                if (map != null)
                    logger.debug("onAppOpenAttribution" + map.toString());
                if (target != null) {
                    // Lookup order is deeplink, then weblink, then $original_url, then
                    // $canonical_url; an empty value counts as missing. For example, {"weblink":
                    // "", "$original_url": "x"} gives the web link "x".
                    String deepLink = map != null ? map.get("deeplink") : null;
                    String webLink = map != null ? map.get("weblink") : null;
                    if (TextUtils.isEmpty(webLink)) {
                        webLink = map != null ? map.get("$original_url") : null;
                    }
                    if (TextUtils.isEmpty(webLink)) {
                        webLink = map != null ? map.get("$canonical_url") : null;
                    }

                    // A direct deep link wins over any web link and needs no server call.
                    if (!TextUtils.isEmpty(deepLink)) target.handleDeepLink(DeepLink.parse(Uri.parse(Uri.decode(deepLink))));
                    else if (!TextUtils.isEmpty(webLink)) {
                        try {
                            // A link that cannot be decoded is still resolved in its raw form.
                            webLink = URLDecoder.decode(webLink, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            // keep the undecoded link
                        }
                        ApiCallback callback = new ApiCallback();
                        // When neither key yields a link, the target is not called.
                        resolver.fetchDeepLink(webLink, response -> handleDeepLinkResponse(response), callback);
                    }
                }
            }

            private void handleDeepLinkResponse(DeepLinkResponse response) {
                // A missing or empty resolved link gives the target null, so it is not left
                // waiting.
                if (response != null && !TextUtils.isEmpty(response.getDeepLink())) {
                    String webLink = response.getDeepLink();
                    target.handleDeepLink(DeepLink.parse(Uri.parse(Uri.decode(webLink))));
                }
                else {
                    target.handleDeepLink(null);
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                if (s != null)
                    logger.debug("onAttributionFailure" + s);
            }
        };
        // The conversion listener must be registered in init before tracking starts, or early
        // attribution callbacks are not received.
        AppsFlyerLib.getInstance().init(apiKey, listener, context);
        AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext());
    }

    @Override
    public void attach(DeepLinkTarget target, String adobeVisitorId) {
        this.target = target;
        AppsFlyerLib.getInstance().sendDeepLinkData(target.getActivity());
    }
}
