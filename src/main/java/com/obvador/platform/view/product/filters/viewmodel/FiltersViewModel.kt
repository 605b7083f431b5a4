/*
 * Keeps a product list's filter choices between its filters screens and its search. initialize
 * copies the offered filters and the current selections from ProductListViewModel. toggle and
 * reset edit the chosen map, and each edit publishes the whole UiFilter list and the applied flag
 * again. apply turns the non-empty choices into domain Filters, reloads the products and fires an
 * event. FilterMultiSelectionDetailViewModel reads the same filters and calls reset with one
 * filter's id.
 */
package com.obvador.platform.view.product.filters.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkFilter
import com.obvador.platform.component.product.list.domain.model.Filter
import com.obvador.platform.view.product.filters.model.ui.UiFilter
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel

/**
 * The filters of a product list (the values its last search offered, with their counts); values
 * are chosen here and applied together, which searches the list again.
 */
open class FiltersViewModel(private val productList: ProductListViewModel) : ViewModel() {

    /**
     * Maps a filter id to its chosen value ids. A set can stay empty after its last value is
     * toggled off, so callers test isNotEmpty rather than whether the key is present.
     */
    private val chosen = LinkedHashMap<String, MutableSet<String>>()
    private var offered: List<NetworkFilter> = emptyList()
    private var initialized = false

    private val _filters = MutableLiveData<List<UiFilter>>()
    val filters: LiveData<List<UiFilter>> = _filters
    private val _filtersApplied = MutableLiveData(false)
    val filtersApplied: LiveData<Boolean> = _filtersApplied
    private val appliedEvents = MutableLiveData<Unit>()

    fun getAppliedEvents(): LiveData<Unit> = appliedEvents

    fun isInitialized() = initialized

    fun initialize() {
        initialized = true
        // Drops filters without an id or a value list, so the !! in apply and publish never meet a
        // null id, list or values.
        offered = productList.availableFilters.value.orEmpty().filter { it.id != null && it.list?.values != null }
        chosen.clear()
        productList.filtersLiveData().value.orEmpty().forEach { chosen[it.id] = it.selected.toMutableSet() }
        publish()
    }

    fun release() {
        initialized = false
    }

    /** Searches the list with the chosen values. */
    fun apply() {
        val filters = offered.mapNotNull { f ->
            chosen[f.id]?.takeIf { it.isNotEmpty() }?.let { Filter(f.id!!, f.label ?: f.id, it.toList()) }
        }
        productList.loadProducts(filters = filters, source = "filters")
        appliedEvents.value = Unit
    }

    /** Unchooses every value (of filter [filterId] only, when given). */
    fun reset(filterId: String? = null) {
        if (filterId == null) chosen.clear() else chosen.remove(filterId)
        publish()
    }

    private fun toggle(filterId: String, valueId: String) {
        val values = chosen.getOrPut(filterId) { mutableSetOf() }
        // remove returns false when the value is absent, so this one line flips it: a first tap
        // chooses, a second unchooses.
        if (!values.remove(valueId)) values.add(valueId)
        publish()
    }

    private fun publish() {
        _filtersApplied.value = chosen.values.any { it.isNotEmpty() }
        _filters.value = offered.map { f ->
            UiFilter(f.id!!, f.label ?: f.id, f.list!!.values!!.mapNotNull { v ->
                v.id?.let { UiFilter.Value(it, v.label ?: it, v.numberOfItems, chosen[f.id]?.contains(it) == true) { toggle(f.id, it) } }
            })
        }
    }
}
