/*
 * Lays out a centred message in which each part (icon, title, message, button) is optional and
 * left out when null. ScreenMessageComposable is the same layout, with window-inset padding off by
 * default.
 */
package com.obvador.platform.core.ui.compose.screen.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** An error message: icon, title and message centred, and the button (its text and click) when given. */
@Composable
fun ErrorScreenComposable(
    icon: Painter?,
    title: String?,
    message: String?,
    button: Pair<String, () -> Unit>?,
    shouldPaddingWindowInsets: Boolean
) {
    val modifier = Modifier.fillMaxWidth().padding(24.dp)
    // With shouldPaddingWindowInsets the column is also padded by the safe drawing insets, which
    // keeps content clear of the system bars and cutouts on an edge-to-edge screen.
    Column(
        modifier = if (shouldPaddingWindowInsets) modifier.safeDrawingPadding() else modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        icon?.let { Image(painter = it, contentDescription = null) }
        title?.let { BasicText(it) }
        message?.let { BasicText(it) }
        // The pair splits into label and action. Background and clickable sit outside the padding,
        // so the whole grey box takes taps.
        button?.let { (text, action) ->
            BasicText(text, Modifier.background(Color.LightGray).clickable(onClick = action).padding(12.dp))
        }
    }
}

/** A screen message (e.g. nothing found): icon, title, message and the button when given. */
@Composable
fun ScreenMessageComposable(icon: Painter?, title: String?, message: String?, button: Pair<String, () -> Unit>?, shouldPaddingWindowInsets: Boolean = false) =
    ErrorScreenComposable(icon, title, message, button, shouldPaddingWindowInsets)
