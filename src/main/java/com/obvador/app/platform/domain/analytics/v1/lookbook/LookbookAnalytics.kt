/*
 * Sends lookbook views, hotspot taps and shop-the-look taps as named events through
 * AnalyticsTracker, with every value as a string.
 */
package com.obvador.app.platform.domain.analytics.v1.lookbook

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Lookbook events, sent through the app's tracker; pages are counted from 0. */
open class LookbookAnalytics(private val tracker: AnalyticsTracker) {

    open fun trackLookbookView(title: String?) = tracker.trackEvent("lookbook_view", mapOf("title" to title.orEmpty()))

    /**
     * A tap on product 12 on page 0 sends productId "12" and page "0".
     */
    open fun trackHotspotTap(productId: Int, page: Int) =
        tracker.trackEvent("lookbook_hotspot", mapOf("productId" to productId.toString(), "page" to page.toString()))

    open fun trackShopTheLook(title: String?, page: Int) =
        tracker.trackEvent("lookbook_shop_the_look", mapOf("title" to title.orEmpty(), "page" to page.toString()))
}
