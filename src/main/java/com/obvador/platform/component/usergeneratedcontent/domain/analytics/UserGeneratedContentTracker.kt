/*
 * Sends analytics events for clicks on user generated content and for reports of it, each carrying
 * the item id.
 */
package com.obvador.platform.component.usergeneratedcontent.domain.analytics

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContent

/** Tracks what customers do with user generated content. */
open class UserGeneratedContentTracker(private val analyticsTracker: AnalyticsTracker) {
    /**
     * A null carousel title is sent as an empty string.
     */
    open fun onItemClicked(content: UserGeneratedContent, title: String?) {
        analyticsTracker.trackEvent("ugc_item_click", mapOf("id" to content.id, "carousel" to title.orEmpty()))
    }

    open fun onItemReported(id: String) {
        analyticsTracker.trackEvent("ugc_item_report", mapOf("id" to id))
    }
}
