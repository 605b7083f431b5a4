// Stand-in for Play Services wallet's WalletFragmentInitParams (not served): the request the fragment starts with.
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWalletRequest;

public final class WalletFragmentInitParams {
    MaskedWalletRequest maskedWalletRequest;
    int maskedWalletRequestCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentInitParams params = new WalletFragmentInitParams();

        public Builder setMaskedWalletRequest(MaskedWalletRequest request) { params.maskedWalletRequest = request; return this; }
        public Builder setMaskedWalletRequestCode(int code) { params.maskedWalletRequestCode = code; return this; }
        public WalletFragmentInitParams build() { return params; }
    }
}
