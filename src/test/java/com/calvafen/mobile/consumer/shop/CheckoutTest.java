/*
 * Walks checkout from a product link: a size is chosen, the product is added, the cart is opened
 * and checkout starts. A signed-in customer fills a shipping address, switches shipping methods,
 * is refused until a card is added, and then reaches the confirmation. A signed-out customer is
 * sent to login and, after signing up, reaches the order screen. Card validation is checked in two
 * stages: first the app, then the card-token service. A NATIVEHYBRID checkout type in the config
 * sends checkout to the web screen. Cart and checkout state are static, so both are cleared before
 * each test.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import com.calvafen.mobile.consumer.account.AccountTestBase;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.hottopic.android.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A signed-in customer checks the cart out with an address and a card; the confirmation shows the order number. */
public class CheckoutTest extends AccountTestBase {
    @Before
    public void emptyCart() {
        CartManager.clearCart(); // codes too
        CheckoutManager.clearAll(); // a card chosen at another test's checkout (static) is not this customer's
    }

    @Test
    public void checkoutPlacesOrder() throws Exception {
        signUp("ada@example.com");
        link("hottopic://product/G100");
        // The size is picked before website_button adds the product, and the wait lets the add
        // finish before the cart is opened.
        steps("click Size", "click S", "click website_button", "wait 1000");
        link("hottopic://cart");
        steps("click checkout_button", "wait 1500");
        assertShows("Size: S  -  Color: Black");
        steps("click shipping_address_clickable_area", "wait 1000");
        typeInto("First name", "Ann");
        typeInto("Last name", "Lee");
        typeInto("Street address", "12 main street");
        typeInto("City", "glendale");
        typeInto("State", "CA");
        typeInto("Zip code", "91210");
        typeInto("Phone", "8185550100");
        steps("click select_button", "wait 1000", "click confirm_button", "wait 1500");
        // the shipping method can be changed: its list opens, a choice shows on the screen
        steps("click shipping_methods_text_view", "click Express (2 days) ($14.99)", "wait 1000");
        assertShows("Express (2 days) ($14.99)");
        // Switching back to Standard sets the shipping used in the total. bottom_bar then tries to
        // place the order with no card, which is refused. The total works out as $19.90 + $5.99 =
        // $25.89, plus 8% ($2.07) = $27.96.
        steps("click shipping_methods_text_view", "click Standard (5-7 days) ($5.99)", "wait 1000", "click bottom_bar");
        assertEquals(app().getString(R.string.checkout_missing_card), ShadowToast.getTextOfLatestToast());
        // $19.90 + $5.99 shipping + 8% tax on both
        assertShows("$27.96");

        // After the number and code, the next line sets the expiry year to the spinner's second
        // entry, before select_button submits the card.
        steps("click Add a payment card", "wait 1000", "type card_number 4111111111111111", "type card_code 123");
        ((Spinner) drive.top().findViewById(R.id.expiration_year)).setSelection(1);
        // The longer waits cover saving the card and then placing the order.
        steps("click select_button", "wait 2000", "click bottom_bar", "wait 2000");
        assertEquals(OrderConfirmationActivity.class, drive.top().getClass());
        assertShows("Card ending in 1111");
        // The order number varies, so only its form is matched: "Order #" followed by digits.
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.matches("Order #\\d+")));
        // Placing the order leaves the cart empty.
        assertTrue(CartManager.getProducts().isEmpty());
    }

    @Test
    public void signedOutCheckoutSignsUpThenPlacesOrder() throws Exception {
        link("hottopic://product/G100");
        steps("click Size", "click S", "click website_button", "wait 1000");
        link("hottopic://cart");
        // Choosing to pay with a card while signed out leads to the login screen.
        steps("click checkout_button", "click Pay with a card", "wait 1000");
        assertEquals(LoginActivity.class, drive.top().getClass());
        steps("click Create account", "wait 500");
        typeInto("First Name", "Ann");
        typeInto("Last Name", "Lee");
        typeInto("E-mail", "ann@example.com");
        typeInto("Password", "Secret123");
        // After the sign-up the cart link is followed again, and checkout now reaches the order
        // screen with the tee still in the cart.
        steps("click SIGN UP", "wait 1500");
        link("hottopic://cart");
        steps("click checkout_button", "wait 1500");
        assertEquals(PlaceOrderActivity.class, drive.top().getClass());
        assertShows("Size: S  -  Color: Black");
    }

    @Test
    public void malformedCardIsRefused() throws Exception {
        open(PaymentCardActivity.createIntent(drive.top(), true, false));
        // A four-digit number fails the app's own check, shown at once without a wait.
        steps("type card_number 4111", "click select_button");
        assertEquals(app().getString(R.string.ui_invalid_number), ShadowToast.getTextOfLatestToast());
        // long enough for the app, but not a card number: the card-token service refuses it
        steps("type card_number 4111111111111112", "type card_code 123");
        ((Spinner) drive.top().findViewById(R.id.expiration_year)).setSelection(1);
        steps("click select_button", "wait 1000");
        // The second number passes the app's check but gets the generic error from the service,
        // and the card screen stays on top.
        assertEquals(app().getString(R.string.ui_misc_generic_err), ShadowToast.getTextOfLatestToast());
        assertEquals(PaymentCardActivity.class, drive.top().getClass());
    }

    @Test
    public void hybridCheckoutOpensWebCheckout() throws Exception {
        link("hottopic://product/G100");
        steps("click Size", "click S", "click website_button", "wait 1000");
        // The config JSON is changed in memory after the add, so the checkout button that follows
        // sees NATIVEHYBRID.
        MobileConfigManager.getInstance().getConfigJson().put("CheckoutType", "NATIVEHYBRID");
        link("hottopic://cart");
        steps("click checkout_button", "wait 1500");
        assertEquals(WebViewActivity.class, drive.top().getClass());
        // The web screen receives its address in the url extra: the backend's checkout page with
        // the cart id as a query parameter.
        assertTrue(drive.top().getIntent().getStringExtra("url").startsWith(backend.baseUrl() + "checkout?cartId="));
    }
}
