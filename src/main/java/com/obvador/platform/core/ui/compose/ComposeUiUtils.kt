package com.obvador.platform.core.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Measures shared by the composables of the classic view screens. */
object ComposeUiUtils {
    /** The space between stacked items. */
    fun spacing(): Dp = 8.dp

    /** The start padding of a row of content. */
    fun startPadding(): Dp = 16.dp

    /** [modifier] with a tag that tests find the composable by. */
    fun withTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}

/** The side margins of content in the classic view screens. */
fun horizontalContentPadding(): Dp = 16.dp
