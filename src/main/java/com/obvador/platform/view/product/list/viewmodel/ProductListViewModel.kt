/*
 * View model behind a product list. loadProducts stores the search type, category and filters,
 * builds a query with the current sort, and replaces the list with the first page. loadNextPage
 * follows the page URL that the previous response named and appends. Both go through load, which
 * runs the request on an IO thread and publishes the results on the main thread. The LiveData it
 * publishes covers products, total count, filters, sort options, loading state and errors.
 * reloadProducts reruns the stored search after changing the sort.
 */
package com.obvador.platform.view.product.list.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkFilter
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkListing
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkProductList
import com.obvador.platform.component.product.list.data.repository.ProductListRepository
import com.obvador.platform.component.product.list.domain.model.Filter
import com.obvador.platform.component.product.list.domain.model.ProductListQuery
import com.obvador.platform.component.product.list.domain.model.SearchType
import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.product.list.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import sorting.SortType

/**
 * A product list: a [SearchType] searched with the chosen filters and sort (the stored choice at
 * first); the first page replaces the list, each next page (by the URL the last page named) is added.
 */
open class ProductListViewModel(
    private val repository: ProductListRepository,
    initialSort: SortType? = null
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * The last search, reused as defaults by loadProducts and so by reloadProducts.
     */
    private var searchType: SearchType? = null
    private var categoryId: String? = null
    private var filters: List<Filter> = emptyList()
    /**
     * URL of the next page as the last response gave it; null when there is none or nothing has
     * loaded yet.
     */
    private var nextPage: String? = null
    /**
     * True while any request is in flight, first page included, so loadNextPage does nothing until
     * it ends.
     */
    private var paging = false

    /**
     * Null when no sort was stored. The first page's default option then fills it in.
     */
    private val _selectedSortType = MutableLiveData<SortType>(initialSort)
    val selectedSortType: LiveData<SortType> = _selectedSortType

    private val _products = MutableLiveData<List<NetworkListing>>()
    val products: LiveData<List<NetworkListing>> = _products
    private val _totalCount = MutableLiveData<Int>()
    val totalCount: LiveData<Int> = _totalCount
    private val _availableFilters = MutableLiveData<List<NetworkFilter>>()
    val availableFilters: LiveData<List<NetworkFilter>> = _availableFilters
    private val _sortOptions = MutableLiveData<List<NetworkSortOption>>()
    val sortOptions: LiveData<List<NetworkSortOption>> = _sortOptions
    private val filtersLiveData = MutableLiveData<List<Filter>?>()
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<PoqResult>()
    val error: LiveData<PoqResult> = _error

    /** The filters chosen (null: none chosen yet). */
    fun filtersLiveData(): LiveData<List<Filter>?> = filtersLiveData

    /** Starts the product list graph with the arguments that the launching intent carries. */
    fun setUpNavigation(navController: NavController, intent: Intent) {
        // The launching intent's arguments are copied under the same key that
        // PoqProductListFragmentArgs.fromBundle reads.
        val bundle = Bundle().apply { putParcelable("productListArgs", intent.getParcelableExtra<ProductListArgs>("productListArgs")) }
        navController.setGraph(R.navigation.product_list_nav_graph, bundle)
    }

    /** The search that [args] stand for. */
    fun searchTypeOf(args: ProductListArgs): SearchType = when (args) {
        is ProductListArgs.KeywordArgs -> SearchType.Keyword(args.keyword)
        is ProductListArgs.CategoryArgs -> SearchType.Category(args.categoryId)
        is ProductListArgs.UrlArgs -> SearchType.Url(args.url)
        is ProductListArgs.CustomArgs -> SearchType.Keyword(args.screenTitle)
    }

    /** Loads the first page of [searchType] in [categoryId] with [filters] (the last ones when not given). */
    fun loadProducts(
        searchType: SearchType? = this.searchType,
        categoryId: String? = this.categoryId,
        filters: List<Filter> = this.filters,
        source: String
    ) {
        // With no search type given and none stored, it returns before changing any state.
        this.searchType = searchType ?: return
        this.categoryId = categoryId
        this.filters = filters
        // Published so the list view can tell "nothing found" from "nothing matches the filters".
        filtersLiveData.value = filters
        // The sort id is null while no sort is chosen.
        val query = ProductListQuery.build(searchType, categoryId, filters, _selectedSortType.value?.id)
        // Cancels any request in flight, a next page included, so a late page cannot land on the
        // new list. The disposable stays usable after clear.
        disposables.clear()
        load(repository.getProductList(query), append = false)
    }

    /** The same list again with another sort. */
    fun reloadProducts(sortType: SortType) {
        // Set before loading so the query built in loadProducts reads the new sort.
        _selectedSortType.value = sortType
        loadProducts(source = "sort")
    }

    /** Loads the next page, if there is one and none is loading. */
    fun loadNextPage() {
        // With no next page this returns, so calls past the last page are harmless.
        val url = nextPage ?: return
        // Skips while a request runs, so scroll events during a load don't fire duplicate page
        // requests.
        if (paging) return
        load(repository.getPage(url), append = true)
    }

    fun hasNextPage(): Boolean = nextPage != null

    /**
     * Requests run on an IO thread and all LiveData is set on the main thread. The append flag
     * chooses between replacing the list and extending it.
     */
    private fun load(request: Single<NetworkProductList>, append: Boolean) {
        paging = true
        _isLoading.value = true
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    paging = false
                    _isLoading.value = false
                    // A page without a next link sets this to null, which ends paging.
                    nextPage = page.pagination?.next
                    val listings = page.data.orEmpty()
                    // Example: 20 listings shown and a next page of 20 gives 40. A first page of
                    // 20 replaces the list with those 20.
                    _products.value = if (append) _products.value.orEmpty() + listings else listings
                    if (!append) {
                        // Only the first page sets the totals. Without pagination data the count
                        // falls back to the first page's size.
                        _totalCount.value = page.pagination?.numberOfItems ?: listings.size
                        _availableFilters.value = page.filters.orEmpty()
                        _sortOptions.value = page.sortOptions.orEmpty()
                        if (_selectedSortType.value == null) {
                            // Only when no sort was chosen or stored: the option the server marks
                            // as default becomes the selection.
                            _selectedSortType.value = SortType.fromId(page.sortOptions?.firstOrNull { it.default == true }?.id)
                        }
                    }
                }, { e ->
                    paging = false
                    _isLoading.value = false
                    // Failure clears paging and loading as success does, so a later scroll can try
                    // the next page again.
                    _error.value = PoqResult.Failure(e.message, e)
                })
        )
    }

    /**
     * Disposes any request still running, so no callback sets LiveData after the model is gone.
     */
    override fun onCleared() = disposables.clear()
}
