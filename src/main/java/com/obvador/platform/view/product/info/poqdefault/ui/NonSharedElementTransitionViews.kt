package com.obvador.platform.view.product.info.poqdefault.ui

/** The views of the product info that fade in after the shared image has moved into place, by id. */
class NonSharedElementTransitionViews(val ids: List<Int>)
