/*
 * Connects OrderHistoryActivity's empty-state field and its button handler to the inflated layout,
 * then releases them again. The constructor looks up both views as required, throwing if either id
 * is missing. It keeps the button so that unbind can detach its listener. unbind clears the field
 * and the listener and may run only once.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
    private OrderHistoryActivity target;

    private View viewNoOrdersCta;

    public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.noOrdersView = Utils.findRequiredView(source, R.id.no_orders_container, "field \'noOrdersView\'");

        View.OnClickListener onClickListener;
        view = Utils.findRequiredView(source, R.id.no_orders_CTA, "method \'noOrdersCTAOnClick\'");
        viewNoOrdersCta = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // starts MainActivity only once.
        onClickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noOrdersCTAOnClick();
            }
        };
        view.setOnClickListener(onClickListener);
    }

    @Override
    public void unbind() {
        OrderHistoryActivity target = this.target;
        // A null target means unbind already ran, so a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noOrdersView = null;

        viewNoOrdersCta.setOnClickListener(null);
        viewNoOrdersCta = null;
    }
}
