package com.obvador.core.ui.view.pageindicator

/** What the page indicator draws: page count, the page in view and how far it is scrolled. */
data class PageIndicatorState(
    val pageCount: Int = 0,
    val currentPage: Int = 0,
    val pageOffset: Float = 0f,
    val videoIndexes: List<Int> = emptyList(),
)
