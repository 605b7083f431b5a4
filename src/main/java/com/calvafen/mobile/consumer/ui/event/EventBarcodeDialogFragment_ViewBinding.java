/*
 * Connects the dialog fragment's annotated fields and click handlers to views in its inflated
 * layout, in the form ButterKnife uses for bindings. The constructor looks up each view by id,
 * casts it to the field's type and assigns it on the target. It also wires the three clickable
 * views to dateOnClick, mapOnClick and cancelOnClick through debouncing listeners. The clickable
 * views are kept in fields so unbind can detach their listeners and null every target field,
 * releasing the references to the view tree.
 */
package com.calvafen.mobile.consumer.ui.event;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hottopic.android.R;

public class EventBarcodeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private EventBarcodeDialogFragment target;

    private View calendarClickView;
    private View mapClickView;
    private View cancelClickView;

    /**
     * If a required view is missing from the layout, ButterKnife raises an exception naming the
     * field from the description string, so the layout ids and the fields must stay in sync.
     */
    public EventBarcodeDialogFragment_ViewBinding(final EventBarcodeDialogFragment target, View source) {
        this.target = target;

        target.barcodeImageView = Utils.findRequiredViewAsType(source, R.id.event_dialog_detail_image, "field 'barcodeImageView'", ImageView.class);
        target.titleHeaderView = Utils.findRequiredView(source, R.id.event_dialog_detail_title_header, "field 'titleHeaderView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.event_dialog_detail_title, "field 'titleTv'", TextView.class);
        target.dateHeaderContainer = Utils.findRequiredView(source, R.id.dateHeader, "field 'dateHeaderContainer'");
        View view;
        // One lookup serves both the field and the click binding, and castView then checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.event_detail_add_to_calendar, "field 'addToCalender' and method 'dateOnClick'");
        target.addToCalender = Utils.castView(view, R.id.event_detail_add_to_calendar, "field 'addToCalender'", TextView.class);
        calendarClickView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dateOnClick();
            }
        });
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.event_detail_date, "field 'dateTv'", TextView.class);
        target.locationHeaderContainer = Utils.findRequiredView(source, R.id.locationHeader, "field 'locationHeaderContainer'");
        view = Utils.findRequiredView(source, R.id.event_detail_view_map, "field 'viewMap' and method 'mapOnClick'");
        target.viewMap = Utils.castView(view, R.id.event_detail_view_map, "field 'viewMap'", TextView.class);
        mapClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.mapOnClick();
            }
        });
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.event_detail_location, "field 'locationTv'", TextView.class);
        target.aboutHeader = Utils.findRequiredView(source, R.id.event_detail_about_header, "field 'aboutHeader'");
        target.aboutTv = Utils.findRequiredViewAsType(source, R.id.event_detail_about, "field 'aboutTv'", TextView.class);
        // The cancel view has no field, so this reference is kept only to clear its listener
        // later.
        view = Utils.findRequiredView(source, R.id.event_dialog_cancel, "method 'cancelOnClick'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        EventBarcodeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the instance cannot be unbound twice.
        this.target = null;

        target.barcodeImageView = null;
        target.titleHeaderView = null;
        target.titleTv = null;
        target.dateHeaderContainer = null;
        target.addToCalender = null;
        target.dateTv = null;
        target.locationHeaderContainer = null;
        target.viewMap = null;
        target.locationTv = null;
        target.aboutHeader = null;
        target.aboutTv = null;

        // Each listener holds the target, so removing the listeners stops these views from keeping
        // the fragment reachable.
        calendarClickView.setOnClickListener(null);
        calendarClickView = null;
        mapClickView.setOnClickListener(null);
        mapClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }
}
