/*
 * Navigation arguments of the product list screen: a single parcelable ProductListArgs read from a
 * Bundle under the key "productListArgs".
 */
package com.obvador.platform.view.product.list.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obvador.platform.core.navigation.ProductListArgs

/** The product list screen's navigation arguments (the shape Safe Args generates). */
data class PoqProductListFragmentArgs(val productListArgs: ProductListArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoqProductListFragmentArgs {
            // The parcelable's class loader must be set before unparcelling, or the class may not
            // be found.
            bundle.classLoader = ProductListArgs::class.java.classLoader
            // A missing or null value is rejected with IllegalArgumentException, not passed on as
            // null.
            val args = bundle.getParcelable<ProductListArgs>("productListArgs")
                ?: throw IllegalArgumentException("Argument \"productListArgs\" is missing")
            return PoqProductListFragmentArgs(args)
        }
    }
}
