package com.obvador.platform.component.product.list.domain.model

/**
 * A filter of a product list and what is chosen in it: value ids of a list filter, "min-max" of a
 * price filter, the positive value of a toggle.
 */
data class Filter(val id: String, val label: String, val selected: List<String>)
