package com.obvador.platform.component.product.selection.domain.model

import com.obvador.platform.component.product.selection.domain.model.form.Form

/**
 * What is chosen on a product screen: the product item(s) shown and the value picked for each of
 * its forms (size, colour ...; a null value is not chosen yet).
 */
sealed class ProductSelection {
    abstract val forms: List<Form>

    /** A product with its items (variants) loaded. */
    data class Loaded(val items: List<Any>, override val forms: List<Form>) : ProductSelection()

    /** A single item. */
    data class Single(val item: Any, override val forms: List<Form>) : ProductSelection()
}
