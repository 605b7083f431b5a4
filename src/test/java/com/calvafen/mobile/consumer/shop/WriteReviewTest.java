/*
 * Writes a review from product G100's page through the review dialog. The first attempt uses a
 * text that the length check rejects, the second uses a long one, and the test then reopens the
 * page and reads the review list to find the new review counted and shown.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;
import com.hottopic.android.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A review written on the product page is listed with the product's reviews; a too-short review is refused. */
public class WriteReviewTest extends ShopTestBase {
    @Test
    public void writtenReviewIsListed() throws Exception {
        link("hottopic://product/G100");
        step("click tv_write_review");
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).setRating(5);
        step("type title Great print");
        step("type review Too short.");
        step("type nickname Robin");
        step("click Submit");
        // The refusal is the app's minimum-length string filled in with 50; the text "Too short."
        // has only 10 characters, which falls short of 50.
        assertEquals(app().getString(R.string.ui_enter_rating_min_char, 50), ShadowToast.getTextOfLatestToast());

        step("type review The print is sharp and the cotton stays soft after many washes.");
        step("click Submit");
        step("wait 1000");
        assertEquals(app().getString(R.string.ui_submit_review_success), ShadowToast.getTextOfLatestToast());
        link("hottopic://product/G100"); // the product page again
        step("click read_all_reviews");
        step("wait 1000");
        // The count goes from the two reviews ReviewsTest sees to three once the new one is
        // stored.
        assertShows("3 reviews", "Great print", "The print is sharp and the cotton stays soft after many washes.");
    }
}
