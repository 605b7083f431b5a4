/*
 * Data binding for the categories view: it holds the error screen, scroll view, list and shimmer,
 * and binds one variable, a CategoriesViewModel. Setting the model marks the binding dirty and
 * requests a rebind. executeBindings then observes the model's isLoading LiveData in field slot 0
 * and shows the shimmer only while that LiveData holds true. A change in isLoading reaches
 * onFieldChange, which marks the binding dirty again.
 */
package com.obvador.platform.view.catalogue.categoriesv2.databinding

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.view.catalogue.categoriesv2.BR
import com.obvador.platform.view.catalogue.categoriesv2.R
import com.obvador.platform.view.catalogue.categoriesv2.viewmodel.CategoriesViewModel

/** Binding of categories_view: the loading placeholder shows while [viewModel] loads. */
class CategoriesViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {

    /**
     * Each view is looked up once, at construction; a layout missing any of these ids fails here
     * with a NullPointerException.
     */
    @JvmField val errorScreen: ErrorScreen = root.findViewById<ErrorScreen>(R.id.error_screen)!!
    @JvmField val nestedScrollView: NestedScrollView = root.findViewById<NestedScrollView>(R.id.nested_scroll_view)!!
    @JvmField val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)!!
    @JvmField val shimmer: View = root.findViewById<View>(R.id.categories_shimmer)!!

    var viewModel: CategoriesViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private var dirty = true

    init {
        // The root's tag is cleared before setRootTag stores this binding on the root.
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only BR.viewModel is accepted; returning false tells the caller that any other id is not
        // a variable of this binding.
        if (variableId != BR.viewModel) return false
        viewModel = value as CategoriesViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val loading = viewModel?.isLoading
        // Registers or replaces the observer in slot 0, so later isLoading changes trigger a
        // rebind; a null model or LiveData removes the registration.
        updateLiveDataRegistration(0, loading)
        // A null model, or a LiveData whose value is still null, counts as not loading.
        shimmer.visibility = if (loading?.value == true) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
