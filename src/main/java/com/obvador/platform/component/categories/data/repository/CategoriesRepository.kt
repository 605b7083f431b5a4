/*
 * Fetches the category tree and maps it recursively into domain categories.
 */
package com.obvador.platform.component.categories.data.repository

import com.obvador.platform.component.categories.data.datasource.network.api.CategoriesApi
import com.obvador.platform.component.categories.data.datasource.network.model.NetworkCategory
import com.obvador.platform.component.categories.domain.model.Category
import io.reactivex.Single

/** The shop's category tree (GET shop); categories without an id or name are left out. */
class CategoriesRepository internal constructor(private val api: CategoriesApi) {

    fun getCategories(): Single<List<Category>> =
        api.getCategoryTree(emptyMap(), emptyMap()).map { tree -> map(tree.categories) }

    /**
     * The recursion keeps the tree's shape, and a null child list becomes empty.
     */
    private fun map(categories: List<NetworkCategory>?): List<Category> = categories.orEmpty().mapNotNull {
        // Dropping a category without an id or a name also drops its whole subtree.
        if (it.id == null || it.name == null) null
        else Category(it.id, it.name, it.imageUrl, it.deepLink, map(it.categories))
    }
}
