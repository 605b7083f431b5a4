/*
 * Wires a StoreViewHolder to the child views of one inflated store summary row through
 * ButterKnife. The constructor looks up each required view by id and stores it in the holder's
 * fields. It attaches debounced click listeners that forward to the holder's handlers, including
 * one on the row root itself. The view references kept in this binder exist only so unbind can
 * later detach those listeners. unbind may run once after construction; it clears the holder's
 * fields and the listeners, and a second call throws.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

/**
 * Implements Unbinder so the row's owner can release its views; target is set to null when unbind
 * runs, which is how a repeated unbind is detected.
 */
public class StoreLocatorFragment$StoreViewHolder_ViewBinding implements Unbinder {
    private StoreLocatorFragment.StoreViewHolder target;
    /**
     * These five fields hold exactly the views that received click listeners, so unbind can remove
     * those listeners; the holder's own view fields are cleared separately.
     */
    private View callButtonView;
    private View setMyStoreButtonView;
    private View rootView;
    private View clickAndCollectView;
    private View directionsView;

    /**
     * Every lookup below is required, so inflating a layout that lacks any of these ids makes the
     * constructor throw before the holder is partly usable.
     */
    public StoreLocatorFragment$StoreViewHolder_ViewBinding(final StoreLocatorFragment.StoreViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView; the quoted text only names the field in that error message.
        target.yourStoreTextView = Utils.findRequiredViewAsType(source, R.id.your_store_label, "field 'yourStoreTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
        target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTextView'", TextView.class);
        target.aptOrSuiteTextView = Utils.findRequiredViewAsType(source, R.id.apt_or_suite, "field 'aptOrSuiteTextView'", TextView.class);
        target.cityStateZipTextView = Utils.findRequiredViewAsType(source, R.id.city_state_zip, "field 'cityStateZipTextView'", TextView.class);
        target.hoursTextView = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hoursTextView'", TextView.class);
        target.storeStockTextView = Utils.findRequiredViewAsType(source, R.id.store_stock, "field 'storeStockTextView'", TextView.class);
        // The call view both fills a holder field and gets a listener, so it is kept here as well;
        // the click passes the tapped view through to onClickCall.
        View view = Utils.findRequiredView(source, R.id.call, "field 'callButtonView' and method 'onClickCall'");
        target.callButtonView = view;
        callButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before delegating to
        // doClick, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCall(clicked);
            }
        });
        target.storeSelectTextView = Utils.findRequiredViewAsType(source, R.id.store_select, "field 'storeSelectTextView'", TextView.class);
        target.directionsTV = Utils.findRequiredViewAsType(source, R.id.directionsTextView, "field 'directionsTV'", TextView.class);
        target.callTV = Utils.findRequiredViewAsType(source, R.id.callTextView, "field 'callTV'", TextView.class);
        target.clickAndCollectContainer = Utils.findRequiredView(source, R.id.click_collect_pickup_store_container, "field 'clickAndCollectContainer'");
        target.setMyStoreContainer = Utils.findRequiredView(source, R.id.set_my_store_container, "field 'setMyStoreContainer'");
        view = Utils.findRequiredView(source, R.id.set_my_store_button, "field 'setMyStoreButton' and method 'onClickSetMyStoreButton'");
        // castView checks that the already found view is a TextView before assigning it, while the
        // untyped reference is kept for removing the listener.
        target.setMyStoreButton = Utils.castView(view, R.id.set_my_store_button, "field 'setMyStoreButton'", TextView.class);
        setMyStoreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSetMyStoreButton();
            }
        });
        target.storeEventsTextView = Utils.findRequiredViewAsType(source, R.id.store_events, "field 'storeEventsTextView'", TextView.class);
        // The row root is clickable as well: a tap that no child button consumes reaches
        // onClickMain.
        view = source;
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMain();
            }
        });
        // These two ids bind only a handler, so the holder has no field for them and only this
        // binder keeps the views.
        view = Utils.findRequiredView(source, R.id.click_collect_pickup_store_button, "method 'onClickAndCollect'");
        clickAndCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAndCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.directions, "method 'onClickDirections'");
        directionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDirections(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StoreLocatorFragment.StoreViewHolder target = this.target;
        // Reading and clearing target first makes a repeated unbind fail with this exception
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yourStoreTextView = null;
        target.nameTextView = null;
        target.distanceTextView = null;
        target.addressTextView = null;
        target.aptOrSuiteTextView = null;
        target.cityStateZipTextView = null;
        target.hoursTextView = null;
        target.storeStockTextView = null;
        target.callButtonView = null;
        target.storeSelectTextView = null;
        target.directionsTV = null;
        target.callTV = null;
        target.clickAndCollectContainer = null;
        target.setMyStoreContainer = null;
        target.setMyStoreButton = null;
        target.storeEventsTextView = null;

        // Removing each listener drops the anonymous listener objects, which hold the holder, from
        // the views.
        callButtonView.setOnClickListener(null);
        callButtonView = null;
        setMyStoreButtonView.setOnClickListener(null);
        setMyStoreButtonView = null;
        rootView.setOnClickListener(null);
        rootView = null;
        clickAndCollectView.setOnClickListener(null);
        clickAndCollectView = null;
        directionsView.setOnClickListener(null);
        directionsView = null;
    }
}
