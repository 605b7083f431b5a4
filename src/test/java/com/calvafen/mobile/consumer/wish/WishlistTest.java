/*
 * Saves product G100 in size S and promotion P1, each from its own page, then checks both on the
 * wishlist. Products appear on the main screen's Wishlist tab, where removing one empties the
 * list; promotions sit behind the Saved promotions entry, reached by link.
 */
package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.wishlist.PromotionWishlistActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Products saved from product detail are listed on the wishlist tab and removed there; saved promotions are listed too. */
public class WishlistTest extends WishTestBase {
    @Test
    public void addedOnProductPageListedOnTabAndRemoved() throws Exception {
        signUp("wish@example.com");
        teeThen("wishlist_icon");
        assertEquals("Nightwave Band Tee was added to your wishlist", ShadowToast.getTextOfLatestToast());

        // The main screen is opened directly so that its Wishlist tab can be tapped.
        open(new Intent(app(), MainActivity.class));
        steps("click Wishlist", "wait 1000");
        // Size: S shows that the size chosen in teeThen was saved with the product.
        assertShows("Saved products", "Size: S", "Remove from wishlist");

        steps("click Remove from wishlist", "wait 1000");
        assertShows("Your wishlist is empty");
        // With no rows left, no remove control remains on screen.
        assertFalse(texts().contains("Remove from wishlist"));
    }

    @Test
    public void savedPromotionListed() throws Exception {
        signUp("promo@example.com");
        link("hottopic://promotion/P1");
        // use_later on the promotion page saves the promotion, as the toast then confirms.
        steps("click use_later", "wait 1000");
        assertEquals("10% off everything was added to your wishlist", ShadowToast.getTextOfLatestToast());

        link("hottopic://wishlist");
        steps("click Saved promotions", "wait 500");
        assertEquals(PromotionWishlistActivity.class, drive.top().getClass());
        assertShows("10% off everything");
    }
}
