package com.obvador.platform.core.ui.compose.text

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** A bold title over a lighter subtitle; a null or empty text is left out. */
@Composable
fun TitleSubtitleText(modifier: Modifier = Modifier, titleText: String?, subTitleText: String?) {
    Column(modifier) {
        if (!titleText.isNullOrEmpty()) Text(titleText, fontWeight = FontWeight.Bold)
        if (!subTitleText.isNullOrEmpty()) Text(subTitleText, color = Color.Gray)
    }
}
