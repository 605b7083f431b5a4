package com.obvador.platform.view.reviews.review

/** Where the review section leads: the product's reviews, or writing one when [shouldGoToWriteReview]. */
fun interface ReviewNavigationAction {
    fun navigate(shouldGoToWriteReview: Boolean)
}
