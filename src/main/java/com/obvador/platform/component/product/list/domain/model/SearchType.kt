package com.obvador.platform.component.product.list.domain.model

/** What a product list searches: a keyword, a category, a search URL, or a titled search by keyword. */
sealed class SearchType {
    data class Keyword(val keyword: String) : SearchType()
    data class Category(val categoryId: String) : SearchType()
    data class Url(val url: String) : SearchType()
    data class Title(val title: String, val keyword: String) : SearchType()
}
