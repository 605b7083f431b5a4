/*
 * Each test signs up with its own address and exercises collections. The cases are: creating a
 * collection from product G100's page and opening it by link; a create request whose answer
 * arrives after the page has saved its state or been recreated; a repeated name; deletion in edit
 * mode; and the closet before and after an order. The order is placed directly against the backend
 * over HTTP, using the session token the app holds, so the closet test needs no checkout screens.
 */
package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hottopic.android.R;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A collection made from product detail holds the product and shows it in its detail; names are unique; the closet lists ordered products. */
public class CollectionsTest extends WishTestBase {
    @Test
    public void createdFromProductPageShowsProduct() throws Exception {
        signUp("closet@example.com");
        // teeThen picks size S on G100 and taps the collection button, which opens the dialog that
        // the next steps type into and confirm.
        teeThen("collection_button");
        steps("type collections_dialog_edittext Gig outfits", "click collections_dialog_cta", "wait 1000");

        // The collection list is reached by link, apart from the product page.
        link("hottopic://collections");
        steps("click Gig outfits", "wait 1500");
        // drive.top() is the foremost activity after the new collection's name is tapped.
        assertEquals(CollectionDetailActivity.class, drive.top().getClass());
        assertShows("Nightwave Band Tee");
    }

    @Test
    public void createAnsweredAfterLeavingClosesTheDialog() throws Exception {
        signUp("away@example.com");
        teeThen("collection_button");
        step("type collections_dialog_edittext Gig outfits");
        // The product page is kept in a variable so that its fragment manager can still be checked
        // after it has saved its state.
        FragmentActivity pdp = (FragmentActivity) drive.top();
        // Clicks the dialog's create button directly, so the request is still in flight when the
        // state is saved on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.collections_dialog_cta).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(pdp, new Bundle()); // the user leaves before the answer
        step("wait 1000");
        // After the late answer, no fragment remains under the CreatePDPCollectionDialogFragment
        // tag, so the dialog was closed even though the state had already been saved.
        assertNull(pdp.getSupportFragmentManager().findFragmentByTag("CreatePDPCollectionDialogFragment"));
    }

    @Test
    public void createAnsweredAfterTurningTheScreenDoesNotCrash() throws Exception {
        signUp("turn@example.com");
        teeThen("collection_button");
        step("type collections_dialog_edittext Gig outfits");
        ShadowDialog.getLatestDialog().findViewById(R.id.collections_dialog_cta).performClick();
        drive.top().recreate(); // turned before the answer: it reaches the old dialog
        // The test has no assertion: it passes as long as the answer arriving during the wait
        // throws nothing.
        step("wait 1000");
    }

    @Test
    public void sameNameTwiceRefused() throws Exception {
        signUp("twice@example.com");
        link("hottopic://collections");
        // Two rounds with the same name: the first creates the collection and the second is
        // refused.
        for (int k = 0; k < 2; k++) {
            steps("click + Create a new collection", "type collections_dialog_edittext Gig outfits", "click collections_dialog_cta", "wait 500");
            steps("click collection_save", "wait 1000");
        }
        // The latest toast comes from the second save.
        assertEquals("You already have a collection with this name.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedInEditModeIsGone() throws Exception {
        signUp("tidy@example.com");
        link("hottopic://collections");
        steps("click + Create a new collection", "type collections_dialog_edittext Gig outfits", "click collections_dialog_cta", "wait 500");
        steps("click collection_save", "wait 1000");
        assertShows("Gig outfits");
        // The delete control is found by the text Delete followed by the collection's name.
        steps("click Edit", "click Delete Gig outfits", "wait 1000");
        // Passing texts() as the message prints everything on screen if the name is still there.
        assertFalse(texts().toString(), texts().contains("Gig outfits"));
    }

    @Test
    public void closetListsOrderedProducts() throws Exception {
        signUp("buyer@example.com");
        link("hottopic://mycloset");
        // Before any order, the closet link shows this toast.
        assertEquals("Your closet is empty: products you order show up here.", ShadowToast.getTextOfLatestToast());

        // One unit of variant 100-BLK-S is ordered through the backend, so the closet now has a
        // product to list.
        placeOrder("100-BLK-S");
        // With an order in place, the link opens the closet screen itself.
        assertEquals(MyClosetActivity.class, link("hottopic://mycloset").getClass());
        assertShows("Nightwave Band Tee");
    }

    /** An order as checkout places it (the stand-in's cart and submit paths, as OrdersTest does). */
    private void placeOrder(String variant) throws Exception {
        // The cart path is built from the loyalty id the app holds, so the order belongs to the
        // account the app is signed in as.
        String cartPath = "v1/customer/" + CalvaFenApplication.getInstance().getLoyaltyId().get() + "/cart";
        String address = "{\"firstName\":\"Bo\",\"lastName\":\"Ray\",\"addressLine1\":\"1 Elm Street\",\"city\":\"Burbank\",\"state\":\"CA\",\"postalCode\":\"91501\",\"countryCode\":\"US\"}";
        // Creates a cart that holds one unit of the variant and the shipping address; the answer's
        // cartId names the cart to submit.
        JsonObject cart = post(cartPath, "{\"cartItemList\":[{\"ProductID\":\"" + variant + "\",\"quantity\":1}],\"shippingAddress\":" + address + "}");
        // Submitting the cart with card details places the order.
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
