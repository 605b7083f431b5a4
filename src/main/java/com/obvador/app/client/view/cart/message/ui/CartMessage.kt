/*
 * Draws one bag message as a full-width box with a border, a background and 12 dp padding. Inside,
 * an optional bold title sits over an optional body, and each is drawn only when present. The
 * border and background come from the message's colour strings through colour, which falls back to
 * grey and white.
 */
package com.obvador.app.client.view.cart.message.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvador.app.client.domain.models.HotTopicCartMessage

/** A message of the bag (e.g. how much more for free shipping), in its colours. */
@Composable
fun CartMessage(message: HotTopicCartMessage) {
    Column(
        Modifier.fillMaxWidth()
            .border(1.dp, colour(message.borderColour, Color.Gray))
            .background(colour(message.backgroundColour, Color.White))
            .padding(12.dp)
    ) {
        message.title?.let { BasicText(it, style = TextStyle(fontWeight = FontWeight.Bold)) }
        message.body?.let { BasicText(it) }
    }
}

/**
 * Color.parseColor takes forms such as #RRGGBB and #AARRGGBB. A null string gives the fallback
 * directly, and an unparseable one such as "blue-ish" throws IllegalArgumentException, which is
 * caught so the fallback is used instead.
 */
private fun colour(hex: String?, fallback: Color): Color =
    try {
        hex?.let { Color(android.graphics.Color.parseColor(it)) } ?: fallback
    } catch (e: IllegalArgumentException) {
        fallback
    }
