/*
 * Drives the native checkout from start to finish against the backend that AccountTestBase
 * provides. toCheckout seeds a one-item bag and reaches the checkout screen, then
 * fillContactAddressAndDelivery and typeCard fill its forms in that order. Each test then checks
 * the top activity and, through get, the backend's orders and cart as the device sees them. The
 * helpers have to run in this order, because each one taps views that only appear once the step
 * before it has finished.
 */
package com.obvador.platform.view.checkout.nativecheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.preference.PreferenceManager;
import com.google.gson.JsonParser;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.platform.user.data.repository.UserRepository;
import com.obvador.platform.view.checkout.addresses.AddressesActivity;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;
import com.obvador.platform.view.checkout.nativecheckout.checkout.view.NativeCheckoutActivity;
import com.obvador.platform.view.checkout.nativecheckout.confirmation.ui.OrderConfirmationActivity;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** Native checkout: from the bag, contact, delivery address, delivery option and card place the order; the confirmation shows its number. */
public class NativeCheckoutTest extends AccountTestBase {

    @Test
    public void placesTheOrderFromTheBagAndConfirmsItsNumber() throws Exception {
        Drive d = toCheckout();
        fillContactAddressAndDelivery(d);
        // This card number is accepted. The refusal test uses a number that differs from it only
        // in the last digit.
        typeCard(d, "4242424242424242");
        d.step("click checkout_continue");
        // The wait gives the card submission time to settle before the summary totals are read.
        d.step("wait 1500");
        // $24.90 + express $14.95 + 8% tax on the goods ($1.99)
        assertTrue(shows(d.top(), "Total: $41.84"));
        assertTrue(shows(d.top(), "Delivery: $14.95"));
        d.step("click summary_place_order");
        d.step("wait 1500");
        assertTrue(d.top() instanceof OrderConfirmationActivity);
        // The order number is read from the first entry of the backend's orders list, so the test
        // does not depend on how numbers are assigned.
        String number = JsonParser.parseString(get("orders")).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject()
                .get("number").getAsString();
        assertTrue(shows(d.top(), "Order number: " + number));
        // After the order is placed, the backend's cart for this user must be empty.
        assertTrue(get("cart").contains("\"cartItems\":[]"));
    }

    @Test
    public void aMalformedCardIsRefusedAndNoOrderIsPlaced() throws Exception {
        Drive d = toCheckout();
        fillContactAddressAndDelivery(d);
        // Only the last digit differs from the accepted number, and that is enough for the card to
        // be refused on continue.
        typeCard(d, "4242424242424241");
        d.step("click checkout_continue");
        d.step("wait 1500");
        assertTrue(d.top() instanceof NativeCheckoutActivity);
        assertTrue(shows(d.top(), "Your card number is not valid"));
        // An empty orders list shows that nothing reached the backend, in addition to the screen
        // staying on checkout.
        assertTrue(get("orders").contains("\"items\":[]"));
    }

    @Test
    public void theAddressFormFlagsAMissingPostcode() throws Exception {
        Drive d = toCheckout();
        d.step("click checkout_address_edit");
        d.step("wait 500");
        // An empty postcode makes the last typed step end with the field name and a trailing
        // space.
        typeAddress(d, "");
        d.step("click address_save");
        // Saving must keep the address screen on top, and the error must sit on the postcode field
        // itself.
        assertTrue(d.top() instanceof AddressesActivity);
        assertEquals("Enter a postcode", ((EditText) d.top().findViewById(R.id.address_postcode)).getError().toString());
    }

    /** A bag of one Midnight Band Tee ($24.90); its checkout button opens the native checkout (past the login gate, as a guest). */
    private Drive toCheckout() throws Exception {
        // The item is added on the backend under the user id held by the UserRepository from Koin,
        // so the bag belongs to the app's current user.
        post("cart/items", "{\"variantId\":\"10011\",\"quantity\":1}", KoinJavaComponent.<UserRepository>get(UserRepository.class).poqUserId());
        // commit writes the flag synchronously, so the cart screen already sees native checkout
        // enabled when it opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isNativeCheckoutEnabled", true).commit();
        Drive d = open(CartActivity.Companion.createIntent(app));
        d.step("wait 1000");
        d.step("click cart_checkout"); // a guest meets the login gate first
        d.step("click Continue as guest");
        // The checkout button is tapped a second time once guest is chosen, because the first tap
        // only reached the gate.
        d.step("click cart_checkout");
        d.step("wait 1000");
        assertTrue(d.top() instanceof NativeCheckoutActivity);
        return d;
    }

    /**
     * Each section is saved and checked on screen before the next one starts, so a failed save
     * shows up at its own step rather than later at payment. The delivery option is chosen by its
     * visible label, which sets the $14.95 that the first test expects.
     */
    private void fillContactAddressAndDelivery(Drive d) throws Exception {
        d.step("click checkout_contact_edit");
        d.step("type contact_email ann@example.com");
        d.step("click contact_save");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "ann@example.com"));
        d.step("click checkout_address_edit");
        d.step("wait 500");
        typeAddress(d, "10001");
        d.step("click address_save");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "1 Main St"));
        d.step("click Express – $14.95 (1-2 business days)");
        d.step("wait 1000");
    }

    /**
     * Every field except the postcode gets a fixed value. Only the postcode varies, so one test
     * can leave it empty.
     */
    private static void typeAddress(Drive d, String postcode) throws Exception {
        d.step("type address_first_name Ann");
        d.step("type address_last_name Lee");
        d.step("type address_line1 1 Main St");
        d.step("type address_city New York");
        d.step("type address_state NY");
        d.step("type address_postcode " + postcode);
    }

    /**
     * The expiry and CVV are fixed. Only the card number decides whether payment is accepted.
     */
    private static void typeCard(Drive d, String number) throws Exception {
        d.step("type card_number " + number);
        d.step("type card_expiry 12/30");
        d.step("type card_cvv 123");
    }

    /**
     * The whole response body from backend.asDevice(path) is read as UTF-8. try-with-resources
     * closes the stream even when reading fails.
     */
    private String get(String path) throws Exception {
        try (InputStream in = backend.asDevice(path).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
