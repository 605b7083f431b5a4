/*
 * Renders a rating as five star glyphs sized from a Dp, then the rating printed to one decimal.
 */
package com.obvador.platform.core.ui.compose.rating

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale

/** Five stars, as many filled in [starColor] as the [rating] rounds to, then the rating itself. */
@Composable
fun RatingBar(rating: Float, starSize: Dp, starColor: Color, textColor: Color) {
    // Converting through the current density makes each glyph as large as starSize.
    val fontSize = with(LocalDensity.current) { starSize.toSp() }
    // Math.round rounds halves up: 3.5 fills four stars and 3.4 fills three.
    val filled = Math.round(rating)
    Row(verticalAlignment = Alignment.CenterVertically) {
        repeat(5) { star ->
            Text("★", color = if (star < filled) starColor else Color.LightGray, fontSize = fontSize)
        }
        // Locale.US keeps the dot as the decimal separator whatever the device locale is.
        Text(String.format(Locale.US, "%.1f", rating), Modifier.padding(start = 4.dp), color = textColor)
    }
}
