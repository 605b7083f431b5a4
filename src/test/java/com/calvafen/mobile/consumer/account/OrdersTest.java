/*
 * Places orders directly against the test backend over HTTP instead of through the checkout
 * screens, then checks the orderhistory screen and one order's detail. placeOrder creates a cart
 * under the signed-up customer's loyalty id and submits it. post sends the apikey and the current
 * session token, so it works only after signUp has stored a token. The two orders are placed one
 * after the other, which fixes the expected newest-first order.
 */
package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.Test;

/** Orders a customer placed are listed newest first from the orderhistory link; one opens with its lines and totals. */
public class OrdersTest extends AccountTestBase {
    @Test
    public void ordersListedNewestFirstAndDetailOpens() throws Exception {
        signUp("olga@example.com");
        String first = placeOrder("100-BLK-S", 2);
        String second = placeOrder("101-GRY-L", 1);
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://orderhistory")).setClass(app(), WaitForMobileConfigActivity.class));
        List<String> t = texts();
        // indexOf gives -1 for missing text, so the first clause stops a missing second order from
        // passing the ordering check by default.
        assertTrue(t.toString(), t.indexOf("Order #" + second) >= 0 && t.indexOf("Order #" + second) < t.indexOf("Order #" + first));

        steps("click Order #" + first, "wait 1500");
        assertEquals(OrderDetailActivity.class, drive.top().getClass());
        t = texts();
        // The detail must show the first order's product, its quantity of 2 and its total.
        assertTrue(t.toString(), t.contains("Nightwave Band Tee") && t.contains("Qty: 2") && t.contains("$39.80"));
    }

    /** An order as checkout places it: the customer's cart filled, then submitted with a card (the stand-in's own submit path). */
    private String placeOrder(String variant, int quantity) throws Exception {
        // The cart path is keyed by the loyalty id the app stored at sign-up; get() throws,
        // failing the test, if none is present.
        String customer = "v1/customer/" + CalvaFenApplication.getInstance().getLoyaltyId().get() + "/cart";
        String address = "{\"firstName\":\"Olga\",\"lastName\":\"Ray\",\"addressLine1\":\"1 Elm Street\",\"city\":\"Burbank\",\"state\":\"CA\",\"postalCode\":\"91501\",\"countryCode\":\"US\"}";
        JsonObject cart = post(customer, "{\"cartItemList\":[{\"ProductID\":\"" + variant + "\",\"quantity\":" + quantity + "}],\"shippingAddress\":" + address + "}");
        // The submit path appends the cartId returned by the cart request, so the two posts must
        // run in this order.
        JsonObject placed = post(customer + "/" + cart.get("cartId").getAsString() + "/submit",
                "{\"card\":{\"cardNumber\":\"4111111111111111\",\"cardExpirationMonth\":12,\"cardExpirationYear\":2030}}");
        return placed.get("displayOrderId").getAsString();
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpRequest r = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path)).header("apikey", "test")
                .header("sessionToken", TokenCache.getToken().get()).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // The reply body is parsed as one JSON object; a reply that is not an object makes
        // getAsJsonObject throw and fails the test.
        return JsonParser.parseString(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
