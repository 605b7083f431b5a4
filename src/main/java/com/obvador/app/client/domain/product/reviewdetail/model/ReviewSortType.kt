package com.obvador.app.client.domain.product.reviewdetail.model

/** The orders the reviews list can be sorted in: [id] is the backend's sort key. */
enum class ReviewSortType(val id: String, val title: String) {
    NEWEST("newest", "Newest"),
    HIGHEST_RATING("ratingDesc", "Highest rating"),
    LOWEST_RATING("ratingAsc", "Lowest rating")
}
