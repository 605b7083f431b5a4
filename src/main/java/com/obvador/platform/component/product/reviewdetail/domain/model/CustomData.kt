package com.obvador.platform.component.product.reviewdetail.domain.model

/**
 * Client-specific data of a review.
 */
interface CustomData
