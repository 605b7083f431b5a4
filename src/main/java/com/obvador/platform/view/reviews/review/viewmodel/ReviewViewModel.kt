package com.obvador.platform.view.reviews.review.viewmodel

import androidx.lifecycle.ViewModel
import com.obvador.platform.view.reviews.review.model.ReviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The reviews that the review section shows (null: none yet). */
class ReviewViewModel : ViewModel() {
    private val selected = MutableStateFlow<ReviewItem?>(null)
    val state: StateFlow<ReviewItem?> = selected

    fun selectReview(review: ReviewItem?) {
        selected.value = review
    }
}
