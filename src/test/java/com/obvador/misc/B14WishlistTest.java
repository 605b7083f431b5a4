package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.AddToWishlistButton;
import com.obvador.platform.user.data.repository.UserRepository;
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO;
import com.obvador.platform.view.addtowishlistv3.ui.PoqAddToWishlistView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B14: the product page's wishlist button adds and removes a product; the stored item ids follow the backend's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class B14WishlistTest {
    private ObvadorBackend backend;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String backendItemIds() throws Exception {
        String user = ((UserRepository) KoinJavaComponent.get(UserRepository.class)).poqUserId();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "wishlist/item-ids").openConnection();
        c.setRequestProperty("Poq-User-Id", user);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    @Test
    public void buttonAddsAndRemovesTheProduct() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddToWishlistButton button = new AddToWishlistButton(activity, null);
        activity.setContentView(button);
        button.bind(new AddToWishlistDTO("1001", "1001", null, "Tee"));
        await(() -> button.getText().length() > 0);
        assertEquals("Add to wishlist", button.getText().toString());

        button.performClick();
        await(() -> {
            try { return backendItemIds().contains("1001"); } catch (Exception e) { return false; }
        });
        assertTrue(backendItemIds().contains("\"listingId\":\"1001\""));
        assertEquals("Added to wishlist", button.getText().toString());

        button.performClick();
        await(() -> {
            try { return !backendItemIds().contains("1001"); } catch (Exception e) { return false; }
        });
        assertFalse(backendItemIds().contains("1001"));
        await(() -> button.getText().toString().equals("Add to wishlist"));
        assertEquals("Add to wishlist", button.getText().toString());
    }

    @Test
    public void heartAsksGuestsToSignInAndLeavesTheWishlistAlone() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoqAddToWishlistView heart = new PoqAddToWishlistView(activity, null);
        activity.setContentView(heart);
        heart.setUp(new AddToWishlistDTO("1001", "1001", null, "Tee"));
        await(() -> String.valueOf(heart.getContentDescription()).contains("Tee"));
        assertEquals("Add Tee to your wishlist", heart.getContentDescription().toString());

        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.obvador.app.client.presentation.login.HotTopicLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backendItemIds().contains("1001"));
    }
}
