/*
 * Posts a review payload to product-reviews; the suspend call returns no body, so success means it
 * returned without throwing.
 */
package com.obvador.app.client.data.network.api.reviews

import com.obvador.app.client.data.network.models.writereview.NetworkSubmitReviewPayload
import retrofit2.http.Body
import retrofit2.http.POST

interface WriteReviewApi {

    @POST("product-reviews")
    suspend fun submitReview(
        @Body payload: NetworkSubmitReviewPayload
    )

}
