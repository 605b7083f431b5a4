// Stand-in for Play Services Wallet's PaymentMethodTokenizationParameters (Wallet is not served):
// the app only keeps and passes the value that Braintree's GooglePayment hands it.
package com.google.android.gms.wallet;

public final class PaymentMethodTokenizationParameters {
}
