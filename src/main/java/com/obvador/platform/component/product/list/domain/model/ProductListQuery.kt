package com.obvador.platform.component.product.list.domain.model

import android.net.Uri
import com.obvador.platform.core.navigation.ProductListArgs

/** The query of a product search (GET search): what is searched, the chosen filters and the sort. */
object ProductListQuery {

    fun build(args: ProductListArgs, filters: List<Filter>, sortType: String?): Map<String, String> {
        val query = LinkedHashMap<String, String>()
        when (args) {
            is ProductListArgs.KeywordArgs -> query["keyword"] = args.keyword
            is ProductListArgs.CategoryArgs -> query["categoryId"] = args.categoryId
            is ProductListArgs.UrlArgs -> Uri.parse(args.url).let { uri ->
                uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { query[name] = it } }
            }
            is ProductListArgs.CustomArgs -> Unit
        }
        filters.filter { it.selected.isNotEmpty() }.forEach { query[it.id] = it.selected.joinToString(",") }
        sortType?.let { query["sort"] = it }
        return query
    }
}
