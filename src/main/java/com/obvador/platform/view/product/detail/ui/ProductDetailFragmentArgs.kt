/*
 * Carries the product detail arguments to and from a navigation Bundle under the key
 * "productArgs".
 */
package com.obvador.platform.view.product.detail.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obvador.platform.core.navigation.ProductDetailArgs

/** Arguments of the product detail destination (safe-args shape). */
data class ProductDetailFragmentArgs(val productArgs: ProductDetailArgs) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("productArgs", productArgs) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // Lets the Parcelable's class be found when the Bundle is unparcelled.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            // A missing or null entry throws IllegalArgumentException.
            val args = bundle.getParcelable<ProductDetailArgs>("productArgs")
                ?: throw IllegalArgumentException("Argument \"productArgs\" is missing")
            return ProductDetailFragmentArgs(args)
        }
    }
}
