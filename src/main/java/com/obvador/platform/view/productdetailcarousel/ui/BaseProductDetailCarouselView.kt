/*
 * Contract for a product detail carousel view. Callers register the item-click callback and pass
 * the products to show. They also set the title and an optional button below the carousel, and the
 * implementation draws them.
 */
package com.obvador.platform.view.productdetailcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import org.koin.core.component.KoinComponent

/** A titled carousel of the products with the given ids, with an optional button under it. */
abstract class BaseProductDetailCarouselView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), KoinComponent {

    /**
     * The callback gets the tapped card's model and its image view.
     */
    abstract fun setOnProductItemClick(productCarouselItemClick: (product: ProductCardModel, imageView: View) -> Unit)

    /**
     * The error screen flag defaults to true. Overrides inherit that default and cannot declare
     * their own.
     */
    abstract fun showProductDetails(productDetailIdsList: List<ProductDetailIds>, showErrorScreen: Boolean = true)

    /**
     * The title is nullable, so a caller may pass null.
     */
    abstract fun setTitle(title: String?)

    /**
     * The button config is nullable; null means no button.
     */
    abstract fun setUpButton(productCarouselButtonConfig: CarouselButtonModel?)
}
