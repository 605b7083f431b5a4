/*
 * Opens the grid link through WaitForMobileConfigActivity and checks the tiles in
 * InstagramListActivity's fragment. It then follows a post into InstagramFeedListActivity and one
 * product from there into ProductDetailActivity.
 */
package com.calvafen.mobile.consumer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListActivity;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.hottopic.android.R;
import org.junit.Test;

/** The Instagram grid from its link shows each post's image; a post opens the feed with the catalogue products it links to. */
public class InstagramTest extends ATestBase {
    @Test
    public void postOpensTheFeedWithItsProducts() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://instagram"), app(), WaitForMobileConfigActivity.class));
        assertTrue(drive.top() instanceof InstagramListActivity);
        // The grid is the root view of the fragment tagged instagram_list, and its child count is
        // the number of post tiles.
        GridView grid = (GridView) ((InstagramListActivity) drive.top()).getSupportFragmentManager().findFragmentByTag("instagram_list").getView();
        assertEquals(3, grid.getChildCount());
        // A positive intrinsic width means every tile holds an image with a real size.
        for (int k = 0; k < 3; k++) assertTrue(((ImageView) grid.getChildAt(k).findViewById(R.id.image)).getDrawable().getIntrinsicWidth() > 0); // the video post's tile too
        grid.getChildAt(0).performClick();
        step("wait 1500");
        assertTrue(drive.top() instanceof InstagramFeedListActivity);
        // The feed must list several posts with their captions, likes and linked product names,
        // not only the post that was tapped.
        assertShows("@hottopic Tour tee season", "120 likes", "Nightwave Band Tee", "Moon Phase Necklace",
                "@hottopic Bat wings out", "Bat Wing Backpack", "@hottopic Live at the Nightwave show", "Midnight Zip Hoodie");
        step("click Nightwave Band Tee");
        // Tapping a product name in the feed must open that product's detail screen.
        assertTrue(drive.top() instanceof ProductDetailActivity);
    }
}
