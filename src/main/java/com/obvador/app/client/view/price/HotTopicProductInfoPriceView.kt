/*
 * Price view whose layout is chosen from a styled attribute when it is built, and which is then
 * data-bound to a Koin-injected PriceViewModel. readAttributes runs from init: it inflates one of
 * two layouts, recycles the typed array and binds the injected model. setUp always writes pricing
 * into the injected model. setViewModel only rebinds the layout to another model, so setUp does
 * not write to that model.
 */
package com.obvador.app.client.view.price

import android.content.Context
import android.util.AttributeSet
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.databinding.HotTopicProductInfoPriceViewBinding
import com.obvador.app.client.Styleables
import com.obvador.app.platform.domain.models.ProductPricing
import com.obvador.core.presentation.viewmodel.price.PriceViewModel
import com.obvador.core.ui.view.price.PriceView
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import org.koin.core.component.inject

class HotTopicProductInfoPriceView(
    context: Context,
    attrs: AttributeSet?
) : PriceView(context, attrs) {

    private val priceViewModel by inject<PriceViewModel>()

    private lateinit var binding: HotTopicProductInfoPriceViewBinding

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val position = context.obtainStyledAttributes(attrs, Styleables.HotTopicProductInfoPrice, 0, 0)

        binding = ViewBindingFactory.inflate(
            this,
            if (position.getInteger(0, 0) == 0) {
                R.layout.hot_topic_product_info_price_view
            } else {
                R.layout.hot_topic_live_selling_product_info_price_view
            }
        ) as HotTopicProductInfoPriceViewBinding

        position.recycle()

        setUpBinding(priceViewModel)
    }

    private fun setUpBinding(viewModel: PriceViewModel) {
        BindingUtils.bind(binding, BR.viewModel, viewModel)
        binding.executePendingBindings()
        binding.setOrientation(ContextUtils.getOrientation(context))
    }

    override fun setUp(pricing: ProductPricing) {
        priceViewModel.setPricing(pricing)
    }

    override fun setViewModel(viewModel: PriceViewModel?) {
        viewModel?.let { setUpBinding(it) }
    }
}
