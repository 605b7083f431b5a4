package com.obvador.app.client.domain.models

import com.obvador.app.platform.domain.models.Store

/** The id that the client store calls know the store by. */
fun Store.externalStoreId(): String? = externalId
