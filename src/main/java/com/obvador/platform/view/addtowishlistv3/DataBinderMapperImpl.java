/*
 * Finds generated data binding classes for this module's layouts and lists the mappers of the
 * modules it depends on. Both lookup tables here are empty. So both getDataBinder forms return
 * null, and getLayoutId returns 0 for any tag. Layouts are then left to the mappers that
 * collectDependencies returns.
 */
package com.obvador.platform.view.addtowishlistv3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> index of the binding within this module
  private static final SparseIntArray layoutIndexById;

  static  {
    // Capacity 0 matches the empty table. SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder reads 0 as "not a layout of this module".
    final SparseIntArray localSparseIntArray = new SparseIntArray(0);
    layoutIndexById = localSparseIntArray;
  }

  @Override
  public List collectDependencies() {
    // Capacity 3 matches the three mappers added below, which cover layouts this module does not
    // own.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With no entries this is 0 for every layoutId, so the tag check is skipped and the method
    // returns null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value as "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      final HashMap<String, Integer> localTagToLayoutId = new HashMap<String, Integer>(0);

      tagToLayoutId = localTagToLayoutId;
    }
  }
}
