/*
 * Gives the favourite-store screen typed access to its views, each looked up once by id when the
 * binding is built; the layout has no variables to bind.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.view.screen.ErrorScreen

/** Binding of fragment_favorite_store (no variables): the search field, the stores, and the loading, empty and error states. */
class FragmentFavoriteStoreBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 0) {
    val searchEditText: EditText = root.requireViewById(R.id.search_edit_text)
    val storesRecyclerView: RecyclerView = root.requireViewById(R.id.stores_recycler_view)
    val loadingView: ProgressBar = root.requireViewById(R.id.loading_view)
    val emptyScreen: EmptyScreen = root.requireViewById(R.id.empty_screen)
    val errorScreen: ErrorScreen = root.requireViewById(R.id.error_screen)

    /**
     * Every variable is refused, so FormBinding.setVariable returns false and never schedules a
     * rebind.
     */
    override fun bindVariable(variableId: Int, value: Any?) = false

    /**
     * There is nothing to draw, so a rebind that FormBinding runs from its dirty flag changes no
     * view.
     */
    override fun bindViews() {}

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFavoriteStoreBinding(null, inflater.inflate(R.layout.fragment_favorite_store, parent, attachToParent))
    }
}
