/*
 * Draws a row of page dots, each coloured between grey and white by a weight. The highlight
 * therefore slides from one dot to the next during a swipe.
 */
package com.obvador.platform.core.ui.compose.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp

/**
 * One dot per page; the current page's dot is filled, fading to the next one as the pager
 * scrolls ([pageOffset] 0..1). Video pages have square dots.
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pages: Int,
    currentPage: Int,
    pageOffset: Float,
    videoPageIndexes: List<Int> = emptyList(),
) {
    Row(modifier.padding(8.dp)) {
        repeat(pages) { index ->
            val weight = when (index) {
                // With currentPage 2 and pageOffset 0.25, dot 2 gets weight 0.75 and dot 3 gets
                // 0.25, and every other dot stays grey.
                currentPage -> 1f - pageOffset
                currentPage + 1 -> pageOffset
                else -> 0f
            }
            // Being in videoPageIndexes changes only the shape; the colour follows the same weight
            // as any other dot.
            val shape = if (index in videoPageIndexes) RoundedCornerShape(1.dp) else CircleShape
            Box(Modifier.padding(4.dp).size(8.dp).background(lerp(Color.Gray, Color.White, weight), shape))
        }
    }
}
