package com.obvador.app.client.view.productlist.mapper

import android.net.Uri
import com.obvador.app.client.view.productlist.model.SearchModel
import com.obvador.platform.component.product.list.domain.model.Filter
import com.obvador.platform.component.product.list.domain.model.SearchType

/**
 * Reads a search link (…/search?keyword=…&categoryId=…&size=M,L): a search of that link titled by
 * its keyword, or a category search, the other parameters being chosen filters; any other link with
 * parameters (e.g. barcode=…) is searched as it is. Null for a link without parameters.
 */
open class UrlToSearchTypeMapper {
    open fun map(url: String): SearchModel? {
        val uri = Uri.parse(url)
        val keyword = uri.getQueryParameter("keyword") ?: uri.getQueryParameter("q")
        val categoryId = uri.getQueryParameter("categoryId") ?: uri.pathSegments.takeIf { uri.host == "category" }?.firstOrNull()
        val filters = uri.queryParameterNames.filter { it !in setOf("keyword", "q", "categoryId", "sort") && keyword == null }
            .map { Filter(it, it, uri.getQueryParameter(it).orEmpty().split(",").filter(String::isNotEmpty)) }
        return when {
            keyword != null -> SearchModel(SearchType.Title(keyword, url), categoryId, filters)
            categoryId != null -> SearchModel(SearchType.Category(categoryId), null, filters)
            uri.queryParameterNames.isNotEmpty() -> SearchModel(SearchType.Url(url), null, emptyList())
            else -> null
        }
    }
}
