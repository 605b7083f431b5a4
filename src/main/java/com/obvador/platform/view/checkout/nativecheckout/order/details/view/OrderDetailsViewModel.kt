/*
 * Builds the order details view around a loader, which is the presentation layer's details view
 * model imported under another name. The loader is seeded with the order passed in the fragment's
 * arguments. Its order and error live data drive the view: each order value is bound into the root
 * and the item adapter, and each non-null error becomes a long toast. The loader is started only
 * after both observers are attached, and it is disposed when the fragment's view is destroyed.
 */
package com.obvador.platform.view.checkout.nativecheckout.order.details.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.domain.repository.OrderRepository
import com.obvador.app.platform.presentation.order.detail.binder.OrderDetailsViewBinder
import com.obvador.app.platform.presentation.order.detail.binder.OrderItemsAdapter
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.nativecheckout.order.OrderActivityViewModel
import com.obvador.app.platform.presentation.order.detail.viewmodel.OrderDetailsViewModel as OrderLoader

/** One order in the order screen (its "order" argument): shown at once, then as the order call answers. */
open class OrderDetailsViewModel(
    private val provider: ParameterProvider,
    private val repository: OrderRepository,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        // A missing "order" argument gives null from getSerializable, and the cast to Order then
        // throws. A value of another type throws the same way, so the caller must always pass a
        // serializable Order.
        val loader = OrderLoader(repository, fragment.requireArguments().getSerializable(OrderActivityViewModel.ORDER) as Order)
        val root = inflater.inflate(R.layout.activity_order_details, container, false)
        val adapter = OrderItemsAdapter()
        root.requireViewById<RecyclerView>(R.id.order_items).apply {
            layoutManager = LinearLayoutManager(root.context)
            this.adapter = adapter
        }
        val owner = fragment.viewLifecycleOwner
        // Both observers are bound to the view lifecycle owner, so they stop receiving updates
        // once the fragment's view is destroyed.
        loader.order.observe(owner) { OrderDetailsViewBinder.showOrder(root, it, adapter) }
        loader.error.observe(owner) { if (it != null) Toast.makeText(root.context, Strings.toErrorMessage(it), Toast.LENGTH_LONG).show() }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = loader.dispose()
        })
        // Started last, after the observers and the dispose hook are registered.
        loader.initialise()
        return root
    }
}
