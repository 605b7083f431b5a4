/*
 * Draws an outlined add-to-bag text button that calls the view model's addToCart when tapped. Both
 * its colour and whether it can be clicked follow canAdd. The caller's modifier is applied first,
 * so its size and placement sit outside the border and the padding.
 */
package com.obvador.app.client.view.formselection.addtocart.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hottopic.android.R
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.ui.canAdd
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel

/** The client's secondary add-to-bag button: outlined, dark text, greyed when it can't add. */
@Composable
fun AddToCartContent(modifier: Modifier, addToCartViewModel: AddToCartViewModel, addToCartViewDTO: AddToCartViewDTO) {
    // One flag drives both the colour and the click, so a grey button never adds.
    val enabled = canAdd(addToCartViewModel, addToCartViewDTO)
    val colour = if (enabled) Color.Black else Color.Gray
    // Padding comes after border and clickable, so it sits inside the border and the whole padded
    // area can be tapped.
    BasicText(
        text = stringResource(R.string.action_add_to_bag),
        style = TextStyle(color = colour, textAlign = TextAlign.Center),
        modifier = modifier
            .border(1.dp, colour)
            .clickable(enabled = enabled) { addToCartViewModel.addToCart() }
            .padding(12.dp)
    )
}
