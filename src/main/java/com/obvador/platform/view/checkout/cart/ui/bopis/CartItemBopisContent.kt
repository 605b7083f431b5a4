package com.obvador.platform.view.checkout.cart.ui.bopis

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hottopic.android.R
import kotlin.reflect.KClass

/** How a bag line reaches the customer. */
sealed interface CartDeliveryOption {
    object Shipping : CartDeliveryOption
    object PickUpInStore : CartDeliveryOption
}

/**
 * A bag line's delivery choice: shipping, or pick up in store (at [store], which can be changed,
 * or after choosing one). Only shipping is offered when pick up in store isn't available; nothing
 * can be changed while the bag is edited.
 */
@Composable
internal fun CartItemBopisContent(
    modifier: Modifier,
    store: String?,
    isBopisAvailable: Boolean,
    isOrderEditEnabled: Boolean,
    onSelectDeliveryOption: (KClass<*>) -> Unit,
    onSelectStore: () -> Unit
) {
    if (!isBopisAvailable) return
    val pickUp = store != null
    Column(modifier.padding(vertical = 4.dp)) {
        Option(stringResource(R.string.cart_delivery_shipping), !pickUp, isOrderEditEnabled) {
            onSelectDeliveryOption(CartDeliveryOption.Shipping::class)
        }
        Option(stringResource(R.string.cart_delivery_pick_up), pickUp, isOrderEditEnabled) {
            onSelectDeliveryOption(CartDeliveryOption.PickUpInStore::class)
        }
        BasicText(
            if (store != null) stringResource(R.string.cart_delivery_change_store, store) else stringResource(R.string.cart_delivery_select_store),
            Modifier.padding(start = 24.dp, top = 2.dp).clickable(enabled = isOrderEditEnabled, onClick = onSelectStore)
        )
    }
}

@Composable
private fun Option(text: String, selected: Boolean, enabled: Boolean, onSelect: () -> Unit) {
    BasicText(
        text,
        Modifier.selectable(selected, enabled, Role.RadioButton, onSelect).padding(vertical = 2.dp),
        style = TextStyle(fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    )
}
