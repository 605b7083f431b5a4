/*
 * Declares how the order list and a single order are fetched, each wrapped in a Resource.
 */
package com.obvador.app.platform.domain.repository

import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.order.models.Order
import io.reactivex.Single

/** The signed-in user's orders. */
interface OrderRepository {
    fun fetchOrders(): Single<Resource<List<Order>>>

    fun fetchOrder(orderId: String): Single<Resource<Order>>
}
