/*
 * Exercises the wishlist controls against the backend. The product page's wishlist button and the
 * favourite heart each add and remove a product, the add-to-wishlist heart sends guests to login,
 * and the wishlist screen lists and removes items and shows its empty and error states. Views are
 * placed in a bare AppCompatActivity, or the real screens are built under Robolectric. Every
 * backend check goes through backendItemIds, which reads the wishlist ids for the user id that the
 * app's UserRepository holds. Asynchronous results are waited for with await, by polling either a
 * view's text or the backend's reply.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.app.platform.presentation.wishlist.view.WishListActivity;
import com.obvador.platform.favouriteview.model.FavouriteItem;
import com.obvador.platform.favouriteview.view.PoqFavouriteView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import com.hottopic.android.drive.ObvadorStandIn;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The product page's wishlist button adds and removes a product; the stored item ids follow the backend's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class WishlistTest {
    /**
     * JUnit creates a new test object for each test method, so every test gets its own rule
     * instance; stop() makes this backend unreachable.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();

    /**
     * Reads the backend's wishlist ids for the same user the app uses, by sending the app's Poq
     * user id in the Poq-User-Id header. The raw response body is returned, so tests search it as
     * text.
     */
    private String backendItemIds() throws Exception {
        String user = ((UserRepository) KoinJavaComponent.get(UserRepository.class)).poqUserId();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "wishlist/item-ids").openConnection();
        c.setRequestProperty("Poq-User-Id", user);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls up to 100 rounds of 50 ms simulated main-looper time plus a 30 ms real sleep, which is
     * at most 5 s simulated and 3 s real. When time runs out it returns without failing, and the
     * assertion that follows reports it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    @Test
    public void buttonAddsAndRemovesTheProduct() throws Exception {
        // A bare activity hosts the button on its own, so the view is tested without a product
        // page around it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddToWishlistButton button = new AddToWishlistButton(activity, null);
        activity.setContentView(button);
        // bind starts loading the button's state, and the label stays empty until that finishes,
        // which is what the next wait checks.
        button.bind(new AddToWishlistDTO("1001", "1001", null, "Tee"));
        await(() -> button.getText().length() > 0);
        assertEquals("Add to wishlist", button.getText().toString());

        button.performClick();
        // Each poll asks the backend directly. A failed request counts as not yet done, instead of
        // ending the wait with an exception.
        await(() -> {
            try { return backendItemIds().contains("1001"); } catch (Exception e) { return false; }
        });
        // The stricter check looks for the listingId field in the JSON, not only the digits.
        assertTrue(backendItemIds().contains("\"listingId\":\"1001\""));
        assertEquals("Added to wishlist", button.getText().toString());
        // The cast expects the button's background to be a GradientDrawable; its default color is
        // compared with the current text color.
        int background = ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(button.getCurrentTextColor(), background) > 4.5); // readable

        button.performClick();
        await(() -> {
            try { return !backendItemIds().contains("1001"); } catch (Exception e) { return false; }
        });
        assertFalse(backendItemIds().contains("1001"));
        // The label can change after the backend reply has already been read, so it gets a wait of
        // its own.
        await(() -> button.getText().toString().equals("Add to wishlist"));
        assertEquals("Add to wishlist", button.getText().toString());
    }

    @Test
    public void heartAsksGuestsToSignInAndLeavesTheWishlistAlone() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoqAddToWishlistView heart = new PoqAddToWishlistView(activity, null);
        activity.setContentView(heart);
        // setUp starts loading, and the content description, which names the product, is set once
        // that completes.
        heart.setUp(new AddToWishlistDTO("1001", "1001", null, "Tee"));
        await(() -> String.valueOf(heart.getContentDescription()).contains("Tee"));
        assertEquals("Add Tee to your wishlist", heart.getContentDescription().toString());

        // No login has happened, so the click must start the login activity and leave the backend
        // wishlist unchanged.
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.obvador.app.client.presentation.login.HotTopicLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backendItemIds().contains("1001"));
    }

    /**
     * Measures the list at exactly 1080 by 1920 pixels and lays it out, so the layout manager
     * binds rows. Calling it again after the data changes picks up the new adapter contents.
     */
    private static RecyclerView list(WishListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.wishlist_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void productAddedOnItsPageShowsInTheWishlistAndRemovingItEmptiesTheList() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddToWishlistButton button = new AddToWishlistButton(activity, null);
        activity.setContentView(button);
        button.bind(new AddToWishlistDTO("1001", "1001", null, "Tee"));
        await(() -> button.getText().length() > 0);
        // The product is first added through the button, so the wishlist screen has it to show.
        button.performClick();
        await(() -> {
            try { return backendItemIds().contains("1001"); } catch (Exception e) { return false; }
        });

        // The toolbar's wishlist link, opened from the program's start (returning customer).
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("launchPagesViewed", true).commit();
        // The deep link goes through SplashActivity, which must reach the wishlist screen within
        // the 1500 ms wait. The launch-pages preference was committed synchronously just above, so
        // it is stored before the splash reads it.
        Drive d = new Drive("B", Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://wishlist"), activity, SplashActivity.class)).setup());
        d.step("wait 1500");
        assertEquals(WishListActivity.class, d.top().getClass());
        WishListActivity screen = (WishListActivity) d.top();
        // The adapter can be attached late, so it is checked for null before its rows are counted.
        await(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() == 2);
        RecyclerView list = list(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the row for the product just added; removing it must leave the adapter
        // with no items.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Midnight Band Tee", ((TextView) row.findViewById(R.id.wishlist_item_name)).getText().toString());

        row.findViewById(R.id.wishlist_item_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Remove asks for confirmation, and the positive button of the latest dialog confirms it.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list(screen).getAdapter().getItemCount() == 0);
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertFalse(backendItemIds().contains("1001"));
    }

    @Test
    public void emptyWishlistShowsTheEmptyScreen() throws Exception {
        // No product is added in this test, so the wishlist loads with nothing in it.
        WishListActivity screen = Robolectric.buildActivity(WishListActivity.class).setup().get();
        View empty = screen.findViewById(R.id.wishlist_empty_screen);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wishlist_error_screen).getVisibility());
    }

    @Test
    public void unreachableBackendShowsTheErrorScreen() throws Exception {
        // Stopping the backend before the screen is built makes the screen's first load fail.
        backend.stop();
        WishListActivity screen = Robolectric.buildActivity(WishListActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.wishlist_error_screen).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wishlist_error_screen).getVisibility());
        // list() needs the adapter to be set even after the failed load.
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void favouriteHeartKeepsTheProductInTheWishlist() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoqFavouriteView heart = new PoqFavouriteView(activity, null);
        activity.setContentView(heart);
        // The favourite item carries product id 1001, the same id the backend check looks for.
        heart.bindItem(new FavouriteItem("1001", "Brand", "Tee", 20.0));
        await(() -> String.valueOf(heart.getContentDescription()).contains("Tee"));
        assertEquals("Add Tee to favourites", heart.getContentDescription().toString());

        heart.performClick();
        // The description switches from Add to Remove once the add completes, so its first word
        // shows the state.
        await(() -> heart.getContentDescription().toString().startsWith("Remove"));
        assertTrue(backendItemIds().contains("\"listingId\":\"1001\""));
        assertEquals("Remove Tee from favourites", heart.getContentDescription().toString());

        heart.performClick();
        await(() -> heart.getContentDescription().toString().startsWith("Add"));
        assertFalse(backendItemIds().contains("1001"));
    }
}
