/*
 * Contract for a link handler that delivers links to an attached target.
 */
package com.calvafen.mobile.consumer.v2.data.source.deeplink;

public interface DeepLinkInitializer {
    void attach(DeepLinkTarget target, String adobeId);
}
