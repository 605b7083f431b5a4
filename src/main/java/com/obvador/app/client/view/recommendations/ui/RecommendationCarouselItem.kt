package com.obvador.app.client.view.recommendations.ui

import androidx.annotation.StringRes

/** One carousel of [HotTopicRecommendationsCarousels]: the recommender that fills it and its title. */
data class RecommendationCarouselItem(val recommenderName: String, @StringRes val titleResId: Int)
