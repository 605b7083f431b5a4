/*
 * Carries the product video between navigation destinations. toBundle stores it under
 * "productVideo", and fromBundle reads it back under the same key, throwing when it is absent.
 */
package com.obvador.platform.view.video.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obvador.platform.view.video.model.ProductVideo

/** Arguments of the product video destination (safe-args shape): the product's video. */
data class PoqPdpVideoFragmentViewModel(val productVideo: ProductVideo) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("productVideo", productVideo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoqPdpVideoFragmentViewModel {
            // The class loader must be set before reading so that the parcelable ProductVideo can
            // be unmarshalled.
            bundle.classLoader = ProductVideo::class.java.classLoader
            return PoqPdpVideoFragmentViewModel(
                bundle.getParcelable("productVideo") ?: throw IllegalArgumentException("Argument \"productVideo\" is missing")
            )
        }
    }
}
