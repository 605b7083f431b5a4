package com.obvador.platform.core.ui.compose.screen.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/** A screen's message (e.g. an empty list): laid out as the error message, inside the window insets. */
@Composable
fun ScreenMessageComposable(icon: Painter?, title: String?, message: String?, button: Pair<String, () -> Unit>?) =
    ErrorScreenComposable(icon, title, message, button, shouldPaddingWindowInsets = false)
