// Stand-in for Airship's DeepLinkListener (Airship is not served by any registry).
package com.urbanairship.actions;

public interface DeepLinkListener {
    /** True when the app opened the link itself. */
    boolean onDeepLink(String deepLink);
}
