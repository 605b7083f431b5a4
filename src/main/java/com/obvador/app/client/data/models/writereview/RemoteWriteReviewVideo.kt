/*
 * Video link and caption attached to a submitted review.
 */
package com.obvador.app.client.data.models.writereview

import androidx.annotation.Keep

@Keep
data class RemoteWriteReviewVideo(
    val videoUrl: String,
    val caption: String
)
