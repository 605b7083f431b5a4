package com.obvador.core.ui.view.screen

import android.graphics.drawable.Drawable

/** What [ErrorScreen] shows: icon, texts, the button and whether it pads for the window insets. */
data class ScreenState(
    val icon: Drawable? = null,
    val title: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
    val buttonAction: (() -> Unit)? = null,
    val shouldPaddingWindowInsets: Boolean = false
)
