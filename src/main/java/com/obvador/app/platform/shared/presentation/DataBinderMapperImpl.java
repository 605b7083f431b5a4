/*
 * A data-binding mapper for this module that produces no bindings of its own. Both getDataBinder
 * overloads return null, getLayoutId resolves tags through a registry map, and collectDependencies
 * gives the framework four other mappers to consult. The layoutIds table and the tag registry are
 * both created empty here.
 */
package com.obvador.app.platform.shared.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a positive marker; SparseIntArray.get returns 0 for an absent key, which
     * the checks below treat as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    private static abstract class LayoutIdRegistry {
        final static HashMap<String, Integer> keyToId = new HashMap<>(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
        result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
        result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        return result;
    }

    /**
     * @see androidx.databinding.DataBinderMapper#getDataBinder(DataBindingComponent,View,int)
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout with a positive marker must come with a tagged view, otherwise a
        // RuntimeException is thrown before the null return is reached.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * @see androidx.databinding.DataBinderMapper#getDataBinder(DataBindingComponent,View[],int)
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * @see androidx.databinding.DataBinderMapper#getLayoutId(String)
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag, like a null one, yields 0.
        Integer tmpVal = LayoutIdRegistry.keyToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }


  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
