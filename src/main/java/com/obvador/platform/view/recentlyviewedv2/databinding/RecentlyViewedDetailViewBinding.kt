/*
 * Shows one of three states of the recently viewed screen, driven by the view model's products and
 * isLoading LiveData. setVariable stores the view model and invalidateAll asks for a rebind.
 * executeBindings then registers both LiveData as local fields 0 and 1, so a change to either
 * reaches onFieldChange and leads to another executeBindings.
 */
package com.obvador.platform.view.recentlyviewedv2.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.core.presentation.BR
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel

/**
 * Binding of recently_viewed_detail_view: the shimmer while loading, then the products grid, or
 * the empty screen when none were viewed.
 */
class RecentlyViewedDetailViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 2) {

    private val emptyScreen: View = root.findViewById<View>(R.id.empty_screen)!!
    private val list: View = root.findViewById<View>(R.id.products_recycler_view)!!
    private val shimmer: View = root.findViewById<View>(R.id.shimmer_recently_viewed)!!
    private var viewModel: RecentlyViewedCoordinatorViewModel? = null
    private var dirty = true

    init {
        setRootTag(root)
        // Starts dirty and asks for a first rebind, so the views get their visibilities before any
        // variable is set; with no view model all three end up gone.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Returning false tells the caller this binding has no such variable.
        if (variableId != BR.viewModel) return false
        viewModel = value as RecentlyViewedCoordinatorViewModel?
        invalidateAll()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        // Returning true makes the binding library schedule a rebind.
        return true
    }

    override fun executeBindings() {
        dirty = false
        val products = viewModel?.products
        val loading = viewModel?.isLoading
        // Registering under the same id replaces what was observed before, so a new view model's
        // LiveData takes over from the old one.
        updateLiveDataRegistration(0, products)
        updateLiveDataRegistration(1, loading)
        val isLoading = loading?.value == true
        val none = products?.value.isNullOrEmpty()
        shimmer.visibility = if (isLoading) View.VISIBLE else View.GONE
        list.visibility = if (none) View.GONE else View.VISIBLE
        // Example: empty products while loading shows only the shimmer; empty products after
        // loading shows only the empty screen; products present while loading shows the shimmer
        // and the grid together.
        emptyScreen.visibility = if (none && !isLoading && viewModel != null) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
