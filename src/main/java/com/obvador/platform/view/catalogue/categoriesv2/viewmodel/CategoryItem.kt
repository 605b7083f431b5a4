package com.obvador.platform.view.catalogue.categoriesv2.viewmodel

import com.obvador.platform.component.categories.domain.model.Category

/** A row of the categories list: a category at its depth in the tree, open or not, and what a tap does. */
class CategoryItem(
    val category: Category,
    val depth: Int,
    val expanded: Boolean,
    private val onClick: (CategoryItem) -> Unit
) {
    val title: String get() = category.name
    val hasChildren: Boolean get() = category.categories.isNotEmpty()

    fun click() = onClick(this)

    override fun equals(other: Any?): Boolean =
        other is CategoryItem && other.category == category && other.depth == depth && other.expanded == expanded

    override fun hashCode(): Int = (category.hashCode() * 31 + depth) * 31 + expanded.hashCode()
}
