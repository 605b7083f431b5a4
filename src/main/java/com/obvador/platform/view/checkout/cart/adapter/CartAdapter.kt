/*
 * Binds the bag's lines into a RecyclerView: submitItems swaps in a new list and rebinds
 * everything, and each bind fills a RowHolder from a CartListItem.CartItem. Taps on quantity,
 * remove, delivery option and store labels are passed to CustomUiCartEventHandler. The delivery
 * view is shown according to BopisModule and gets the line's pick-up store availability from a
 * cache keyed by store and sku. That cache is filled by asynchronous RxJava loads, and each
 * finished load rebinds all rows.
 */
package com.obvador.platform.view.checkout.cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.ui.CustomUiCartEventHandler
import com.obvador.platform.view.checkout.cart.ui.QuantitySelector
import com.obvador.app.client.view.cart.CartProductDeliveryOptionsView
import com.obvador.app.client.view.product.bopis.LoadBopisStoreAvailability
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.app.client.view.product.detail.domain.ProductDeliveryOption
import com.obvador.platform.core.extramodules.bopis.BopisModule
import com.obvador.platform.view.checkout.cart.ui.bopis.CartDeliveryOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import com.obvador.platform.view.checkout.cart.viewmodel.QuantitySelectorViewModel

/** The bag's rows: title, size, price, quantity selector, delivery (ship or pick up), and remove while editing. */
class CartAdapter(private val context: Context, private val eventHandler: CustomUiCartEventHandler) :
    RecyclerView.Adapter<CartAdapter.RowHolder>() {

    /**
     * Holds any row type, but only CartItem rows are bound.
     */
    private var items: List<Any> = emptyList()
    /**
     * Injected lazily from the global Koin container, so they are resolved on first use, during
     * the first bind.
     */
    private val loadAvailability: LoadBopisStoreAvailability by KoinJavaComponent.inject(LoadBopisStoreAvailability::class.java)
    private val bopisModule: BopisModule by KoinJavaComponent.inject(BopisModule::class.java)
    /** A line's pick-up store availability, by "store/sku", once loaded. */
    private val storeAvailability = mutableMapOf<String, BopisStoreAvailabilityData?>()

    /**
     * Rebinds all rows without diffing; the availability cache is kept across submissions.
     */
    fun submitItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row against the current list, for changes that don't bring new items.
     */
    fun refreshItems() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.hot_topic_item_cart_list, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Rows of any other type return early, and the holder is not bound.
        val row = items[position] as? CartListItem.CartItem ?: return
        val item = row.item
        holder.title.text = item.title
        holder.variant.text = item.variantName.orEmpty()
        holder.price.text = CartViewModel.formatPrice(row.currencySymbol, item.total)
        // A new QuantitySelectorViewModel on each bind, tied to this row and the shared event
        // handler.
        holder.quantity.viewModel = QuantitySelectorViewModel(row, eventHandler)
        holder.remove.visibility = if (row.isEditMode) View.VISIBLE else View.GONE
        // The listener is set again on every bind, so a recycled holder acts on the row it now
        // shows.
        holder.remove.setOnClickListener { eventHandler.onRemove(row.viewModel, row) }
        bindDelivery(holder.delivery, row)
    }

    /**
     * Ship it or pick up at the line's store (with its stock there); choosing the option the line
     * already has does nothing, and the store is chosen for the line in the store picker.
     */
    private fun bindDelivery(view: CartProductDeliveryOptionsView, row: CartListItem.CartItem) {
        val item = row.item
        // The variant id, else the line's id; it is the sku for both the availability lookup and
        // the delivery view.
        val sku = item.variantId ?: item.id
        val isPickUp = item.shipmentType == PICK_UP
        // The same bopisModule() result decides visibility and is passed as the first argument
        // below.
        view.visibility = if (bopisModule()) View.VISIBLE else View.GONE
        view.bindDeliveryOptions(
            bopisModule(),
            { option ->
                if ((option == ProductDeliveryOption.PICK_UP_IN_STORE) != isPickUp) {
                    // Translates the view's ProductDeliveryOption into the CartDeliveryOption
                    // class that the handler compares against.
                    val chosen = if (option == ProductDeliveryOption.PICK_UP_IN_STORE) CartDeliveryOption.PickUpInStore::class else CartDeliveryOption.Shipping::class
                    eventHandler.onSelectDeliveryOption(context, row, chosen)
                    notifyDataSetChanged() // the line shows its option until the bag says otherwise (no store chosen yet)
                }
            },
            sku, null, item.storeId?.let { storeAvailability(it, sku) }, if (isPickUp) ProductDeliveryOption.PICK_UP_IN_STORE else ProductDeliveryOption.SHIPPING,
            item.title, item.variantName, null, null, true, row.isEditMode
        )
        // The select and change store labels both open the store picker for this line.
        listOf(view.bopisView.selectStoreLabel, view.bopisView.changeStoreLabel).forEach {
            it.setOnClickListener { eventHandler.onSelectStore(context, row) }
        }
    }

    /**
     * Returns null until a load finishes. The first call for a key, e.g. store "s1" and sku "v2"
     * giving "s1/v2", stores null as a placeholder, so later binds don't start a second load. On
     * success the data is stored and every row rebinds; on failure the key is removed, so the next
     * bind tries again.
     */
    private fun storeAvailability(storeId: String, sku: String): BopisStoreAvailabilityData? {
        val key = "$storeId/$sku"
        if (key !in storeAvailability) {
            storeAvailability[key] = null
            // The load runs on the io scheduler and its results land on the main thread, where the
            // map is also read during binds.
            loadAvailability(storeId, sku, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ storeAvailability[key] = it; notifyDataSetChanged() }, { storeAvailability.remove(key) })
        }
        return storeAvailability[key]
    }

    /**
     * Looks the row's views up once, when the holder is created; requireViewById throws if the
     * layout lacks one.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.cart_item_title)
        val variant: TextView = view.requireViewById(R.id.cart_item_variant)
        val price: TextView = view.requireViewById(R.id.cart_item_price)
        internal val quantity: QuantitySelector = view.requireViewById(R.id.cart_item_quantity_selector)
        val remove: View = view.requireViewById(R.id.cart_item_remove)
        internal val delivery: CartProductDeliveryOptionsView = view.requireViewById(R.id.cart_item_delivery)
    }

    private companion object {
        /**
         * The shipmentType that marks a line as picked up in store, the same value
         * CartStateViewModel.updateDelivery is documented to send.
         */
        const val PICK_UP = "store"
    }
}
