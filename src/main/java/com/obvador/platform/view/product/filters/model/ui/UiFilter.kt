package com.obvador.platform.view.product.filters.model.ui

/** A filter as the filters screen shows it: its values, each chosen or not, and what a tap on one does. */
class UiFilter(
    private val id: String,
    val label: String,
    val values: List<Value>
) {
    class Value(val id: String, val label: String, val count: Int?, val selected: Boolean, val toggle: () -> Unit)

    fun getId(): String = id
}
