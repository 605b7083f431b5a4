package com.obvador.app.client.domain.util

/** Tracking ids of recommendation carousels: the recommender, and the product it recommends for. */
object RecommendationIdUtils {
    fun createId(recommenderName: String, productId: String?): String =
        if (productId.isNullOrEmpty()) recommenderName else "$recommenderName:$productId"
}
