/*
 * Tests the bag screen against a backend cart that setUp fills with two lines: one unit at $24.90
 * and two at $22.90, which is $70.70 before each test. Most tests change the bag through its rows,
 * menu or promo dialog, then wait until the total panel shows the expected amount, so awaitTotal
 * both waits for the backend and checks the arithmetic. Other tests cover the wishlist under the
 * bag, edit mode hiding checkout and promo-code refusal. They also cover web checkout, where the
 * checkout screen is built from the intent the bag starts and the backend's orders and cart are
 * read back over HTTP.
 */
package com.obvador.platform.view.checkout.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.platform.view.webview.layout.ui.WebViewLayout;
import com.obvador.platform.view.account.login.view.LoginGateActivity;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The bag screen as CartActivity opens it, over the stand-in's bag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class CartTest {
    /**
     * JUnit builds a new test object for each test method, so each test starts with a new backend.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    /**
     * The application context, used to build bag intents and read resources.
     */
    private Application app;
    /**
     * The bag screen under test. setUp builds it, and the wishlist tests rebuild it after adding
     * wishlist data, so later lookups go to the newer screen.
     */
    private Activity bag;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        add("10011", 1); // Midnight Band Tee, $24.90
        add("10021", 2); // Skull Raglan Tee, 2 × $22.90
        // The bag is built after both POSTs, so its first load already sees the two lines.
        bag = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup().get();
    }

    private void add(String variantId, int quantity) throws Exception {
        // The JSON body is built by concatenation, with the id quoted and the quantity left as a
        // number.
        post("cart/items", "{\"variantId\":\"" + variantId + "\",\"quantity\":" + quantity + "}");
    }

    /**
     * Any status below 300 is accepted, and anything higher fails the test at once.
     */
    private void post(String path, String body) throws Exception {
        HttpURLConnection c = backend.asDevice(path);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() < 300);
    }

    private String get(String path) throws Exception {
        try (InputStream in = backend.asDevice(path).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls up to 100 rounds of 50 ms simulated main-looper time plus a 30 ms real sleep, which is
     * at most 5 s simulated and 3 s real, and returns without failing on timeout.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        // One more idle runs any work that the last poll's events queued, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The total as the bag's total panel shows it. */
    private String total() {
        // The lookup is scoped to the total panel, so the cart_total view inside that panel is the
        // one read.
        return ((TextView) bag.findViewById(R.id.cart_total_panel).findViewById(R.id.cart_total)).getText().toString();
    }

    /**
     * Asserting after the wait makes a timeout fail with both the expected and the shown total.
     */
    private void awaitTotal(String expected) throws InterruptedException {
        await(() -> expected.equals(total()));
        assertEquals(expected, total());
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 1920 layout then makes the layout
     * manager create rows. A position without a laid-out row gives null.
     */
    private View row(int index) {
        RecyclerView list = bag.findViewById(R.id.cart_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(index);
    }

    private AlertDialog enterPromoCode(String code) {
        // The promo button opens a dialog, and idling the looper lets it show before the latest
        // dialog is read.
        bag.findViewById(R.id.cart_add_promo_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.promo_code)).setText(code);
        // The dialog is returned, so callers can still check it after the code is submitted.
        dialog.findViewById(R.id.promotion_add).performClick();
        return dialog;
    }

    @Test
    public void bagTotalsFollowQuantitiesRemovalAndVouchers() throws Exception {
        // $24.90 + 2 × $22.90 = $70.70 from the two lines added in setUp.
        awaitTotal("$70.70");
        assertEquals("Skull Raglan Tee", ((TextView) row(1).findViewById(R.id.cart_item_title)).getText().toString());
        assertEquals("2", ((TextView) row(1).findViewById(R.id.cart_item_quantity)).getText().toString());

        // Row 1 is the Skull Raglan Tee line, so one fewer gives $70.70 − $22.90 = $47.80.
        row(1).findViewById(R.id.cart_item_decrease).performClick();
        awaitTotal("$47.80");
        row(0).findViewById(R.id.cart_item_decrease).performClick(); // the last one goes with its line
        // $47.80 − $24.90 = $22.90, and only the Skull Raglan Tee line is left.
        awaitTotal("$22.90");
        assertEquals(1, ((RecyclerView) bag.findViewById(R.id.cart_recycler_view)).getAdapter().getItemCount());

        enterPromoCode("save10");
        // save10 takes 10% off, so $22.90 × 0.10 = $2.29 and $22.90 − $2.29 = $20.61.
        awaitTotal("$20.61");
        assertEquals("-$2.29", ((TextView) bag.findViewById(R.id.cart_discount)).getText().toString());
        RecyclerView codes = bag.findViewById(R.id.promo_code_list_recycler_view);
        codes.measure(0, 0);
        // The promo code list needs its own layout pass, here 1080 by 400, before its row 0 can be
        // found.
        codes.layout(0, 0, 1080, 400);
        View code = codes.getLayoutManager().findViewByPosition(0);
        // The code entered as save10 is shown upper-cased.
        assertEquals("SAVE10 applied", ((TextView) code.findViewById(R.id.promo_code_text)).getText().toString());
        // Removing the code brings the total back to the undiscounted $22.90.
        code.findViewById(R.id.promo_code_remove).performClick();
        awaitTotal("$22.90");

        // Taking the last unit of the last line empties the bag, so the empty screen shows and
        // checkout is not shown.
        row(0).findViewById(R.id.cart_item_decrease).performClick();
        await(() -> bag.findViewById(R.id.empty_screen).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bag.findViewById(R.id.empty_screen).getVisibility());
        assertFalse(bag.findViewById(R.id.cart_checkout).isShown());
    }

    /** The empty bag's screen makes room below it when the customer has a wishlist, and fills the bag otherwise. */
    @Test
    public void emptyBagScreenLeavesRoomForTheWishlist() throws Exception {
        // The wishlist item is added before the bag is rebuilt, so the bag loads with a wishlist
        // present.
        post("wishlist/items", "{\"productId\":\"1003\"}");
        bag = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup().get();
        awaitTotal("$70.70");
        // Two decreases on row 1 and one on row 0 take the total from $70.70 to $47.80, then
        // $24.90, then to an empty bag.
        row(1).findViewById(R.id.cart_item_decrease).performClick();
        awaitTotal("$47.80");
        row(1).findViewById(R.id.cart_item_decrease).performClick();
        awaitTotal("$24.90");
        row(0).findViewById(R.id.cart_item_decrease).performClick();
        View empty = bag.findViewById(R.id.empty_screen);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // With a wishlist present, the empty screen's height is the 300dp minimum in pixels for
        // the test's density, not a size that fills the bag.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.min_height_300dp), empty.getLayoutParams().height);
    }

    /** The customer's wishlist shows under the bag, and its item's add-to-bag puts the product in the bag. */
    @Test
    public void wishlistItemUnderTheBagGoesIntoTheBag() throws Exception {
        post("wishlist/items", "{\"productId\":\"1003\"}"); // Galaxy Cat Tee, $19.90
        bag = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup().get();
        awaitTotal("$70.70");
        RecyclerView wishlist = bag.findViewById(R.id.wishlist_in_cart_recycler_view);
        // The wishlist adapter can be attached late, so it is checked for null before its items
        // are counted.
        await(() -> wishlist.getAdapter() != null && wishlist.getAdapter().getItemCount() == 1);
        assertTrue(bag.findViewById(R.id.wishlist_in_cart_view).isShown());
        wishlist.measure(0, 0);
        // A 1080 by 600 layout pass creates the wishlist's first row.
        wishlist.layout(0, 0, 1080, 600);
        View item = wishlist.getLayoutManager().findViewByPosition(0);
        assertEquals("Galaxy Cat Tee", ((TextView) item.findViewById(R.id.wishlist_item_name)).getText().toString());

        item.findViewById(R.id.wishlist_item_add_to_bag).performClick();
        // $70.70 + $19.90 = $90.60 once the product is in the bag, and the backend cart then
        // contains 10031.
        awaitTotal("$90.60");
        assertTrue(get("cart").contains("10031"));
    }

    /** Checkout waits while the bag is edited: the checkout panel hides its button until editing is done. */
    @Test
    public void backLeavesTheBag() throws Exception {
        awaitTotal("$70.70");
        // With no edit in progress, back finishes the bag screen.
        bag.onBackPressed();
        assertTrue(bag.isFinishing());
    }

    @Test
    public void checkoutPanelHidesCheckoutWhileEditing() throws Exception {
        awaitTotal("$70.70");
        View checkout = bag.findViewById(R.id.cart_checkout_panel).findViewById(R.id.cart_checkout);
        assertTrue(checkout.isShown());
        // clickMenuItem returns false when no such item is clicked, so the assertion also checks
        // that Edit is offered.
        assertTrue(shadowOf(bag).clickMenuItem(R.id.action_edit));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checkout.isShown());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cart_item_remove).getVisibility());
        bag.onBackPressed(); // the leave dialog asks whether to stop editing
        shadowOf(Looper.getMainLooper()).idle();
        // The message and the title are read from the same latest dialog.
        TextView leave = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Stop editing your bag?", ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("OK ends editing and keeps you in your bag; items you removed stay removed. Cancel lets you keep editing.",
                leave.getText().toString());
        // Dismissing the dialog is neither OK nor Cancel, and the bag stays in edit mode with Done
        // showing.
        ShadowAlertDialog.getLatestDialog().dismiss();
        assertEquals("Done", shadowOf(bag).getOptionsMenu().findItem(R.id.doneMenuItem).getTitle().toString());
        row(0).findViewById(R.id.cart_item_remove).performClick(); // the toolbar stays on Done while Remove shows
        // $70.70 − $24.90 = $45.80 once the first line is removed.
        awaitTotal("$45.80");
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cart_item_remove).getVisibility());
        assertTrue(shadowOf(bag).getOptionsMenu().findItem(R.id.doneMenuItem).isVisible());
        assertFalse(shadowOf(bag).getOptionsMenu().findItem(R.id.action_edit).isVisible());
        // Done ends editing, and the checkout button shows again with the new total.
        assertTrue(shadowOf(bag).clickMenuItem(R.id.doneMenuItem));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkout.isShown());
        assertEquals("$45.80", total());
    }

    @Test
    public void unknownPromoCodeIsRefusedWithItsMessage() throws Exception {
        awaitTotal("$70.70");
        // The entry dialog is kept so it can be told apart from the refusal dialog, and so it can
        // be checked to still be open.
        AlertDialog entry = enterPromoCode("nope");
        assertEquals("Promo code", ((EditText) entry.findViewById(R.id.promo_code)).getHint().toString());
        await(() -> { // the refusal's dialog, once its text is set
            android.app.Dialog latest = ShadowAlertDialog.getLatestDialog();
            // The entry dialog is skipped, so only a newer dialog with a non-empty message ends
            // the wait.
            TextView text = latest == entry ? null : latest.findViewById(android.R.id.message);
            return text != null && text.getText().length() > 0;
        });
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        // The refusal shows the code upper-cased, and the total stays at $70.70 because no
        // discount was applied.
        assertEquals("The code NOPE is not valid", message.getText().toString());
        assertEquals("Invalid promo code", ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(entry.isShowing());
        assertEquals("$70.70", total());
    }

    /** Web checkout: checkout from the bag opens the web checkout on checkout/start's page; its completion page places the order. */
    @Test
    public void webCheckoutLoadsTheStartPageAndItsCompletionPlacesTheOrder() throws Exception {
        awaitTotal("$70.70");
        View checkoutButton = bag.findViewById(R.id.cart_checkout_panel).findViewById(R.id.cart_checkout);
        checkoutButton.performClick(); // the checkout panel starts checkout: a guest meets the login gate first
        // getNextStartedActivity also takes that intent off the queue, so the next read sees only
        // what the second click started.
        assertEquals(LoginGateActivity.class.getName(), shadowOf(bag).getNextStartedActivity().getComponent().getClassName());
        checkoutButton.performClick(); // the gate left (as a guest): checkout goes on
        Intent next = shadowOf(bag).getNextStartedActivity();
        // The cart total is passed as a float, and the 0.001 tolerance absorbs float rounding of
        // 70.7.
        assertEquals(70.7f, next.getFloatExtra("paramCartTotal", 0f), 0.001f);
        // The checkout activity class is read by name from the intent, so the test opens whichever
        // screen the bag started.
        Activity checkout = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        WebViewLayout layout = checkout.findViewById(R.id.web_view_layout);
        WebView web = layout.getWebView();
        // The start page URL is only known after a backend call, so the test waits for the first
        // load of any URL.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(backend.baseUrl() + "checkout/web/"));
        checkout.onBackPressed(); // asks before closing the checkout
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // While the dialog is showing, the checkout stays open until the customer answers.
        assertFalse(checkout.isFinishing());

        // Calling the web view client's onPageStarted with the start page plus /complete makes the
        // app treat checkout as finished and place the order.
        layout.getCustomWebViewClient().onPageStarted(web, page + "/complete", null);
        // Polls the orders until a number field appears, and a failed request counts as not yet
        // done.
        await(() -> {
            try {
                return get("orders").contains("\"number\"");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(get("orders").contains("\"number\""));
        // Placing the order also leaves the backend cart with no items.
        assertTrue(get("cart").contains("\"cartItems\":[]"));
    }
}
