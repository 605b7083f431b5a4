package com.obvador.platform.view.product.gallery.base.model

/** One page of a product gallery. */
sealed class GalleryImage {
    abstract val url: String

    /** An image loaded from [url]. */
    data class Url(override val url: String) : GalleryImage()
}
