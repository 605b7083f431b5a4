/*
 * Describes the JSON shape of an account profile as Moshi reads it, adding a birthday and a nested
 * custom-data block to NetworkProfile. Data descends from CustomData to the epsilon loyalty
 * profile, which holds the points, hot cash, rewards and reward-campaign blocks. The three history
 * lists all reuse PointsHistoryItem. Every property is nullable, so an absent key decodes to null
 * rather than failing.
 */
package com.obvador.app.client.data.network.models.account

import com.obvador.app.platform.data.network.api.account.models.NetworkProfile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter for this class and each nested one at compile time.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkProfile(
    val birthday: String?,
    val customData: CustomData?
) : NetworkProfile() {

    @JsonClass(generateAdapter = true)
    data class CustomData(
        val epsilonProfile: HotTopicNetworkEpsilonProfile?,
        val customerTrackingId: String?,
        val customerNo: String?
    )

    /**
     * The JSON key tierUpperLimit fills tierThreshold; dates and tier names stay raw strings.
     */
    @JsonClass(generateAdapter = true)
    data class HotTopicNetworkEpsilonProfile(
        val cardNumber: String?,
        val profilePoints: ProfilePoints?,
        val profileId: String?,
        val tierCode: String?,
        val tierName: String?,
        @Json(name = "tierUpperLimit") val tierThreshold: Int?,
        val memberUntil: String?,
        val memberSince: String?,
        val nextTier: String?,
        val amountForNextTier: Float?,
        val tierProgress: Float?,
        val tierCustomDetailsUnavailable: Boolean?,
        val profileHotCash: ProfileHotCash?,
        val rewardInformation: RewardInformation?,
        val profileRewards: ProfileRewards?
    )

    @JsonClass(generateAdapter = true)
    data class PointsHistoryItem(
        val date: String?,
        val title: String?,
        val points: Int?,
        val status: String?
    )

    @JsonClass(generateAdapter = true)
    data class ProfileHotCash(
        val hotCashAmount: Int?,
        val hotCashAmountNextPeriod: Int?,
        val hotCashPeriodStart: String?,
        val hotCashPeriodEnd: String?,
        val hotCashHistory: List<PointsHistoryItem>?
    )

    /**
     * Unlike the Int amounts elsewhere, point totals arrive as strings, so readers must parse
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class ProfilePoints(
        val pointsAvailable: String?,
        val pointsEarned: String?,
        @Json(name = "pointsHistory") val pointsHistoryItems: List<PointsHistoryItem>?
    )

    @JsonClass(generateAdapter = true)
    data class ProfileRewards(
        val rewardsAmount: Int?,
        val rewardsHistory: List<PointsHistoryItem>?
    )

    @JsonClass(generateAdapter = true)
    data class RewardInformation(
        val campaignId: String?,
        val isActivated: Boolean?,
        val isActivationRequired: Boolean?
    )
}
