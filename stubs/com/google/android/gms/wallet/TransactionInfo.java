// Stand-in for Play Services wallet's TransactionInfo (not served): the total the app sets.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    int totalPriceStatus;
    String totalPrice, currencyCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final TransactionInfo info = new TransactionInfo();

        public Builder setTotalPriceStatus(int status) { info.totalPriceStatus = status; return this; }
        public Builder setTotalPrice(String price) { info.totalPrice = price; return this; }
        public Builder setCurrencyCode(String currencyCode) { info.currencyCode = currencyCode; return this; }
        public TransactionInfo build() { return info; }
    }
}
