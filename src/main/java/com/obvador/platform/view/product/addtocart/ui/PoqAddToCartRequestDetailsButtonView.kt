/*
 * Add-to-cart view that inflates its layout, gets an AddToCartRequestDetailsViewModel from Koin
 * with the view's context as the parameter, and on setUp fills a ComposeView with one of two
 * composables. showQuantityPicker chooses between AddToCartButtonContent and
 * AddToCartRequestDetailsContent, and both receive the same view model, ids and product detail
 * info. Because Koin's inject is lazy, the view model is resolved only when the composition first
 * reads it.
 */
package com.obvador.platform.view.product.addtocart.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.product.selection.domain.model.ProductStockOption
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.model.ProductDetailInfo
import com.obvador.platform.view.product.addtocart.viewmodel.AddToCartRequestDetailsViewModel
import androidx.databinding.ViewDataBinding
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ProductListLayouts
import org.koin.core.component.inject

open class PoqAddToCartRequestDetailsButtonView(
    context: Context,
    attrs: AttributeSet?,
) : AddToCartRequestDetailsView(context, attrs), KoinComponent {

    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, ProductListLayouts.addToCartRequestDetailsButtonView)

    /**
     * Resolved through the global Koin context with this view's context as the parameter, not
     * through a fragment or activity ViewModel store.
     */
    protected val addToCartRequestDetailsViewModel: AddToCartRequestDetailsViewModel by inject {
        parametersOf(this.context)
    }

    init {
        // Lets child views, such as the composed button, draw outside this view's bounds.
        setClipChildren(false)
    }

    override fun setUp(
        uniqueId: String,
        productDetailIds: ProductDetailIds,
        productStockOption: ProductStockOption,
        showQuantityPicker: Boolean,
    ) {
        // The `!!` throws if the layout lacks the ComposeView, and calling setUp again replaces
        // the previous composition.
        findViewById<ComposeView>(ProductListIds.composeView)!!.setContent {
            ComposeWrapper {
                // When this is true, the quantity-picker variant is shown; otherwise the
                // request-details content is shown, with identical arguments in both cases.
                if (showQuantityPicker) {
                    AddToCartButtonContent(
                        viewModel = addToCartRequestDetailsViewModel,
                        uniqueId = uniqueId,
                        productDetailIds = productDetailIds,
                        productDetailInfo = productStockOption.variant?.productDetailInfo ?: ProductDetailInfo.Default(),
                    )
                } else {
                    AddToCartRequestDetailsContent(
                        viewModel = addToCartRequestDetailsViewModel,
                        uniqueId = uniqueId,
                        productDetailIds = productDetailIds,
                        productDetailInfo = productStockOption.variant?.productDetailInfo ?: ProductDetailInfo.Default(),
                    )
                }
            }
        }
    }
}
