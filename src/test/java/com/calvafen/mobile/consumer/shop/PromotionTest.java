package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity;
import com.hottopic.android.R;
import org.junit.Test;

/** A promotion link opens the promotion with its title, dates and terms; "use now" shows its in-store barcode. */
public class PromotionTest extends ShopTestBase {
    @Test
    public void promotionLinkShowsIt() throws Exception {
        assertEquals(PromotionDetailActivity.class, link("hottopic://promotion/P1").getClass());
        assertShows("10% off everything", ": 01/01 - 12/31", ": One use per order.");
        assertEquals(UseNowActivity.class, step("click use_now").getClass());
        ImageView barcode = drive.top().findViewById(R.id.barcode_image);
        assertTrue(barcode.isShown());
        assertNotNull(barcode.getDrawable());
        assertShows("SAVE10");
    }

    @Test
    public void promotionLoadsAfterLeavingItBriefly() throws Exception {
        Activity main = start();
        ApiClient.getRequestQueue().stop(); // a slow network: the promotion has not arrived when the user leaves
        main.startActivity(PromotionDetailActivity.intentForPromotionId(main, "P2", false)); // one no other test opens (it is cached once fetched)
        main.startActivity(WebViewActivity.createIntent(main, "https://www.example.invalid/"));
        step("wait 500");
        ApiClient.getRequestQueue().start();
        assertEquals(PromotionDetailActivity.class, step("back").getClass());
        assertShows("Your one-time $5 reward");
    }
}
