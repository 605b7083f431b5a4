package com.obvador.app.platform.data.network.api.models

/**
 * @see NetworkPrice
 */
internal typealias NetworkPriceCustomData = Map<String, Any>
