// Stand-in for Play Services wallet's WalletFragmentOptions (not served): the options the app sets.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentOptions {
    int environment, theme, mode;
    WalletFragmentStyle style;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentOptions options = new WalletFragmentOptions();

        public Builder setEnvironment(int environment) { options.environment = environment; return this; }
        public Builder setFragmentStyle(WalletFragmentStyle style) { options.style = style; return this; }
        public Builder setTheme(int theme) { options.theme = theme; return this; }
        public Builder setMode(int mode) { options.mode = mode; return this; }
        public WalletFragmentOptions build() { return options; }
    }
}
