package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity;
import com.hottopic.android.R;
import org.junit.Test;

/** A18: a promotion link opens the promotion with its title, dates and terms; "use now" shows its in-store barcode. */
public class A18PromotionTest extends ShopTestBase {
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
}
