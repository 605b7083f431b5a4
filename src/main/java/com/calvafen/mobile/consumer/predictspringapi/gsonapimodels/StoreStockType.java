package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Stock level of a product at a store, as the store search's "inventoryCode".
 */
public enum StoreStockType {
    IN_STOCK, LIMITED_STOCK, OUT_OF_STOCK
}
