package com.obvador.platform.component.product.detail.domain.model

/** A product's description: its [text] and, when there is more to read, the page at [url]. */
data class ProductDescription(val text: String, val url: String?)
