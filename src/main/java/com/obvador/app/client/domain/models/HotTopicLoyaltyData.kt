/*
 * Gathers one member's loyalty state: card number and ids, points, reward and hot cash amounts,
 * current and next tier with progress, membership and hot cash period dates, and three history
 * lists. It is Serializable, so writing it out also requires the tier, history item and list
 * objects it holds to be serializable.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.obvador.app.client.presentation.loyalty.model.LoyaltyPointsHistoryItem
import java.io.Serializable
import java.util.Date

/**
 * nextTier is the only nullable field, so every other value must be supplied when the object is
 * constructed.
 */
@Keep
data class HotTopicLoyaltyData(
    val cardNumber: String,
    val pointsAvailable: Int,
    val profileId: String,
    val rewardAmount: Int,
    val loyaltyTier: LoyaltyTier,
    val memberUntil: Date,
    val memberSince: Date,
    val nextTier: LoyaltyTier?,
    val amountForNextTier: Float,
    val tierProgress: Int,
    val pointsHistoryItems: List<LoyaltyPointsHistoryItem>,
    val rewardsHistoryItems: List<LoyaltyPointsHistoryItem>,
    val hotCashHistoryItems: List<LoyaltyPointsHistoryItem>,
    val tierCustomDetailsUnavailable: Boolean,
    val hotCashAmount: Int,
    val isActivated: Boolean,
    val isActivationRequired: Boolean,
    val campaignId: String,
    val customerId: String,
    val hotCashAmountNextPeriod: Int,
    val hotCashPeriodStart: Date,
    val hotCashPeriodEnd: Date
) : Serializable
