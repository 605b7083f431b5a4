/*
 * Resolves this module's two layouts, categories_view and item_category_list, to their generated
 * binding classes. getDataBinder turns a layout resource id into a module-local index through
 * layoutIndexById. It then checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId runs the reverse path, from tag to resource
 * id, through LayoutTagLookup. The index table, the switch cases and the tag table must list the
 * same layouts with the same numbers and strings.
 */
package com.obvador.platform.view.catalogue.categoriesv2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.platform.view.catalogue.categoriesv2.databinding.CategoriesViewBinding;
import com.obvador.platform.view.catalogue.categoriesv2.databinding.ItemCategoryListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> index of the binding within this module
  private static final SparseIntArray layoutIndexById;

  static  {
    final SparseIntArray localSparseIntArray = new SparseIntArray(2);
    layoutIndexById = localSparseIntArray;
    // Indexes start at 1 because SparseIntArray.get yields 0 for an absent id, and 0 has to mean
    // "not a layout of this module".
    layoutIndexById.put(com.obvador.platform.view.catalogue.categoriesv2.R.layout.categories_view, 1);
    layoutIndexById.put(com.obvador.platform.view.catalogue.categoriesv2.R.layout.item_category_list, 2);
  }

  @Override
  public List collectDependencies() {
    // Capacity 10 matches the ten mappers added below, which handle layouts owned by other
    // modules.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
    result.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.content.links.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    // For example, the resource id of item_category_list gives index 2. An id from another module
    // gives 0, skips the tag check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A view tagged "layout/categories_view_0" under index 1 yields a CategoriesViewBinding. The
      // same view under index 2 throws, because the tag must match that layout exactly.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/categories_view_0".equals(tag)) {
            return new CategoriesViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for categories_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/item_category_list_0".equals(tag)) {
            return new ItemCategoryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An early return for a null or empty array means views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no binding is built from an array. Any call that
      // does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag outside the two keys gives 0, as does a null tag above.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the viewModel variable is known by name here, and any other id gives null.
    return localId == BR.viewModel ? "viewModel" : null;
  }

  private abstract static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      // The keys are the exact strings that getDataBinder compares against. The nested class is
      // initialised the first time getLayoutId reads tagToLayoutId, so the map is built only then.
      final HashMap<String, Integer> localTagToLayoutId = new HashMap<String, Integer>(2);
      localTagToLayoutId.put("layout/categories_view_0", com.obvador.platform.view.catalogue.categoriesv2.R.layout.categories_view);
      localTagToLayoutId.put("layout/item_category_list_0", com.obvador.platform.view.catalogue.categoriesv2.R.layout.item_category_list);

      tagToLayoutId = localTagToLayoutId;
    }
  }
}
