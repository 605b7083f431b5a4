/*
 * Checks the product selection rules against a jeans product parsed from JSON that has two forms,
 * Size and Inseam. A variant is returned only once a value is chosen for each form and those
 * values match one of its variants. That variant's stock and orderable quantity then decide
 * whether it may go to the bag. Its now and was prices decide the price text and the sale state of
 * a price view model.
 */
package com.obvador.platform.view.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail;
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkVariant;
import com.obvador.platform.view.product.detail.viewmodel.PriceText;
import com.obvador.platform.view.product.detail.viewmodel.ProductSelectionRules;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import com.obvador.core.presentation.viewmodel.price.PriceViewModel;

import java.util.HashMap;
import java.util.Map;

/** The variant follows every chosen form; only a variant in stock, within its orderable quantity, goes to the bag. */
public class ProductSelectionRulesTest {
    /**
     * Variant a is Size 28 with Inseam 30: in stock, at most 2 orderable, now 39.9 and was 49.9.
     * Variant b is Size 30 with Inseam 32: out of stock, 0 orderable, and a now price with no was
     * price.
     */
    private static final String JEANS = "{\"id\":\"1006\",\"meta\":{\"defaultVariantId\":\"a\"},"
            + "\"forms\":[{\"name\":\"Size\",\"variations\":[{\"value\":\"28\"},{\"value\":\"30\"}],\"preselected\":false},"
            + "{\"name\":\"Inseam\",\"variations\":[{\"value\":\"30\"},{\"value\":\"32\"}],\"preselected\":false}],"
            + "\"variants\":{"
            + "\"a\":{\"id\":\"a\",\"forms\":{\"Size\":{\"value\":\"28\"},\"Inseam\":{\"value\":\"30\"}},\"prices\":{\"default\":{\"now\":39.9,\"was\":49.9,\"currencySymbol\":\"$\"}},\"stock\":{\"available\":true,\"maxOrderableQuantity\":2}},"
            + "\"b\":{\"id\":\"b\",\"forms\":{\"Size\":{\"value\":\"30\"},\"Inseam\":{\"value\":\"32\"}},\"prices\":{\"default\":{\"now\":35.0,\"currencySymbol\":\"$\"}},\"stock\":{\"available\":false,\"maxOrderableQuantity\":0}}}}";

    @Test
    public void variantNeedsEveryFormAndStock() throws Exception {
        NetworkProductDetail jeans = new Moshi.Builder().build().adapter(NetworkProductDetail.class).fromJson(JEANS);
        ProductSelectionRules rules = ProductSelectionRules.INSTANCE;
        Map<String, String> chosen = new HashMap<>();
        chosen.put("Size", "28");
        // With only Size chosen, Inseam is still open, so no variant is returned yet.
        assertNull(rules.variantFor(jeans, chosen));
        chosen.put("Inseam", "30");
        NetworkVariant a = rules.variantFor(jeans, chosen);
        assertEquals("a", a.getId());
        // The limit is a's maxOrderableQuantity of 2, so 2 passes and 3 fails.
        assertTrue(rules.canAddToBag(a, 2));
        assertFalse(rules.canAddToBag(a, 3));
        // 39.9 and 49.9 come back with the currency symbol and two decimals.
        assertEquals(new PriceText("$39.90", "$49.90"), rules.price(jeans, a));
        PriceViewModel price = new PriceViewModel("$");
        price.setPricing(rules.pricing(jeans, a));
        assertEquals("$39.90", price.getPrice().get());
        assertEquals("$49.90", price.getOriginalPrice().get());
        // The was price is present and above the now price, so the view model reports a sale.
        assertTrue(price.isSale().get());

        chosen.put("Size", "30");
        // Size 30 with Inseam 30 matches neither a nor b, so again there is no variant.
        assertNull(rules.variantFor(jeans, chosen));
        // Size 30 is reported unavailable; in the fixture its only variant, b, is out of stock.
        assertFalse(rules.isAvailable(jeans, chosen, "Size", "30"));
        chosen.put("Inseam", "32");
        NetworkVariant b = rules.variantFor(jeans, chosen);
        // b's stock says not available, so even a quantity of 1 is refused.
        assertFalse(rules.canAddToBag(b, 1));
        // b has no was price, so the original text is null and the view model shows no sale.
        assertEquals(new PriceText("$35.00", null), rules.price(jeans, b));
        price.setPricing(rules.pricing(jeans, b));
        assertEquals("$35.00", price.getPrice().get());
        assertNull(price.getOriginalPrice().get());
        assertFalse(price.isSale().get());
    }
}
