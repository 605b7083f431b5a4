package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * One store of a store search, with the searched product's stock there when a product was given.
 */
public class StoreSearchResponseEntry {
    @SerializedName("store")
    private StoreModel store;
    @SerializedName("inventoryCode")
    private StoreStockType inventoryCode;
    @SerializedName("inventoryText")
    private String inventoryText;

    public StoreModel getStore() {
        return store;
    }

    public Optional<StoreStockType> getInventoryCode() {
        return Optional.fromNullable(inventoryCode);
    }

    public Optional<String> getInventoryText() {
        return Optional.fromNullable(inventoryText);
    }

    /**
     * Entries are the same when they are for the same store with the same stock.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreSearchResponseEntry that = (StoreSearchResponseEntry) o;
        return Objects.equal(store == null ? null : store.getId(), that.store == null ? null : that.store.getId())
                && inventoryCode == that.inventoryCode
                && Objects.equal(inventoryText, that.inventoryText);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(store == null ? null : store.getId(), inventoryCode, inventoryText);
    }
}
