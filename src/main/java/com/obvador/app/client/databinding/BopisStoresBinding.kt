/*
 * Holds the store picker screen's views, each found once by id at construction, and redraws only
 * the product header from three plain properties. Setting productName, size or color marks the
 * binding dirty and requests a rebind. The data binding framework then calls executeBindings,
 * which clears the flag and passes all three values to the header together. The two EmptyScreen
 * views get their fixed texts from string resources at construction. No layout variable is
 * accepted, so storesViewModel is only held for the caller.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.view.product.bopis.BopisStoresHeaderView
import com.obvador.app.client.view.product.bopis.viewmodel.BopisStoresViewModel
import com.obvador.core.ui.view.screen.EmptyScreen

/**
 * Binding of bopis_stores: the store picker's toolbar, the product's header (name, colour, size),
 * the zip-code search, the store list, and its empty and loading states.
 */
class BopisStoresBinding(root: View) : ViewDataBinding(null, root, 0) {

    /** The search row: the zip-code field and its clear button. */
    class SearchInput(root: View) {
        val searchStores: EditText = root.requireViewById(R.id.search_stores)
        val searchStoresClearButton: View = root.requireViewById(R.id.search_stores_clear_button)
    }

    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val header: BopisStoresHeaderView = root.requireViewById(R.id.bopis_stores_header)
    /**
     * The search row is its own sub-view, so its two views are looked up inside that row instead
     * of across the whole layout.
     */
    val searchInput = SearchInput(root.requireViewById(R.id.search_input))
    val actionBarView: EmptyScreen = root.requireViewById(R.id.action_bar_view)
    val loadingView: EmptyScreen = root.requireViewById(R.id.loading_view)
    val storesList: RecyclerView = root.requireViewById(R.id.stores_list)

    /**
     * Only held here: nothing in this binding reads it, and setting it does not trigger a rebind.
     */
    var storesViewModel: BopisStoresViewModel? = null
    var productName: String? = null
        set(value) { field = value; invalidateAll() }
    var size: String? = null
        set(value) { field = value; invalidateAll() }
    var color: String? = null
        set(value) { field = value; invalidateAll() }

    /**
     * Starts true, so the first pending-bindings check reports work even before any property is
     * set.
     */
    private var dirty = true

    init {
        setRootTag(root)
        val resources = root.resources
        actionBarView.setTitleText(resources.getString(R.string.bopis_stores_empty_title))
        actionBarView.setMessageText(resources.getString(R.string.bopis_stores_empty_message))
        actionBarView.setButtonText(resources.getString(R.string.bopis_stores_open_settings))
        loadingView.setTitleText(resources.getString(R.string.bopis_stores_loading))
        loadingView.setButtonText(resources.getString(R.string.bopis_stores_search_again))
    }

    /**
     * No layout variable is bound, since all data arrives through the properties above.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        dirty = false
        // All three values go to the header together, so setting only size still redraws the name
        // and colour from their current values.
        header.bindDetails(productName, size, color)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BopisStoresBinding(inflater.inflate(R.layout.bopis_stores, parent, attachToParent))
    }
}
