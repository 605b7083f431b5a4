/*
 * Starts the app and checks what the home screen and its layout-driven views show. This covers how
 * the tabs and product cells are drawn, moving to a tab by click or by a layout page, the banner's
 * search, and form, carousel and fullscreen-video pieces built directly from JSON or helpers. The
 * static helpers shown, background and productCell search the top screen's view tree depth-first
 * and return the first match. DrawerSettingsTest reuses shown and background.
 */
package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.form.FormConfigParser;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import java.lang.reflect.Field;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The home tabs (titles readable on their strip) and layout pages show the CMS layouts that the backend serves. */
public class HomeLayoutsTest extends ATestBase {
    /**
     * Layout id shown by the Events tab: a layout page for it opens the home on that tab, and
     * DeepLinksTest links to it.
     */
    static final String EVENTS_LAYOUT = "6f1c2a3e-0000-4000-8000-000000000002";

    @Test
    public void homeShowsItsLayoutAndTheEventsTabItsList() throws Exception {
        start();
        List<String> home = texts();
        assertTrue(home.toString(), home.containsAll(List.of("New Band Tees", "Shop the tour drop", "Nightwave Band Tee")));
        TextView tab = shown(drive.top().getWindow().getDecorView(), "Events");
        assertNotEquals(background(tab), tab.getCurrentTextColor());
        // A height above zero shows the pager was laid out and not only inflated.
        assertTrue("the home pager is drawn", drive.top().findViewById(R.id.pager).getHeight() > 0);
        // productCell returns the first ProductSummaryGridView found depth-first, or null, which
        // would make the loop below throw.
        View cell = productCell(drive.top().findViewById(R.id.pager));
        for (int id : new int[] {R.id.title, R.id.sales_price}) { // a product cell draws its name and price inside itself
            View v = cell.findViewById(id);
            // Zero height would mean the view is not drawn, and a bottom past its parent's height
            // would mean it is clipped.
            assertTrue(v.getHeight() > 0 && v.getBottom() <= ((View) v.getParent()).getHeight());
        }

        step("click Events");
        assertEquals(2, ((ViewPager) drive.top().findViewById(R.id.pager)).getCurrentItem());
        assertShows("Costume Contest");
    }

    /** The shown text view with this text. */
    static TextView shown(View v, String text) {
        // contentEquals compares characters only, so styled text still matches, and isShown also
        // requires every ancestor to be visible.
        if (v instanceof TextView t && t.isShown() && text.contentEquals(t.getText())) return t;
        // The loop runs only for view groups and returns the first match in child order, so an
        // earlier shown copy of the text wins.
        for (int k = 0; v instanceof ViewGroup g && k < g.getChildCount(); k++) {
            TextView t = shown(g.getChildAt(k), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The colour that a view is drawn on: the nearest opaque plain-colour background of it or its parents. */
    static int background(View v) {
        while (!(v.getBackground() instanceof ColorDrawable c && c.getAlpha() > 0) && v.getParent() instanceof View parent) v = parent;
        // The loop stops at the first background that is a ColorDrawable with nonzero alpha, or
        // else at the topmost view; if that view has no such background, this cast fails. For
        // example, a TextView without a background inside a layout filled with white gives white.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void landingTabsOfAReplacedHomeAreNoLongerReloaded() throws Exception {
        start();
        // The fragments are read before the replacement, while the screen on top is still the
        // first home.
        List<Fragment> tabs = ((AppCompatActivity) drive.top()).getSupportFragmentManager().getFragments();
        AccountHelper.openMainActivity((AbstractBaseActivity) drive.top()); // as signing in does: a new home replaces this one
        step("wait 500");
        Field listeners = CalvaFenApplication.class.getDeclaredField("listeners"); // those that notifyListeners reloads
        listeners.setAccessible(true);
        // This is the application's listener list after the new home has opened; none of the old
        // home's tabs may be in it.
        List<?> reloaded = (List<?>) listeners.get(app());
        assertTrue(tabs.stream().anyMatch(LandingLayoutFragment.class::isInstance));
        assertTrue(tabs.stream().noneMatch(reloaded::contains));
    }

    @Test
    public void homeBannerOpensTheSearchItLinksTo() throws Exception {
        start();
        assertEquals(ProductInstantSearchActivity.class, step("click New Band Tees").getClass());
        assertShows("Nightwave Band Tee", "Skull Garden Tee");
        // The search results must leave out the hoodie.
        assertFalse(texts().toString(), texts().contains("Midnight Zip Hoodie"));
    }

    @Test
    public void layoutPageOfATabOpensMainOnThatTab() throws Exception {
        start();
        // Another tab is selected first, so the page check below cannot pass just because Events
        // was already current.
        step("click Deals");
        // Opening the Events layout page leaves MainActivity on top, not SingleLayoutActivity.
        assertEquals(MainActivity.class, open(SingleLayoutActivity.createIntent(app(), EVENTS_LAYOUT, false, "Events", false, null)).getClass());
        assertEquals(2, ((ViewPager) drive.top().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void dayMonthDateFieldOfAFormShowsAndOpensItsPicker() throws Exception {
        start();
        // A form selector for a birthday in day-month format is rendered from JSON and added to
        // the activity's content, so the driver can click it by its display text.
        View field = new CellLayoutRenderer(drive.top(), null, null, null).renderCellType(new JSONObject("{\"type\": \"form\", "
                + "\"entityType\": \"selector\", \"actionJSON\": {\"field\": \"birthday\", \"display\": \"Birthday\", \"dateFormat\": \"dd-mm\"}}"), 1f, null);
        ((ViewGroup) drive.top().findViewById(android.R.id.content)).addView(field);
        step("click Birthday");
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void formButtonsShowTheirLabels() throws Exception {
        start();
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        FormConfigParser parser = new FormConfigParser();
        // A transaction-style button built from JSON. Its background must be a GradientDrawable or
        // the cast below fails, and its text colour must differ from that fill.
        ButtonForm pay = new ButtonForm(drive.top(), null, null, parser.createButton("{\"text\": \"Pay now\", \"action\": \"SUBMITREVIEW\", "
                + "\"defaultButtonStyles\": {\"displayStyle\": \"transaction\"}}"), config, 18);
        assertNotEquals(((GradientDrawable) pay.getBackground()).getColor().getDefaultColor(), pay.getCurrentTextColor());
        // a button that only links somewhere names no action
        ButtonForm more = new ButtonForm(drive.top(), null, null, parser.createButton("{\"text\": \"Read more\", \"deepLink\": \"hottopic://home\"}"), config, 18);
        assertEquals("Read more", more.getText().toString());
    }

    @Test
    public void autoScrollingCarouselOfTwoPerPageRenders() throws Exception {
        start();
        FrameLayout frame = new FrameLayout(drive.top());
        // Renders one layout row into a bare frame; the row holds a two-per-page carousel with
        // AutoScroll on and a ScrollInterval of 2000.
        CellLayoutRenderer.render(drive.top(), MobileConfigManager.getInstance().getConfig(), Optional.absent(), null, frame, new JSONObject("{\"LayoutOptions\": "
                + "{\"AutoScroll\": true, \"ScrollInterval\": 2000}, \"LayoutJSON\": [{\"height\": \"200px\", \"child\": {\"type\": \"carousel\", "
                + "\"itemCount\": 2, \"children\": [{\"type\": \"ENTITY\"}, {\"type\": \"ENTITY\"}]}}]}"), null, null, false, null);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void secondFullscreenVideoTurnsWithTheDevice() throws Exception {
        start();
        AppCompatActivity activity = (AppCompatActivity) drive.top();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer is registered with the sensor manager so that sensor events can
        // be sent to its listeners.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        FullscreenVideoHelper helper = new FullscreenVideoHelper(activity);
        // The view is shown, hidden and shown again, and the second showing is the case under
        // test.
        helper.showCustomView(new View(activity), () -> { });
        helper.hideCustomView();
        helper.showCustomView(new View(activity), () -> { });
        // A gravity reading of 9.8 along x, the device lying on its side, must turn the requested
        // orientation to landscape.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {9.8f, 0f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /**
     * Depth-first search for the first ProductSummaryGridView; returns null when the tree has
     * none.
     */
    static View productCell(View v) {
        if (v instanceof ProductSummaryGridView) return v;
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                View c = productCell(g.getChildAt(k));
                if (c != null) return c;
            }
        }
        return null;
    }
}
