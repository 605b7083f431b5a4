// Stand-in for Play Services wallet's WalletFragmentStyle (not served): the buy-button style the app sets.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentStyle {
    int buyButtonText, buyButtonWidth, buyButtonHeight, buyButtonAppearance;

    public interface Dimension {
        int MATCH_PARENT = -1;
    }

    public WalletFragmentStyle setBuyButtonText(int text) { buyButtonText = text; return this; }
    public WalletFragmentStyle setBuyButtonWidth(int width) { buyButtonWidth = width; return this; }
    public WalletFragmentStyle setBuyButtonHeight(int height) { buyButtonHeight = height; return this; }
    public WalletFragmentStyle setBuyButtonAppearance(int appearance) { buyButtonAppearance = appearance; return this; }
}
