/*
 * Serves the same three lookups for its module, with an empty layout table and an empty tag map.
 * getDataBinder yields null for every layout id, getLayoutId yields 0 for every tag, and
 * collectDependencies returns the five mappers this module relies on.
 */
package com.obvador.platform.view.content.usergeneratedcontent;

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
   * Capacity 0 and no static block, so no layout id ever maps to a positive index and the tag
   * check below never runs.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(0);





  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
    // A null or empty views array returns null before the table is consulted, so views[0] below is
    // never read out of bounds.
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
    // Null and unknown tags both end as 0, the first before the map is read.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }



  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list on every call, with a capacity matching its five entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.productdetailcarousel.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.video.DataBinderMapperImpl());
    return result;
  }

    /**
     * Nested, so the empty map is only created once getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

}
