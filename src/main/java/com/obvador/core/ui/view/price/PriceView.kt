package com.obvador.core.ui.view.price

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.app.platform.domain.models.ProductPricing
import com.obvador.core.presentation.viewmodel.price.PriceViewModel
import org.koin.core.component.KoinComponent

/**
 * A view showing a product's price: given the pricing itself ([setUp]) or a view model that
 * another view keeps up to date ([setViewModel]).
 */
abstract class PriceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun setUp(pricing: ProductPricing)

    abstract fun setViewModel(viewModel: PriceViewModel?)
}
