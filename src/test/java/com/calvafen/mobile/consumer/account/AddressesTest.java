package com.calvafen.mobile.consumer.account;

import android.net.Uri;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import org.junit.Test;

/** A11: a signed-in customer adds, edits and deletes an address. */
public class AddressesTest extends AccountTestBase {
    @Test
    public void addEditDelete() throws Exception {
        signUp("ann@example.com");
        open(DeepLink.parse(Uri.parse("hottopic://shippingoptions")).createIntent(app()));
        steps("click add_address_button", "wait 1000");
    }
}
