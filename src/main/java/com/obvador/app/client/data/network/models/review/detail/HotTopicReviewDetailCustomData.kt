package com.obvador.app.client.data.network.models.review.detail

import com.obvador.platform.component.product.reviewdetail.domain.model.CustomData as ReviewDetailCustomData

/**
 * Represents custom data related to a review detail in the Hot Topic platform.
 *
 * @property submittingDateEpoch The epoch timestamp of when the review was submitted.
 * @property fitRating The fit rating of the product.
 * @property isRecommended The recommendation status of the review.
 * @property isSweepstakesRecipient Indicates whether the reviewer is a sweepstakes recipient.
 * @property helpfulCount The count of users who found the review helpful.
 * @property notHelpfulCount The count of users who found the review not helpful.
 * @property isTopContributor Indicates whether the reviewer is a top contributor.
 * @property isVerifiedPurchaser Indicates whether the reviewer has purchased the product.
 * @property videoUrls A list of URLs for video reviews.
 * @property photoUrls A list of URLs for photo reviews.
 */
data class HotTopicReviewDetailCustomData(
    val submittingDateEpoch: Long,
    val fitRating: Int,
    val isRecommended: Boolean?,
    val isSweepstakesRecipient: Boolean,
    val helpfulCount: Int,
    val notHelpfulCount: Int,
    val isTopContributor: Boolean,
    val isVerifiedPurchaser: Boolean,
    val videoUrls: List<String>,
    val photoUrls: List<String>
) : ReviewDetailCustomData {
    /**
     * Each value is a const val, so it is inlined wherever it is read; a change only takes effect
     * once that code is recompiled.
     */
    companion object {
        /**
         * Default values for properties in [HotTopicReviewDetailCustomData].
         */
        const val DEFAULT_SUBMITTING_DATE_EPOCH = 0L
        /**
         * isRecommended has no default here: it is nullable, so a missing recommendation stays
         * null instead of falling back to false.
         */
        const val DEFAULT_FIT_RATING = 1
        const val DEFAULT_IS_SWEEPSTAKES_RECIPIENT = false
        const val DEFAULT_IS_VERIFIED_PURCHASER = false
        const val DEFAULT_IS_TOP_CONTRIBUTOR = false
    }
}
