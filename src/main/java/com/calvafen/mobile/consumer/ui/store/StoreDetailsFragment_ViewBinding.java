/*
 * Connects a StoreDetailsFragment to the views of its inflated layout. The constructor looks up
 * each view by id, checks its type where one is given, and stores it in the fragment's field. It
 * also wires the hours, phone and address sections to the fragment's click methods. unbind undoes
 * all of this, clearing the fragment's fields and the three listeners, and it can succeed only
 * once. The binding keeps its own references to the three clickable views, so it can remove their
 * listeners even though the address section has no fragment field.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.views.PsViewPager;
import com.calvafen.mobile.consumer.views.StoreHoursView;
import com.hottopic.android.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Fills the store detail fields from fragment_store_details and routes taps on the phone, address
 * and hours sections to the fragment's handlers.
 */
public class StoreDetailsFragment_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run, and the next unbind call uses that to throw.
     */
    private StoreDetailsFragment target;
    /**
     * These three views are kept so unbind can remove their listeners. addressSectionView is the
     * only reference to the address section, since the fragment has no field for it.
     */
    private View phoneSectionView;
    private View addressSectionView;
    private View hoursSectionView;

    public StoreDetailsFragment_ViewBinding(final StoreDetailsFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another type, stops binding with an error that names the
        // field given in the description string.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTextView'", TextView.class);
        target.aptOrSuiteTextView = Utils.findRequiredViewAsType(source, R.id.apt_or_suite, "field 'aptOrSuiteTextView'", TextView.class);
        target.cityStateZipTextView = Utils.findRequiredViewAsType(source, R.id.city_state_zip, "field 'cityStateZipTextView'", TextView.class);
        target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTV'", TextView.class);
        target.storeHoursHeader = Utils.findRequiredViewAsType(source, R.id.store_hours_header, "field 'storeHoursHeader'", TextView.class);
        target.storeEventsTextView = Utils.findRequiredViewAsType(source, R.id.store_events, "field 'storeEventsTextView'", TextView.class);
        target.storeHoursRegular = Utils.findRequiredViewAsType(source, R.id.store_hours_regular, "field 'storeHoursRegular'", StoreHoursView.class);
        target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", PsViewPager.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        // Views bound without a type are stored as plain View.
        target.storeHoursContainer = Utils.findRequiredView(source, R.id.store_hours_container, "field 'storeHoursContainer'");
        target.hoursChevron = Utils.findRequiredViewAsType(source, R.id.hours_chevron, "field 'hoursChevron'", ImageView.class);
        // The description names both the field and the method because this one view serves as
        // both.
        View view = Utils.findRequiredView(source, R.id.hours_section, "field 'hoursSection' and method 'hoursSectionOnClick'");
        target.hoursSection = view;
        hoursSectionView = view;
        // DebouncingOnClickListener ignores taps until its reset is posted and run on the main
        // thread. A burst of taps delivered before then calls hoursSectionOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.hoursSectionOnClick();
            }
        });
        // The small and large map containers are stored as plain views.
        target.mapSmall = Utils.findRequiredView(source, R.id.store_minimap, "field 'mapSmall'");
        target.mapBig = Utils.findRequiredView(source, R.id.store_minimap_big, "field 'mapBig'");
        target.hoursDivider = Utils.findRequiredView(source, R.id.hours_divider, "field 'hoursDivider'");
        target.phoneSectionDivider = Utils.findRequiredView(source, R.id.phone_section_divider, "field 'phoneSectionDivider'");
        // The local view is reused here. The hours section is already held in hoursSectionView, so
        // it stays reachable for unbind.
        view = Utils.findRequiredView(source, R.id.phone_section, "field 'phoneSection' and method 'phoneOnClick'");
        target.phoneSection = view;
        phoneSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // phoneOnClick receives the tapped view, whereas hoursSectionOnClick takes no
                // argument.
                target.phoneOnClick(clicked);
            }
        });
        // The address section is bound only for its click handler. The fragment gets no field for
        // it.
        view = Utils.findRequiredView(source, R.id.address_section, "method 'addressOnClick'");
        addressSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addressOnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StoreDetailsFragment target = this.target;
        // A second unbind call throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a failure partway through unbind still marks the binding
        // as spent.
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its layout is gone.
        target.nameTextView = null;
        target.addressTextView = null;
        target.aptOrSuiteTextView = null;
        target.cityStateZipTextView = null;
        target.phoneTV = null;
        target.storeHoursHeader = null;
        target.storeEventsTextView = null;
        target.storeHoursRegular = null;
        target.imagePager = null;
        target.circlePageIndicator = null;
        target.storeHoursContainer = null;
        target.hoursChevron = null;
        target.hoursSection = null;
        target.mapSmall = null;
        target.mapBig = null;
        target.hoursDivider = null;
        target.phoneSectionDivider = null;
        target.phoneSection = null;

        // Each listener is an anonymous class that captures the fragment, so removing it drops the
        // view's reference to the fragment.
        hoursSectionView.setOnClickListener(null);
        hoursSectionView = null;
        phoneSectionView.setOnClickListener(null);
        phoneSectionView = null;
        addressSectionView.setOnClickListener(null);
        addressSectionView = null;
    }
}
