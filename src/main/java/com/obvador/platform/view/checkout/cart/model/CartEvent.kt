package com.obvador.platform.view.checkout.cart.model

import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction

/** One-off things that the bag screen does for its view model. */
sealed class CartEvent {
    /** Opens a screen of the app: a deep link, e.g. a product of the bag. */
    data class Navigate(val destination: String) : CartEvent()
    data class OpenDynamicAction(val action: DynamicAction) : CartEvent()
    /** A text, or a string resource id, shown in a snack bar. */
    data class ShowMessage(val message: Any) : CartEvent()
}
