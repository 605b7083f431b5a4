/*
 * Answers data binding lookups for its module and names the mappers of the modules it relies on.
 * Both lookup tables are empty, so getDataBinder returns null for any layout id, getLayoutId
 * returns 0 for any tag, and convertBrIdToString returns null. The dependency list from
 * collectDependencies is the only non-empty result.
 */
package com.obvador.platform.view.content.links;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Maps a layout id to a case index. SparseIntArray.get answers 0 for an absent key, and with no
   * entries here every lookup takes that path.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(0);





  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The index is checked before the tag, so for an id this mapper does not hold, the view is
    // never read and may even be null.
    if(layoutIdToIndex.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(layoutIdToIndex.get(layoutId)) {
          default:
          return null;

      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdToIndex.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(layoutIdToIndex.get(layoutId)) {
          default:
          return null;

      }
    }
    return null;
  }


  
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same answer as for a tag the map lacks.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }



  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with new mapper instances is built on every call; the capacity of 5 matches the
    // five entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    return result;
  }

    /**
     * The map sits in a nested class, so it is created the first time getLayoutId reads it rather
     * than when the outer class loads.
     */
    private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }


  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
