/*
 * Registers a new member at the test backend, then opens the loyalty card screen with the card
 * number from the reply. The card is expected to show that number and a drawn barcode.
 */
package com.obvador.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.google.gson.JsonParser;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.loyalty.LoyaltyCardActivity;
import org.junit.Test;

/** The loyalty card of a new member shows its number and its barcode. */
public class LoyaltyCardTest extends AccountTestBase {

    @Test
    public void cardShowsNumberAndBarcode() throws Exception {
        // The registration reply carries the new member's loyaltyCardNumber, which the card screen
        // is opened with.
        String card = JsonParser.parseString(post("account/register/1/card-device",
                "{\"credentials\":{\"username\":\"lou@example.com\",\"password\":\"secret123\"},\"profile\":{\"firstName\":\"Lou\"}}", null))
                .getAsJsonObject().get("loyaltyCardNumber").getAsString();
        Drive d = open(LoyaltyCardActivity.Companion.createIntent(app, card));
        d.step("wait 300");
        assertTrue(shows(d.top(), card));
        ImageView barcode = d.top().findViewById(R.id.barcode_image);
        // The cast expects the barcode as a bitmap drawable; the check is only that a bitmap
        // exists, not what it encodes.
        assertNotNull(((BitmapDrawable) barcode.getDrawable()).getBitmap());
    }
}
