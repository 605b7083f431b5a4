/*
 * Tests the store picker for collecting one product in a store, run by Robolectric against the
 * ObvadorStandIn backend rule. setUp grants fine location and builds the picker through its intent
 * factory with a fixed product, size and colour, so each test starts on a created, resumed screen.
 * search() types a ZIP code and fires the keyboard's search action. await() runs the main looper
 * until the store list fills or a visibility changes, and list() lays out the RecyclerView so rows
 * exist to read. The tests check rows, the empty state, the result handed back on a choice, and
 * behaviour across permission changes, background, back stack and recreation.
 */
package com.obvador.app.client.view.product.bopis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** BOPIS: the pick-up store picker for a product, over the stand-in's stores and stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class BopisStoresTest {
    /**
     * JUnit runs the backend around each test; a rule field must be public.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    private Application app;
    /**
     * The picker under test. Tests that rebuild or recreate the screen reassign it so the helpers
     * read the current instance.
     */
    private Activity picker;
    /**
     * Controller for the activity built in setUp, kept so a test can drive its lifecycle or
     * recreate it.
     */
    private ActivityController<BopisStoresActivity> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before setup so the picker starts with location access. The test that needs
        // access denied builds its own screen after revoking it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(BopisStoresActivity.class,
                BopisStoresActivity.Companion.createIntent(app, "10011", false, "Midnight Band Tee", "M", "Black", null)).setup();
        picker = screen.get();
    }

    /**
     * Polls up to 100 times. Each round moves the main looper's clock 50 ms on, running delayed
     * tasks, and sleeps 30 ms of real time so background work can post back. At most about 5 s of
     * looper time and 3 s of wall time pass. No failure is raised if the condition never holds;
     * the caller's asserts catch that.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        // A last idle runs tasks posted during the final round before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String zipCode) {
        EditText field = picker.findViewById(R.id.search_stores);
        field.setText(zipCode);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing search on the keyboard,
        // so the field's editor-action handling runs the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private RecyclerView list() {
        RecyclerView list = picker.findViewById(R.id.stores_list);
        // Robolectric lays nothing out by itself. Measuring and laying out at a fixed 1080 by 1920
        // makes the layout manager bind rows; otherwise findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void zipCodeSearchListsTheNearestStoresWithStockAndTheChosenOneIsKept() throws Exception {
        // The header names the product passed in the intent.
        assertEquals("Midnight Band Tee", text(picker.findViewById(R.id.bopis_stores_header), R.id.bopis_stores_header_name_label));
        search("92802");
        // At least two rows are needed because positions 0 and 1 are both read below.
        await(() -> list().getAdapter().getItemCount() >= 2);
        View nearest = list().getLayoutManager().findViewByPosition(0);
        View other = list().getLayoutManager().findViewByPosition(1);
        assertEquals("Anaheim Store", text(nearest, R.id.bopis_store_name));
        assertEquals("Ready for pickup today", text(nearest, R.id.bopis_store_stock));
        assertEquals("Los Angeles Store", text(other, R.id.bopis_store_name));
        assertFalse(other.findViewById(R.id.bopis_store_choose).isEnabled()); // none of this size there

        nearest.findViewById(R.id.bopis_store_choose).performClick();
        // Choosing finishes the picker with RESULT_OK and the store id as a string extra. It also
        // stores the id as an int in the default shared preferences under the favourite key.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("501", shadowOf(picker).getResultIntent().getStringExtra("storeId"));
        assertEquals(501, PreferenceManager.getDefaultSharedPreferences(app).getInt("favourite_store_id", -1));
    }

    @Test
    public void unknownZipCodeShowsTheEmptyState() throws Exception {
        // A ZIP code the backend has no stores for.
        search("00000");
        // The item count is already zero before any reply arrives, so waiting on it would pass at
        // once. The action_bar_view becoming visible marks the empty state instead.
        await(() -> picker.findViewById(R.id.action_bar_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.action_bar_view).getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    /** Without location access the empty state opens the app's settings; access given there, the stores near the device show. */
    @Test
    public void locationAccessGivenInTheSettingsListsTheNearestStores() throws Exception {
        // Denied before this test builds a second picker, so that one starts without access;
        // setUp's picker is replaced.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<BopisStoresActivity> screen = Robolectric.buildActivity(BopisStoresActivity.class,
                BopisStoresActivity.Companion.createIntent(app, "10011", false, "Midnight Band Tee", "M", "Black", null)).setup();
        picker = screen.get();
        // Drive wraps the new controller so text clicks reach the dialog and the empty state's
        // button.
        Drive drive = new Drive("B", screen);
        drive.step("click OK"); // the dialog on why location access is asked
        drive.step("click \"Open settings\""); // the empty state's button
        // The settings screen is started for a result, so its return is delivered later with
        // receiveResult.
        Intent settings = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Access and a last known GPS fix are both in place before the result comes back, so the
        // picker finds permission and a location on return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.81);
        here.setLongitude(-117.92);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The result code is CANCELED, so the picker has to recheck access on return rather than
        // go by the code.
        shadowOf(picker).receiveResult(settings, Activity.RESULT_CANCELED, null);
        await(() -> list().getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, picker.findViewById(R.id.action_bar_view).getVisibility());
        assertEquals("Anaheim Store", text(list().getLayoutManager().findViewByPosition(0), R.id.bopis_store_name));
    }

    /** Back from the background, the stores follow the device's location again. */
    @Test
    public void afterTheBackgroundTheStoresFollowTheDeviceAgain() throws Exception {
        // Lets setUp's first load finish before the lifecycle round trip.
        shadowOf(Looper.getMainLooper()).idle();
        // Going from pause through stop and back to resume takes the picker to the background and
        // back.
        screen.pause().stop().start().resume();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.81);
        here.setLongitude(-117.92);
        // simulateLocation delivers the fix to registered listeners, so the stores must come from
        // location updates the picker listens for again after resuming.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        await(() -> list().getAdapter().getItemCount() >= 2);
        assertTrue(list().getAdapter().getItemCount() >= 2);
        assertEquals("Anaheim Store", text(list().getLayoutManager().findViewByPosition(0), R.id.bopis_store_name));
    }

    /** The picker's view made anew when it comes back from the back stack still searches and lists stores. */
    @Test
    public void backFromTheBackStackTheStoresAreStillSearched() throws Exception {
        // The nav host is found on the activity. Navigating to the picker fragment again with the
        // current entry's arguments pushes a second copy on top.
        NavController nav = Navigation.findNavController(picker, R.id.my_nav_host_fragment);
        nav.navigate(R.id.bopisStoresFragment, nav.getCurrentBackStackEntry().getArguments());
        shadowOf(Looper.getMainLooper()).idle();
        // Popping returns to the first copy, whose view is rebuilt. search() then looks its views
        // up again by id from the activity.
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        search("92802");
        await(() -> list().getAdapter().getItemCount() >= 2);
        assertEquals("Anaheim Store", text(list().getLayoutManager().findViewByPosition(0), R.id.bopis_store_name));
    }

    /** A store chosen after the screen is turned is still handed back to the screen that asked. */
    @Test
    public void aStoreChosenAfterTurningTheScreenIsHandedBack() throws Exception {
        // recreate() tears down and rebuilds the activity as a rotation would. The new instance is
        // reassigned so search and the result checks use it.
        picker = screen.recreate().get();
        search("92802");
        await(() -> list().getAdapter().getItemCount() >= 2);
        list().getLayoutManager().findViewByPosition(0).findViewById(R.id.bopis_store_choose).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("501", shadowOf(picker).getResultIntent().getStringExtra("storeId"));
    }

    @Test
    public void backLeavesThePicker() {
        // Back on the picker's first screen finishes the activity.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
