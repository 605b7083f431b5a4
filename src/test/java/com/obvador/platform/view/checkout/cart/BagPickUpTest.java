package com.obvador.platform.view.checkout.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** B8/B15: a bag line picked up in store: its store chosen in the BOPIS picker, then shipped again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class BagPickUpTest {
    private ObvadorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ObvadorBackend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", backend.baseUrl()).putBoolean("isBopisEnabled", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "cart/items").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"variantId\":\"10011\",\"quantity\":1}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String cart() throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + "cart").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aLineIsPickedUpAtTheStoreChosenThenShippedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drive d = new Drive("BP", Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.createIntent(app)).setup());
        d.step("wait 1000");
        d.step("click Select a store");
        assertEquals("BopisStoresActivity", d.top().getClass().getSimpleName());
        EditText zip = d.top().findViewById(R.id.search_stores);
        zip.setText("92802");
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.step("wait 1000");
        d.step("click Pick up here"); // the nearest store with the line's size: Anaheim
        d.step("wait 1000");
        assertEquals("CartActivity", d.top().getClass().getSimpleName());
        assertTrue(cart(), cart().contains("\"shipmentType\":\"store\"") && cart().contains("\"storeId\":\"501\""));
        d.step("click At Anaheim Store · Change store"); // shown on the line; opens the picker again
        assertEquals("BopisStoresActivity", d.top().getClass().getSimpleName());

        d.step("back");
        d.step("click Ship to me");
        d.step("wait 1000");
        assertTrue(cart(), cart().contains("\"shipmentType\":\"delivery\""));
    }
}
