/*
 * Binds SearchRefineActivity's refinement list and apply button from the root view and reads its
 * colour-circle boolean resource. unbind clears the two view fields and drops the target.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class SearchRefineActivity_ViewBinding implements Unbinder {

    private SearchRefineActivity target;

    public SearchRefineActivity_ViewBinding(SearchRefineActivity target, View source) {
        this.target = target;

        target.refinementsListLayout = Utils.findRequiredViewAsType(source, R.id.refinements_list, "field 'refinementsListLayout'", LinearLayout.class);
        target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_button, "field 'applyButton'", Button.class);
        Context context = source.getContext();
        Resources res =  context.getResources();

        target.showCircleForColorRefinement = res.getBoolean(R.bool.showCircleForColorRefinement);
    }



  @Override
  public void unbind() {
    SearchRefineActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws; the boolean flag is left
    // as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refinementsListLayout = null;
    target.applyButton = null;
  }
}
