package com.obvador.platform.component.search.data

import com.obvador.platform.component.search.history.data.datasource.local.dao.SearchHistoryDao
import com.obvador.platform.component.search.history.data.datasource.local.model.LocalSearchHistoryItem
import com.obvador.platform.component.search.suggestions.data.datasource.network.api.SearchSuggestionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A search suggestion: a query to search, or a category (its id and the path of names to it). */
sealed class Suggestion(val title: String) {
    class Query(title: String) : Suggestion(title)
    class Category(title: String, val categoryId: String, val path: List<String>) : Suggestion(title)
}

/**
 * Predictive suggestions (GET search/predictive/v2) and the searches made, kept in Room per app
 * (newest first; searching a keyword again moves it to the top).
 */
class SearchRepository(
    private val api: SearchSuggestionsApi,
    private val dao: SearchHistoryDao,
    private val appIdentifier: String
) {
    suspend fun suggestions(keyword: String): List<Suggestion> =
        api.getSuggestions(emptyMap(), keyword).results.orEmpty().mapNotNull { result ->
            result.querySuggestion?.title?.let { Suggestion.Query(it) }
                ?: result.categorySuggestion?.let { category ->
                    val id = category.deeplink?.substringAfterLast('/')
                    if (category.title == null || id == null) null else Suggestion.Category(category.title, id, category.categories.orEmpty())
                }
        }

    fun history(): Flow<List<String>> =
        dao.getSearchHistory(appIdentifier).map { items -> items.mapNotNull { it.keyword } }

    suspend fun addToHistory(keyword: String) = dao.insertSearchHistoryItem(
        LocalSearchHistoryItem(appIdentifier, keyword.lowercase(), "keyword", keyword, null, keyword, null, System.currentTimeMillis(), null)
    )

    suspend fun clearHistory() = dao.deleteSearchHistory(appIdentifier)
}
