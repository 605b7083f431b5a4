package com.obvador.app.client.view.product.writereview.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the write review destination (safe-args shape): the product reviewed. */
data class ReviewArgs(val productId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewArgs =
            ReviewArgs(bundle.getString("productId") ?: throw IllegalArgumentException("Argument \"productId\" is missing"))
    }
}
