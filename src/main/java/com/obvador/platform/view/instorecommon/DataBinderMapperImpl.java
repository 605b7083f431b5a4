/*
 * Serves an empty mapping for its module: no layout id maps to a binding, so both getDataBinder
 * overloads return null. getLayoutId returns 0 for every tag, and collectDependencies names two
 * other mappers.
 */
package com.obvador.platform.view.instorecommon;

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
   * No entries are ever put, so every get returns SparseIntArray's default of 0.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(0);





  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the table empty this test is false for every id, so the tag check and switch never run
    // and the view is not read.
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
    // A null or empty array is answered with null before views[0] could be read.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }



  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list per call; capacity 2 matches the two added mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    return result;
  }

    /**
     * Nested so the empty map is only created when getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

}
