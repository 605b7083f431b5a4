/*
 * Resolves this module's single layout, order_confirmation_view, to OrderConfirmationViewBinding.
 * getDataBinder looks up the layout id in layoutIndexById, requires the root view's tag to be
 * "layout/order_confirmation_view_0" and then constructs the binding. getLayoutId maps that same
 * tag back to the layout id through LayoutTagLookup. Both tables key the layout as
 * LayoutIds.order_confirmation_view, so a change there must be made in both places.
 */
package com.obvador.platform.view.checkout.nativecheckout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.platform.view.checkout.nativecheckout.databinding.OrderConfirmationViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> index of the binding within this module
  private static final SparseIntArray layoutIndexById;

  static  {
    final SparseIntArray localSparseIntArray = new SparseIntArray(1);
    layoutIndexById = localSparseIntArray;
    // Index 1 is used because a missing key reads back as 0, so 0 is kept for "not ours".
    layoutIndexById.put(com.obvador.platform.view.checkout.nativecheckout.LayoutIds.order_confirmation_view, 1);
  }

  @Override
  public List collectDependencies() {
    // Capacity 10 matches the ten mappers added below, which cover the layouts this module does
    // not own.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
    result.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    // Any id other than LayoutIds.order_confirmation_view gives 0 here and returns null without
    // reading the view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Index 1 is the only value the table can produce, so this case either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/order_confirmation_view_0".equals(tag)) {
            return new OrderConfirmationViewBinding(bindingComponent, view);
          }
          // A tagged view whose tag differs, for example "layout/order_confirmation_view_1", ends
          // here with the received tag in the message.
          throw new IllegalArgumentException("The tag for order_confirmation_view is invalid. Received: " + tag);
        }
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
      // Only the first view's tag is checked, and no binding is built, so the method returns null
      // unless it throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both return 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      final HashMap<String, Integer> localTagToLayoutId = new HashMap<String, Integer>(1);
      // This key must stay identical to the string compared in getDataBinder, or the two lookups
      // stop agreeing.
      localTagToLayoutId.put("layout/order_confirmation_view_0", com.obvador.platform.view.checkout.nativecheckout.LayoutIds.order_confirmation_view);

      tagToLayoutId = localTagToLayoutId;
    }
  }
}
