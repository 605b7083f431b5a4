/*
 * Builds the launch intent for the card.io scanning activity and turns the intent it returns into
 * a CustomerCardModel; a caller starts the first intent and passes the returned one to
 * parseScanResult.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import javax.inject.Inject;

public class CardIoHelper {
    @Inject
    public CardIoHelper() {

    }

    /**
     * Asks the scanner for expiry and CVV, skips postal code and cardholder name, and suppresses
     * manual entry.
     */
    public Intent createScanIntent(@NonNull final Context context) {
        return new Intent(context, io.card.payment.CardIOActivity.class)
                .putExtra("io.card.payment.requireExpiry", true)
                .putExtra("io.card.payment.requireCVV", true)
                .putExtra("io.card.payment.requirePostalCode", false)
                .putExtra("io.card.payment.requireCardholderName", false)
                .putExtra("io.card.payment.suppressManual", true)
                .putExtra("io.card.payment.useCardIOLogo", true)
                .putExtra("io.card.payment.hideLogo", true)
                .putExtra("io.card.payment.intentSenderIsPayPal", false);
    }

    @Nullable
    public CustomerCardModel parseScanResult(@Nullable final Intent intent) {
        // A null intent or one without the scan-result extra yields null, which callers must
        // handle.
        if (intent != null && intent.hasExtra("io.card.payment.scanResult")) {

            final CreditCard scanResult = intent.getParcelableExtra("io.card.payment.scanResult");

            // Only number, CVV and expiry month and year are copied; other card fields keep their
            // defaults.
            final CustomerCardModel card = new CustomerCardModel();
            card.setNumber(scanResult.cardNumber);
            card.setCvc(scanResult.cvv);
            card.setExpirationMonth(scanResult.expiryMonth);
            card.setExpirationYear(scanResult.expiryYear);

            return card;

        } else {
            return null;
        }
    }
}
