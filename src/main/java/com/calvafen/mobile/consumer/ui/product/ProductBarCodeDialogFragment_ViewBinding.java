/*
 * Looks up each required view of the barcode dialog layout by id and assigns it to the matching
 * fragment field; unbind reverses this by nulling every field. findRequiredViewAsType throws with
 * the field name in its message when a view is missing or has the wrong type, so a layout mismatch
 * fails at bind time rather than later.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ProductBarCodeDialogFragment_ViewBinding implements Unbinder {
  private ProductBarCodeDialogFragment target;

  public ProductBarCodeDialogFragment_ViewBinding(ProductBarCodeDialogFragment target,
      View source) {
    this.target = target;

    target.productName = Utils.findRequiredViewAsType(source, R.id.name, "field 'productName'", TextView.class);
    target.productBarcodeTitle = Utils.findRequiredViewAsType(source, R.id.product_barcode_title, "field 'productBarcodeTitle'", TextView.class);
    target.productColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'productColor'", TextView.class);
    target.productSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'productSize'", TextView.class);
    target.productItemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'productItemId'", TextView.class);
    target.productbarCodeKey = Utils.findRequiredViewAsType(source, R.id.barcode_key, "field 'productbarCodeKey'", TextView.class);
    target.productBarcodeImage = Utils.findRequiredViewAsType(source, R.id.product_barcode_image, "field 'productBarcodeImage'", ImageView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImage'", ImageView.class);
    target.generateBarcode = Utils.findRequiredViewAsType(source, R.id.generate_bar_code, "field 'generateBarcode'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductBarCodeDialogFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its references to the old view tree.
    target.productName = null;
    target.productBarcodeTitle = null;
    target.productColor = null;
    target.productSize = null;
    target.productItemId = null;
    target.productbarCodeKey = null;
    target.productBarcodeImage = null;
    target.closeImage = null;
    target.generateBarcode = null;
  }
}
