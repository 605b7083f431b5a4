/*
 * Single-method callback that receives an array of Product2.CustomField values.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.product.Product2;

public interface SwatchListener {
    void onItemsReady(Product2.CustomField[] swatches);
}
