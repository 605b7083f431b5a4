package com.obvador.platform.core.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The Material theme that the app's composables are drawn in. */
@Composable
fun PoqTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
