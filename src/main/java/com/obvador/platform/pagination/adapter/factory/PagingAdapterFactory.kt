package com.obvador.platform.pagination.adapter.factory

import com.obvador.platform.pagination.adapter.PagingAdapter

/** Footers of paged lists: a spinner while the next page loads, a retry button when it failed. */
class PagingAdapterFactory {

    fun create(onRetrySelected: () -> Unit): PagingAdapter = PagingAdapter(onRetrySelected)
}
