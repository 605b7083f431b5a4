package com.obvador.platform.component.product.list.domain.model

/** How a product list lays out its cards: one a row or several. */
sealed class ScreenState {
    object SingleColumn : ScreenState()
    object MultiColumn : ScreenState()
}
