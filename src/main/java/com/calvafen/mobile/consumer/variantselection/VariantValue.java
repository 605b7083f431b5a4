/*
 * Holds one selectable value of a variant option with an optional display label, an availability
 * flag and online and store inventory counts that VariantSelector rewrites through
 * setAvailability. Equality and hashing use only value and availability, so label and inventory
 * are ignored and the same value stops being equal to its earlier copy once its availability
 * flips.
 */
package com.calvafen.mobile.consumer.variantselection;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Representation of the possible values of a variant group, specifically enough to drive a swatches view but not
 * much more.
 */
public class VariantValue {

    private String value;
    private int storeInventory;
    private int onlineInventory;
    private boolean available;
    /**
     * Stays null when built with the two-argument constructor.
     */
    private String label = null;

    /**
     * Inventory counts start at zero until setAvailability runs.
     */
    public VariantValue(final String value, final boolean available) {
        this.value = value;
        this.available = available;
    }

    public VariantValue(final String value, final String label, final boolean available) {
        this.value = value;
        this.available = available;
        this.label = label;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof VariantValue)) {
            return false;
        }
        VariantValue other = (VariantValue) obj;
        return Objects.equal(other.available, available) && Objects.equal(other.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(available, value);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("Available", available).add("Value", value).toString();
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Note the argument order: online inventory comes before store inventory.
     */
    public void setAvailability(boolean available, int onlineInventory, int storeInventory) {
        this.available = available;
        this.storeInventory = storeInventory;
        this.onlineInventory = onlineInventory;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() { return label; }

    public int getOnlineInventory() {
        return onlineInventory;
    }

    public int getStoreInventory() {
        return storeInventory;
    }
}
