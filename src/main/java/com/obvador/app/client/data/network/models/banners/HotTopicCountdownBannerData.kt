/*
 * Holds countdown banner values and implements CustomData so it can be used as banner custom data;
 * the title and date-time string are required.
 */
package com.obvador.app.client.data.network.models.banners

import com.obvador.platform.component.banner.domain.model.CustomData

data class HotTopicCountdownBannerData(
    val title: String,
    val dateTime: String,
    val backgroundColor: String?,
    val image: String?,
    val textColor: String?
) : CustomData
