/*
 * Draws the screen's main action as a bare text composable, not a Material button, so all of its
 * look comes from the text style and the modifier chain.
 */
package com.obvador.platform.core.ui.compose.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The screen's main action: a full-width dark button with light text. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit) {
    // Background and clickable come before padding, so the black fill and the tap area both take
    // in the 12 dp around the text.
    BasicText(
        text = text,
        style = TextStyle(color = Color.White, textAlign = TextAlign.Center),
        modifier = Modifier.fillMaxWidth().background(Color.Black).clickable(onClick = onClick).padding(12.dp)
    )
}
