package com.obvador.app.client.domain

import com.obvador.platform.component.product.selection.domain.model.ProductSelection

/** Whether every form of a selection (size, colour ...) has a value chosen. */
class AreAllFormsSelected {
    fun isSatisfiedBy(selection: ProductSelection): Boolean = selection.forms.all { it.value != null }
}
