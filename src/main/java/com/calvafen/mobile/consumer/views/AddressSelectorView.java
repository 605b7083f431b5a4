/*
 * Shows a customer address as multi-line text in one child TextView, or a select-address prompt
 * when the address is null. The constructor calls setAddress(null), so the prompt shows from the
 * start, and getAddress returns whatever was last set.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;

/**
 * Shows the address chosen for a checkout role (billing): name, street lines, city/state/postal
 * code, or a prompt when none is chosen yet.
 */
public class AddressSelectorView extends FrameLayout {
    private final TextView addressText;
    private CustomerAddressModel address;

    public AddressSelectorView(Context context) {
        this(context, null);
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addressText = new TextView(context);
        addView(addressText);
        setAddress(null);
    }

    public void setAddress(CustomerAddressModel address) {
        this.address = address;
        if (address == null) {
            addressText.setText(R.string.checkout_select_address);
            return;
        }
        // The name line is left out when the full name is null or empty; e.g. name N, line L1, no
        // second line, city C, state S, code P gives "N\nL1\nC, S P".
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(address.getFullName()) ? "" : address.getFullName() + "\n");
        text.append(address.getAddressLine1());
        // A second line that is present but empty still adds a blank line here, unlike in
        // AddressView.
        if (address.getAddressLine2().isPresent()) {
            text.append('\n').append(address.getAddressLine2().get());
        }
        text.append('\n').append(address.getCity()).append(", ").append(address.getState())
                .append(' ').append(address.getPostalCode());
        addressText.setText(text);
    }

    public CustomerAddressModel getAddress() {
        return address;
    }
}
