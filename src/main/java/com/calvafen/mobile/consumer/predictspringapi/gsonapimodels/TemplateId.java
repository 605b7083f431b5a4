package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Search grid cell templates. Constant names must match the JSON templateId exactly.
 */
public enum TemplateId {
    NORMAL_PRICE_PROMO_NAME, NORMAL_NAME_PRICE_PROMO, OVERLAY_NAME_PRICE_PROMO, VARIANTS_WISHLIST_CELL
}
