/*
 * Turns each checkout step into one call on the checkout API: every call carries the customer's
 * headers from userHeaders(users) and an empty map, each setter builds an update request with only
 * its own section filled, and placeOrder sends the complete request. Load and each setter answer a
 * NetworkCheckout, which the step screens redraw from. The companion's helpers format prices,
 * addresses and refusal messages for those screens.
 */
package com.obvador.platform.view.checkout.nativecheckout

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.api.NativeCheckoutApi
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckout
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckoutPayment
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCompleteCheckoutRequest
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkContactInformation
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPaymentMethod
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipment
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipping
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkUpdateCheckoutRequest
import com.obvador.platform.view.checkout.addresses.AddressListPresenter
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale
import retrofit2.HttpException

/**
 * The checkout session of the bag (kept by the backend, for the same customer as the bag):
 * contact, delivery address and option, payment; completing it places the order.
 */
internal class NativeCheckoutSession(private val api: NativeCheckoutApi) : KoinComponent {
    /**
     * Injected lazily through Koin, so the user repository is looked up on first use, not when the
     * session is built.
     */
    private val users: UserRepository by inject()

    suspend fun load(): NetworkCheckout = api.get(userHeaders(users), emptyMap())

    /**
     * The request names only the email; the contact's second field and the other four sections are
     * null.
     */
    suspend fun setContact(email: String) = update(NetworkUpdateCheckoutRequest(NetworkContactInformation(email, null), null, null, null, null))

    suspend fun setShippingAddress(address: NetworkAddress) = update(shipment(NetworkShipment(null, address, null, null, null, null)))

    suspend fun setDeliveryOption(methodId: String) = update(shipment(NetworkShipment(null, null, methodId, null, null, null)))

    suspend fun setPayment(method: NetworkPaymentMethod) =
        update(NetworkUpdateCheckoutRequest(null, null, null, NetworkCheckoutPayment(listOf(method), null), null))

    /** Places the order; answers its number. */
    suspend fun placeOrder(cartId: String?, method: NetworkPaymentMethod?): String {
        val order = api.complete(userHeaders(users), emptyMap(),
            NetworkCompleteCheckoutRequest(cartId, method?.let { NetworkCheckoutPayment(listOf(it), null) }, null))
        // The answer is read as a map, and its "number" key becomes the order number; any other
        // shape or a missing key gives an empty string.
        return (order as? Map<*, *>)?.get("number")?.toString().orEmpty()
    }

    private suspend fun update(request: NetworkUpdateCheckoutRequest) = api.update(userHeaders(users), emptyMap(), request)

    /**
     * Wraps one shipment in the shipping section, e.g. setDeliveryOption("std") sends a shipment
     * whose only set field is the method id.
     */
    private fun shipment(shipment: NetworkShipment) =
        NetworkUpdateCheckoutRequest(null, NetworkShipping(null, listOf(shipment), null, null), null, null, null)

    companion object {
        /** The message of a refused call (the backend's "message"), else of the failure. */
        fun messageOf(error: Throwable): String {
            val body = (error as? HttpException)?.response()?.errorBody()?.string()
            // Takes the first "message" string in the error body, e.g. {"message":"Card declined"}
            // gives Card declined; a body without one, or a failure that is not an HttpException,
            // falls back to the throwable's message or an empty string.
            return body?.let { Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) } ?: error.message.orEmpty()
        }

        // Locale.US keeps a dot as the decimal mark on any device; formatPrice(null, 12.5f) gives
        // "$12.50", and a missing value shows 0.00.
        fun formatPrice(symbol: String?, value: Float?): String = (symbol ?: "$") + String.format(Locale.US, "%.2f", value ?: 0f)

        fun describe(address: NetworkAddress): String = AddressListPresenter.describe(address)
    }
}
