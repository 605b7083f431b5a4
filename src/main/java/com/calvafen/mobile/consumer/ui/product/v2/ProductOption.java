/*
 * Holds a key, a value and a display name in final fields, set either through the public
 * constructor or through a Builder whose setters can be chained in any order. Any field the
 * Builder is not given stays null, and nothing here checks for null or empty strings.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Immutable product option made of a key, a value and a display name.
 */
public class ProductOption {
    private final String key;
    private final String value;
    private final String displayName;

    public ProductOption(String key, String value, String displayName) {
        this.key = key;
        this.value = value;
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {
        private String key;
        private String value;
        private String displayName;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Creates a new option from the current values on each call, so one Builder can be reused.
         */
        public ProductOption build() {
            return new ProductOption(key, value, displayName);
        }
    }
}
