/*
 * Drives the first checkout step's screen: createView inflates the layout, wires its buttons,
 * reloads the session each time the view lifecycle starts and listens for shipping-address
 * results, so createView must run before any other method because root is set there. Every session
 * answer goes through call, which passes it to show; show keeps it in checkout and redraws
 * contact, address, delivery options and total from it. continueToSummary checks that stored
 * session and the card fields, has the card tokenized by the activity's payment provider, saves it
 * as the payment and then opens the order summary.
 */
package com.obvador.platform.view.checkout.nativecheckout.checkout.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckout
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPaymentMethod
import com.obvador.platform.core.extramodules.paymentprovider.PaymentCard
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.livedata.observeEvent
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.checkout.addresses.AddressResults
import com.obvador.platform.view.checkout.addresses.toAddress
import com.obvador.platform.view.checkout.addresses.toNetwork
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession.Companion.describe
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession.Companion.formatPrice
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession.Companion.messageOf
import com.obvador.platform.view.checkout.nativecheckout.R
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The checkout's first step: contact, delivery address, delivery option and card, each kept on the
 * checkout session as it is given; the card is tokenized by the payment provider before the
 * order summary opens.
 */
internal class NativeCheckoutPresenter(
    private val provider: ParameterProvider,
    private val session: NativeCheckoutSession,
    private val hostNavigator: CheckoutHostNavigator,
    private val addressResults: AddressResults,
    private val userRepository: UserRepository,
) : FragmentViewFactory {

    /**
     * The last session shown; null until the first load answers, and while it is null the continue
     * button does nothing.
     */
    private var checkout: NetworkCheckout? = null
    /**
     * Held across each whole session call and redraw in call; the Mutex is fair, so answers are
     * shown in the order the calls took the lock.
     */
    private val calls = Mutex()
    private lateinit var root: View

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val navigator = NativeCheckoutNavigator(fragment.requireActivity())
        root = inflater.inflate(R.layout.fragment_native_checkout, container, false)
        root.requireViewById<View>(R.id.checkout_contact_edit).setOnClickListener { hostNavigator.openContactInformation(fragment) }
        root.requireViewById<View>(R.id.checkout_address_edit).setOnClickListener {
            val current = checkout?.shipping?.shipments?.firstOrNull()?.address
            // Signed-in users (a non-empty access token) pick from their address book; guests type
            // the address, starting from the current one if any.
            navigator.openShippingAddress(current?.toAddress(), !userRepository.accessToken().isNullOrEmpty())
        }
        root.requireViewById<View>(R.id.checkout_continue).setOnClickListener { continueToSummary(fragment) }
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Runs on every start of the view, so returning from the contact step or the address
            // screen reloads the session and shows what was saved there.
            override fun onStart(owner: LifecycleOwner) = run { call { session.load() } }
        })
        // AddressResults is one shared instance, so only results of the shipping-address request
        // are taken here.
        addressResults.results.observeEvent(fragment.viewLifecycleOwner) { (requestId, address) ->
            if (requestId == NativeCheckoutNavigator.SHIPPING_ADDRESS_REQUEST) call { session.setShippingAddress(address.toNetwork()) }
        }
        return root
    }

    /** Runs a session call on the screen, one at a time (the last answer is the session as it is); its answer is shown, a refusal told. */
    private fun call(block: suspend () -> NetworkCheckout) {
        provider.get().viewLifecycleOwner.lifecycleScope.launch {
            calls.withLock {
                try {
                    show(block())
                } catch (e: Exception) {
                    message(messageOf(e))
                }
            }
        }
    }

    private fun show(checkout: NetworkCheckout) {
        this.checkout = checkout
        val context = root.context
        text(R.id.checkout_contact, checkout.contact?.email ?: context.getString(R.string.native_checkout_no_contact))
        val shipment = checkout.shipping?.shipments?.firstOrNull()
        text(R.id.checkout_address, shipment?.address?.let { describe(it) } ?: context.getString(R.string.native_checkout_no_address))
        val options = root.requireViewById<RadioGroup>(R.id.checkout_delivery_options)
        // The listener is removed before the buttons are rebuilt: a RadioGroup reports a checked
        // button as it is added, and with the listener in place, restoring the chosen method would
        // send setDeliveryOption again, whose answer would redraw and send it once more.
        options.setOnCheckedChangeListener(null)
        options.removeAllViews()
        checkout.shipping?.methods.orEmpty().forEach { method ->
            options.addView(RadioButton(context).apply {
                id = View.generateViewId()
                // The method id rides on the button's tag, since the generated view id differs on
                // every redraw.
                tag = method.id
                text = context.getString(R.string.native_checkout_delivery_option, method.name,
                    formatPrice(method.price?.currencySymbol, method.price?.now), method.description.orEmpty())
                isChecked = method.id == shipment?.methodId
            })
        }
        options.setOnCheckedChangeListener { group, checkedId ->
            val methodId = group.findViewById<View>(checkedId)?.tag as? String ?: return@setOnCheckedChangeListener
            call { session.setDeliveryOption(methodId) }
        }
        val total = checkout.summary?.total?.price
        text(R.id.checkout_total, context.getString(R.string.native_checkout_total, formatPrice(total?.currencySymbol, total?.now)))
        // A successful answer clears any earlier refusal message.
        message(null)
    }

    /** The steps before the summary must be done and the card must be given in full. */
    private fun continueToSummary(fragment: com.obvador.platform.core.ui.BaseFragment) {
        val checkout = checkout ?: return
        val shipment = checkout.shipping?.shipments?.firstOrNull()
        val number = field(R.id.card_number)
        val expiry = field(R.id.card_expiry)
        val cvv = field(R.id.card_cvv)
        val problem = when {
            checkout.contact?.email.isNullOrBlank() -> R.string.native_checkout_no_contact
            shipment?.address == null -> R.string.native_checkout_no_address
            // shipment is non-null here, since the address check above would have matched a null
            // shipment.
            shipment.methodId == null -> R.string.native_checkout_no_delivery_option
            // The number need only be non-empty; the expiry must be MM/YY with month 01 to 12
            // ("07/27" passes, "13/27" fails), and the CVV three or four digits.
            number.isEmpty() || !EXPIRY.matches(expiry) || !CVV.matches(cvv) -> R.string.native_checkout_card_incomplete
            else -> null
        }
        if (problem != null) return message(root.context.getString(problem))
        // The activity must implement PaymentProviderHost; any other activity makes this cast
        // throw before anything is sent.
        val host = fragment.requireActivity() as PaymentProviderHost
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val token = host.paymentProviderSdk.tokenize(PaymentCard(number, expiry, cvv))
                // The label keeps only the last four digits, e.g. a number ending 5678 gives "Card
                // ending 5678"; the provider's token goes in the method's map.
                show(session.setPayment(NetworkPaymentMethod("card", "Card ending " + number.takeLast(4), mapOf("token" to token), null)))
                // Reached only when both tokenizing and saving the payment succeed; any exception
                // shows its message, and the step stays open.
                hostNavigator.openOrderSummary(fragment)
            } catch (e: Exception) {
                message(messageOf(e))
            }
        }
    }

    private fun field(id: Int) = root.requireViewById<EditText>(id).text.toString().trim()

    private fun text(id: Int, value: String) {
        root.requireViewById<TextView>(id).text = value
    }

    private fun message(value: String?) {
        root.requireViewById<TextView>(R.id.checkout_message).apply {
            text = value
            // An empty or null message hides the line rather than leaving a blank row.
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private val EXPIRY = Regex("(0[1-9]|1[0-2])/\\d{2}")
        private val CVV = Regex("\\d{3,4}")
    }
}
