package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A15: a collection made from product detail holds the product and shows it in its detail; names are unique. */
public class A15CollectionsTest extends WishTestBase {
    @Test
    public void createdFromProductPageShowsProduct() throws Exception {
        signUp("closet@example.com");
        teeThen("collection_button");
        steps("type collections_dialog_edittext Gig outfits", "click collections_dialog_cta", "wait 1000");

        link("hottopic://collections");
        steps("click Gig outfits", "wait 1500");
        assertEquals(CollectionDetailActivity.class, drive.top().getClass());
        assertShows("Nightwave Band Tee");
    }

    @Test
    public void sameNameTwiceRefused() throws Exception {
        signUp("twice@example.com");
        link("hottopic://collections");
        for (int k = 0; k < 2; k++) {
            steps("click + Create a new collection", "type collections_dialog_edittext Gig outfits", "click collections_dialog_cta", "wait 500");
            steps("click collection_save", "wait 1000");
        }
        assertEquals("You already have a collection with this name.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyClosetSaysSoAndCloses() throws Exception {
        signUp("new@example.com");
        link("hottopic://mycloset");
        assertEquals("Your closet is empty: products you order show up here.", ShadowToast.getTextOfLatestToast());
        assertNotEquals(MyClosetActivity.class, drive.top().getClass());
    }
}
