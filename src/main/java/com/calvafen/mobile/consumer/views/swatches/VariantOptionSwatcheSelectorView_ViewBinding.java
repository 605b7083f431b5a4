/*
 * Assigns the swatch selector's view fields from source by resource id, and clears them again on
 * unbind. Five lookups are required; the collection button and its icon may be absent and left
 * null. unbind can run once; a second call throws.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class VariantOptionSwatcheSelectorView_ViewBinding implements Unbinder {
  private VariantOptionSwatcheSelectorView target;

  public VariantOptionSwatcheSelectorView_ViewBinding(VariantOptionSwatcheSelectorView target,
      View source) {
    this.target = target;

    // Required lookups fail if the id is missing or has the wrong type; the quoted string names
    // the field in that error.
    target.swatchesGridView = Utils.findRequiredViewAsType(source, R.id.grid_swatches, "field 'swatchesGridView'", SwatchesGridView.class);
    target.variantKey = Utils.findRequiredViewAsType(source, R.id.tv_variant_key, "field 'variantKey'", TextView.class);
    target.variantValue = Utils.findRequiredViewAsType(source, R.id.tv_variant_value, "field 'variantValue'", TextView.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.text_area, "field 'headerContainer'");
    target.tvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tvExtra'", TextView.class);
    // Plain findViewById returns null when the icon is absent from the layout.
    target.iconToCollectionButton = source.findViewById(R.id.tv_add_to_collection_icon);
    target.addToCollectionButton = Utils.findOptionalViewAsType(source, R.id.tv_add_to_collection, "field 'addToCollectionButton'", TextView.class);
  }

  @Override
  public void unbind() {
    VariantOptionSwatcheSelectorView target = this.target;
    // target is nulled first, so any later unbind hits this IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swatchesGridView = null;
    target.variantKey = null;
    target.variantValue = null;
    target.headerContainer = null;
    target.tvExtra = null;
    target.iconToCollectionButton = null;
    target.addToCollectionButton = null;
  }
}
