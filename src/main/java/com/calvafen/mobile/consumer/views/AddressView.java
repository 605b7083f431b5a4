package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;

/**
 * Shows one address as lines of text: name, street, apartment or suite when there is one, then
 * "City, ST 12345". A null address shows nothing.
 */
public class AddressView extends AppCompatTextView {
    @Nullable
    private CustomerAddressModel address;
    @Nullable
    private String name;

    public AddressView(Context context) {
        super(context);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddress(@Nullable CustomerAddressModel address) {
        this.address = address;
        this.name = address != null ? address.getFullName() : null;
        render();
    }

    @Nullable
    public CustomerAddressModel getAddress() {
        return address;
    }

    /**
     * Shows the name of the given address instead, e.g. the one the customer entered when the
     * address shown is a corrected suggestion that carries no name.
     */
    public void setName(@Nullable CustomerAddressModel nameSource) {
        this.name = nameSource != null ? nameSource.getFullName() : null;
        render();
    }

    private void render() {
        if (address == null) {
            setText(null);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            text.append(name).append('\n');
        }
        text.append(address.getAddressLine1());
        if (address.getAddressLine2().isPresent() && !address.getAddressLine2().get().isEmpty()) {
            text.append('\n').append(address.getAddressLine2().get());
        }
        text.append('\n').append(String.format("%s, %s %s", address.getCity(), address.getState(), address.getPostalCode()));
        setText(text);
    }
}
