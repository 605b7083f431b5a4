// Stand-in for Play Services wallet's SupportWalletFragment (not served): a fragment with no buy button, as no
// wallet is there to pay with; it keeps the request the app gives it.
package com.google.android.gms.wallet.fragment;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wallet.MaskedWalletRequest;

public final class SupportWalletFragment extends Fragment {
    private WalletFragmentOptions options;
    private WalletFragmentInitParams initParams;
    private MaskedWalletRequest maskedWalletRequest;
    private boolean enabled;

    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.options = options;
        return fragment;
    }

    public void initialize(WalletFragmentInitParams params) {
        initParams = params;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void updateMaskedWalletRequest(MaskedWalletRequest request) {
        maskedWalletRequest = request;
    }
}
