package com.obvador.platform.core.ui

import android.content.Context
import android.view.View
import androidx.core.util.Pair

/** Names under which a product's image is shared between a card and the product detail it opens. */
object TransitionNames {

    /** The transition name of a product image, by the image's url (or another key of the product). */
    @JvmStatic
    fun of(key: String?): String = "product_image_${key.orEmpty()}"

    /**
     * The shared elements of a tapped product card: its image view (the card itself when it has
     * none) under the name of [key]. [context] is the card's.
     */
    @JvmStatic
    fun products(context: Context, key: String?, view: View, imageView: View?): List<Pair<View, String>> {
        val shared = imageView ?: view
        shared.transitionName = of(key)
        return listOf(Pair(shared, shared.transitionName))
    }
}
