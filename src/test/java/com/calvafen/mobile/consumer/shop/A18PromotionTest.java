package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import org.junit.Test;

/** A18: a promotion link opens the promotion with its title and terms. */
public class A18PromotionTest extends ShopTestBase {
    @Test
    public void promotionLinkShowsIt() throws Exception {
        assertEquals(PromotionDetailActivity.class, link("hottopic://promotion/P1").getClass());
        assertShows("10% off everything", ": One use per order.");
    }
}
