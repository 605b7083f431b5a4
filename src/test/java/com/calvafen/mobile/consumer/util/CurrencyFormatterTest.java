/*
 * Checks CurrencyFormatter against fixed amounts: each currency's own number of fraction digits,
 * an explicit precision, and a null amount.
 */
package com.calvafen.mobile.consumer.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Currency;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFormatterTest {
    private static final Currency USD = Currency.getInstance("USD");

    @Test
    public void showsTheCurrencysFractionDigitsOrNoneAndNullAsZero() {
        assertEquals("$19.99", CurrencyFormatter.formatCurrency(new BigDecimal("19.99"), USD));
        // JPY has no fraction digits, so 1500 prints as ¥1,500 with no decimal part.
        assertEquals("¥1,500", CurrencyFormatter.formatCurrency(new BigDecimal("1500"), Currency.getInstance("JPY")));
        // With a precision of 0, 19.99 rounds up to 20.
        assertEquals("$20", CurrencyFormatter.formatCurrencyWithPrecision(new BigDecimal("19.99"), USD, 0));
        assertEquals("$0.00", CurrencyFormatter.formatCurrency(null, USD));
    }
}
