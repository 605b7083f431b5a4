/*
 * Resolves the thirteen layouts of this module to their generated binding classes. There are
 * twelve launch page templates, in background-image and top-image pairs, plus launch_pages_view.
 * getDataBinder maps a layout resource id to a module-local index through layoutIndexById. It then
 * requires the root view's tag to equal that layout's "layout/<name>_0" string and constructs the
 * binding chosen by the switch. getLayoutId runs the reverse path, from tag to resource id,
 * through LayoutTagLookup. The index table, the switch labels and the tag table must stay in step,
 * one entry per layout in each.
 */
package com.obvador.platform.view.content.launchpages;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.platform.view.content.launchpages.databinding.AccountLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.AccountLaunchPageWithTopImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.DefaultLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.DefaultLaunchPageWithTopImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.ForceUpdateLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.ForceUpdateLaunchPageWithTopImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.GetStartedLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.GetStartedLaunchPageWithTopImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.LaunchPagesViewBinding;
import com.obvador.platform.view.content.launchpages.databinding.MaintenanceLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.MaintenanceLaunchPageWithTopImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.PermissionLaunchPageWithBackgroundImageTemplateBinding;
import com.obvador.platform.view.content.launchpages.databinding.PermissionLaunchPageWithTopImageTemplateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> index of the binding within this module
  private static final SparseIntArray layoutIndexById;

  static  {
    // Capacity 13 matches the thirteen entries below, with indexes 1 to 13.
    final SparseIntArray localSparseIntArray = new SparseIntArray(13);
    layoutIndexById = localSparseIntArray;
    // Indexes start at 1 because SparseIntArray.get returns 0 for an absent id, and getDataBinder
    // reads 0 as "not ours". The layouts are numbered in alphabetical order of their names.
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.account_launch_page_with_background_image_template, 1);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.account_launch_page_with_top_image_template, 2);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.default_launch_page_with_background_image_template, 3);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.default_launch_page_with_top_image_template, 4);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.force_update_launch_page_with_background_image_template, 5);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.force_update_launch_page_with_top_image_template, 6);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.get_started_launch_page_with_background_image_template, 7);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.get_started_launch_page_with_top_image_template, 8);
    // launch_pages_view takes index 9 between the template pairs only because of that alphabetical
    // order. Its case label below must be 9 as well.
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.launch_pages_view, 9);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.maintenance_launch_page_with_background_image_template, 10);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.maintenance_launch_page_with_top_image_template, 11);
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.permission_launch_page_with_background_image_template, 12);
    // Adding a layout means a new index here, a matching case in getDataBinder and a matching tag
    // entry in LayoutTagLookup.
    layoutIndexById.put(com.obvador.platform.view.content.launchpages.R.layout.permission_launch_page_with_top_image_template, 13);
  }

  @Override
  public List collectDependencies() {
    // Capacity 7 matches the seven mappers added below, which handle layouts from other modules.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.content.links.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.video.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, the resource id of launch_pages_view gives 9. An id from another module gives 0
    // and goes straight to return null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other modules'
      // layouts are never checked by this mapper.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. A view built from the right layout but tagged
      // differently throws instead of falling through to null.
      switch(localizedLayoutId) {
        // Index 1 with tag "layout/account_launch_page_with_background_image_template_0" yields
        // AccountLaunchPageWithBackgroundImageTemplateBinding.
        case  1: {
          if ("layout/account_launch_page_with_background_image_template_0".equals(tag)) {
            return new AccountLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        // The top-image variant pairs with case 1. A background-image tag given with index 2
        // throws here, because the two strings differ.
        case  2: {
          if ("layout/account_launch_page_with_top_image_template_0".equals(tag)) {
            return new AccountLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
        // Cases 3 and 4 are the default pair, kept in the same order as the index table.
        case  3: {
          if ("layout/default_launch_page_with_background_image_template_0".equals(tag)) {
            return new DefaultLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for default_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/default_launch_page_with_top_image_template_0".equals(tag)) {
            return new DefaultLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for default_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
        // Cases 5 and 6 are the force update pair. The underscore in force_update appears in the
        // tag and the message, but not in the class name.
        case  5: {
          if ("layout/force_update_launch_page_with_background_image_template_0".equals(tag)) {
            return new ForceUpdateLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for force_update_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/force_update_launch_page_with_top_image_template_0".equals(tag)) {
            return new ForceUpdateLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for force_update_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
        // Cases 7 and 8 are the get started pair, following the same background-then-top order.
        case  7: {
          if ("layout/get_started_launch_page_with_background_image_template_0".equals(tag)) {
            return new GetStartedLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for get_started_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/get_started_launch_page_with_top_image_template_0".equals(tag)) {
            return new GetStartedLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for get_started_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
        // Index 9 with tag "layout/launch_pages_view_0" yields LaunchPagesViewBinding.
        case  9: {
          if ("layout/launch_pages_view_0".equals(tag)) {
            return new LaunchPagesViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for launch_pages_view is invalid. Received: " + tag);
        }
        // Cases 10 and 11 are the maintenance pair.
        case  10: {
          if ("layout/maintenance_launch_page_with_background_image_template_0".equals(tag)) {
            return new MaintenanceLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for maintenance_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/maintenance_launch_page_with_top_image_template_0".equals(tag)) {
            return new MaintenanceLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for maintenance_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
        // Cases 12 and 13 are the permission pair. Index 13 is the highest value the table holds.
        case  12: {
          if ("layout/permission_launch_page_with_background_image_template_0".equals(tag)) {
            return new PermissionLaunchPageWithBackgroundImageTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for permission_launch_page_with_background_image_template is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/permission_launch_page_with_top_image_template_0".equals(tag)) {
            return new PermissionLaunchPageWithTopImageTemplateBinding(bindingComponent, view);
          }
          // The message carries the received tag, for example
          // "layout/permission_launch_page_with_top_image_template_1" when the suffix differs.
          throw new IllegalArgumentException("The tag for permission_launch_page_with_top_image_template is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the id is not in layoutIndexById, since every index from 1 to
    // 13 either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same index table is consulted, so an id from another module gives 0 and returns null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a null value.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from an array, so every call that does not throw returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/launch_pages_view_0" gives the launch_pages_view resource id. The same
    // string without the "_0" suffix is absent and gives 0.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are registered here; the dependency mappers answer for them.
    return null;
  }

  private abstract static class LayoutTagLookup {
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      // Capacity 13 matches the thirteen tags. Each key must equal the string its layout's case
      // compares against in getDataBinder.
      final HashMap<String, Integer> localTagToLayoutId = new HashMap<String, Integer>(13);
      localTagToLayoutId.put("layout/account_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.account_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/account_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.account_launch_page_with_top_image_template);
      localTagToLayoutId.put("layout/default_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.default_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/default_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.default_launch_page_with_top_image_template);
      localTagToLayoutId.put("layout/force_update_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.force_update_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/force_update_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.force_update_launch_page_with_top_image_template);
      localTagToLayoutId.put("layout/get_started_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.get_started_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/get_started_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.get_started_launch_page_with_top_image_template);
      localTagToLayoutId.put("layout/launch_pages_view_0", com.obvador.platform.view.content.launchpages.R.layout.launch_pages_view);
      localTagToLayoutId.put("layout/maintenance_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.maintenance_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/maintenance_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.maintenance_launch_page_with_top_image_template);
      localTagToLayoutId.put("layout/permission_launch_page_with_background_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.permission_launch_page_with_background_image_template);
      localTagToLayoutId.put("layout/permission_launch_page_with_top_image_template_0", com.obvador.platform.view.content.launchpages.R.layout.permission_launch_page_with_top_image_template);

      // The field is assigned only after all thirteen entries are in place. Because this runs
      // during class initialisation, a reader in getLayoutId sees the complete map.
      tagToLayoutId = localTagToLayoutId;
    }
  }
}
