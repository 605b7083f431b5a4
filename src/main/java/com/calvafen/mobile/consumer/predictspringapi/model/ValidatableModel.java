package com.calvafen.mobile.consumer.predictspringapi.model;

/**
 * A Gson model that can say whether the server sent every field it needs.
 */
public abstract class ValidatableModel {

    public abstract boolean isValid();

    /**
     * True when none of the values is null.
     */
    protected static boolean notNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
