/*
 * Finds each store locator view by id in the given root view and stores it in the matching
 * fragment field, then clears those fields again on unbind. The constructor must run after the
 * layout exists. Each lookup fails with the quoted field name in its message when the view is
 * missing. Unbind may run only once per binding.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

/**
 * Fills the store locator's fields from fragment_store_locator; the search, location, map and list
 * views come from its embedded action bar.
 */
public class StoreLocatorFragment_ViewBinding implements Unbinder {
    private StoreLocatorFragment target;

    public StoreLocatorFragment_ViewBinding(StoreLocatorFragment target, View source) {
        this.target = target;

        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTextView'", TextView.class);
        target.currentLocationButton = Utils.findRequiredViewAsType(source, R.id.get_current_location, "field 'currentLocationButton'", ImageView.class);
        target.switchToMapButton = Utils.findRequiredViewAsType(source, R.id.switch_to_map_view, "field 'switchToMapButton'", ImageView.class);
        target.switchToListButton = Utils.findRequiredViewAsType(source, R.id.switch_to_list_view, "field 'switchToListButton'", ImageView.class);
        // embeddedActionbar and mapFullView are typed as plain View, so these two lookups make no
        // cast.
        target.embeddedActionbar = Utils.findRequiredView(source, R.id.embedded_actionbar, "field 'embeddedActionbar'");
        target.storesLinearlayout = Utils.findRequiredViewAsType(source, R.id.stores_linearlayout, "field 'storesLinearlayout'", LinearLayout.class);
        target.mapFullView = Utils.findRequiredView(source, R.id.store_list_layout_frame, "field 'mapFullView'");
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        StoreLocatorFragment target = this.target;
        // A second unbind throws instead of doing nothing, because the target reference was
        // cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that belong to a destroyed
        // layout.
        target.statusTextView = null;
        target.currentLocationButton = null;
        target.switchToMapButton = null;
        target.switchToListButton = null;
        target.embeddedActionbar = null;
        target.storesLinearlayout = null;
        target.mapFullView = null;
        target.searchView = null;
    }
}
