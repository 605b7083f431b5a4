/*
 * Subclasses supply the first page through load and each next page through nextPage. A
 * PagingSource keyed by the next page's URL calls them, and the pages flow into results for the
 * list. The screen reports load states back through onLoadStateChanged, which sets isEmpty and
 * isError. setUpNavigation passes the intent's args to the graph under the key
 * ReviewDetailFragmentArgs reads.
 */
package com.obvador.platform.view.reviews.reviewdetail.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.hottopic.android.R
import com.obvador.platform.component.product.reviewdetail.data.datasource.network.model.NetworkReviewDetail
import com.obvador.platform.pagination.model.Paginated
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reviews of a product, page by page: the first page by the product's ids, each next one by the
 * URL the page before names. [isEmpty] tells when a finished load found none.
 */
abstract class ReviewDetailViewModel : ViewModel() {

    /**
     * The job collecting the current pager, kept so that a new load can stop the old one.
     */
    private var loading: Job? = null
    private val _isEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean> = _isEmpty
    private val _isError = MutableLiveData(false)
    val isError: LiveData<Boolean> = _isError

    private val results = MutableLiveData<PagingData<NetworkReviewDetail>>()

    fun loadResults(): LiveData<PagingData<NetworkReviewDetail>> = results

    /** Starts the reviews graph: the list (0) or writing a review (1), as the intent asks. */
    fun setUpNavigation(navController: NavController, intent: Intent) {
        // Null when the extra is missing; "review" is then stored as null and
        // ReviewDetailFragmentArgs.fromBundle throws.
        val args = intent.getParcelableExtra<ReviewDetailArgs>("reviewDetailArgs")
        val graph = navController.navInflater.inflate(R.navigation.review_detail_nav_graph)
        // Only 1 swaps the start destination; a missing extra reads as 0 and keeps the graph's own
        // start.
        if (intent.getIntExtra("initialReviewsScreen", 0) == 1) graph.setStartDestination(R.id.review_detail_write_destination)
        navController.setGraph(graph, Bundle().apply {
            putParcelable("review", args)
            putString("productId", args?.productId)
        })
    }

    /** Loads from the first page that [firstPage] fetches. */
    protected fun load(firstPage: () -> Single<out Paginated>) {
        // Cancelling first keeps two pagers from writing results in turn.
        loading?.cancel()
        loading = viewModelScope.launch {
            // pageSize 10 is only a hint, because the source ignores the requested size, so each
            // page holds what the server returns. cachedIn keeps loaded pages in viewModelScope
            // for new collectors.
            Pager(PagingConfig(pageSize = 10)) { ReviewPagingSource(firstPage, ::nextPage) }.flow
                .cachedIn(viewModelScope)
                .collectLatest { results.value = it }
        }
    }

    protected abstract fun nextPage(url: String): Single<out Paginated>

    fun onLoadStateChanged(states: CombinedLoadStates, itemCount: Int) {
        val refresh = states.refresh
        _isError.value = refresh is LoadState.Error
        // Example: a first page with no reviews and no next URL finishes refresh with append at
        // its end and 0 items, so isEmpty is true. A failed first load sets isError and leaves
        // isEmpty false.
        _isEmpty.value = refresh is LoadState.NotLoading && states.append.endOfPaginationReached && itemCount == 0
    }

    private class ReviewPagingSource(
        private val first: () -> Single<out Paginated>,
        private val next: (String) -> Single<out Paginated>
    ) : PagingSource<String, NetworkReviewDetail>() {

        override suspend fun load(params: LoadParams<String>): LoadResult<String, NetworkReviewDetail> = try {
            val key = params.key
            // A null key means the first page; any other key is the next URL named by the page
            // before.
            val page = withContext(Dispatchers.IO) { (if (key == null) first() else next(key)).blockingGet() }
            // Items of other types are dropped. prevKey is null, so paging only moves forward, and
            // a null next URL ends it.
            LoadResult.Page(page.data.orEmpty().filterIsInstance<NetworkReviewDetail>(), null, page.pagination?.next)
        } catch (e: Exception) {
            // The error appears in the load states, which onLoadStateChanged turns into isError
            // when it is the first page's.
            LoadResult.Error(e)
        }

        /**
         * A refresh always starts again from the first page.
         */
        override fun getRefreshKey(state: PagingState<String, NetworkReviewDetail>): String? = null
    }
}
