package com.obvador.platform.component.product.list.domain.model

/**
 * What a product list shows: the products of a listing [Url], or a search whose screen title
 * is [Title.title].
 */
sealed class SearchType {

    data class Url(val url: String) : SearchType()

    data class Title(val title: String, val url: String) : SearchType()
}
