/*
 * Implements the store picker's navigation argument by hand. `toBundle` and `fromBundle` share the
 * "product" key, so a bundle written by one can be read by the other.
 */
package com.obvador.app.client.view.product.bopis

import android.os.Bundle
import androidx.navigation.NavArgs

/** The BOPIS store picker's navigation argument: the product whose pick-up store is chosen. */
data class BopisArguments(val product: BopisStoresExtraData) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable(PRODUCT, product) }

    companion object {
        private const val PRODUCT = "product"

        @JvmStatic
        fun fromBundle(bundle: Bundle): BopisArguments {
            // Lets the bundle load `BopisStoresExtraData` with its own class loader when reading
            // the parcelable.
            bundle.classLoader = BopisStoresExtraData::class.java.classLoader
            // If the argument is missing, this fails fast with `IllegalArgumentException` instead
            // of returning a null product.
            @Suppress("DEPRECATION")
            val product = bundle.getParcelable<BopisStoresExtraData>(PRODUCT)
                ?: throw IllegalArgumentException("Argument \"product\" is missing")
            return BopisArguments(product)
        }
    }
}
