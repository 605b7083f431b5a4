package com.obvador.platform.component.product.selection.domain.model

import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkVariant

/** A product with the variant that its chosen forms (size, inseam ...) give, null until all are chosen. */
data class ProductSelectionModel(
    override val id: String,
    val variant: NetworkVariant?
) : SelectableProduct
