/*
 * A custom view that inflates a quantity-selector layout through data binding and receives its
 * state through the viewModel property. Each assignment pushes the new model into the binding and
 * attaches a lifecycle owner so that lifecycle-aware bindings can update.
 */
package com.obvador.platform.view.checkout.cart.ui

import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.cart.BR
import com.obvador.cart.R
import com.obvador.platform.view.checkout.cart.viewmodel.QuantitySelectorViewModel

internal class QuantitySelector(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ViewBindingFactory.inflate(this, R.layout.view_quantity_selector)

    /**
     * Assigning null is passed through to the binding unchanged, which clears the bound model.
     */
    var viewModel: QuantitySelectorViewModel? = null
        set(value) {
            field = value
            binding.apply {
                binding.setVariable(BR.viewModel, value)
                // Bindings are flushed immediately, so the view reflects the new model within the
                // same frame instead of waiting for the next scheduled rebind.
                executePendingBindings()
                // The owner is resolved from the view's context on every assignment, so the
                // binding follows the host that currently holds this view.
                lifecycleOwner = ContextUtils.findLifecycleOwner(context)
            }
        }

}
