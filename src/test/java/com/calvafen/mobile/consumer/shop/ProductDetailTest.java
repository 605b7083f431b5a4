package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A product link shows the product, its variants, price and reviews; a chosen variant goes to the cart; a bundle opens its items. */
public class ProductDetailTest extends ShopTestBase {
    @Test
    public void productShowsAndAddsChosenSize() throws Exception {
        assertEquals(ProductDetailActivity.class, link("hottopic://product/G100").getClass());
        assertShows("Nightwave Band Tee", "Black", "Runs small");
        assertFalse(texts().toString(), texts().stream().anyMatch(t -> t.contains("null"))); // the prices' prefixes
        step("click Size");
        step("click S");
        assertShows("S");
        step("click website_button");
        assertEquals("Nightwave Band Tee was added to your cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundleShowsItsDescriptionAndBuyAllOpensItsItems() throws Exception {
        assertEquals(ProductBundleActivity.class, link("hottopic://bundles/B1").getClass());
        assertShows("Night Out Set", "Tee, bag and necklace.", "Nightwave Band Tee", "Coffin Crossbody Bag", "Moon Phase Necklace"); // its items side by side
        assertEquals(ProductDetailActivity.class, step("click \"Buy all\"").getClass());
        assertShows("Nightwave Band Tee", "0 items: $0.00"); // its first item, in the bundle's running total
    }

    @Test
    public void addWithoutSizeIsRefused() throws Exception {
        link("hottopic://product/G100");
        step("click website_button");
        assertEquals("Size\nNot chosen yet. Please choose one.", ShadowToast.getTextOfLatestToast());
        step("click \"Add to wishlist\""); // the heart names the option by its label, "Size : "
        assertEquals("Size : \nNot chosen yet. Please choose one.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextBundleItemShowsOnlyItsOwnRecommendations() throws Exception {
        link("hottopic://bundles/B1");
        step("click \"Buy all\"");
        assertShows("Nightwave Band Tee", "Skull Garden Tee");
        step("click product_bundle_details_bottom_next");
        assertShows("Coffin Crossbody Bag", "Bat Wing Backpack");
        assertFalse(texts().contains("Skull Garden Tee")); // the tee's recommendations are gone
    }
}
