/*
 * Checks a review form, builds the network payload and submits it in viewModelScope, reporting
 * progress and outcome through one ReviewState flow. The video link and caption are held in fields
 * set before submit is called. Neither the error nor isSuccess resets itself: the screen observes
 * reviewState and calls clearError and clearSuccess after showing them.
 */
package com.obvador.app.client.view.product.writereview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvador.app.client.data.network.api.reviews.WriteReviewApi
import com.obvador.app.client.data.network.models.writereview.NetworkSubmitReviewPayload
import com.obvador.app.client.data.network.models.writereview.NetworkWriteReviewVideo
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the write review screen shows: a rating is given ([isValid]), sending, the error, done. */
data class ReviewState(
    val isValid: Boolean = true,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSuccess: Boolean = false
)

/**
 * Writes a review of a product: it needs a rating (1-5), a text and a nickname; a video link added
 * on the second screen goes with it. An anonymous review is sent under "Anonymous".
 */
class WriteReviewViewModel(private val api: WriteReviewApi) : ViewModel() {

    private val state = MutableStateFlow(ReviewState())
    /**
     * A blank link means no video is sent, and the caption is only sent together with a link.
     */
    private var videoLink = ""
    private var videoCaption = ""

    fun reviewState(): StateFlow<ReviewState> = state

    fun updateVideoLink(link: String) {
        videoLink = link
    }

    fun updateVideoCaption(caption: String) {
        videoCaption = caption
    }

    fun submit(
        productId: String,
        rating: Float,
        title: String,
        body: String,
        isSiteRecommended: Boolean,
        isAnonymous: Boolean,
        fitValue: Float,
        nickname: String,
        email: String,
    ) {
        // A rating below 1 (e.g. 0 for no stars) marks the form invalid and returns before any
        // network call.
        if (rating < 1f) {
            state.value = state.value.copy(isValid = false, error = "Choose a rating")
            return
        }
        // The body is always required, but an anonymous review may have a blank nickname because
        // "Anonymous" replaces it.
        if (body.isBlank() || (!isAnonymous && nickname.isBlank())) {
            // isValid goes back to true here because the rating check passed, which clears an
            // earlier no-rating state.
            state.value = state.value.copy(isValid = true, error = "Write a review and a nickname")
            return
        }
        // The copy keeps any earlier error; only clearError or a later failure changes it.
        state.value = state.value.copy(isValid = true, isLoading = true)
        val videos = if (videoLink.isBlank()) emptyList() else listOf(NetworkWriteReviewVideo(videoLink, videoCaption))
        // Rating and fit are truncated by toInt, e.g. 4.5 becomes 4. Terms agreement is always
        // sent as true and sweepstakes entry as false.
        val payload = NetworkSubmitReviewPayload(
            isRecommended = isSiteRecommended,
            productId = productId,
            rating = rating.toInt(),
            reviewText = body,
            userNickname = if (isAnonymous) "Anonymous" else nickname,
            userEmail = email,
            agreedToTermsAndConditions = true,
            title = title,
            videos = videos,
            productFitRating = fitValue.toInt(),
            shouldEnterSweepStakes = false,
            netPromoterScore = null,
        )
        viewModelScope.launch {
            // state.value is read again after the call returns, so changes made meanwhile, such as
            // clearError, are kept in the new state.
            state.value = try {
                api.submitReview(payload)
                state.value.copy(isLoading = false, isSuccess = true)
            } catch (e: Exception) {
                // A failure leaves isSuccess false and turns the exception into text through the
                // platform coordinator's shared errorMessage.
                state.value.copy(isLoading = false, error = ProductDetailCoordinatorViewModel.errorMessage(e))
            }
        }
    }

    fun clearError() {
        state.value = state.value.copy(error = null)
    }

    fun clearSuccess() {
        state.value = state.value.copy(isSuccess = false)
    }
}
