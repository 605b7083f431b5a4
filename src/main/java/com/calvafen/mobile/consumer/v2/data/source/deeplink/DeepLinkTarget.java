/*
 * Receives resolved links from a handler; handleDeepLink can get null when no link is found.
 */
package com.calvafen.mobile.consumer.v2.data.source.deeplink;

import android.app.Activity;
import android.net.Uri;

import com.calvafen.mobile.consumer.deeplink.DeepLink;

public interface DeepLinkTarget {
    Activity getActivity();
    void handleDeepLink(DeepLink link);
    Uri getUri();
}
