package com.obvador.platform.component.product.detail.domain.model

/**
 * A link shown in the product detail links section: its [title] and the [url] it opens.
 */
data class ProductLink(
    val title: String,
    val url: String
)
