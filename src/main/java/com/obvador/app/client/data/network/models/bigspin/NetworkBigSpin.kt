package com.obvador.app.client.data.network.models.bigspin

import com.squareup.moshi.JsonClass

/**
 * [NetworkBigSpin] Network model for Big Spin.
 *
 * @property campaignId The id of the campaign.
 * @property promotions List of promotion slices.
 */
@JsonClass(generateAdapter = true)
data class NetworkBigSpin(val campaignId: Int?, val promotions: List<NetworkBigSpinSlice>?)
