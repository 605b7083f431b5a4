package com.obvador.platform.view.checkout.cart.ui.bopis

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.checkout.cart.model.CartListItem
import kotlin.reflect.KClass

/** A bag line's delivery row: set up with the line and what choosing an option or a store does. */
abstract class BaseCartItemBopisView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setUp(
        cartItem: CartListItem.CartItem,
        selectDeliveryOption: (CartListItem.CartItem, KClass<*>) -> Unit,
        selectStore: (CartListItem.CartItem) -> Unit
    )
}
