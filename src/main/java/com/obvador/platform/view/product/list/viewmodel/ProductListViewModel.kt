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
import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.product.list.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A product list: searched by its [ProductListArgs] with the chosen filters and sort; the first page
 * replaces the list, each next page (by the URL the last page named) is added to it.
 */
open class ProductListViewModel(private val repository: ProductListRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var args: ProductListArgs? = null
    private var filters: List<Filter> = emptyList()
    private var nextPage: String? = null
    private var paging = false

    var sortType: String? = null
        private set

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
        val bundle = Bundle().apply { putParcelable("productListArgs", intent.getParcelableExtra<ProductListArgs>("productListArgs")) }
        navController.setGraph(R.navigation.product_list_nav_graph, bundle)
    }

    /** Loads the first page of [args] with [filters] and [sortType]. */
    fun loadProducts(args: ProductListArgs, filters: List<Filter> = this.filters, sortType: String? = this.sortType) {
        this.args = args
        this.filters = filters
        this.sortType = sortType
        filtersLiveData.value = filters
        load(repository.getProductList(ProductListQuery.build(args, filters, sortType)), append = false)
    }

    /** The same list again with another sort. */
    fun reloadProducts(sortType: String?) {
        args?.let { loadProducts(it, filters, sortType) }
    }

    /** Loads the next page, if there is one and none is loading. */
    fun loadNextPage() {
        val url = nextPage ?: return
        if (paging) return
        load(repository.getPage(url), append = true)
    }

    fun hasNextPage(): Boolean = nextPage != null

    private fun load(request: Single<NetworkProductList>, append: Boolean) {
        paging = true
        _isLoading.value = true
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    paging = false
                    _isLoading.value = false
                    nextPage = page.pagination?.next
                    val listings = page.data.orEmpty()
                    _products.value = if (append) _products.value.orEmpty() + listings else listings
                    if (!append) {
                        _totalCount.value = page.pagination?.numberOfItems ?: listings.size
                        _availableFilters.value = page.filters.orEmpty()
                        _sortOptions.value = page.sortOptions.orEmpty()
                        if (sortType == null) sortType = page.sortOptions?.firstOrNull { it.default == true }?.id
                    }
                }, { e ->
                    paging = false
                    _isLoading.value = false
                    _error.value = PoqResult.Failure(e.message, e)
                })
        )
    }

    override fun onCleared() = disposables.clear()
}
