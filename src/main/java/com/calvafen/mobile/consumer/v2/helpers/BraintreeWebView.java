/*
 * Loads a server page into a JavaScript-enabled WebView and calls the page's braintreeEncrypt
 * function to encrypt a value with the configured Braintree key. createWebView must run first, and
 * its page must finish loading before encryptValue is used on the returned view. Both methods back
 * off, returning null or false, when the config has no key.
 */
package com.calvafen.mobile.consumer.v2.helpers;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BraintreeWebView {
    private final MobileConfig config;
    private final Activity activity;

    @Inject
    public BraintreeWebView(MobileConfig mobileConfig,
                            Activity activity) {
        this.config = mobileConfig;
        this.activity = activity;
    }

    public WebView createWebView() {
        if (!this.config.hasBraintreeKey()) {
            return null;
        }

        WebView webView = new WebView(this.activity);
        webView.getSettings()
                .setJavaScriptEnabled(true);

        HashMap<String, String> headers = new HashMap<String, String>();
        ApiClient.addDefaultHeaders(headers);

        // The page request carries the default API headers and no query parameters.
        webView.loadUrl(ApiClient.buildUrl("v1/webview/braintree/encrypt",
                (Map) null), headers);
        return webView;
    }

    public boolean encryptValue(WebView view, String value, ValueCallback<String> callback) {
        if (!this.config.hasBraintreeKey()) {
            return false;
        }

        // JSONObject.quote turns the key and value into JavaScript string literals, escaping
        // quotes so the value cannot break the script.
        view.evaluateJavascript(String.format("javascript:braintreeEncrypt(%s,%s);",
                JSONObject.quote(config.getBraintreeEncryptionKey()),
                JSONObject.quote(value)), cipher -> {
            // strip the surrounding quotes of the JavaScript string result
            if (cipher != null && cipher.length() >= 2
                    && cipher.startsWith("\"") && cipher.endsWith("\"")) {
                cipher = cipher.substring(1, cipher.length() - 1);
            } else {
                // Any result that is not a quoted string, such as null or a number, reaches the
                // callback as null.
                cipher = null;
            }

            callback.onReceiveValue(cipher);
        });

        // True only means the script was started; the cipher arrives later through the callback.
        return true;
    }
}
