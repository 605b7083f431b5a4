package com.obvador.platform.view.product.settings

/** Where a product's video plays: in the product's gallery, on a screen of its own, or both. */
enum class VideoDisplayMode { INLINE, FULL_SCREEN, FULL_SCREEN_AND_INLINE }
