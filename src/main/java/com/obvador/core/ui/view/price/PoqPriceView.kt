/*
 * Shows a product price through two paths: a data-binding layout driven by a PriceViewModel and a
 * ComposeView showing PriceDisplay. setUp binds pricing to the injected view model and composes
 * the display with the country's dropshipping setting. setViewModel instead marks the binding as
 * external and rebinds to the supplied model.
 */
package com.obvador.core.ui.view.price

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.domain.models.ProductPricing
import com.obvador.core.presentation.BR
import com.obvador.core.presentation.CoreIds
import com.obvador.core.presentation.CoreLayouts
import com.obvador.core.presentation.viewmodel.price.PriceViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.price.PriceDisplay
import org.koin.core.component.inject

/**
 * Price view implementation.
 */
open class PoqPriceView(
    context: Context,
    attrs: AttributeSet?
) : PriceView(
    context = context,
    attrs = attrs
), DefaultLifecycleObserver {

    /**
     * Property initializers run before the init block below, so the binding already exists when
     * setUpBinding uses it.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, CoreLayouts.viewPrice)
    /**
     * Resolved through Koin on first access, which happens in the init block.
     */
    protected val priceViewModel: PriceViewModel by inject()
    private val getCurrentCountryConfig: CountryConfigUseCase by inject()

    init {
        ContextUtils.getComponent(context).inject(this)
        setUpBinding(priceViewModel)
    }

    private fun setUpBinding(viewModel: PriceViewModel) {
        BindingUtils.bind(binding, BR.viewModel, viewModel)

        binding.executePendingBindings()
        // A lifecycle owner lets lifecycle-aware values in the binding keep updating after this
        // first flush.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    override fun setUp(pricing: ProductPricing) {
        // The flag is set and flushed before pricing reaches the view model, putting the layout in
        // internal-model mode.
        binding.setVariable(BR.isExternalViewModel, false)

        binding.executePendingBindings()
        priceViewModel.setPricing(pricing)

        // If the layout has no such view the compose step is skipped; the country config is read
        // when the composition runs.
        findViewById<ComposeView>(CoreIds.composeView)?.setContent {
            PriceDisplay(
                pricing = pricing,
                enableDropshipping = getCurrentCountryConfig().dropshippingEnabled
            )
        }
    }

    override fun setViewModel(viewModel: PriceViewModel?) {
        binding.setVariable(BR.isExternalViewModel, true)

        binding.executePendingBindings()
        // A null model still sets the external flag but keeps the previously bound model.
        viewModel?.let(::setUpBinding)
    }
}
