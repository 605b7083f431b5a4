/*
 * Static setters that fill the six dependency fields of a PaymentCardActivity: country list,
 * address manager, Braintree encryption wrapper, card tokenization wrapper, card.io helper and
 * tokenize-card facade. Each writes one field and returns, so any field whose setter is not called
 * stays null.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.util.PaymentTokenizer;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;
import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * PaymentCardActivity setter injector
 */
public final class PaymentCardActivityInjector {
    public static void injectCountriesRepo(PaymentCardActivity instance, CountryList countriesRepo) {
        instance.countriesRepo = countriesRepo;
    }

    public static void injectAddressFacade(PaymentCardActivity instance,
            AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }

    public static void injectBraintreeEncryptionWrapper(PaymentCardActivity instance,
            BraintreeWebView braintreeEncryptionWrapper) {
        instance.braintreeEncryptionWrapper = braintreeEncryptionWrapper;
    }

    public static void injectCardTokenizationWrapper(PaymentCardActivity instance,
            PaymentTokenizer cardTokenizationWrapper) {
        instance.cardTokenizationWrapper = cardTokenizationWrapper;
    }

    /**
     * The injected CardIoHelper supplies the scan intent and parses the scanner's result into a
     * card model.
     */
    public static void injectCardIOWrapper(PaymentCardActivity instance,
            CardIoHelper cardIOWrapper) {
        instance.cardIOWrapper = cardIOWrapper;
    }

    public static void injectTokenizeCardFacade(PaymentCardActivity instance,
            CardTokenizer tokenizeCardFacade) {
        instance.tokenizeCardFacade = tokenizeCardFacade;
    }
}
