package com.obvador.platform.component.product.detail.domain.model

/**
 * The size guide of a product, shown by a button with [title]: a content page ([Content.itemId])
 * or an image ([Image.imageUrl]).
 */
sealed class SizeGuideLink {
    abstract val title: String
    abstract val productName: String

    data class Content(
        override val title: String,
        override val productName: String,
        val itemId: String
    ) : SizeGuideLink()

    data class Image(
        override val title: String,
        override val productName: String,
        val imageUrl: String
    ) : SizeGuideLink()
}
