/*
 * Binds a SearchResultsFragment's layout to its fields. The constructor looks up each required
 * view by id and copies five boolean resources into flags. It routes taps on the filter button and
 * icon to filterOnClick, and taps on the sort button and icon to sortOnClick. The constructor must
 * run on the inflated view before the fragment uses those fields. Unbind reverses it once, nulling
 * the view fields and detaching the listeners, while the boolean flags stay as set.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private  SearchResultsFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can still remove
   * their listeners after the fragment's references are cleared.
   */
  private  View filterButtonView;

  private  View filterIconView;

  private  View sortButtonView;

  private  View sortIconView;

  public SearchResultsFragment_ViewBinding( final SearchResultsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type, so a layout change fails at bind time
    // rather than later.
    target.productGridView = Utils.findRequiredViewAsType(source, R.id.list, "field 'productGridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.noResultsView = Utils.findRequiredView(source, R.id.no_results, "field 'noResultsView'");
    target.badConnectionTextView = Utils.findRequiredViewAsType(source, R.id.bad_connection, "field 'badConnectionTextView'", TextView.class);
    target.noResultsTextView = Utils.findRequiredViewAsType(source, R.id.no_results_text, "field 'noResultsTextView'", TextView.class);
    target.refinementBarView = Utils.findRequiredView(source, R.id.refinement_bar_layout, "field 'refinementBarView'");
    target.gridButton = Utils.findRequiredViewAsType(source, R.id.grid_button, "field 'gridButton'", TextView.class);
    target.listButton = Utils.findRequiredViewAsType(source, R.id.list_button, "field 'listButton'", TextView.class);
    target.categoryNavButton = Utils.findRequiredViewAsType(source, R.id.navigate_button, "field 'categoryNavButton'", TextView.class);
    // The filter button is fetched as a plain View first so one reference serves as both the typed
    // field and the click source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'filterOnClick'");
    target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", TextView.class);
    filterButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; the listener captures the final
    // target, so it keeps the fragment reachable for as long as it stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterOnClick();
      }
    });
    // The icon shares filterOnClick with the button, so a tap on either runs the same handler.
    view = Utils.findRequiredView(source, R.id.filter_icon, "field 'filterIcon' and method 'filterOnClick'");
    target.filterIcon = Utils.castView(view, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_button, "field 'sortButton' and method 'sortOnClick'");
    target.sortButton = Utils.castView(view, R.id.sort_button, "field 'sortButton'", TextView.class);
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_icon, "field 'sortIcon' and method 'sortOnClick'");
    target.sortIcon = Utils.castView(view, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
    sortIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortOnClick();
      }
    });
    target.sortButtonDivider = Utils.findRequiredView(source, R.id.sort_button_divider, "field 'sortButtonDivider'");
    target.filterSortSeperator = Utils.findRequiredView(source, R.id.filter_sort_seperator, "field 'filterSortSeperator'");
    target.refinementListContainer = Utils.findRequiredViewAsType(source, R.id.active_refinements_scroll, "field 'refinementListContainer'", ViewGroup.class);
    target.activeRefinementsList = Utils.findRequiredViewAsType(source, R.id.active_refinements_list, "field 'activeRefinementsList'", ViewGroup.class);
    target.hotfilterLL = Utils.findRequiredViewAsType(source, R.id.hotfilters_list, "field 'hotfilterLL'", LinearLayout.class);
    target.hotfilterUnderline = Utils.findRequiredView(source, R.id.hotfilter_under_list, "field 'hotfilterUnderline'");
    // Flags are read from the source view's resources, so they follow whichever resource
    // qualifiers match the configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.showCategoryNavigation = res.getBoolean(R.bool.showCategoryNavigation);
    target.needsStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
    target.hideIcons = res.getBoolean(R.bool.hideIconForProductSearchControls);
    target.showBreadCrumsAfterSearch = res.getBoolean(R.bool.showBreadCrumsAfterSearchResult);
    target.hideSortButtonInSearch = res.getBoolean(R.bool.hideSortButtonInSearch);
  }

  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    // A second unbind fails fast here; target is cleared before the fields so this check holds
    // even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Boolean flags set in the constructor are left unchanged.
    target.productGridView = null;
    target.progressBar = null;
    target.noResultsView = null;
    target.badConnectionTextView = null;
    target.noResultsTextView = null;
    target.refinementBarView = null;
    target.gridButton = null;
    target.listButton = null;
    target.categoryNavButton = null;
    target.filterButton = null;
    target.filterIcon = null;
    target.sortButton = null;
    target.sortIcon = null;
    target.sortButtonDivider = null;
    target.filterSortSeperator = null;
    target.refinementListContainer = null;
    target.activeRefinementsList = null;
    target.hotfilterLL = null;
    target.hotfilterUnderline = null;

    // Removing each listener drops that view's hold on the captured fragment.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
    sortIconView.setOnClickListener(null);
    sortIconView = null;
  }
}
