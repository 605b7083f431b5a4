package com.obvador.app.client.domain.models

import com.obvador.app.platform.domain.models.Store

/**
 * The external id of the store, the one the Hot Topic store endpoints and the favourite store use.
 */
fun Store.externalStoreId(): String? = identifier.second
