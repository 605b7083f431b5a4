package com.obvador.platform.core.ui.compose

import androidx.compose.runtime.Composable

/** The frame every composable of the classic view screens is drawn in. */
object ComposeWrapper {
    @Composable
    fun Content(content: @Composable () -> Unit) {
        PresentedComponent(content)
    }

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = Content(content)
}

/** Hosts a standalone composable of a classic view, as [ComposeWrapper] does. */
@Composable
fun PoqPreview(content: @Composable () -> Unit) = ComposeWrapper.Content(content)
