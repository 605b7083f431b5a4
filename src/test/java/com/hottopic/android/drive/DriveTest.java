/*
 * Checks each kind of driver step against a layout built in code on plain framework activities,
 * without either program's app. Each test builds an Activity with Robolectric, fills its content
 * view with views whose listeners record what happened, and wraps the controller in a Drive. It
 * then feeds the driver steps, either from a file through run or one line at a time through step,
 * and checks the fields, the recorded events and the top activity afterwards. The later tests call
 * run with null before their single steps.
 */
package com.hottopic.android.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The driver's steps on a plain framework Activity with a content view made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriveTest {
    @Test
    public void typeClickOpenAndBack() throws Exception {
        // setup takes the activity through create, start and resume, so it is the resumed top
        // activity before any step runs.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        TextView out = new TextView(a);
        EditText edit = new EditText(a);
        edit.setId(android.R.id.edit);
        edit.setHint("Name");
        Button ok = new Button(a);
        ok.setText("OK");
        // The listener reads the EditText only when clicked, so the expected "Hi Ann" shows both
        // that type filled the field and that the click reached this button.
        ok.setOnClickListener(v -> out.setText("Hi " + edit.getText()));
        Button ok2 = new Button(a); // a second view of the same text: "OK"#2
        ok2.setText("OK");
        ok2.setOnClickListener(v -> out.setText("Bye"));
        Button next = new Button(a);
        next.setText("Next\npage"); // a text of two lines, printed and found as one
        // Starting a second Activity gives the file's back step something to close, after which
        // the first activity is expected on top again.
        next.setOnClickListener(v -> a.startActivity(new Intent(a, Activity.class)));
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        l.addView(out);
        l.addView(edit);
        l.addView(ok);
        l.addView(next);
        // ok2 is added after next, so in tree order it is the second view showing OK; the file's
        // "click ok" is expected to reach the first button, as the "Hi Ann" result shows.
        l.addView(ok2);
        a.setContentView(l);

        File steps = File.createTempFile("steps", ".txt");
        // The file holds six lines, one a # comment and five steps; the screen checked below is
        // numbered 5, the count of steps.
        Files.writeString(steps.toPath(), "type edit Ann\nclick ok\n# a comment\nclick \"Next page\"\nwait 100\nback\n");
        // The first argument is the name that screen files are written under, as the T-5.png check
        // shows.
        Drive d = new Drive("T", c);
        d.run(steps.getPath());

        assertEquals("Hi Ann", out.getText().toString());
        assertEquals(a, d.top()); // the second activity was opened, then closed by back
        // Only checks that a non-empty PNG was written under target/screens, not what it shows.
        assertTrue(new File("target/screens/T-5.png").length() > 0);
        d.step("click \"OK\"#2");
        assertEquals("Bye", out.getText().toString());
        // With only the first activity left, back finishes it rather than closing another screen.
        d.step("back");
        assertTrue(a.isFinishing());
    }

    /** Form steps: a quoted key with spaces, a Spinner's item, a rating as the user sets it, the keyboard's action, a link in a text. */
    @Test
    public void formSteps() throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        List<String> heard = new ArrayList<>();
        EditText first = new EditText(a);
        first.setHint("First Name");
        Spinner year = new Spinner(a);
        year.setId(android.R.id.list);
        // The adapter's second item, 2029, is position 1, which the choose step is expected to
        // select by its text.
        year.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, List.of("2028", "2029")));
        RatingBar stars = new RatingBar(a);
        stars.setId(android.R.id.progress);
        stars.setNumStars(5);
        // fromUser is recorded, so "rated 4.0 true" shows that the rate step set the rating as a
        // touch would; a plain setRating call reports false.
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> heard.add("rated " + rating + " " + fromUser));
        // IME_ACTION_SEARCH is set so that the action code the enter step sends can be told apart
        // and checked in the heard list.
        first.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        first.setOnEditorActionListener((v, action, event) -> heard.add("action " + action));
        TextView terms = new TextView(a);
        SpannableString text = new SpannableString("By signing in you agree to our Privacy Policy.");
        // The span covers characters 31 to 45: "By signing in you agree to our " is 31 characters
        // and "Privacy Policy" 14, so only those two words are the link that "click Privacy
        // Policy" must hit.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                heard.add("privacy");
            }
        }, 31, 45, 0);
        terms.setText(text);
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        // Each view gets a fixed width of 600 pixels, less than the 720 pixels that w360dp at
        // xhdpi gives.
        for (View v : List.of(first, year, stars, terms)) l.addView(v, new LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        a.setContentView(l);

        Drive d = new Drive("F", c);
        d.run(null);
        // The quoted key matches the hint with its space, and everything after the key, "Ann Lee",
        // is the typed text, spaces included.
        for (String step : List.of("type \"First Name\" Ann Lee", "choose list 2029", "rate progress 4", "enter \"First Name\"", "click Privacy Policy")) d.step(step);

        assertEquals("Ann Lee", first.getText().toString());
        assertEquals(1, year.getSelectedItemPosition());
        assertEquals(4f, stars.getRating(), 0f);
        // The list follows the order of the steps, so each listener fired once and in turn.
        assertEquals(List.of("rated 4.0 true", "action " + EditorInfo.IME_ACTION_SEARCH, "privacy"), heard);
    }

    /** The system's part: back closes an open drawer first, a permission prompt is granted, an intent that nothing here
     * handles leaves the run going, and a WebView's load finishes once, as on a device. */
    @Test
    public void drawerPermissionUnhandledIntentAndWebView() throws Exception {
        // ComponentActivity is used for its activity result registry, which the permission request
        // below needs.
        ActivityController<ComponentActivity> c = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity a = c.get();
        List<String> heard = new ArrayList<>();
        DrawerLayout drawer = new DrawerLayout(a);
        WebView web = new WebView(a);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                heard.add("loaded");
            }
        });
        drawer.addView(web, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The second child, with START gravity, is the drawer, 300 pixels wide; the WebView fills
        // the content area.
        drawer.addView(new TextView(a), new DrawerLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        a.setContentView(drawer);
        Drive d = new Drive("S", c);
        d.run(null);
        drawer.openDrawer(GravityCompat.START); // sliding, as a tap opens it: the next step slides it to rest
        d.step("wait 100");
        // Back is expected to close the drawer and leave the activity running, as the two checks
        // after it require.
        d.step("back");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());

        // Launching the request shows a permission prompt; the grant step answers it, and the
        // callback records "camera true".
        a.getActivityResultRegistry().register("camera", new ActivityResultContracts.RequestPermission(), granted -> heard.add("camera " + granted))
                .launch(Manifest.permission.CAMERA);
        d.step("grant");
        // No activity in this test handles a market: URI; the run is expected to go on with the
        // same activity on top.
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")));
        web.loadData("<p>Hi</p>", "text/html", null);
        d.step("wait 100");
        // Two waits follow the load, yet the list holds one "loaded", so the page's finish is
        // reported once.
        d.step("wait 100");
        assertEquals(a, d.top());
        assertEquals(List.of("camera true", "loaded"), heard);
        assertEquals(PackageManager.PERMISSION_GRANTED, a.checkSelfPermission(Manifest.permission.CAMERA));
    }
}
