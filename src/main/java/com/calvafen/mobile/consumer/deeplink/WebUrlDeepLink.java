/*
 * Deep link carrying an encoded URL in its path, decoded once at construction. createIntent picks
 * a handler from the URL's prefix: tel: goes to the dialer and mailto: to a mail composer.
 * Anything else goes to WebViewActivity, and the two query flags choose which WebViewActivity
 * factory builds the intent.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;

public class WebUrlDeepLink extends DeepLink {
    private final String url;
    private final boolean sendLoginCookies;
    private final boolean hideDefaultUtm;

    public WebUrlDeepLink(Uri originalUri) {
        if (!extractHost(originalUri).equalsIgnoreCase("url")) {
            throw new IllegalArgumentException("Resource type isn't url");
        }
        url = Uri.decode(extractPath(originalUri));
        if (url == null) {
            throw new IllegalArgumentException("No url");
        }
        // getBooleanQueryParameter treats a missing parameter as false, and "false" or "0" as
        // false; any other value is true.
        sendLoginCookies = originalUri.getBooleanQueryParameter("shouldSendLoginCookies", false);
        hideDefaultUtm = originalUri.getBooleanQueryParameter("hideDefaultUTM", false);
    }

    @Override
    public Intent createIntent(Context context) {
        if (url.startsWith("tel:")) {
            // Open the dialer only if some activity can handle it
            Intent intentTel = new Intent(Intent.ACTION_DIAL);
            intentTel.setData(Uri.parse(url));
            // When nothing resolves the dial intent, a tel: URL falls through the mailto check and
            // ends up in the web view.
            if (intentTel.resolveActivity(context.getPackageManager()) != null) {
                return intentTel;
            }
        }
        if (url.startsWith("mailto:")) {
            final Intent intentMail = new Intent(Intent.ACTION_SENDTO);
            intentMail.setData(Uri.parse(url));
            intentMail.putExtra(Intent.EXTRA_SUBJECT, "<enter subject>");
            return intentMail;
        }
        if (sendLoginCookies) {
            // With login cookies on, hideDefaultUtm is not consulted.
            return WebViewActivity.createIntentWithScreen(context, url, "WEB");
        } else {
            return WebViewActivity.createIntentHidingUtm(context, url, hideDefaultUtm);
        }
    }

    @Override
    protected String getResourcePath() {
        return "url/"+ Uri.encode(url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_link;
    }
}
