/*
 * Draws a product card's add-to-bag controls in Compose over AddToCartRequestDetailsViewModel,
 * whose states map holds one AddToCartRequestState per uniqueId. AddToCartRequestDetailsContent
 * reads its card's entry for the label and enablement and calls addToCart with the quantity.
 * AddToCartButtonContent adds a stepper that owns that quantity. The icon button picks between the
 * two and passes ProductDetailInfo.Default().
 */
package com.obvador.platform.view.product.addtocart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hottopic.android.R
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.model.ProductDetailInfo
import com.obvador.platform.view.product.addtocart.viewmodel.AddToCartRequestDetailsViewModel
import com.obvador.platform.view.product.addtocart.viewmodel.AddToCartRequestState

/**
 * A card with no state yet (null), or in any state not listed, gets the plain add-to-bag label.
 */
@Composable
private fun label(state: AddToCartRequestState?): String = stringResource(
    when (state) {
        AddToCartRequestState.LOADING -> R.string.loading
        AddToCartRequestState.ADDED -> R.string.add_to_cart_request_added
        AddToCartRequestState.CHOOSE_OPTIONS -> R.string.add_to_cart_request_choose
        AddToCartRequestState.OUT_OF_STOCK -> R.string.product_sold_out
        AddToCartRequestState.FAILED -> R.string.try_again
        else -> R.string.action_add_to_bag
    }
)

/** A card's add-to-bag button; its label follows the add. */
@Composable
fun AddToCartRequestDetailsContent(
    viewModel: AddToCartRequestDetailsViewModel,
    uniqueId: String,
    productDetailIds: ProductDetailIds,
    productDetailInfo: ProductDetailInfo,
    quantity: Int = 1,
    modifier: Modifier = Modifier
) {
    val states by viewModel.states.collectAsState()
    // All cards collect the one map, so any change recomposes every card, while each card reads
    // only its own entry.
    val state = states[uniqueId]
    // Only LOADING and OUT_OF_STOCK disable the button. ADDED and FAILED leave it tappable, so
    // after FAILED ("try again") a tap sends the add again.
    val enabled = state != AddToCartRequestState.LOADING && state != AddToCartRequestState.OUT_OF_STOCK
    BasicText(
        text = label(state),
        style = TextStyle(color = Color.White, textAlign = TextAlign.Center),
        modifier = modifier
            .background(if (enabled) Color.Black else Color.Gray)
            .clickable(enabled = enabled) { viewModel.addToCart(uniqueId, productDetailIds, productDetailInfo, quantity) }
            .padding(12.dp)
    )
}

/** The card's add-to-bag button with a quantity stepper before it. */
@Composable
fun AddToCartButtonContent(
    viewModel: AddToCartRequestDetailsViewModel,
    uniqueId: String,
    productDetailIds: ProductDetailIds,
    productDetailInfo: ProductDetailInfo
) {
    // The remember is keyed on uniqueId, so a card reused for another id starts again at 1.
    var quantity by remember(uniqueId) { mutableStateOf(1) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // - is disabled at 1, so the quantity stays at least 1.
        BasicText("-", Modifier.clickable(enabled = quantity > 1) { quantity-- }.padding(12.dp))
        BasicText(quantity.toString(), Modifier.padding(12.dp))
        BasicText("+", Modifier.clickable { quantity++ }.padding(12.dp))
        AddToCartRequestDetailsContent(viewModel, uniqueId, productDetailIds, productDetailInfo, quantity, Modifier.weight(1f))
    }
}

/** A card's small add-to-bag button; with the quantity picker available (home delivery in stock) a stepper comes first. */
@Composable
fun AddToCartRequestDetailsIconButton(
    uniqueId: String,
    productDetailIds: ProductDetailIds,
    isQuantityPickerAvailable: Boolean,
    viewModel: AddToCartRequestDetailsViewModel
) {
    // The stepper appears only when the caller says the picker is available. Both branches pass
    // the same ids and the same default info.
    if (isQuantityPickerAvailable) {
        AddToCartButtonContent(viewModel, uniqueId, productDetailIds, ProductDetailInfo.Default())
    } else {
        AddToCartRequestDetailsContent(viewModel, uniqueId, productDetailIds, ProductDetailInfo.Default())
    }
}
