package com.obvador.platform.component.product.selection.domain.model

/** A product that can be chosen for the bag, known by its id. */
interface SelectableProduct {
    val id: String
}
