/*
 * Resolves data-binding layouts for this module by handing lookups to three other mappers; its own
 * tables are built empty, so it binds nothing itself.
 */
package com.obvador.addtobag;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray viewTagRequirements;

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Listing these dependencies lets the binding framework consult their layout tables when this
    // mapper has no match.
    ArrayList<DataBinderMapper> result = new ArrayList(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.sizeselector.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and this table is created empty, so the
    // check never passes and null is returned for any layout id.
    if(viewTagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {

      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views != null && views.length != 0 && viewTagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {

      return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      Integer tmpVal = (Integer)LayoutIdHolder.layoutIds.get(tag);
      // A null tag and a tag missing from the empty map both give 0, meaning no layout.
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  static {
    viewTagRequirements = new SparseIntArray(0);
  }

  private abstract static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds;

    private LayoutIdHolder() {
    }

    static {
      layoutIds = new HashMap(0);
    }
  }
}
