// Stand-in for Play Services wallet's Wallet (not served): hands out the stand-in PaymentsClient; the older
// Wallet.Payments answers "not ready to pay".
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class Wallet {
    public static final Api<WalletOptions> API =
            new Api<>("Wallet.API", new Api.AbstractClientBuilder<Api.Client, WalletOptions>() {}, new Api.ClientKey<>());

    /**
     * Completes at once with a success status and the value false, never with an error.
     */
    public static final Payments Payments = (client, request) ->
            PendingResults.immediatePendingResult(new BooleanResult(Status.RESULT_SUCCESS, false));

    private Wallet() {
    }

    /**
     * Ignores the activity and options, so the environment chosen in WalletOptions has no effect
     * here.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public interface Payments {
        PendingResult<BooleanResult> isReadyToPay(GoogleApiClient client, IsReadyToPayRequest request);
    }

    public static final class WalletOptions implements Api.ApiOptions.HasOptions {
        int environment, theme;

        public static final class Builder {
            private final WalletOptions options = new WalletOptions();

            public Builder setEnvironment(int environment) { options.environment = environment; return this; }
            public Builder setTheme(int theme) { options.theme = theme; return this; }
            public WalletOptions build() { return options; }
        }
    }
}
