package com.obvador.platform.component.banner.domain.model

/**
 * Shows the banners as they will be on [date] instead of today (a preview for merchandisers),
 * as the date text the preview link carries.
 */
data class DatePreviewMode(val date: String)
