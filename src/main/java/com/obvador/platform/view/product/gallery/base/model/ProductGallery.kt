package com.obvador.platform.view.product.gallery.base.model

/** The images that a product's gallery pages through, in order. */
data class ProductGallery(val images: List<GalleryImage>)
