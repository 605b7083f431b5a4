/*
 * Captures a grid position, product, swatch list and swatch index when created. When its view is
 * tapped, it forwards them, together with the clicked view, to the grid view's selectSwatch.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;

import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

public final class SelectSwatchClickListener implements View.OnClickListener {

    private final ProductSummaryGridView gridView;
    private final int position;
    private final Product2 product;
    private final List swatches;
    private final int swatchIndex;

    public SelectSwatchClickListener(ProductSummaryGridView gridView,
                                     int position, Product2 product, List swatches, int swatchIndex) {
        this.gridView = gridView;
        this.position = position;
        this.product = product;
        this.swatches = swatches;
        this.swatchIndex = swatchIndex;
    }

    @Override
    public final void onClick(View view) {
        this.gridView.selectSwatch(this.position, this.product, this.swatches, this.swatchIndex, view);
    }
}
