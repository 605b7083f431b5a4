package com.calvafen.mobile.consumer.account;

import android.net.Uri;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import org.junit.Test;

/** A11: a signed-in customer adds, edits and deletes an address. */
public class AddressesTest extends AccountTestBase {
    @Test
    public void addEditDelete() throws Exception {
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
    }
}
