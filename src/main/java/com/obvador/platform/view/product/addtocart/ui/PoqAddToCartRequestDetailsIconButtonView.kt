/*
 * Inflates a layout that holds a Compose host and, once setUp is called, renders an add-to-cart
 * icon button inside it. The button gets the product identifiers, whether a quantity picker is
 * available, and a view model that Koin injects with this view's context. Before setUp runs, the
 * view shows only the inflated layout with no composed content.
 */
package com.obvador.platform.view.product.addtocart.ui

import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.product.selection.domain.model.ProductStockOption
import com.obvador.platform.core.ui.compose.PoqPreview
import com.obvador.platform.model.StockStatus
import com.obvador.platform.view.product.addtocart.viewmodel.AddToCartRequestDetailsViewModel
import com.obvador.platform.view.product.list.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A [PoqAddToCartRequestDetailsIconButtonView] class to create the add to cart icon button
 * Whenever it performs the add to cart action, it'll call the AddToCartRequestDetailsViewModel to perform it
 *
 */
open class PoqAddToCartRequestDetailsIconButtonView(
    context: Context,
    attrs: AttributeSet?
) : AddToCartRequestDetailsView(context, attrs), KoinComponent {

    /**
     * The layout is inflated during construction, so the ComposeView that setUp looks up already
     * exists by the time setUp is called.
     */
    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.poq_view_add_to_cart_request_details_icon_button)

    /**
     * The view model is resolved lazily, on first access inside the composition, with the view's
     * context passed to Koin as the injection parameter.
     */
    protected val addToCartRequestDetailsViewModel: AddToCartRequestDetailsViewModel by inject {
        parametersOf(context)
    }

    /**
     * Method to be used by the app in order to set a product.
     */
    override fun setUp(
        uniqueId: String,
        productDetailIds: ProductDetailIds,
        productStockOption: ProductStockOption,
        showQuantityPicker: Boolean
    ) {
        // The !! throws if the inflated layout has no view with this id, and each call to setUp
        // replaces any content composed earlier.
        findViewById<ComposeView>(R.id.poq_addToCartRequestDetailsCompose)!!.setContent {
            PoqPreview {
                // The picker is available only when home delivery reports InStock, so a null
                // homeDelivery or any other stock status gives false.
                val isQuantityPickerAvailable = productStockOption.homeDelivery?.stockStatus is StockStatus.InStock
                AddToCartRequestDetailsIconButton(
                    uniqueId = uniqueId,
                    productDetailIds = productDetailIds,
                    isQuantityPickerAvailable = isQuantityPickerAvailable,
                    viewModel = addToCartRequestDetailsViewModel
                )
            }
        }
    }
}
