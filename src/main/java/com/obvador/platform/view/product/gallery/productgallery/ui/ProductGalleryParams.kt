package com.obvador.platform.view.product.gallery.productgallery.ui

/** What the page adapter of a product gallery in an activity gets: the gallery, whose image taps open the full-screen gallery. */
open class ProductGalleryParams(val galleryView: PoqProductGalleryView)

/** The same for a gallery outside an activity: its taps open nothing. */
class ProductGalleryFallbackParams(galleryView: PoqProductGalleryView) : ProductGalleryParams(galleryView)
