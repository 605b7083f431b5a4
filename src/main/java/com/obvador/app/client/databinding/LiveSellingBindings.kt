/*
 * Two bindings for the live selling screens. The list binding takes a LiveSellingListViewModel as
 * variable 22, registers its loading and error flags in slots 0 and 1, and toggles the progress
 * bar, error screen and list from them. The detail binding takes a GiveawayViewModel as variable
 * 22, registers its products in slot 0, and reveals the product list once it has entries. Both
 * viewModel setters call invalidateAll, and inflate helpers build each binding from its own
 * layout.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.view.liveselling.viewmodel.GiveawayViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingListViewModel
import com.obvador.core.ui.view.screen.ErrorScreen

/** Binding of fragment_live_selling_list: the shows, a progress while loading, the error screen when loading failed. */
class FragmentLiveSellingListBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 2) {
    val errorView: ErrorScreen = root.requireViewById(R.id.error_view)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val loadingView: ProgressBar = root.requireViewById(R.id.live_selling_list_progress)

    var viewModel: LiveSellingListViewModel? = null
        set(value) { field = value; invalidateAll() }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as LiveSellingListViewModel?
        return true
    }

    override fun bindViews() {
        val loading = viewModel?.isLoading
        val error = viewModel?.hasError
        updateLiveDataRegistration(0, loading)
        updateLiveDataRegistration(1, error)
        // The error flag alone decides between the list and the error screen; a null flag counts
        // as no error.
        val failed = error?.value == true
        // Loading drives only the progress bar, so with loading true and error false the progress
        // bar and the list show together.
        loadingView.visibility = if (loading?.value == true) View.VISIBLE else View.GONE
        errorView.visibility = if (failed) View.VISIBLE else View.GONE
        recyclerView.visibility = if (failed) View.GONE else View.VISIBLE
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentLiveSellingListBinding(null, inflater.inflate(R.layout.fragment_live_selling_list, parent, attachToParent))
    }
}

/** Binding of live_selling_detail: the show's player, its giveaway button and its products in a bottom sheet. */
class LiveSellingDetailBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 1) {
    /**
     * The player, its button and the expand icon are only looked up here and are not written by
     * this binding.
     */
    val liveSellingWebView: WebView = root.requireViewById(R.id.live_selling_web_view)
    val liveSellingWebViewButton: Button = root.requireViewById(R.id.live_selling_web_view_button)
    val liveSellingRecyclerView: RecyclerView = root.requireViewById(R.id.live_selling_recycler_view)
    val expandIcon: ImageView = root.requireViewById(R.id.expand_icon)

    var viewModel: GiveawayViewModel? = null
        set(value) { field = value; invalidateAll() }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as GiveawayViewModel?
        return true
    }

    override fun bindViews() {
        // A null model gives null, which unregisters slot 0.
        val products = viewModel?.getProducts()
        updateLiveDataRegistration(0, products)
        // Only a non-empty product list changes visibility here, setting it to VISIBLE. An empty
        // or missing list leaves whatever visibility the list already had.
        if (!products?.value.isNullOrEmpty()) liveSellingRecyclerView.visibility = View.VISIBLE
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LiveSellingDetailBinding(null, inflater.inflate(R.layout.live_selling_detail, parent, attachToParent))
    }
}
