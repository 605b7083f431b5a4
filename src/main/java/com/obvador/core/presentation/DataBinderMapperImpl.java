/*
 * Resolves the error_screen layout to an ErrorScreenBinding, and reports the library's base
 * adapters mapper as its one dependency. A binding is made only for a single root view whose tag
 * is error_screen's layout tag. Multi-view roots and other layouts get null, and id-to-name
 * lookups give null.
 */
package com.obvador.core.presentation;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.core.presentation.databinding.ErrorScreenBinding;

import java.util.ArrayList;
import java.util.List;

/** Maps this module's data-bound layout (error_screen) to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.error_screen) {
      return null;
    }
    final Object tag = view.getTag();
    // A view inflated without its layout tag fails loudly rather than quietly getting no binding.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/error_screen_0".equals(tag)) {
      return new ErrorScreenBinding(bindingComponent, view);
    }
    // The layout id matched but the tag names no known variant, so it throws instead of binding
    // the wrong views.
    throw new IllegalArgumentException("The tag for error_screen is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The reverse lookup of the same tag; any other tag gives 0, meaning no layout.
    return "layout/error_screen_0".equals(tag) ? R.layout.error_screen : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
