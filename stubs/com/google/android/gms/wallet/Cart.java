// Stand-in for Play Services wallet's Cart (not served): the lines and total the app builds.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class Cart {
    String currencyCode, totalPrice;
    final List<LineItem> lineItems = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Cart cart = new Cart();

        public Builder addLineItem(LineItem item) { cart.lineItems.add(item); return this; }
        public Builder setCurrencyCode(String currencyCode) { cart.currencyCode = currencyCode; return this; }
        public Builder setTotalPrice(String totalPrice) { cart.totalPrice = totalPrice; return this; }
        public Cart build() { return cart; }
    }
}
