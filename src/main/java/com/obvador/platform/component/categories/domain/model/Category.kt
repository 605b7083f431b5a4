package com.obvador.platform.component.categories.domain.model

/** A category of the shop's tree, with its subcategories. */
data class Category(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val deepLink: String?,
    val categories: List<Category>
)
