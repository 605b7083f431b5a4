package com.obvador.platform.component.product.list.domain.model

/**
 * What a product list shows: the products of a listing [Url], a search whose screen title
 * is [Title.title], a [Keyword] search or a [Category]'s products.
 */
sealed class SearchType {

    data class Url(val url: String) : SearchType()

    data class Title(val title: String, val url: String) : SearchType()

    data class Keyword(val keyword: String) : SearchType()

    data class Category(val categoryId: String) : SearchType()
}
