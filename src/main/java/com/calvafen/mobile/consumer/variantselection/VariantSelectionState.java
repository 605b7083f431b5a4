package com.calvafen.mobile.consumer.variantselection;

/**
 * The state of the variant/product selection process
 */
public enum VariantSelectionState {
    /**
     * This is checked first in getSelectionState, so it applies even when no products are loaded.
     */
    OPTIONS_UNSELECTED, // the user has not fully specified the variant options
    VARIANTS_NOT_SET, // We don't have variant data
    TOO_MANY_MATCHES, // user has specified options, but not exactly one product matches

    /**
     * User has selected a specific variant which can be accessed with {@link VariantSelector#getSelectedProduct()}
     */
    VARIANT_SELECTED,
}
