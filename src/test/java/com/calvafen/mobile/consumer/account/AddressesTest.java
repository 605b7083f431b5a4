/*
 * Covers saved shipping addresses for a signed-up customer, reached through the shippingoptions
 * link parsed by DeepLink. One test adds an address, accepts the backend's verified version,
 * checks the preferred mark and deletes the address. The other leaves the add form with back and
 * expects ManageAddressesActivity on top again.
 */
package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ImageView;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.hottopic.android.R;
import org.junit.Test;

/** A signed-in customer adds an address (the backend normalises it), sees it listed and marked preferred, and deletes it. */
public class AddressesTest extends AccountTestBase {
    @Test
    public void addListDelete() throws Exception {
        signUp("ann@example.com");
        open(DeepLink.parse(Uri.parse("hottopic://shippingoptions")).createIntent(app()));
        steps("click add_address_button", "wait 1000");
        typeInto("First name", "Ann");
        typeInto("Last name", "Lee");
        typeInto("Street address", "12 main street");
        typeInto("City", "glendale");
        typeInto("State", "CA");
        typeInto("Zip code", "91210");
        typeInto("Phone", "8185550100");
        steps("click select_button", "wait 1500");
        steps("click radio_button", "click OK", "wait 1500"); // the first option: the verified form of the address
        // The street was typed in lower case, so seeing it title-cased shows the verified option
        // was saved rather than the raw input.
        assertShows("12 Main Street");
        ImageView mark = drive.top().findViewById(R.id.select_arrow_two); // the only address is the preferred one
        assertTrue(mark.isShown() && mark.getDrawable() != null);

        steps("click delete", "click OK", "wait 1500");
        // After the delete, the name typed into the form must be gone from every visible text.
        assertFalse(texts().toString(), texts().contains("Ann Lee"));
    }

    @Test
    public void backingOutOfTheAddFormKeepsTheList() throws Exception {
        signUp("ben@example.com");
        open(DeepLink.parse(Uri.parse("hottopic://shippingoptions")).createIntent(app()));
        steps("click add_address_button", "wait 1000", "back", "wait 1000");
        // Back from the add form must return to the address list rather than leave the manage
        // screen.
        assertEquals(ManageAddressesActivity.class, drive.top().getClass());
    }
}
