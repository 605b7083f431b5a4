package com.obvador.platform.component.product.selection.domain.model.form

/** A product form ([name], e.g. "Inseam") and its chosen [value], null until chosen. */
open class Form(val name: String, val value: String?)

class SizeForm(value: String?) : Form("Size", value)

class ColorForm(value: String?) : Form("Color", value)
