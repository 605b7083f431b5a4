package com.obvador.platform.view.content.usergeneratedcontent.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents the arguments required to open the user generated content details.
 *
 * @property id - the identifier of the current user generated content item.
 * @property initialPage - the initial page displayed.
 * @property productId - the identifier of the product.
 * @property tags - the tags to filter.
 * @property albums - the albums to filter.
 * @property customData - custom data passed to retailer the user generated content.
 */
@Keep
@Parcelize
data class UserGeneratedContentDetailsArgs(
    val id: String,
    val initialPage: Int,
    val productId: String? = null,
    val tags: List<String> = emptyList(),
    val albums: List<String> = emptyList(),
    val customData: Parcelable? = null
) : Parcelable
