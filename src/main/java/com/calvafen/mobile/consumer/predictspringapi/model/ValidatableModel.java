package com.calvafen.mobile.consumer.predictspringapi.model;

/**
 * Base of the Gson models that the client checks after parsing: a model is usable only when the
 * fields its subclass names are present.
 */
public abstract class ValidatableModel {

    public abstract boolean isValid();

    /**
     * True when every value is non-null.
     */
    protected static boolean notNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
