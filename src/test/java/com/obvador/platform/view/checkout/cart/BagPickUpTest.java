/*
 * Runs the in-store pick-up flow for a bag line against the backend. The store picker is opened
 * from the bag or from the product page, a store is found by zip code, and the choice is checked
 * in the backend's cart JSON and in the bag's radio buttons and pick-up message. setUp turns on
 * the BOPIS preference, grants fine location and posts one unit of variant 10011 to the backend
 * cart, so each test starts with one shipped line. Screens are moved through Drive steps of
 * clicks, waits and back, and top() returns the activity in front.
 */
package com.obvador.platform.view.checkout.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** A bag line picked up in store: its store chosen in the BOPIS picker, kept with its stock there, then shipped again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class BagPickUpTest {
    /**
     * JUnit builds a new test object for each test method, so each test has a backend of its own.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() stores the flag synchronously, so the bag sees the feature as enabled on its
        // first load.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("isBopisEnabled", true).commit();
        // Location permission is already held when the store picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The line is posted through asDevice, the same helper that cart() reads with, so it lands
        // in the cart the bag screen shows.
        HttpURLConnection c = backend.asDevice("cart/items");
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"variantId\":\"10011\",\"quantity\":1}".getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the setup before the test body runs.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Returns the backend's cart JSON as text. Tests call it again at each check, so every check
     * sees the cart as it is at that moment.
     */
    private String cart() throws Exception {
        try (InputStream in = backend.asDevice("cart").getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aLineIsPickedUpAtTheStoreChosenThenShippedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drive d = new Drive("BP", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        d.step("wait 1000");
        d.step("click Select a store");
        // Screens are compared by simple class name, so the picker's class is never referenced
        // directly.
        assertEquals("BopisStoresActivity", d.top().getClass().getSimpleName());
        EditText zip = d.top().findViewById(R.id.search_stores);
        zip.setText("92802");
        // onEditorAction with the search action starts the zip search, as the keyboard's search
        // key would.
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.step("wait 1000");
        d.step("click Pick up here"); // the nearest store with the line's size: Anaheim
        d.step("wait 1000");
        assertEquals("CartActivity", d.top().getClass().getSimpleName());
        // Both the store shipment type and store id 501 must be saved at the backend; the message
        // prints the cart JSON if the check fails.
        assertTrue(cart(), cart().contains("\"shipmentType\":\"store\"") && cart().contains("\"storeId\":\"501\""));
        assertPickUpAtAnaheim(d.top());

        // the bag opened again: the line is still picked up there
        Drive again = new Drive("BP2", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        // A bag screen built from scratch can show pick-up only by reading the choice back from
        // the backend.
        again.step("wait 1000");
        assertPickUpAtAnaheim(again.top());

        d.step("click Change store"); // shown on the line; opens the picker again
        assertEquals("BopisStoresActivity", d.top().getClass().getSimpleName());

        // Leaving the picker without choosing a store returns to the bag, where Ship to me
        // switches the line back to delivery.
        d.step("back");
        d.step("click Ship to me");
        d.step("wait 1000");
        assertTrue(cart(), cart().contains("\"shipmentType\":\"delivery\""));
        assertFalse(((RadioButton) d.top().findViewById(R.id.bopis_pick_up_radio_button)).isChecked());
    }

    /** Pick up chosen on a line without a store: the picker opens; left without a choice, the line still ships. */
    @Test
    public void pickUpWithoutAStoreAsksForOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drive d = new Drive("BP3", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        d.step("wait 1000");
        // Pick up in store is chosen while the line has no store, which opens the picker instead
        // of changing the line.
        d.step("click Pick up in store");
        assertEquals("BopisStoresActivity", d.top().getClass().getSimpleName());
        d.step("back");
        d.step("wait 500");
        assertEquals("CartActivity", d.top().getClass().getSimpleName());
        // With no store chosen, the backend still holds the line as delivery, and the ship option
        // stays checked.
        assertTrue(cart(), cart().contains("\"shipmentType\":\"delivery\""));
        assertTrue(((RadioButton) d.top().findViewById(R.id.ship_it_radio_button)).isChecked());
    }

    /** Pick up chosen on the product page, at the store chosen there: the new bag line is picked up at that store. */
    @Test
    public void pickUpChosenOnTheProductPageReachesTheBagLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drive bag = new Drive("BP5", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        bag.step("wait 1000");
        // Edit mode shows each line's remove control, which is clicked next.
        bag.step("click Edit");
        bag.step("click cart_item_remove"); // the shipped line: the bag holds only what the page adds
        bag.step("wait 1000");
        Drive d = new Drive("BP4", Robolectric.buildActivity(HotTopicProductDetailActivity.class, HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null))).setup());
        d.step("wait 1000");
        d.step("click S");
        d.step("click \"Select a store\"");
        EditText zip = d.top().findViewById(R.id.search_stores);
        zip.setText("92802");
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.step("wait 1000");
        d.step("click \"Pick up here\"");
        d.step("wait 1000");
        // Pick up in store is chosen after the store, so the product goes into the bag with that
        // fulfilment.
        d.step("click \"Pick up in store\"");
        d.step("click \"Add to bag\"");
        d.step("wait 1000");
        // With the setUp line removed, the store fields in the cart can only come from the line
        // the product page added.
        assertTrue(cart(), cart().contains("\"variantId\":\"10011\"") && cart().contains("\"shipmentType\":\"store\"") && cart().contains("\"storeId\":\"501\""));
        // A fresh bag screen checks the choice as loaded from the backend.
        Drive again = new Drive("BP6", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        again.step("wait 1000");
        assertPickUpAtAnaheim(again.top());
    }

    /** The line's pick-up option is checked, with the store's stock of its size. */
    private static void assertPickUpAtAnaheim(Activity cart) {
        // Exactly one of the two radio buttons must be checked, and the message joins the
        // readiness text and the store name into one string.
        assertTrue(((RadioButton) cart.findViewById(R.id.bopis_pick_up_radio_button)).isChecked());
        assertFalse(((RadioButton) cart.findViewById(R.id.ship_it_radio_button)).isChecked());
        assertEquals("Ready for pickup today Pick up at Anaheim Store",
                ((TextView) cart.findViewById(R.id.bopis_pick_up_message)).getText().toString());
    }
}
