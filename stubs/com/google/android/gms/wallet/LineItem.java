// Stand-in for Play Services wallet's LineItem (not served): one cart line as the app describes it.
package com.google.android.gms.wallet;

public final class LineItem {
    String currencyCode, description, quantity, unitPrice, totalPrice;
    int role;

    public interface Role {
        int REGULAR = 0;
        int TAX = 1;
        int SHIPPING = 2;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final LineItem item = new LineItem();

        public Builder setCurrencyCode(String currencyCode) { item.currencyCode = currencyCode; return this; }
        public Builder setDescription(String description) { item.description = description; return this; }
        public Builder setQuantity(String quantity) { item.quantity = quantity; return this; }
        public Builder setUnitPrice(String unitPrice) { item.unitPrice = unitPrice; return this; }
        public Builder setTotalPrice(String totalPrice) { item.totalPrice = totalPrice; return this; }
        public Builder setRole(int role) { item.role = role; return this; }
        public LineItem build() { return item; }
    }
}
