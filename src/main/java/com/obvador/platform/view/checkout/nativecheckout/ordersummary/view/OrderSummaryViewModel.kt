/*
 * Builds the checkout summary step. The place button starts disabled while the session loads the
 * checkout in the view lifecycle's coroutine scope. The loaded checkout is then kept in a field,
 * drawn by show, and used to decide whether placing is allowed. Placing reuses that kept checkout:
 * it sends its cart id and first payment method to the session. On success it opens the order
 * confirmation with the returned number. A failure of either call writes the session's message for
 * the exception into the message text.
 */
package com.obvador.platform.view.checkout.nativecheckout.ordersummary.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckout
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkSummaryPrice
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession
import com.obvador.platform.view.checkout.nativecheckout.R
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import kotlinx.coroutines.launch

/** The last step: what the order costs (items, delivery, tax) and where it goes; placing it opens its confirmation. */
open class OrderSummaryViewModel internal constructor(
    private val provider: ParameterProvider,
    private val session: NativeCheckoutSession,
) : FragmentViewFactory {

    /**
     * Null until the first load succeeds, and a place tap does nothing while it is null. It lives
     * on this instance, not on the inflated view.
     */
    private var checkout: NetworkCheckout? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val root = inflater.inflate(R.layout.fragment_order_summary, container, false)
        val message = root.requireViewById<TextView>(R.id.summary_message)
        val place = root.requireViewById<View>(R.id.summary_place_order)
        // Disabled until a load succeeds, so no tap can arrive before the checkout field is set.
        place.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val loaded = session.load()
                checkout = loaded
                show(root, loaded)
                // Only an explicit false disables placing. A null enabled flag still allows it.
                place.isEnabled = loaded.enabled != false
            } catch (e: Exception) {
                message.text = NativeCheckoutSession.messageOf(e)
            }
        }
        place.setOnClickListener {
            val loaded = checkout ?: return@setOnClickListener
            // Disabled before the call so a second tap cannot place the order twice. It is enabled
            // again only when placing fails.
            place.isEnabled = false
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // Either argument is null when the checkout has no cart or no payment methods,
                    // and the session receives it as it is.
                    val number = session.placeOrder(loaded.cart?.cartId, loaded.payment?.methods?.firstOrNull())
                    NativeCheckoutNavigator(fragment.requireActivity()).openOrderConfirmation(number)
                } catch (e: Exception) {
                    message.text = NativeCheckoutSession.messageOf(e)
                    place.isEnabled = true
                }
            }
        }
        return root
    }

    private fun show(root: View, checkout: NetworkCheckout) {
        val summary = checkout.summary
        // Sets one price row to its label formatted with the session's price text. A missing price
        // passes null symbol and amount to formatPrice.
        fun line(id: Int, label: Int, price: NetworkSummaryPrice?) {
            root.requireViewById<TextView>(id).text = root.context.getString(label,
                NativeCheckoutSession.formatPrice(price?.price?.currencySymbol, price?.price?.now))
        }
        root.requireViewById<TextView>(R.id.summary_items).text =
            root.context.resources.getQuantityString(R.plurals.native_checkout_items, summary?.quantity ?: 0, summary?.quantity ?: 0)
        line(R.id.summary_subtotal, R.string.native_checkout_subtotal, summary?.subtotal)
        line(R.id.summary_discount, R.string.native_checkout_discount, summary?.discount)
        line(R.id.summary_delivery, R.string.native_checkout_delivery, summary?.shipping)
        line(R.id.summary_tax, R.string.native_checkout_tax, summary?.tax)
        line(R.id.summary_total, R.string.native_checkout_total, summary?.total)
        root.requireViewById<TextView>(R.id.summary_address).text =
            checkout.shipping?.shipments?.firstOrNull()?.address?.let { NativeCheckoutSession.describe(it) }.orEmpty()
        root.requireViewById<TextView>(R.id.summary_payment).text = checkout.payment?.methods?.firstOrNull()?.description.orEmpty()
    }
}
