package com.calvafen.mobile.consumer.ui.checkout;

import androidx.fragment.app.DialogFragment;

/**
 * Choice of how a pay-on-delivery order is paid; the chosen label goes with the order as its
 * payment method.
 */
public class PaymentTypeDialogFragment extends DialogFragment {

    public enum PaymentType2 {
        CASH("Cash"),
        CARD("Card");

        private final String label;

        PaymentType2(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
