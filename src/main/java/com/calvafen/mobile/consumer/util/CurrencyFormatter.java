package com.calvafen.mobile.consumer.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * A helper class for formatting currency.
 */
public class CurrencyFormatter {

    /**
     * Given a monetary amount and a currency, return the properly formatted string.
     *
     * @return formatted currency
     */
    public static String formatCurrency(BigDecimal amount, Currency currency) {
        // Any nonzero flag shows the currency's standard fraction digits.
        return formatCurrencyWithPrecision(amount, currency, 1);
    }

    /**
     * Formats the amount; when showDecimalPrecision is 0 no fraction digits are shown.
     * A null amount is formatted as zero.
     */
    public static String formatCurrencyWithPrecision(BigDecimal amount, Currency currency, int showDecimalPrecision) {
        // Symbol placement and separators follow the device locale; only the currency is
        // overridden.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // e.g. 2 for USD, 0 for JPY.
        int numFractionDigits = currency.getDefaultFractionDigits();
        format.setCurrency(currency);
        if (showDecimalPrecision != 0)
            format.setMaximumFractionDigits(numFractionDigits);
        else
            format.setMaximumFractionDigits(0);
        if (amount == null) {
            return format.format(0.0);
        }
        return format.format(amount);
    }
}
