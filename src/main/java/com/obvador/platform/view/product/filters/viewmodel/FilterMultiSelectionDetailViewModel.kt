package com.obvador.platform.view.product.filters.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import com.obvador.platform.view.product.filters.model.ui.UiFilter

/**
 * One filter of the filters screen ([parent]) on its own screen: its values are chosen in the
 * parent, so they are applied with the others; done goes back to the filters.
 */
open class FilterMultiSelectionDetailViewModel(private val parent: FiltersViewModel) : ViewModel() {

    private var filterId: String? = null

    private val _filters = MediatorLiveData<List<UiFilter>>().apply { addSource(parent.filters) { value = select(it) } }
    val filters: LiveData<List<UiFilter>> = _filters
    val label: LiveData<String> = map(filters) { it.firstOrNull()?.label.orEmpty() }
    val areFiltersApplied: LiveData<Boolean> = map(filters) { list -> list.any { f -> f.values.any { it.selected } } }
    private val _navigateBackEvent = MutableLiveData<Unit>()
    val navigateBackEvent: LiveData<Unit> = _navigateBackEvent

    fun isInitialized() = filterId != null

    fun loadFilters(filterId: String) {
        this.filterId = filterId
        parent.filters.value?.let { _filters.value = select(it) }
    }

    fun resetFilters() {
        parent.reset(filterId)
    }

    /** Back to the filters screen, the chosen values kept there. */
    fun done() {
        _navigateBackEvent.value = Unit
    }

    private fun select(list: List<UiFilter>) = list.filter { it.getId() == filterId }

    private fun <T, R> map(source: LiveData<T>, transform: (T) -> R): LiveData<R> =
        MediatorLiveData<R>().apply { addSource(source) { value = transform(it) } }
}
