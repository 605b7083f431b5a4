/*
 * Drives the app from its start through the drawer, the settings and licence screens, the region
 * picker, the start-up version check and the in-app rater, and checks which activity is on top and
 * what it shows. Each test calls start() from ATestBase. The version and rater tests first change
 * state that the launch reads, because start() runs the launch at once.
 */
package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.content.pm.PackageInfo;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
import com.calvafen.mobile.consumer.ui.misc.ForcedUpdateActivity;
import com.calvafen.mobile.consumer.ui.misc.LicenseActivity;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.ui.misc.SettingsActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.update.UpdateChecker;
import com.google.gson.JsonObject;
import com.hottopic.android.R;
import com.hottopic.backend.calvafen.CalvaFenBackend;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Drawer to the region picker; drawer settings to the licences, to developer settings after seven taps; forced update; app rating. */
public class DrawerSettingsTest extends ATestBase {

    @Test
    public void drawerRegionOpensThePickerWithTheBackendsRegions() throws Exception {
        start();
        ((DrawerLayout) drive.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // openDrawer was told not to animate, so a short wait is enough for its rows to be drawn
        // and clickable.
        step("wait 300");
        // shown returns null when no shown view has this text, and the colour check then throws.
        TextView region = HomeLayoutsTest.shown(drive.top().getWindow().getDecorView(), "Region");
        assertNotEquals(HomeLayoutsTest.background(region), region.getCurrentTextColor()); // readable on the drawer
        assertEquals(RegionPickerActivity.class, step("click Region").getClass());
        step("wait 1000");
        // The region names arrive from the backend after the picker opens.
        assertShows("United States", "Canada");
    }

    @Test
    public void applyWithoutPickingARegionKeepsTheSavedOne() throws Exception {
        start();
        // These values are stored before the picker opens, so it reads CA and en_CA as the current
        // choice.
        CalvaFenApplication.getDefaultPreferences().edit().putString("DevSettingsController.region", "CA")
                .putString("DevSettingsController.locale", "en_CA").apply(); // chosen earlier, shown preselected
        link("hottopic://regionpicker");
        assertShows("United States", "Canada");
        // Apply is pressed with nothing picked, so the stored values must come out unchanged.
        step("click apply_button");
        step("wait 1000");
        assertEquals("CA", CalvaFenApplication.getDefaultPreferences().getString("DevSettingsController.region", null));
        assertEquals("en_CA", CalvaFenApplication.getDefaultPreferences().getString("DevSettingsController.locale", null));
    }

    @Test
    public void seventhTapOnTheLicencesOpensDeveloperSettings() throws Exception {
        start();
        ((DrawerLayout) drive.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        step("wait 300");
        assertEquals(SettingsActivity.class, step("click Settings").getClass()); // the served sub-menu lists the licences
        assertEquals(LicenseActivity.class, step("click Licenses").getClass());
        // Six taps leave the licences screen on top, as the next assertion checks, and only the
        // seventh tap opens developer settings.
        for (int k = 0; k < 6; k++) step("click debug_mode_button");
        assertEquals(LicenseActivity.class, drive.top().getClass());
        assertEquals(DevSettingsActivity.class, step("click debug_mode_button").getClass());
    }

    @Test
    public void versionBelowTheMinimumGetsTheForcedUpdateScreen() throws Exception {
        // Installing a package record with version name 0.0.1 makes the app report that version
        // when it starts.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        info.versionName = "0.0.1";
        shadowOf(app().getPackageManager()).installPackage(info);
        Field never = UpdateChecker.class.getDeclaredField("neverChecked"); // a new process: earlier tests' checks don't throttle this one
        never.setAccessible(true);
        never.set(null, true);
        // Both changes have to come before start(), because the version check runs during the
        // launch.
        start();
        assertEquals(ForcedUpdateActivity.class, step("wait 500").getClass());
    }

    @Test
    public void ratingLinkShowsTheRaterAndFeedbackEndsOnThanks() throws Exception {
        String key = PushRegistration.class.getCanonicalName(); // a device registered for push (the feedback carries its id)
        CalvaFenApplication a = (CalvaFenApplication) app();
        // The values are stored under keys prefixed with the class's canonical name, with the
        // app's current version code, before the launch.
        CalvaFenApplication.getDefaultPreferences().edit().putString(key + "registration_id", "token-1").putInt(key + "appVersion", a.getVersionCode()).apply();
        start();
        link("hottopic://inappratings"); // through the launcher, which shows the rater over itself and stays under it
        // These steps go through the rater: decline to rate, type feedback, then submit. Each
        // argument is a view id or a text that the driver looks up.
        step("click btn_no_leave_feedback");
        step("type et_feedback Love the app");
        step("click btn_submit");
        Dialog rater = ShadowDialog.getLatestDialog();
        assertEquals(WaitForMobileConfigActivity.class, drive.top().getClass());
        // The dialog has switched from its feedback frame to its thank-you frame.
        assertEquals(View.VISIBLE, rater.findViewById(R.id.thank_you_frame).getVisibility());
        assertEquals(View.GONE, rater.findViewById(R.id.feedback_frame).getVisibility());
        // Reads the backend's private accounts object and its feedback list by reflection; the
        // cast of the list is unchecked.
        Field field = CalvaFenBackend.class.getDeclaredField("accounts"); // the feedback the stand-in received
        field.setAccessible(true);
        Object accounts = field.get(backend);
        field = accounts.getClass().getDeclaredField("feedback");
        field.setAccessible(true);
        List<JsonObject> sent = (List<JsonObject>) field.get(accounts);
        // The feedback can arrive later than the dialog changes, so this polls up to 50 waits of
        // 200 ms, ten seconds in all. If the list is still empty, reading its first entry fails
        // with an index error.
        for (int k = 0; k < 50 && sent.isEmpty(); k++) step("wait 200");
        assertEquals("Love the app", sent.get(0).get("feedback").getAsString());
    }
}
