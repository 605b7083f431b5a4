/*
 * Opens product G100, picks the Red M variant and taps notify-me, then types an address into the
 * dialog and checks the toast. A well-formed address is accepted after a wait for the request; a
 * malformed one is refused.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import com.hottopic.android.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An out-of-stock variant offers notify-me; v1/notify accepts a well-formed address, a malformed one is refused first. */
public class NotifyMeTest extends ShopTestBase {
    /**
     * The clicks go in order, Red before M, ending on the variant whose notify_me_btn opens the
     * dialog.
     */
    private void openOutOfStockVariant() throws Exception {
        link("hottopic://product/G100");
        step("click Black");
        step("click Red");
        step("click Size");
        step("click M"); // Red M: stock 0 in the stand-in's catalogue
        step("click notify_me_btn");
    }

    @Test
    public void notifyMeIsAccepted() throws Exception {
        openOutOfStockVariant();
        step("type notify_product_dialog_edittext fan@example.com");
        step("click notify_product_dialog_cta");
        step("wait 1000");
        // The accepted address is repeated in the toast.
        assertEquals("We will email fan@example.com when this item is back in stock.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedEmailIsRefused() throws Exception {
        openOutOfStockVariant();
        step("type notify_product_dialog_edittext not-an-email");
        step("click notify_product_dialog_cta");
        // No wait precedes this check: the refusal shows straight away, before any request is
        // made.
        assertEquals(app().getString(R.string.notify_invalid_email), ShadowToast.getTextOfLatestToast());
    }
}
