/*
 * Copies the needsStoreIdForSearch boolean resource into the activity field. The View constructor
 * delegates through that view's context, and unbind clears nothing because no views are held.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.hottopic.android.R;

public class ProductInstantSearchActivity_ViewBinding implements Unbinder {

    @Deprecated
    public ProductInstantSearchActivity_ViewBinding(ProductInstantSearchActivity target, View source) {
        this(target, source.getContext());
    }

    public ProductInstantSearchActivity_ViewBinding(ProductInstantSearchActivity target, Context context) {
        Resources res = context.getResources();

        target.needsStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
    }

    @Override
    public void unbind() {
    }
}
