// Stand-in for Play Services wallet's WalletFragmentMode (not served).
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentMode {
    public static final int BUY_BUTTON = 1;

    private WalletFragmentMode() {
    }
}
