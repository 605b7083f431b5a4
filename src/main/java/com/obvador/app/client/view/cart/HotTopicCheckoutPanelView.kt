/*
 * Lets callers switch the checkout-enabled flag on the inherited panel binding and apply it at
 * once.
 */
package com.obvador.app.client.view.cart

import android.content.Context
import android.util.AttributeSet
import com.obvador.cart.databinding.LayoutCheckoutPanelBinding
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.view.checkout.cart.ui.PoqCheckoutPanelView

class HotTopicCheckoutPanelView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : PoqCheckoutPanelView(context, attrs) {

    fun setIsCheckoutEnabled(isEnabled: Boolean) {
        BindingUtils.bind(binding, LayoutCheckoutPanelBinding.CHECKOUT_ENABLED, isEnabled)
        // Runs the pending binding now rather than on the next frame, so the change appears
        // immediately.
        binding.executePendingBindings()
    }
}
