package com.obvador.app.platform.domain.order.models

import java.io.Serializable

/** One line of an order. */
data class OrderItem(
    val title: String,
    val size: String?,
    val quantity: Int,
    val price: Float,
) : Serializable

/** A placed order as the order history and its detail show it. */
data class Order(
    val id: String,
    val orderKey: String,
    val status: String,
    val date: String,
    val deliveryName: String,
    val deliveryAddress: String,
    val items: List<OrderItem>,
    val subtotal: Float,
    val delivery: Float,
    val discount: Float,
    val total: Float,
) : Serializable {
    /** What the history's search looks in: number, status, date and the items' titles. */
    val searchText: String
        get() = (listOf(orderKey, status, date) + items.map { it.title }).joinToString(" ")
}
