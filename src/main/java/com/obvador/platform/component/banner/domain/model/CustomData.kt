package com.obvador.platform.component.banner.domain.model

/**
 * Client-specific data of a banner.
 */
interface CustomData
