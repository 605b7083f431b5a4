package com.obvador.platform.component.webcheckout.domain.model

import com.obvador.platform.component.webcheckout.data.datasource.network.model.NetworkWebCheckout

/** A checkout on the web: the page to load (url, method, body, headers) and its cookies, for [orderId]. */
data class WebCheckout(
    val orderId: Int,
    val url: String,
    val httpMethod: String,
    val body: String?,
    val headers: Map<String, String>,
    val cookies: List<String>,
    val total: Float,
) {
    companion object {
        fun from(network: NetworkWebCheckout): WebCheckout = WebCheckout(
            network.order?.orderId ?: 0,
            network.url.orEmpty(),
            network.httpMethod ?: "GET",
            network.body,
            network.headers.orEmpty().filter { it.name != null }.associate { it.name!! to it.value.orEmpty() },
            network.cookies.orEmpty().mapNotNull { it.rawValue ?: it.name?.let { name -> "$name=${it.value.orEmpty()}" } },
            network.order?.subtotal ?: 0f
        )
    }
}

/** A web checkout that reached its end: the order it placed. */
data class CheckoutCompletion(val orderId: Int, val total: Float)
