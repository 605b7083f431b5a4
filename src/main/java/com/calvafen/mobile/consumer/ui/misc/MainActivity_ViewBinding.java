/*
 * Binds ten MainActivity view fields to views found by id under a given root view, and clears them
 * again on unbind. The constructor fills every field in one pass, and unbind nulls the same fields
 * in the same order. The binding holds its target only between those two calls.
 */
package com.calvafen.mobile.consumer.ui.misc;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hottopic.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws an exception naming the field when the id is absent from source or the view
   * has another type. A layout missing any of these ids therefore fails here rather than at first
   * use.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The pager and bottom navigation are type-checked as their custom classes, so the layout must
    // declare those classes or subclasses of them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomSwipeViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container_top, "field 'tabLayoutContainer'", FrameLayout.class);
    target.tabLayoutContainerFullBleed = Utils.findRequiredViewAsType(source, R.id.tabs_container_full_bleed, "field 'tabLayoutContainerFullBleed'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tabParentLayout = Utils.findRequiredViewAsType(source, R.id.tab_parent_layout, "field 'tabParentLayout'", LinearLayout.class);
    target.containerBottomNavDefault = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_container_default, "field 'containerBottomNavDefault'", FrameLayout.class);
    target.containerBottomNavFullBleed = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_container_full_bleed, "field 'containerBottomNavFullBleed'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", CustomFontBottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already set target to null; callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayoutContainer = null;
    target.tabLayoutContainerFullBleed = null;
    target.tabLayout = null;
    target.tabParentLayout = null;
    target.containerBottomNavDefault = null;
    target.containerBottomNavFullBleed = null;
    target.bottomNavigationView = null;
  }
}
