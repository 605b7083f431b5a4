package com.obvador.platform.component.product.detail.domain.model

/** A product detail's item: the chosen variant's [id] (its sku), or the product's until one is chosen. */
data class ProductDetailItem(val id: String, val name: String)
