package com.obvador.platform.core.ui.compose

import androidx.compose.runtime.Composable

/** Hosts a composable of the classic view screens. */
@Composable
fun PresentedComponent(content: @Composable () -> Unit) {
    content()
}
