/*
 * Connects nine form-picker layouts to their binding classes in two directions. getLayoutId turns
 * a root-view tag string into a layout id through the lazily built sKeys map. getDataBinder turns
 * a layout id into a case index through layoutIdToIndex, checks that the root view's tag is
 * exactly the expected string, and constructs the matching binding from the given component and
 * view. Both tables are static, filled once in static initializers, and must agree entry for
 * entry. The View[] overload and unknown ids yield null.
 */
package com.obvador.platform.view.formselection;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.platform.view.formselection.databinding.AddToCartButtonViewBinding;
import com.obvador.platform.view.formselection.databinding.FormPickerBottomSheetTextBinding;
import com.obvador.platform.view.formselection.databinding.FormPickerGridBinding;
import com.obvador.platform.view.formselection.databinding.FormPickerImageBinding;
import com.obvador.platform.view.formselection.databinding.FormPickerSmallImageBinding;
import com.obvador.platform.view.formselection.databinding.FormPickersListViewBinding;
import com.obvador.platform.view.formselection.databinding.ItemFormPickerGridBinding;
import com.obvador.platform.view.formselection.databinding.ItemFormPickerImageBinding;
import com.obvador.platform.view.formselection.databinding.ItemFormPickerTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Case indices run 1 to 9 and start at 1 because SparseIntArray.get returns 0 for a missing id,
   * which getDataBinder treats as not a layout of this module. A new layout needs an unused index,
   * a put below and a case in the switch.
   */
  private static final int LAYOUT_ADDTOCARTBUTTONVIEW = 1;

  private static final int LAYOUT_FORMPICKERBOTTOMSHEETTEXT = 2;

  private static final int LAYOUT_FORMPICKERGRID = 3;

  private static final int LAYOUT_FORMPICKERIMAGE = 4;

  private static final int LAYOUT_FORMPICKERSMALLIMAGE = 5;

  private static final int LAYOUT_FORMPICKERSLISTVIEW = 6;

  private static final int LAYOUT_ITEMFORMPICKERGRID = 7;

  private static final int LAYOUT_ITEMFORMPICKERIMAGE = 8;

  private static final int LAYOUT_ITEMFORMPICKERTEXT = 9;

  /**
   * Initial capacity 9 fits the nine puts below; the table is written only in the static block and
   * is read afterwards.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(9);

  static {
    // Example: FormSelectionIds.form_picker_grid is stored with index 3, so getDataBinder for that
    // id runs the LAYOUT_FORMPICKERGRID case and builds a FormPickerGridBinding.
    layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.add_to_cart_button_view, LAYOUT_ADDTOCARTBUTTONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.form_picker_bottom_sheet_text, LAYOUT_FORMPICKERBOTTOMSHEETTEXT);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.form_picker_grid, LAYOUT_FORMPICKERGRID);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.form_picker_image, LAYOUT_FORMPICKERIMAGE);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.form_picker_small_image, LAYOUT_FORMPICKERSMALLIMAGE);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.form_pickers_list_view, LAYOUT_FORMPICKERSLISTVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_grid, LAYOUT_ITEMFORMPICKERGRID);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_image, LAYOUT_ITEMFORMPICKERIMAGE);
        layoutIdToIndex.put(com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_text, LAYOUT_ITEMFORMPICKERTEXT);
      }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table gets 0 and drops to the final return null without reading the view's
    // tag.
    if(layoutIdToIndex.get(layoutId) > 0) {
      // The tag is read once and reused by the null check and by whichever case runs; a null view
      // throws NullPointerException here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with RuntimeException, while a tag with the
      // wrong value fails with IllegalArgumentException in its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so no case falls into the next.
      switch(layoutIdToIndex.get(layoutId)) {
          case  LAYOUT_ADDTOCARTBUTTONVIEW:
        // equals is called on the literal, so a tag of any type can be compared: a non-String tag,
        // or the text "layout/add_to_cart_button_view_1", is unequal and reaches the throw.
        if ("layout/add_to_cart_button_view_0".equals(tag)) {
              return new AddToCartButtonViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for add_to_cart_button_view is invalid. Received: " + tag);
      case  LAYOUT_FORMPICKERBOTTOMSHEETTEXT:
        if ("layout/form_picker_bottom_sheet_text_0".equals(tag)) {
              return new FormPickerBottomSheetTextBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for form_picker_bottom_sheet_text is invalid. Received: " + tag);
      case  LAYOUT_FORMPICKERGRID:
        if ("layout/form_picker_grid_0".equals(tag)) {
              return new FormPickerGridBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for form_picker_grid is invalid. Received: " + tag);
      case  LAYOUT_FORMPICKERIMAGE:
        if ("layout/form_picker_image_0".equals(tag)) {
              return new FormPickerImageBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for form_picker_image is invalid. Received: " + tag);
      case  LAYOUT_FORMPICKERSMALLIMAGE:
        if ("layout/form_picker_small_image_0".equals(tag)) {
              return new FormPickerSmallImageBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for form_picker_small_image is invalid. Received: " + tag);
      case  LAYOUT_FORMPICKERSLISTVIEW:
        if ("layout/form_pickers_list_view_0".equals(tag)) {
              return new FormPickersListViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for form_pickers_list_view is invalid. Received: " + tag);
      case  LAYOUT_ITEMFORMPICKERGRID:
        if ("layout/item_form_picker_grid_0".equals(tag)) {
              return new ItemFormPickerGridBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for item_form_picker_grid is invalid. Received: " + tag);
      case  LAYOUT_ITEMFORMPICKERIMAGE:
        if ("layout/item_form_picker_image_0".equals(tag)) {
              return new ItemFormPickerImageBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for item_form_picker_image is invalid. Received: " + tag);
      case  LAYOUT_ITEMFORMPICKERTEXT:
        if ("layout/item_form_picker_text_0".equals(tag)) {
              return new ItemFormPickerTextBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for item_form_picker_text is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, which also keeps views[0] below
    // within bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdToIndex.get(layoutId) > 0) {
      // Only the first view's tag is tested; the switch that follows has no cases, so a known id
      // with a tagged first view still ends at return null.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(layoutIdToIndex.get(layoutId)) {
          }
    }
    return null;
  }

  
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reaching the map, as an unknown tag does.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_form_picker_text_0" yields FormSelectionIds.item_form_picker_text,
    // while a tag differing in any character finds no entry and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on every call, sized for its three entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, its static block runs on first access, so the tag map is built only when
   * getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key must equal the tag literal of the matching case in getDataBinder, and each value
      // must equal the id put in layoutIdToIndex. Changing one side alone makes a tag resolve to
      // an id whose tag check then throws, or to 0.
      sKeys.put("layout/add_to_cart_button_view_0", com.obvador.platform.view.formselection.FormSelectionIds.add_to_cart_button_view);
      sKeys.put("layout/form_picker_bottom_sheet_text_0", com.obvador.platform.view.formselection.FormSelectionIds.form_picker_bottom_sheet_text);
      sKeys.put("layout/form_picker_grid_0", com.obvador.platform.view.formselection.FormSelectionIds.form_picker_grid);
      sKeys.put("layout/form_picker_image_0", com.obvador.platform.view.formselection.FormSelectionIds.form_picker_image);
      sKeys.put("layout/form_picker_small_image_0", com.obvador.platform.view.formselection.FormSelectionIds.form_picker_small_image);
      sKeys.put("layout/form_pickers_list_view_0", com.obvador.platform.view.formselection.FormSelectionIds.form_pickers_list_view);
      sKeys.put("layout/item_form_picker_grid_0", com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_grid);
      sKeys.put("layout/item_form_picker_image_0", com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_image);
      sKeys.put("layout/item_form_picker_text_0", com.obvador.platform.view.formselection.FormSelectionIds.item_form_picker_text);
    }
  }

}
