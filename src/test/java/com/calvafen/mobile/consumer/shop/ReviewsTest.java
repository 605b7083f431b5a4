/*
 * Opens product G100 by link, follows read-all-reviews to the list, and checks its review count,
 * the titles and texts, and an author line.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivity;
import org.junit.Test;

/** From product detail, "read all reviews" lists the product's reviews from v1/review/{id}. */
public class ReviewsTest extends ShopTestBase {
    @Test
    public void productReviewsAreListed() throws Exception {
        link("hottopic://product/G100");
        assertEquals(ProductReviewListActivity.class, step("click read_all_reviews").getClass());
        // The reviews arrive over the network after the list screen opens, so the wait comes
        // before the check.
        step("wait 1000");
        assertShows("2 reviews", "Runs small", "Order one size up.", "Love it", "- Sam");
    }
}
