/*
 * Draws a row of form choices as compact text boxes in a LazyRow. The scroll position comes from
 * the caller's LazyListState, so it lasts as long as the caller keeps that state. A tap passes the
 * FormPickerItem to selectFormAction.
 */
package com.obvador.platform.view.formselection.form.picker.view.image.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem

/** The choices as small swatches in one scrolling row: the chosen one outlined, one out of stock struck through. */
@Composable
internal fun SmallImageFormList(
    modifier: Modifier,
    contentPadding: PaddingValues,
    formList: List<FormPickerItem>,
    state: LazyListState,
    selectFormAction: (FormPickerItem) -> Unit
) {
    // contentPadding adds space before the first choice and after the last, inside the scrolling
    // area, so choices can scroll through that space to the row's edges.
    LazyRow(modifier, state, contentPadding) {
        // No key is given, so items are tracked by position. The border is always 2dp, transparent
        // when not chosen, so choosing a swatch doesn't change its size. Out-of-stock choices stay
        // clickable.
        items(formList) { item ->
            BasicText(
                text = item.value,
                style = TextStyle(
                    color = if (item.isAvailable) Color.Black else Color.Gray,
                    textDecoration = if (item.isAvailable) null else TextDecoration.LineThrough
                ),
                modifier = Modifier.padding(4.dp)
                    .border(2.dp, if (item.isSelected) Color.Black else Color.Transparent)
                    .background(Color(0xFFEEEEEE))
                    .clickable { selectFormAction(item) }
                    .padding(12.dp)
            )
        }
    }
}
