package com.obvador.app.platform.data.network.api.models

/**
 * @see NetworkStock
 */
internal typealias NetworkStockCustomData = Map<String, Any>
