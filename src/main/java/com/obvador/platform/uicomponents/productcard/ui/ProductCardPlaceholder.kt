package com.obvador.platform.uicomponents.productcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvador.platform.settings.SettingsProvider

/** The grey image area of a card that has no product yet. */
@Composable
internal fun ProductCardPlaceholder() {
    Box(Modifier.fillMaxWidth().aspectRatio(1 / SettingsProvider.config().ratio()).background(Color(0xFFE0E0E0)))
}
