package com.obvador.app.client.view.cart

import android.content.Context
import android.util.AttributeSet
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.view.checkout.cart.ui.PoqCheckoutPanelView

class HotTopicCheckoutPanelView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : PoqCheckoutPanelView(context, attrs) {

    fun setIsCheckoutEnabled(isEnabled: Boolean) {
        // Binding variable 9 holds the checkout enabled state
        BindingUtils.bind(binding, 9, isEnabled)
        // Applies the new value immediately instead of waiting for the next frame, so the panel
        // updates before this call returns.
        binding.executePendingBindings()
    }
}
