package com.obvador.platform.pagination.model

/**
 * A server response that carries one page of items in [data] and the links to the other pages in
 * [pagination].
 */
interface Paginated {
    val data: List<Any?>?
    val pagination: NetworkPagination?
}
