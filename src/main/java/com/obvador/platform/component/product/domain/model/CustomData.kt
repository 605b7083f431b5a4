package com.obvador.platform.component.product.domain.model

/**
 * Client-specific data of a product.
 */
interface CustomData
