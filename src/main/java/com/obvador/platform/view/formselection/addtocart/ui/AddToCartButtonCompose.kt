/*
 * Draws the add-to-bag button in Compose from an AddToCartViewModel and the product it was set up
 * with. observed turns the view model's LiveData into compose state. canAdd joins that state with
 * the chosen variant's stock, and the bar takes its colour and clickability from canAdd. The
 * stepper object owns the quantity, bounded by the variant's orderable quantity, and passes it to
 * the bar, which hands it to addToCart on a tap.
 */
package com.obvador.platform.view.formselection.addtocart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.hottopic.android.R
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel

/** The current value of [liveData] as compose state. */
@Composable
internal fun <T> observed(liveData: LiveData<T>, initial: T): T {
    // The state starts from the LiveData's current value, or initial while it has none. The
    // producer restarts when a different liveData object is passed, so the old observer is removed
    // before the new one is added.
    val value by produceState(liveData.value ?: initial, liveData) {
        // observeForever needs no lifecycle owner, so the awaitDispose below is what removes the
        // observer when the composable leaves the composition.
        val observer = Observer<T> { value = it }
        liveData.observeForever(observer)
        awaitDispose { liveData.removeObserver(observer) }
    }
    return value
}

/** Whether the set up product has a chosen variant in stock and no add is on its way. */
@Composable
internal fun canAdd(addToCartViewModel: AddToCartViewModel, addToCartViewDTO: AddToCartViewDTO): Boolean =
    observed(addToCartViewModel.isAddToCartEnabled, true) &&
        (addToCartViewDTO.product as? ProductSelectionModel)?.variant?.stock?.available == true

/** The add-to-bag button as a bar: dark when it can add, grey when it can't. */
object AddToCartButtonBar {
    @Composable
    fun Content(modifier: Modifier, addToCartViewModel: AddToCartViewModel, addToCartViewDTO: AddToCartViewDTO, quantity: Int = 1) {
        val enabled = canAdd(addToCartViewModel, addToCartViewDTO)
        // The click lambda is rebuilt on each recomposition, so a tap adds the quantity shown at
        // that moment.
        BasicText(
            text = stringResource(R.string.action_add_to_bag),
            style = TextStyle(color = Color.White, textAlign = TextAlign.Center),
            modifier = modifier
                .background(if (enabled) Color.Black else Color.Gray)
                .clickable(enabled = enabled) { addToCartViewModel.addToCart(quantity) }
                .padding(12.dp)
        )
    }
}

/** The add-to-bag button with a quantity stepper (1 to the variant's orderable quantity) before it. */
object AddToCartButtonCompose {
    @Composable
    fun AddToCartButton(modifier: Modifier, addToCartViewModel: AddToCartViewModel, addToCartViewDTO: AddToCartViewDTO) {
        // A product that isn't a ProductSelectionModel, or that lacks a variant, stock or max,
        // gives a max of 1. The + step then stays disabled and only 1 can be added.
        val max = (addToCartViewDTO.product as? ProductSelectionModel)?.variant?.stock?.maxOrderableQuantity ?: 1
        // The remember is keyed on the DTO (data class equality), so setting up a different
        // product resets the quantity to 1, while the same DTO keeps it across recompositions.
        var quantity by remember(addToCartViewDTO) { mutableStateOf(1) }
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // - is disabled at 1, so the quantity never drops below 1: from 3, two taps give 1 and
            // a third does nothing.
            BasicText("-", Modifier.clickable(enabled = quantity > 1) { quantity-- }.padding(12.dp))
            BasicText(quantity.toString(), Modifier.padding(12.dp))
            // + stops at max: with a max of 4, three taps from 1 reach 4 and the next tap is
            // ignored.
            BasicText("+", Modifier.clickable(enabled = quantity < max) { quantity++ }.padding(12.dp))
            AddToCartButtonBar.Content(Modifier.weight(1f), addToCartViewModel, addToCartViewDTO, quantity)
        }
    }
}
