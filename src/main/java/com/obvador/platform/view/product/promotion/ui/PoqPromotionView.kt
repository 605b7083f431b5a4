/*
 * Shows one promotion by binding an injected PromotionViewModel to a data-binding layout that is
 * inflated when the view is built. setUp first wires the binding's view model variable and
 * lifecycle owner, then passes the promotion string to the view model, so the layout can pick up
 * the new value.
 */
package com.obvador.platform.view.product.promotion.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.detail.ProductDetailBindingIds
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.promotion.viewmodel.PromotionViewModel
import org.koin.core.component.inject

/**
 * View used to populate a product promotions.
 */
internal open class PoqPromotionView(
    context: Context,
    attrs: AttributeSet?
) : PromotionView(context, attrs) {

    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, ProductDetailIds.promotionViewContent)

    protected val promotionViewModel: PromotionViewModel by inject()

    private fun setupBinding() {
        binding.apply {
            setVariable(ProductDetailBindingIds.viewModel, promotionViewModel)
            executePendingBindings()
            // A lifecycle owner lets LiveData expressions in the layout refresh when the view
            // model changes.
            lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        }
    }

    override fun setUp(promotion: String) {
        setupBinding()

        promotionViewModel.setPromotion(promotion)
    }
}
