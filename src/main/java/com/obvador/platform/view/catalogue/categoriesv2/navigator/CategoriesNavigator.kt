/*
 * Starts the product list activity for the given arguments; the class and the method are open, so
 * a subclass can replace the destination.
 */
package com.obvador.platform.view.catalogue.categoriesv2.navigator

import android.content.Context
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.view.product.list.ui.ProductListActivity

/** Where the categories screens lead. */
open class CategoriesNavigator {
    open fun openProductList(context: Context, args: ProductListArgs) {
        context.startActivity(ProductListActivity.createIntent(context, args))
    }
}
