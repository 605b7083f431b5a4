package com.obvador.platform.component.addresses.domain.model

/**
 * Client-specific data of an address; parcelled with it.
 */
interface CustomData : com.obvador.platform.customdata.CustomData
