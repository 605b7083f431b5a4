/*
 * Wires one payment-card row to its holder. The constructor looks up six child views by id and
 * stores them in the holder's fields. It then attaches a click listener on the row root that
 * forwards to onClickPaymentCardRoot. unbind reverses this: it clears the fields, detaches the
 * listener and drops both references.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ManageCardsActivity$PaymentCardViewHolder_ViewBinding implements Unbinder {
    private ManageCardsActivity.PaymentCardViewHolder target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View rootView;

    public ManageCardsActivity$PaymentCardViewHolder_ViewBinding(ManageCardsActivity.PaymentCardViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the row layout lacks
        // the id, so the layout must keep every one of these ids.
        target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", TextView.class);
        target.expireView = Utils.findRequiredViewAsType(source, R.id.expire_date, "field 'expireView'", TextView.class);
        target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerNameView'", TextView.class);
        target.cardImgView = Utils.findRequiredViewAsType(source, R.id.cardImg, "field 'cardImgView'", ImageView.class);
        target.deleteView = Utils.findRequiredView(source, R.id.delete, "field 'deleteView'");
        target.isCheckedView = Utils.findRequiredView(source, R.id.isPreferred, "field 'isCheckedView'");
        View view;
        view = Utils.findRequiredView(source, R.id.payment_card_root, "method 'onClickPaymentCardRoot'");
        rootView = view;

        // The debouncing listener ignores a repeated tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickPaymentCardRoot();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind returns here, because the first one already set target to null.
        if (target == null) {
            return;
        }
        target.numberView = null;
        target.expireView = null;
        target.ownerNameView = null;
        target.cardImgView = null;
        target.deleteView = null;
        target.isCheckedView = null;
        target = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
