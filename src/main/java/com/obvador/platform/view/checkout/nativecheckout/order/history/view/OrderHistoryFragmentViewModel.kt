/*
 * Builds the order history list. Each row tap navigates, within the same graph, to the details
 * destination with the tapped order under the "order" argument. The view then subscribes to the
 * repository's order fetch. Any answer hides the progress bar. A success fills the list and
 * toggles the empty view, and a failure shows the error message as a long toast. The subscription
 * is disposed when the fragment's view is destroyed, so no callback touches views after that.
 */
package com.obvador.platform.view.checkout.nativecheckout.order.history.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.domain.repository.OrderRepository
import com.obvador.app.platform.presentation.order.history.adapter.OrderHistoryAdapter
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.nativecheckout.order.OrderActivityViewModel

/** The customer's orders in the order screen: listed newest as the backend gives them; a row opens its details there. */
open class OrderHistoryFragmentViewModel(
    private val provider: ParameterProvider,
    private val repository: OrderRepository,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val root = inflater.inflate(R.layout.lifestyle_order_history_activity, container, false)
        val progress = root.requireViewById<View>(R.id.order_history_progress_bar)
        // The details screen reads this argument back with getSerializable and casts it to Order,
        // so the order put into the bundle must be serializable. The click's first parameter is
        // ignored.
        val adapter = OrderHistoryAdapter { _, order ->
            fragment.findNavController().navigate(R.id.order_details_destination, bundleOf(OrderActivityViewModel.ORDER to order))
        }
        root.requireViewById<RecyclerView>(R.id.order_history_list).apply {
            layoutManager = LinearLayoutManager(root.context)
            this.adapter = adapter
        }
        // No scheduler is applied here, so the callback runs on whichever thread fetchOrders emits
        // on, even though it changes views.
        val call = repository.fetchOrders().subscribe { resource ->
            progress.visibility = View.GONE
            if (resource.isSuccess) {
                val orders = resource.data
                adapter.setItems(orders)
                // An empty result shows the empty container, and any non-empty result hides it
                // again. A later emission can therefore switch it either way.
                root.requireViewById<View>(R.id.order_history_empty_container_view).visibility =
                    if (orders.isEmpty()) View.VISIBLE else View.GONE
            } else {
                Toast.makeText(root.context, Strings.toErrorMessage(resource.message), Toast.LENGTH_LONG).show()
            }
        }
        // Ties the fetch's lifetime to the view, not to the fragment.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = call.dispose()
        })
        return root
    }
}
