/*
 * Draws form pickers in Compose as text grids. GridTextList lays out each FormPickerDTO's title
 * and splits its choices into rows. GridTextItem styles one choice and passes it, typed as Any, to
 * the shared selectFormAction.
 */
package com.obvador.platform.view.formselection.form.picker.view.gridtext

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.FormPickerDTO

/** Each form's title over its choices, five to a row: the chosen one highlighted, one out of stock struck through. */
@Composable
fun GridTextList(forms: List<FormPickerDTO>, selectFormAction: (Any) -> Unit) {
    Column {
        forms.forEach { form ->
            BasicText(form.title, Modifier.padding(vertical = 8.dp))
            // chunked(5) leaves the last row short: 12 choices give rows of 5, 5 and 2.
            form.items.chunked(5).forEach { row ->
                Row { row.forEach { GridTextItem(it, selectFormAction) } }
            }
        }
    }
}

@Composable
private fun GridTextItem(item: FormPickerItem, selectFormAction: (Any) -> Unit) {
    // padding(4.dp) before background leaves a 4dp gap outside the coloured box. Because clickable
    // comes before padding(12.dp), the whole box is the tap area. An out-of-stock choice is still
    // clickable; only its colour and line-through change.
    BasicText(
        text = item.value,
        style = TextStyle(
            color = if (item.isAvailable) Color.Black else Color.Gray,
            textDecoration = if (item.isAvailable) null else TextDecoration.LineThrough
        ),
        modifier = Modifier.padding(4.dp)
            .background(if (item.isSelected) Color(0xFF80CBC4) else Color(0xFFEEEEEE))
            .clickable { selectFormAction(item) }
            .padding(12.dp)
    )
}
