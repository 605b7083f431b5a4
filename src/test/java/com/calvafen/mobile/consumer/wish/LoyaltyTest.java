/*
 * Signs up a customer, opens the rewards screen by link and redeems points in three cases: a
 * single redeem, a second redeem beyond the balance, and two redeems after an order has added
 * points. Two tests render a loyalty cell straight from a LayoutJSON deep link into a bare
 * FrameLayout, so the cell's own views can be inspected without a home screen. Orders go to the
 * backend over HTTP with the app's session token, in the same way as in the collections tests.
 */
package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyCouponActivity;
import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hottopic.android.R;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rewards screen shows the balance and its transactions; redeeming lowers it, and not beyond it. */
public class LoyaltyTest extends WishTestBase {
    @Test
    public void redeemLowersBalance() throws Exception {
        signUp("points@example.com");
        link("hottopic://loyalty");
        // A new account starts with 750 points, a welcome-bonus transaction and no rewards.
        assertShows("Points to redeem", "750", "Welcome bonus", "No rewards yet");

        steps("click btn_redeem", "wait 1000");
        assertEquals("Your points were redeemed for a reward", ShadowToast.getTextOfLatestToast());
        // A redeem takes 500 points: 750 - 500 leaves 250, the redeem is listed as a -500
        // transaction, and the reward is worth $5.00.
        assertShows("250", "-500", "$5.00");

        // The reward row's link opens the coupon screen, which shows the same amount.
        steps("click View reward", "wait 500");
        assertEquals(LoyaltyCouponActivity.class, drive.top().getClass());
        assertShows("$5.00", "Show this code at checkout or in store");
    }

    @Test
    public void redeemBeyondBalanceRefused() throws Exception {
        signUp("few@example.com");
        link("hottopic://loyalty");
        // The first redeem succeeds and leaves 250 points; the second asks for 500, which is more
        // than 250, so it is refused.
        steps("click btn_redeem", "wait 1000", "click btn_redeem", "wait 1000");
        assertEquals("You need 500 points for this reward but have 250.", ShadowToast.getTextOfLatestToast());
        // The refused attempt leaves the balance unchanged.
        assertShows("250");
    }

    @Test
    public void secondRedeemListsEachRewardOnce() throws Exception {
        signUp("twice@example.com");
        placeOrder("100-BLK-S", 2); // its points make a second reward affordable
        link("hottopic://loyalty");
        steps("click btn_redeem", "wait 1000", "click btn_redeem", "wait 1000");
        // Counts the rows that read exactly View reward: two redeems must give two rows, with no
        // repeated entry for the first reward.
        assertEquals(texts().toString(), 2, texts().stream().filter("View reward"::equals).count());
    }

    @Test
    public void loyaltyCellOfATierWithoutSubtitleShowsTheTierStatus() throws Exception {
        signUp("cell@example.com"); // the stand-in's tiers have no subtitle
        link("hottopic://loyalty");
        FrameLayout frame = new FrameLayout(drive.top());
        // Renders a layout of one 400px-tall cell, whose child is the inline loyalty-profile deep
        // link, into the bare frame.
        CellLayoutRenderer.render(drive.top(), MobileConfigManager.getInstance().getConfig(), Optional.absent(), null, frame, new JSONObject("{\"LayoutJSON\": "
                + "[{\"height\": \"400px\", \"child\": {\"type\": \"DEEPLINK\", \"deepLink\": \"hottopic://inline/loyalty/profile\"}}]}"), null, null, false, null);
        TextView status = frame.findViewById(R.id.tv_tier_status);
        // With no subtitle, the tier status label reads Tier and is visible, while the subtitle
        // view is gone.
        assertEquals("Tier", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.tv_tier_sub_title).getVisibility());
    }

    @Test
    public void linearPointsCellShowsBothItsBars() throws Exception {
        signUp("bars@example.com"); // the stand-in's linearTemplate 2: a tier bar and a reward bar
        link("hottopic://loyalty");
        FrameLayout frame = new FrameLayout(drive.top());
        CellLayoutRenderer.render(drive.top(), MobileConfigManager.getInstance().getConfig(), Optional.absent(), null, frame, new JSONObject("{\"LayoutJSON\": "
                + "[{\"height\": \"400px\", \"child\": {\"type\": \"DEEPLINK\", \"deepLink\": \"hottopic://inline/loyalty/linearpoints\"}}]}"), null, null, false, null);
        // The bar's grandparent is taken as the cell, and each of its children may hold a bar with
        // its start label.
        ViewGroup cell = (ViewGroup) frame.findViewById(R.id.loyalty_progressbar).getParent().getParent();
        List<String> starts = new ArrayList<>();
        // Collects the start label of every child that has one, in child order.
        for (int k = 0; k < cell.getChildCount(); k++) {
            TextView start = cell.getChildAt(k).findViewById(R.id.loyalty_progressbar_start_label);
            if (start != null) starts.add(start.getText().toString());
        }
        // Two labels that both read 0 points show that both bars were drawn.
        assertEquals(List.of("0 points", "0 points"), starts);
    }

    @Test
    public void adsLoyaltyLinkOpensItsScreen() throws Exception {
        // The adsloyalty link must open its own screen.
        assertEquals(AdsLoyaltyActivity.class, link("hottopic://adsloyalty").getClass());
    }

    /** An order as checkout places it (the stand-in's cart and submit paths, as OrdersTest does). */
    private void placeOrder(String variant, int quantity) throws Exception {
        // The cart path uses the loyalty id the app holds, so the order's points go to the
        // signed-up account.
        String cartPath = "v1/customer/" + CalvaFenApplication.getInstance().getLoyaltyId().get() + "/cart";
        String address = "{\"firstName\":\"Bo\",\"lastName\":\"Ray\",\"addressLine1\":\"1 Elm Street\",\"city\":\"Burbank\",\"state\":\"CA\",\"postalCode\":\"91501\",\"countryCode\":\"US\"}";
        // The quantity is written unquoted as a JSON number; a quantity of 2 earns the points that
        // the second redeem needs.
        JsonObject cart = post(cartPath, "{\"cartItemList\":[{\"ProductID\":\"" + variant + "\",\"quantity\":" + quantity + "}],\"shippingAddress\":" + address + "}");
        // Submitting the created cart, named by the cartId in the answer, places the order.
        post(cartPath + "/" + cart.get("cartId").getAsString() + "/submit", "{\"card\":{\"cardNumber\":\"4111111111111111\",\"cardExpirationMonth\":12,\"cardExpirationYear\":2030}}");
    }

    private JsonObject post(String path, String body) throws Exception {
        // Each request carries the apikey header and the session token the app holds at the moment
        // post runs.
        HttpRequest r = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path)).header("apikey", "test")
                .header("sessionToken", TokenCache.getToken().get()).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // Sends synchronously on the test thread and parses the body as a JSON object; a body that
        // is not an object makes getAsJsonObject throw.
        return JsonParser.parseString(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
