/*
 * Finds generated data binding classes for this module's layouts and lists the mappers it depends
 * on. It registers no layouts, tags or binding variable names. So the view lookups return null,
 * getLayoutId returns 0 and convertBrIdToString returns null for every input. Real answers come
 * from the two mappers that collectDependencies returns.
 */
package com.obvador.platform.view.bopis;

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
    // Capacity 0 matches the empty table. A missing key reads back as 0, which getDataBinder
    // treats as "not ours".
    final SparseIntArray localSparseIntArray = new SparseIntArray(0);
    layoutIndexById = localSparseIntArray;
  }

  @Override
  public List collectDependencies() {
    // Capacity 2 matches the two dependency mappers added below.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The table is empty, so this is 0 for every id and the method falls through to return null.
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
    // Returning early for a null or empty array means views[0] below always exists.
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
    // Both a null tag and a tag missing from the map give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are named by this module, so every id maps to null.
    return null;
  }

  private abstract static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      final HashMap<String, Integer> localTagToLayoutId = new HashMap<String, Integer>(0);

      tagToLayoutId = localTagToLayoutId;
    }
  }
}
