/*
 * Shows whether a promo code is set and, when tapped, opens a dialog to enter one. The code is
 * held as an Optional that starts absent. setPromoCode, called directly or from the dialog's OK
 * button, stores the code, refreshes the label and then runs the single registered listener.
 * Cancelling the dialog leaves the stored code as it was.
 */
package com.calvafen.mobile.consumer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.hottopic.android.R;

/**
 * View for selecting the promo code.
 * This view displays the promo code status (has code or no promo code)
 * and an alert box allowing for entering a promo code.
 */
public class PromoCodeAlertEntryView extends FrameLayout implements View.OnClickListener {

    /**
     * Absent until a code is set; any non-null string, including an empty one, counts as present.
     */
    private Optional<String> promoCode = Optional.absent();
    private TextView promoCodeText;
    /**
     * Only one listener is held; setting another replaces it, and null turns notification off.
     */
    private Runnable changeListener;

    public PromoCodeAlertEntryView(Context context) {
        super(context);
        initView();
    }

    public PromoCodeAlertEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_promo_code_alert_entry, this);
        promoCodeText = findViewById(R.id.promo_code_text_view);
        updateLabel();
        setOnClickListener(this);
    }

    private void updateLabel() {
        promoCodeText.setText(promoCode.isPresent() ?
                R.string.view_promotion_code_entry_has_code_label :
                R.string.view_promotion_code_entry_no_code_label);
    }

    /**
     * Sets the promo code for the view.
     * @param promoCode
     */
    public void setPromoCode(String promoCode) {
        // Null maps to absent, so setPromoCode(null) brings back the no-code label. The listener
        // runs on every call, even when the value has not changed.
        this.promoCode = Optional.fromNullable(promoCode);
        updateLabel();
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /**
     * Returns the promo code.
     * @return
     */
    public Optional<String> getPromoCode() {
        return promoCode;
    }

    public void setOnPromoCodeChangedListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onClick(View v) {
        // Inflated with no parent; the dialog hosts it once it is passed to setView.
        ViewGroup group = (ViewGroup) inflate(getContext(), R.layout.view_promo_code_alert_entry_popup, null);
        final EditText editText = group.findViewById(R.id.promo_code_edit_text);
        editText.requestFocus();

        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle(R.string.view_promotion_code_entry_enter_code_dlg)
                .setView(group)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // An empty field still stores a present empty-string code and switches the
                        // label to the has-code text.
                        setPromoCode(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do nothing
                    }
                })
                .create();
        // Asks for the soft keyboard to show with the dialog, together with the focus requested on
        // the field.
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dlg.show();
    }
}
