/*
 * Maps Android layout resource ids and view tags to the data-binding classes of this cart module's
 * nine layouts. A call to getDataBinder turns a layout id into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and builds the matching binding around that view. getLayoutId works the other way, from
 * tag to layout id, through a separate map. Layouts from other modules are reached through the
 * mappers returned by collectDependencies, not handled here.
 */
package com.obvador.cart;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.cart.databinding.ItemCartListBindingImpl;
import com.obvador.cart.databinding.ItemCartListBopisBindingImpl;
import com.obvador.cart.databinding.ItemCartListVoucherTitleBindingImpl;
import com.obvador.cart.databinding.ItemCartListVouchersBindingImpl;
import com.obvador.cart.databinding.QuantitySelectorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class are the collection of mappers for the layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal indexes used only as switch labels in getDataBinder; they start at 1 because the
   * lookup answers 0 for an unknown layout, so 0 must stay unused.
   */
  private static final int LAYOUT_CARTVIEW = 1;

  private static final int LAYOUT_CHECKOUTPANELVIEW = 2;

  private static final int LAYOUT_ITEMCARTLIST = 3;

  private static final int LAYOUT_ITEMCARTLISTADDVOUCHER = 4;

  private static final int LAYOUT_ITEMCARTLISTAPPLIEDVOUCHER = 5;

  private static final int LAYOUT_ITEMCARTLISTBOPIS = 6;

  private static final int LAYOUT_ITEMCARTLISTVOUCHERTITLE = 7;

  private static final int LAYOUT_ITEMCARTLISTVOUCHERS = 8;

  private static final int LAYOUT_QUANTITYSELECTOR = 9;

  /**
   * Capacity 9 matches the nine layouts registered below; a new layout needs its own constant, a
   * switch case and a tag entry in InnerLayoutIdLookup, or it will not bind.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_view, LAYOUT_CARTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_panel_view, LAYOUT_CHECKOUTPANELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list, LAYOUT_ITEMCARTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_add_voucher, LAYOUT_ITEMCARTLISTADDVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_applied_voucher, LAYOUT_ITEMCARTLISTAPPLIEDVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_bopis, LAYOUT_ITEMCARTLISTBOPIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_voucher_title, LAYOUT_ITEMCARTLISTVOUCHERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_vouchers, LAYOUT_ITEMCARTLISTVOUCHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quantity_selector, LAYOUT_QUANTITYSELECTOR);
  }

  /**
   * Returns one mapper per dependent module, nine in all, so a caller can search them for layouts
   * this class does not know; a new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies(){
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
    result.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.login.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.bopis.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
    return result;
  }
  /**
   * For example, layoutId R.layout.item_cart_list maps to 3, which selects LAYOUT_ITEMCARTLIST,
   * and with the tag "layout/item_cart_list_0" yields an ItemCartListBindingImpl for the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so any layout id outside this module
    // skips the checks and reaches the null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag carries the layout name, so a view inflated without one cannot be matched and is
      // rejected rather than bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARTVIEW: {
          // Only the "_0" form of each tag is accepted; any other tag on a known layout throws
          // instead of returning null.
          if ("layout/cart_view_0".equals(tag)) {
            return new com.obvador.cart.databinding.CartViewBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for cart_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTPANELVIEW: {
          if ("layout/checkout_panel_view_0".equals(tag)) {
            return new com.obvador.cart.databinding.CheckoutPanelViewBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for checkout_panel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLIST: {
          if ("layout/item_cart_list_0".equals(tag)) {
            return new ItemCartListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLISTADDVOUCHER: {
          if ("layout/item_cart_list_add_voucher_0".equals(tag)) {
            return new com.obvador.cart.databinding.ItemCartListAddVoucherBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list_add_voucher is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLISTAPPLIEDVOUCHER: {
          if ("layout/item_cart_list_applied_voucher_0".equals(tag)) {
            return new com.obvador.cart.databinding.ItemCartListAppliedVoucherBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list_applied_voucher is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLISTBOPIS: {
          if ("layout/item_cart_list_bopis_0".equals(tag)) {
            return new ItemCartListBopisBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list_bopis is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLISTVOUCHERTITLE: {
          if ("layout/item_cart_list_voucher_title_0".equals(tag)) {
            return new ItemCartListVoucherTitleBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list_voucher_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLISTVOUCHERS: {
          if ("layout/item_cart_list_vouchers_0".equals(tag)) {
            return new ItemCartListVouchersBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_list_vouchers is invalid. Received: " + tag);
        }
        case  LAYOUT_QUANTITYSELECTOR: {
          if ("layout/quantity_selector_0".equals(tag)) {
            return new QuantitySelectorBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for quantity_selector is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout, so it can try the mappers from
    // collectDependencies.
    return null;
  }

  /**
   * Handles the form with several root views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw ends here, so this overload returns no binding for any of
    // these layouts.
    return null;
  }

  /**
   * Reverses the tag strings used in getDataBinder: "layout/cart_view_0" gives R.layout.cart_view,
   * while a null or unregistered tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeping the map in a nested class means Java fills it on first access to sKeys, which is the
   * first getLayoutId call, not when the outer class loads.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key must equal the tag string checked in the matching getDataBinder case, or the two
      // directions of lookup disagree.
      sKeys.put("layout/cart_view_0", R.layout.cart_view);
      sKeys.put("layout/checkout_panel_view_0", R.layout.checkout_panel_view);
      sKeys.put("layout/item_cart_list_0", R.layout.item_cart_list);
      sKeys.put("layout/item_cart_list_add_voucher_0", R.layout.item_cart_list_add_voucher);
      sKeys.put("layout/item_cart_list_applied_voucher_0", R.layout.item_cart_list_applied_voucher);
      sKeys.put("layout/item_cart_list_bopis_0", R.layout.item_cart_list_bopis);
      sKeys.put("layout/item_cart_list_voucher_title_0", R.layout.item_cart_list_voucher_title);
      sKeys.put("layout/item_cart_list_vouchers_0", R.layout.item_cart_list_vouchers);
      sKeys.put("layout/quantity_selector_0", R.layout.quantity_selector);
    }
  }
}
