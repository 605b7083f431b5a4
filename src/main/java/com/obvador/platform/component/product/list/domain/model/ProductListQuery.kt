/*
 * Turns a search type, an optional category, filters and an optional sort into one query map,
 * written in that order, so a later key overwrites an earlier one of the same name.
 */
package com.obvador.platform.component.product.list.domain.model

import android.net.Uri

/** The query of a product search (GET search): what is searched, the chosen filters and the sort. */
object ProductListQuery {

    fun build(searchType: SearchType, categoryId: String?, filters: List<Filter>, sortType: String?): Map<String, String> {
        val query = LinkedHashMap<String, String>()
        when (searchType) {
            is SearchType.Keyword -> query["keyword"] = searchType.keyword
            is SearchType.Category -> query["categoryId"] = searchType.categoryId
            is SearchType.Url -> putParameters(query, searchType.url)
            is SearchType.Title -> putParameters(query, searchType.url)
        }
        categoryId?.let { query["categoryId"] = it }
        // Filters with nothing chosen are left out; one whose selected list is ["3", "7"] is sent
        // as "3,7".
        filters.filter { it.selected.isNotEmpty() }.forEach { query[it.id] = it.selected.joinToString(",") }
        sortType?.let { query["sort"] = it }
        return query
    }

    private fun putParameters(query: MutableMap<String, String>, url: String) {
        val uri = Uri.parse(url)
        // Copies every query parameter of the URL, so "?brand=a&sort=new" adds brand=a and
        // sort=new; a sortType given later then replaces that sort.
        uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { query[name] = it } }
    }
}
