/*
 * Screen that shows a single order, which it reads from the intent extra written by createIntent.
 * onCreate binds viewBinder to viewModel and then initialises the view model, and onDestroy
 * disposes both the view model and the adapter. The three lateinit fields have to be assigned by
 * the time super.onCreate returns, or the first access throws.
 */
package com.obvador.app.platform.presentation.order.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.order.detail.viewmodel.OrderDetailsViewModel
import com.obvador.app.platform.view.ViewBinder
import com.obvador.platform.core.ui.BaseActivity

/**
 * Presents details for a given order.
 */
class OrderDetailsActivity : BaseActivity() {

    lateinit var viewModel: OrderDetailsViewModel
    lateinit var adapter: BaseAdapter

    lateinit var viewBinder: ViewBinder

    /**
     * Every access reads and deserializes the extra again, and the cast throws if the activity was
     * started without it.
     */
    val order: Order
        get() = intent.getSerializableExtra(EXTRA_ORDER) as Order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinder.bind(viewModel)

        // Binding first means the binder is already attached when initialise runs.
        viewModel.initialise()
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.dispose()
        adapter.dispose()
    }

    companion object {

        /**
         * Shared key that createIntent writes and the order getter reads.
         */
        private const val EXTRA_ORDER = "order"

        /**
         * Creates an [Intent] to display an order.
         *
         * @param context Context
         * @param order Order
         *
         * @return Intent
         */
        fun createIntent(
            context: Context,
            order: Order
        ) =
            Intent(context, OrderDetailsActivity::class.java).apply {
                // Stored as a Serializable extra, matching the getSerializableExtra read in the
                // order getter.
                putExtra(EXTRA_ORDER, order)
            }
    }
}
