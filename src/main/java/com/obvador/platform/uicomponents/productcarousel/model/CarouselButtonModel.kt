package com.obvador.platform.uicomponents.productcarousel.model

/** The button under a carousel ("View all") and what it does. */
data class CarouselButtonModel(val text: String, val onClick: () -> Unit)
