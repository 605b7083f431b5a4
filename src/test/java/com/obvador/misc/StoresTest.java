/*
 * Drives the store screens under Robolectric against the backend rule: the zip-code search, store
 * details, the favourite-store list, and both store finders, which are located through a simulated
 * GPS fix. Each screen is built by hand, some from the intent the previous one recorded, and
 * loading is awaited by polling the main looper until a progress view hides or a row appears.
 * RecyclerViews are measured and laid out before rows are read, because rows exist only after
 * layout. A pick is checked through favourite_store_id in the default shared preferences, read
 * with 0 as the default so an unsaved pick fails.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.presentation.store.details.HotTopicStoreDetailsActivity;
import com.obvador.app.client.view.favoritestore.HotTopicFavoriteStoreActivity;
import com.obvador.app.client.view.store.HotTopicFindStoreActivity;
import com.obvador.app.platform.view.store.FindStoreActivity;
import com.obvador.app.platform.view.store.SearchByZipCodeActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A zip-code store search lists the nearest stores first; picking one keeps it as the favourite store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class StoresTest {
    /**
     * Held as a JUnit rule, so it wraps each test.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();

    /**
     * Checks the condition before each round, so a condition that is already true returns at once
     * without advancing the looper. Otherwise it runs up to 100 rounds of 50 ms of looper time and
     * 30 ms of real sleep. It returns quietly on timeout and leaves the assertions that follow to
     * report the problem.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /**
     * Searches from a fresh zip-code screen made by its own intent factory.
     */
    private Activity search(String zip) throws InterruptedException {
        return search(SearchByZipCodeActivity.createIntent(RuntimeEnvironment.getApplication(), false), zip);
    }

    /**
     * Also takes the intent, so a test can open the zip screen exactly as another screen started
     * it.
     */
    private Activity search(Intent intent, String zip) throws InterruptedException {
        Activity a = Robolectric.buildActivity(SearchByZipCodeActivity.class, intent).setup().get();
        EditText input = a.findViewById(R.id.zip_search_input);
        input.setText(zip);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener, as the
        // keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search counts as done when its progress view is gone.
        await(() -> a.findViewById(R.id.zip_search_progress).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void nearestStoreComesFirstAndPickingItKeepsItAsFavourite() throws Exception {
        // 90036 is answered with two stores, the nearest first.
        Activity a = search("90036");
        RecyclerView list = a.findViewById(R.id.zip_search_results);
        assertEquals(View.VISIBLE, list.getVisibility());
        // measure(0, 0) passes UNSPECIFIED specs and layout gives a 1000 by 2000 box; RecyclerView
        // creates and binds row views only during layout, so without these calls getChildAt would
        // find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the top row, which is the first item because nothing has scrolled.
        View first = list.getChildAt(0);
        assertEquals("Los Angeles Store", ((TextView) first.findViewById(R.id.zip_store_name)).getText().toString());

        // Tapping the row itself picks the store.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Store 502 is the Los Angeles row.
        assertEquals(502, PreferenceManager.getDefaultSharedPreferences(a).getInt("favourite_store_id", 0));
        assertTrue(a.isFinishing());
        // The zip screen finishes with RESULT_OK for whichever screen started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void theDetailsLinkShowsTheStoreWithItsWeeklyHours() throws Exception {
        Activity a = search("90036");
        RecyclerView list = a.findViewById(R.id.zip_search_results);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Clicks the row's details link, not the row.
        list.getChildAt(0).findViewById(R.id.zip_store_details).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HotTopicStoreDetailsActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so it carries the store id the row passed.
        Activity details = Robolectric.buildActivity(HotTopicStoreDetailsActivity.class, next).setup().get();
        await(() -> details.findViewById(R.id.store_details_progress_bar).getVisibility() == View.GONE);
        assertEquals("Los Angeles Store", text(details, R.id.activity_store_details_store_name_text_view));
        assertEquals("189 The Grove Dr\nLos Angeles, CA 90036", text(details, R.id.activity_store_details_store_address_text_view));
        assertEquals("(323) 555-0102", text(details, R.id.activity_store_details_store_number_text_view));
        ViewGroup hours = details.findViewById(R.id.activity_store_details_store_hours_container);
        // Seven hour rows, one per day; row 0 and row 6 are checked because their hours differ.
        assertEquals(7, hours.getChildCount());
        assertEquals("10:00 – 21:00", ((TextView) hours.getChildAt(0).findViewById(R.id.store_hours_time)).getText().toString());
        assertEquals("11:00 – 20:00", ((TextView) hours.getChildAt(6).findViewById(R.id.store_hours_time)).getText().toString());
    }

    private Activity favouriteStores() throws InterruptedException {
        // Granted before the screen is created, so the location permission is already held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity a = Robolectric.buildActivity(HotTopicFavoriteStoreActivity.class,
                HotTopicFavoriteStoreActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for at least one row, counted through the adapter rather than laid-out views.
        await(() -> ((RecyclerView) a.findViewById(R.id.stores_recycler_view)).getAdapter().getItemCount() > 0);
        return a;
    }

    /**
     * Lays the list out on every call because rows change after searches and clicks; returns null
     * when position has no laid-out row.
     */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.stores_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /** The text of a view in the first row, "" while the list has no rows (a new search empties it first). */
    private static String rowText(Activity a, int id) {
        View first = row(a, 0);
        return first == null ? "" : ((TextView) first.findViewById(id)).getText().toString();
    }

    @Test
    public void aFavouriteStoreChosenFromTheSearchIsKept() throws Exception {
        Activity a = favouriteStores();
        assertEquals("Favourite store", a.getTitle().toString());
        EditText search = a.findViewById(R.id.search_edit_text);
        search.setText("90036");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for this exact name in the first row also skips the moment when the list is
        // emptied for the new search.
        await(() -> "Los Angeles Store".equals(rowText(a, R.id.favorite_store_item_name)));
        TextView favourite = row(a, 0).findViewById(R.id.favorite_store_item_favorite);
        // Before the click the row offers the action; afterwards the same view must read
        // Favourite.
        assertEquals("Make favourite", favourite.getText().toString());

        favourite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same id, 502, as when the store is picked from the zip search.
        assertEquals(502, PreferenceManager.getDefaultSharedPreferences(a).getInt("favourite_store_id", 0));
        // The label change is awaited separately from the stored id.
        await(() -> "Favourite".equals(rowText(a, R.id.favorite_store_item_favorite)));
        assertEquals("Favourite", ((TextView) row(a, 0).findViewById(R.id.favorite_store_item_favorite)).getText().toString());

        // A new screen instance, so the label it shows must come from what was kept, not from the
        // first screen's views.
        Activity again = favouriteStores();
        await(() -> "Favourite".equals(rowText(again, R.id.favorite_store_item_favorite)));
        assertEquals("Los Angeles Store", ((TextView) row(again, 0).findViewById(R.id.favorite_store_item_name)).getText().toString());
        // Row 1 is the other store, still offered as Make favourite, so only one store is marked.
        assertEquals("Make favourite", ((TextView) row(again, 1).findViewById(R.id.favorite_store_item_favorite)).getText().toString());
    }

    /**
     * Gives the finders a location: grants ACCESS_FINE_LOCATION, enables the GPS provider and
     * simulates one fix at latitude 33.80, longitude -117.90, stamped with the current clock time.
     */
    private static void locateTheCustomerNearAnaheim() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(33.80);
        here.setLongitude(-117.90);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // simulateLocation notifies the provider's listeners and makes this fix its last known
        // location.
        shadowOf(manager).simulateLocation(here);
    }

    @Test
    public void theStoreFinderListsTheStoresNearTheCustomerAndPickingOneKeepsIt() throws Exception {
        locateTheCustomerNearAnaheim();
        Activity a = Robolectric.buildActivity(HotTopicFindStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicFindStoreActivity.class).putExtra("findStoreOrSetFav", false))
                .setup().get();
        // The tab layout becoming visible marks the end of loading for this screen.
        await(() -> a.findViewById(R.id.activity_find_store_tab_layout).getVisibility() == View.VISIBLE);
        RecyclerView list = a.findViewById(R.id.nearby_stores_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // From the simulated fix, the Anaheim store is nearest and is reported as 1.4 mi away.
        assertEquals("Anaheim Store", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_store_name)).getText().toString());
        assertEquals("1.4 mi", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_store_distance)).getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the nearby row stores id 501, the Anaheim store, and closes the finder.
        assertEquals(501, PreferenceManager.getDefaultSharedPreferences(a).getInt("favourite_store_id", 0));
        assertTrue(a.isFinishing());
    }

    /** The platform finder: its zip-code search keeps a store as the favourite, and the finder then opens again. */
    @Test
    public void thePlatformFinderListsNearbyStoresAndOpensAgainAfterAZipCodeSearchKeepsOne() throws Exception {
        locateTheCustomerNearAnaheim();
        // The platform finder, built the same way but through its own intent factory.
        Activity finder = Robolectric.buildActivity(FindStoreActivity.class,
                FindStoreActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        await(() -> finder.findViewById(R.id.activity_find_store_tab_layout).getVisibility() == View.VISIBLE);
        RecyclerView list = finder.findViewById(R.id.nearby_stores_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Anaheim Store", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_store_name)).getText().toString());
        assertEquals("1.4 mi", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_store_distance)).getText().toString());

        // The options menu is filled into a MenuBuilder made here, and performIdentifierAction
        // then triggers the find-store item as a tap would.
        MenuBuilder menu = new MenuBuilder(finder);
        finder.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.action_find_store, 0);
        // The zip search must be started for a result with request code 1, which is how its pick
        // returns to the finder.
        ShadowActivity.IntentForResult zipSearch = shadowOf(finder).getNextStartedActivityForResult();
        assertEquals(SearchByZipCodeActivity.class.getName(), zipSearch.intent.getComponent().getClassName());
        assertEquals(1, zipSearch.requestCode);

        // Runs the search on the exact intent the finder sent.
        Activity a = search(zipSearch.intent, "90036");
        assertEquals("Search by zip code", ((Toolbar) a.findViewById(R.id.zip_search_toolbar)).getTitle().toString());
        RecyclerView results = a.findViewById(R.id.zip_search_results);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(502, PreferenceManager.getDefaultSharedPreferences(a).getInt("favourite_store_id", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Hands RESULT_OK back to the finder for that request; the finder must then start a new
        // finder and finish itself.
        shadowOf(finder).receiveResult(zipSearch.intent, Activity.RESULT_OK, null);
        assertEquals(FindStoreActivity.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finder.isFinishing());
    }

    @Test
    public void anUnknownStoreShowsNoDetails() throws Exception {
        // Store 999 is not served; its id is passed both as a number and as text.
        Activity details = Robolectric.buildActivity(HotTopicStoreDetailsActivity.class,
                HotTopicStoreDetailsActivity.Navigator.createIntent(RuntimeEnvironment.getApplication(), 999, "999")).setup().get();
        await(() -> details.findViewById(R.id.store_details_progress_bar).getVisibility() == View.GONE);
        assertEquals("", text(details, R.id.activity_store_details_store_name_text_view));
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.activity_store_details_store_hours_container)).getChildCount());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownZipCodeShowsTheMessage() throws Exception {
        // Zip 00000 has no stores, so the message shows and the results list is hidden.
        Activity a = search("00000");
        assertEquals(View.VISIBLE, a.findViewById(R.id.zip_search_message).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.zip_search_results).getVisibility());
    }
}
