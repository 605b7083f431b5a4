/*
 * Fetches the order history and single orders from OrderApi for the current user id, turns each
 * network order into a domain Order and wraps the outcome in a Resource. Both calls share one
 * chain: the request runs on the io scheduler, an error becomes an error Resource carrying the
 * throwable's message rather than failing the Single, and the result is delivered on the main
 * thread.
 */
package com.obvador.app.platform.data.repository.order

import com.obvador.app.platform.data.network.api.order.apis.OrderApi
import com.obvador.app.platform.data.network.api.order.models.NetworkOrder
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.domain.order.models.OrderItem
import com.obvador.app.platform.domain.repository.OrderRepository
import com.obvador.platform.user.data.repository.UserRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Orders from the legacy order calls, for this device's user; failures become error resources. */
class OrderRepositoryImpl(
    private val appId: Int,
    private val api: OrderApi,
    private val userRepository: UserRepository,
) : OrderRepository {

    override fun fetchOrders(): Single<Resource<List<Order>>> =
        api.getOrderHistoryList(appId, userRepository.poqUserId())
            .map { list -> Resource.success(list.map(::toOrder)) }
            .resource()

    override fun fetchOrder(orderId: String): Single<Resource<Order>> =
        api.getOrderDetails(appId, orderId, userRepository.poqUserId())
            .map { Resource.success(toOrder(it)) }
            .resource()

    /**
     * onErrorReturn sits before observeOn, so an error resource is delivered on the main thread
     * just like a success.
     */
    private fun <T> Single<Resource<T>>.resource(): Single<Resource<T>> = subscribeOn(Schedulers.io())
        .onErrorReturn { Resource.error(it.message) }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Missing values become empty strings or zero. A null orderKey falls back to externalOrderId,
     * and with both null the key is empty. Name parts drop nulls and join with a space; address
     * parts drop nulls and blanks and join with ", ", so address "1 Main", city "Leeds", a blank
     * state and a null post code give "1 Main, Leeds".
     */
    private fun toOrder(order: NetworkOrder) = Order(
        id = order.id?.toString().orEmpty(),
        orderKey = order.orderKey ?: order.externalOrderId.orEmpty(),
        status = order.dwOrderStatus.orEmpty(),
        date = order.dwOrderDate.orEmpty(),
        deliveryName = listOfNotNull(order.deliveryFirstName, order.deliveryLastName).joinToString(" "),
        deliveryAddress = listOfNotNull(order.deliveryAddress, order.deliveryAddress2, order.deliveryCity, order.state, order.deliveryPostCode)
            .filter { it.isNotBlank() }.joinToString(", "),
        items = order.orderItems.orEmpty().map {
            // A missing quantity or price counts as 0; size passes through as it is.
            OrderItem(it.productTitle.orEmpty(), it.size, it.quantity ?: 0, it.price ?: 0f)
        },
        subtotal = order.subtotalPrice ?: 0f,
        delivery = order.deliveryCost ?: 0f,
        discount = order.voucherAmount ?: 0f,
        total = order.totalPrice ?: 0f,
    )
}
