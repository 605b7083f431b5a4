/*
 * Connects ShippingView's annotated fields to views found under an inflated layout. It also wires
 * the two radio buttons, the shipping method text and the address area to the view's click
 * handlers. Construction fails if an id is missing or has the wrong type, and unbind reverses all
 * of it exactly once.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.AddressView;

public class ShippingView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ShippingView target;

    /**
     * Clicked views kept only so unbind can detach their listeners.
     */
    private View viewShipToHome;
    private View viewShipToStore;
    private View viewShippingMethods;
    private View viewShippingAddressArea;

    /**
     * findRequiredView throws when an id is absent. The description strings name the field or
     * method for that error message. DebouncingOnClickListener ignores rapid repeat clicks, so a
     * double tap does not run a handler twice.
     */
    public ShippingView_ViewBinding(final ShippingView target, View source) {
        this.target = target;

        View view;
        target.shipToHomeOrStoreContainer = Utils.findRequiredView(source, R.id.checkbox_area, "field 'shipToHomeOrStoreContainer'");
        view = Utils.findRequiredView(source, R.id.cb_home, "field 'shipToHomeButton' and method 'shipToHomeOnClick'");
        target.shipToHomeButton = Utils.castView(view, R.id.cb_home, "field 'shipToHomeButton'", RadioButton.class);
        viewShipToHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shipToHomeOnClick();
            }
        });
        // The store radio is wired like the home radio, to shipToStoreOnClick.
        view = Utils.findRequiredView(source, R.id.cb_store, "field 'shipToStoreButton' and method 'shipToStoreOnClick'");
        target.shipToStoreButton = Utils.castView(view, R.id.cb_store, "field 'shipToStoreButton'", RadioButton.class);
        viewShipToStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shipToStoreOnClick();
            }
        });
        // These lookups cast to the given type and fail if the view is of another class.
        target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", AddressView.class);
        target.addressPlaceholderTextview = Utils.findRequiredViewAsType(source, R.id.address_placeholder, "field 'addressPlaceholderTextview'", TextView.class);
        target.rightChevron = Utils.findRequiredView(source, R.id.shipping_address_right_chevron, "field 'rightChevron'");
        view = Utils.findRequiredView(source, R.id.shipping_methods_text_view, "field 'shippingMethodTextView' and method 'shippingMethodsView'");
        target.shippingMethodTextView = Utils.castView(view, R.id.shipping_methods_text_view, "field 'shippingMethodTextView'", TextView.class);
        viewShippingMethods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shippingMethodsView();
            }
        });
        target.shippingMethodProgress = Utils.findRequiredView(source, R.id.shipping_method_progress, "field 'shippingMethodProgress'");
        // The address area is bound only for its click; the view has no field for it.
        view = Utils.findRequiredView(source, R.id.shipping_address_clickable_area, "method 'shippingAddressOnClick'");
        viewShippingAddressArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shippingAddressOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShippingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipToHomeOrStoreContainer = null;
        target.shipToHomeButton = null;
        target.shipToStoreButton = null;
        target.addressView = null;
        target.addressPlaceholderTextview = null;
        target.rightChevron = null;
        target.shippingMethodTextView = null;
        target.shippingMethodProgress = null;

        viewShipToHome.setOnClickListener(null);
        viewShipToHome = null;
        viewShipToStore.setOnClickListener(null);
        viewShipToStore = null;
        viewShippingMethods.setOnClickListener(null);
        viewShippingMethods = null;
        viewShippingAddressArea.setOnClickListener(null);
        viewShippingAddressArea = null;
    }
}
