package com.obvador.platform.view.formselection.form.picker.model

/**
 * One choice of a product form (a size, an inseam ...): [value] of the form [formName], whether it
 * is the chosen one and whether any variant with it is in stock.
 */
data class FormPickerItem(
    val formName: String,
    val value: String,
    val isSelected: Boolean,
    val isAvailable: Boolean
)
