package com.hottopic.android.drive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.plugins.HierarchicalConfigurationStrategy;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts a program under Robolectric from its Application and launcher, with its backend stand-in up, and
 * carries out a steps file (-Dsteps=FILE), one step a line (see README: link, click, type, choose, rate, enter, scroll,
 * grant, back, wait); a key with spaces is quoted.
 * After the start and each step it prints the foreground screen and its texts and saves target/screens/NAME-N.png.
 */
public class Drive {
    static final String PKG = "com.hottopic.android";

    /** What an entry class starts; urlKeys are the default SharedPreferences keys that get the stand-in's baseUrl(). */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Program {
        String name();
        String app();
        String launcher();
        String backend();
        String[] urlKeys();
        /** The SharedPreferences file that the program reads urlKeys from (default: the default SharedPreferences). */
        String prefs() default PKG + "_preferences";
    }

    /** Takes the Application class by name (it may not compile yet); -Dapp=CLASS overrides it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> entry) throws InitializationError {
            super(entry, defaultInjector().bind(ConfigurationStrategy.class, withApp(entry)).build());
        }

        static ConfigurationStrategy withApp(Class<?> entry) {
            ConfigurationStrategy base = defaultInjector().build().getInstance(ConfigurationStrategy.class);
            return (testClass, method) -> {
                ConfigurationStrategy.Configuration conf = base.getConfig(testClass, method);
                try {
                    Class<?> app = Class.forName(appName(entry), false, Drive.class.getClassLoader());
                    HierarchicalConfigurationStrategy.ConfigurationImpl c = new HierarchicalConfigurationStrategy.ConfigurationImpl();
                    conf.map().forEach((k, v) -> c.put((Class<Object>) k, v));
                    c.put(Config.class, new Config.Builder(conf.get(Config.class)).setApplication(app.asSubclass(Application.class)).build());
                    return c;
                } catch (ClassNotFoundException e) {
                    return conf; // Start.start() says so
                }
            };
        }
    }

    static String appName(Class<?> entry) {
        return System.getProperty("app", entry.getAnnotation(Program.class).app());
    }

    /** The start of a program: the entry classes only add their @Program. */
    @RunWith(Runner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public abstract static class Start {
        @Test
        public void start() throws Exception {
            Program p = getClass().getAnnotation(Program.class);
            for (String n : new String[] {appName(getClass()), p.launcher(), p.backend()}) {
                try {
                    Class.forName(n, false, getClass().getClassLoader());
                } catch (ClassNotFoundException e) {
                    String msg = "program " + p.name() + "'s start is not built yet: " + n
                            + " is not compiled (see build-excludes.txt)";
                    System.out.println(msg);
                    Assume.assumeTrue(msg, false);
                }
            }
            Object backend = Class.forName(p.backend()).getMethod("start", int.class).invoke(null, 0);
            try {
                String url = (String) backend.getClass().getMethod("baseUrl").invoke(backend);
                // The Application is created lazily: its settings file is written before its onCreate runs.
                Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PKG + "-dataDir").resolve("shared_prefs");
                Files.createDirectories(prefs);
                StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
                for (String k : p.urlKeys()) xml.append("<string name=\"").append(k).append("\">").append(url).append("</string>\n");
                Files.writeString(prefs.resolve(p.prefs() + ".xml"), xml.append("</map>\n"));
                beforeApplication();
                Application app = RuntimeEnvironment.getApplication(); // Application.onCreate runs here
                String read = app.getSharedPreferences(p.prefs(), 0).getString(p.urlKeys()[0], null);
                System.out.println("program " + p.name() + ": " + app.getClass().getName() + ", backend " + url
                        + ", setting " + p.urlKeys()[0] + "=" + read);
                Drive d = new Drive(p.name(), null);
                d.own = root(p.launcher());
                d.launch(new Intent(app, Class.forName(p.launcher())));
                launched();
                d.run(System.getProperty("steps"));
            } finally {
                backend.getClass().getMethod("stop").invoke(backend);
            }
        }

        /** The host's part before the Application's onCreate (what a device's content providers run). */
        protected void beforeApplication() throws Exception {}

        /** The host's part once the launcher runs (Firebase handing the messaging service its token). */
        protected void launched() throws Exception {}
    }

    /** The first two parts of a class name: a program's own packages (com.calvafen, com.obvador). */
    static String root(String cls) {
        String[] p = cls.split("\\.");
        return p.length > 2 ? p[0] + "." + p[1] + "." : cls;
    }

    /** A text on screen: a view, or a node of a view's accessibility tree (Compose); node -1 = the view itself. */
    record Item(View view, AccessibilityNodeProvider provider, int node, String text, ClickableSpan span) {
        Item(View view, AccessibilityNodeProvider provider, int node, String text) {
            this(view, provider, node, text, null);
        }
    }

    private final String name;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;
    private Toast lastToast;
    private String own; // the program's packages: its links go to its own handler
    private final Map<WebView, List<Object>> loads = new WeakHashMap<>();
    private Intent listening; // the speech recognizer's last startListening

    /** A driver for program NAME; first, when given, is an activity already set up (tests). */
    public Drive(String name, ActivityController<? extends Activity> first) {
        this.name = name;
        if (first != null) {
            stack.add(first);
            own = root(first.get().getClass().getName());
        }
    }

    /** Runs the steps file (none: just shows the screen after start). */
    public void run(String steps) throws Exception {
        settle(500);
        show("start");
        if (steps == null || steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            if (!line.isBlank() && !line.trim().startsWith("#")) step(line.trim());
        }
    }

    public void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        String[] a = key(arg); // key, rest, n (the Nth match)
        int n = Integer.parseInt(a[2]);
        switch (w[0]) {
            case "link" -> launch(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
            case "click" -> click(await(arg.startsWith("\"") ? a[0] : arg, n));
            case "type" -> ((TextView) await(a[0], n).view()).setText(a[1]);
            case "choose" -> choose((AdapterView<?>) await(a[0], n).view(), a[1]);
            case "rate" -> rate((RatingBar) await(a[0], n).view(), Float.parseFloat(a[1]));
            case "enter" -> enter(await(a[0], n));
            case "scroll" -> scroll(arg.isEmpty() ? null : await(a[0], n));
            case "grant" -> grant(top());
            case "back" -> {
                Dialog d = dialog();
                DrawerLayout drawer = d == null ? openDrawer(top().getWindow().getDecorView()) : null;
                if (d != null) d.onBackPressed(); else if (drawer == null) top().onBackPressed();
                else for (int g : new int[] {GravityCompat.START, GravityCompat.END}) if (drawer.isDrawerOpen(g)) drawer.closeDrawer(g, false); // at once: no frames run the slide
            }
            case "wait" -> settle(Long.parseLong(arg));
            default -> throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(200);
        if (!stack.isEmpty()) settleDrawers(top().getWindow().getDecorView());
        show(line);
    }

    /** A step's key (a "quoted key" may hold spaces, and #N after it takes the Nth match), the rest of its line, N. */
    static String[] key(String arg) {
        int end = arg.startsWith("\"") ? arg.indexOf('"', 1) : -1;
        if (end > 0) {
            Matcher nth = Pattern.compile("#(\\d+)").matcher(arg).region(end + 1, arg.length());
            boolean has = nth.lookingAt();
            return new String[] {arg.substring(1, end), arg.substring(has ? nth.end() : end + 1).trim(), has ? nth.group(1) : "1"};
        }
        String[] a = arg.split("\\s+", 2);
        return new String[] {a[0], a.length > 1 ? a[1] : "", "1"};
    }

    /**
     * A drawer slides on the frames that draw it (its computeScroll), which a device runs and this run does only for the
     * PNGs: a drawer that a step set sliding is slid to rest, so it reports open (and back closes it) as on a device.
     */
    void settleDrawers(View v) throws Exception {
        if (v instanceof DrawerLayout d) {
            for (long t = 0; t < 1000; t += 50) {
                d.computeScroll();
                boolean sliding = false;
                for (int g : new int[] {GravityCompat.START, GravityCompat.END}) sliding |= d.isDrawerVisible(g) && !d.isDrawerOpen(g);
                if (!sliding) return;
                settle(50);
            }
        } else if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) settleDrawers(g.getChildAt(k));
        }
    }

    /** Starts an activity on top, as the system would for this intent; one that nothing here handles is printed. */
    void launch(Intent i) {
        Application app = RuntimeEnvironment.getApplication();
        if (i.getComponent() == null) { // where both programs handle it, the program's own handler
            List<ResolveInfo> all = app.getPackageManager().queryIntentActivities(i, 0);
            ResolveInfo r = all.stream().filter(x -> own != null && x.activityInfo.name.startsWith(own)).findFirst()
                    .orElse(all.isEmpty() ? null : all.get(0));
            if (r != null) i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            Intent in = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class); // a chooser's
            System.out.println("   no activity here handles " + i.toUri(0) + (in != null ? " of " + in.toUri(0) : ""));
            return;
        }
        if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) stack.forEach(c -> c.get().finish());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i).create();
        if (c.get().isFinishing()) { // finished in onCreate: Android destroys it without starting it
            c.destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            return;
        }
        stack.add(c.start().postCreate(null).resume().visible());
    }

    /** Starts what the program asked to start; closes what finished; finishes web pages' loads; a started speech recognizer gets ready. */
    void sync() {
        Intent i;
        List<Intent> started = new ArrayList<>();
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(0, i); // last started comes first
        for (Intent s : started) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(s.getAction())) launch(s); // the permission prompt: see grant
        }
        if (!stack.isEmpty()) finishLoads(top().getWindow().getDecorView());
        SpeechRecognizer sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer(); // a device's recognizer reports ready once it listens
        if (sr != null && shadowOf(sr).getLastRecognizerIntent() != null && shadowOf(sr).getLastRecognizerIntent() != listening) {
            listening = shadowOf(sr).getLastRecognizerIntent();
            shadowOf(sr).triggerOnReadyForSpeech(new Bundle());
        }
        boolean topGone = false;
        for (int k = stack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            if (!c.get().isFinishing()) continue;
            if (k == stack.size() - 1) { c.pause().stop(); topGone = true; }
            if (k > 0) { // its result goes to the one below, when that one started it for a result
                Activity done = c.get();
                try {
                    shadowOf(stack.get(k - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult
                }
            }
            c.destroy();
            stack.remove(k);
        }
        if (topGone && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    /** Runs the main looper for MS (clock and real time), letting background threads answer. */
    void settle(long ms) throws Exception {
        for (long t = 0; ; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sync();
            if (t >= ms) return;
            Thread.sleep(50);
        }
    }

    /**
     * A device's WebView calls its client's onPageFinished once a page has loaded; Robolectric's never does: each new
     * loadUrl/loadData of a WebView on the top screen is finished here.
     */
    void finishLoads(View v) {
        if (v instanceof WebView w) { // shown or not (a page may show its WebView only once loaded)
            ShadowWebView s = shadowOf(w);
            List<Object> load = Arrays.asList(s.getLastLoadedUrl(), s.getLastLoadData(), s.getLastLoadDataWithBaseURL());
            if (!load.equals(loads.put(w, load)) && load.stream().anyMatch(Objects::nonNull) && s.getWebViewClient() != null) {
                s.getWebViewClient().onPageFinished(w, w.getUrl() != null ? w.getUrl() : "about:blank");
            }
        } else if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) finishLoads(g.getChildAt(k));
        }
    }

    /** Answers the permission request that the screen made last with all granted, as the system's prompt would. */
    static void grant(Activity a) throws Exception {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null) throw new AssertionError("the screen asked for no permission");
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[r.requestedPermissions.length]); // 0: granted
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(a, "@android:requestPermissions:", r.requestCode, Activity.RESULT_OK, answer, "grant");
    }

    /** Selects the Spinner's item that shows TEXT. */
    static void choose(AdapterView<?> spinner, String text) {
        for (int k = 0; k < spinner.getCount(); k++) {
            List<Item> shown = new ArrayList<>();
            walkAll(spinner.getAdapter().getView(k, null, spinner), shown);
            if (String.valueOf(spinner.getItemAtPosition(k)).equalsIgnoreCase(text) || shown.stream().anyMatch(it -> it.text().trim().equalsIgnoreCase(text))) {
                spinner.setSelection(k);
                return;
            }
        }
        throw new AssertionError("no item '" + text + "' in " + idName(spinner));
    }

    private static void walkAll(View v, List<Item> out) {
        if (v instanceof TextView t) out.add(new Item(v, null, -1, t.getText().toString()));
        if (v instanceof ViewGroup g) for (int k = 0; k < g.getChildCount(); k++) walkAll(g.getChildAt(k), out);
    }

    /** Taps the bar inside its STARS-th star, as the user does (its listener hears fromUser); a tap fills the star it is in. */
    static void rate(RatingBar bar, float stars) {
        float steps = stars * bar.getMax() / bar.getNumStars();
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (steps - 0.5f) / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The keyboard's action key (search, go, done ...) on a text field. */
    static void enter(Item it) {
        if (it.provider() != null) {
            it.provider().performAction(it.node(), AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.getId(), null);
            return;
        }
        TextView t = (TextView) it.view();
        int action = t.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        t.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Scrolls forward by a screen the list that holds IT (itself or its nearest scrollable parent), else the first list on screen. */
    void scroll(Item it) {
        int forward = AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
        if (it == null) it = scrollable(top().getWindow().getDecorView());
        if (it == null) throw new AssertionError("nothing on screen scrolls");
        if (it.provider() != null) {
            List<Integer> path = path(it.provider(), AccessibilityNodeProvider.HOST_VIEW_ID, it.node());
            for (int k = path.size() - 1; k >= 0; k--) {
                if (it.provider().createAccessibilityNodeInfo(path.get(k)).isScrollable()) {
                    it.provider().performAction(path.get(k), forward, null);
                    return;
                }
            }
        }
        for (View v = it.view(); ; v = (View) v.getParent()) {
            if (v.canScrollVertically(1) || v.canScrollHorizontally(1)) {
                v.performAccessibilityAction(forward, null);
                return;
            }
            if (!(v.getParent() instanceof View)) throw new AssertionError("'" + it.text() + "' is in no list that scrolls on");
        }
    }

    /** The first view or Compose node on screen that scrolls down. */
    static Item scrollable(View v) {
        if (!v.isShown()) return null;
        AccessibilityNodeProvider p = v instanceof TextView ? null : v.getAccessibilityNodeProvider();
        if (p != null) {
            List<Item> nodes = new ArrayList<>();
            nodes(v, p, AccessibilityNodeProvider.HOST_VIEW_ID, nodes, true);
            if (!nodes.isEmpty()) return nodes.get(0);
        } else if (v.canScrollVertically(1)) {
            return new Item(v, null, -1, idName(v));
        }
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                Item in = scrollable(g.getChildAt(k));
                if (in != null) return in;
            }
        }
        return null;
    }

    /** Node ids from FROM down to TARGET in a provider's tree (empty: not under FROM). */
    static List<Integer> path(AccessibilityNodeProvider p, int from, int target) {
        AccessibilityNodeInfo info = p.createAccessibilityNodeInfo(from);
        if (from == target) return new ArrayList<>(List.of(from));
        for (int k = 0; info != null && k < info.getChildCount(); k++) {
            int child = AccessibilityNodeInfo.getVirtualDescendantId(info.getChildId(k));
            if (child == AccessibilityNodeProvider.HOST_VIEW_ID) continue;
            List<Integer> down = path(p, child, target);
            if (!down.isEmpty()) {
                down.add(0, from);
                return down;
            }
        }
        return new ArrayList<>();
    }

    /** A DrawerLayout on screen with a drawer open (the back key closes it first). */
    static DrawerLayout openDrawer(View v) {
        if (v instanceof DrawerLayout d && (d.isDrawerOpen(GravityCompat.START) || d.isDrawerOpen(GravityCompat.END))) return d;
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                DrawerLayout d = openDrawer(g.getChildAt(k));
                if (d != null) return d;
            }
        }
        return null;
    }

    public Activity top() {
        if (stack.isEmpty()) throw new AssertionError("no activity left");
        return stack.get(stack.size() - 1).get();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts on screen: a showing dialog first, then the top activity. */
    List<Item> items() {
        List<Item> out = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) walk(d.getWindow().getDecorView(), out);
        if (!stack.isEmpty()) walk(top().getWindow().getDecorView(), out);
        return out;
    }

    static void walk(View v, List<Item> out) {
        if (!v.isShown()) return;
        if (v instanceof EditText e) {
            out.add(new Item(v, null, -1, e.getText().length() > 0 ? e.getText().toString() : String.valueOf(e.getHint())));
        } else if (v instanceof TextView t && t.getText().length() > 0) {
            out.add(new Item(v, null, -1, t.getText().toString()));
        } else if (v instanceof WebView w) { // the page's text, as a device would show it
            ShadowWebView s = shadowOf(w);
            String html = s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data : s.getLastLoadData() != null ? s.getLastLoadData().data : null;
            out.add(new Item(v, null, -1, "web page: " + (html != null ? Html.fromHtml(html, 0).toString().trim() : w.getUrl())));
        } else if (v.getContentDescription() != null) {
            out.add(new Item(v, null, -1, v.getContentDescription().toString()));
        }
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) walk(g.getChildAt(k), out);
        }
        AccessibilityNodeProvider p = v instanceof TextView ? null : v.getAccessibilityNodeProvider();
        if (p != null) nodes(v, p, AccessibilityNodeProvider.HOST_VIEW_ID, out, false);
    }

    /** Compose and other virtual views: texts of the accessibility nodes (or, SCROLLS, the nodes that scroll on). */
    static void nodes(View v, AccessibilityNodeProvider p, int id, List<Item> out, boolean scrolls) {
        AccessibilityNodeInfo info = p.createAccessibilityNodeInfo(id);
        if (info == null) return;
        CharSequence t = info.getText() != null ? info.getText() : info.getContentDescription();
        if (scrolls ? info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
                : t != null && id != AccessibilityNodeProvider.HOST_VIEW_ID) out.add(new Item(v, p, id, String.valueOf(t)));
        for (int k = 0; k < info.getChildCount(); k++) {
            int child = AccessibilityNodeInfo.getVirtualDescendantId(info.getChildId(k));
            if (child != AccessibilityNodeProvider.HOST_VIEW_ID) nodes(v, p, child, out, scrolls); // else a real view (Compose's AndroidView), walked as a child view
        }
    }

    /** The Nth (from 1, in printed order) by id name (app's, then android's), else by visible text or description, a field's hint, a link in a text. */
    Item find(String key, int n) {
        Application app = RuntimeEnvironment.getApplication();
        int appId = app.getResources().getIdentifier(key, "id", app.getPackageName()), sysId = app.getResources().getIdentifier(key, "id", "android");
        int seen = 0;
        for (Item it : items()) {
            int v = it.node() < 0 ? it.view().getId() : 0;
            if ((v != 0 && (v == appId || v == sysId) || it.text().replace('\n', ' ').trim().equalsIgnoreCase(key)
                    || it.node() < 0 && it.view() instanceof EditText e && key.equalsIgnoreCase(String.valueOf(e.getHint()))) && ++seen == n) return it; // a field by its hint too
        }
        for (int id : new int[] {appId, sysId}) {
            if (id == 0) continue;
            List<View> views = new ArrayList<>(); // shown views with the id: a showing dialog's first
            Dialog d = dialog();
            if (d != null) withId(d.getWindow().getDecorView(), id, views);
            withId(top().getWindow().getDecorView(), id, views);
            if (views.size() >= n) return new Item(views.get(n - 1), null, -1, "");
        }
        seen = 0;
        for (Item it : items()) { // a link inside a text
            if (it.node() < 0 && it.view() instanceof TextView t && t.getText() instanceof Spanned s) {
                for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class)) {
                    if (s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString().trim().equalsIgnoreCase(key) && ++seen == n) return new Item(t, null, -1, key, c);
                }
            }
        }
        throw new AssertionError("nothing on screen is '" + key + "'" + (n > 1 ? " #" + n : ""));
    }

    static void withId(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup g) for (int k = 0; k < g.getChildCount(); k++) withId(g.getChildAt(k), id, out);
    }

    /** find(KEY, N), letting the program run up to ten seconds while it is not on screen yet (answers come from other threads). */
    Item await(String key, int n) throws Exception {
        for (long t = 0; ; t += 100) {
            try {
                return find(key, n);
            } catch (AssertionError notYet) {
                if (t >= 10_000) throw notYet;
                settle(100);
            }
        }
    }

    static void click(Item it) {
        if (it.span() != null) {
            it.span().onClick(it.view());
            return;
        }
        if (it.provider() != null) { // the node, or its nearest clickable parent
            List<Integer> path = path(it.provider(), AccessibilityNodeProvider.HOST_VIEW_ID, it.node());
            int node = it.node();
            for (int k = path.size() - 1; k > 0; k--) {
                if (it.provider().createAccessibilityNodeInfo(path.get(k)).isClickable()) {
                    node = path.get(k);
                    break;
                }
            }
            it.provider().performAction(node, AccessibilityNodeInfo.ACTION_CLICK, null);
            return;
        }
        View v = it.view();
        if (it.provider() == null && v instanceof TextView t && t.getText() instanceof Spanned s) { // a text that is one link: a tap on it is a tap on the link
            ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
            if (links.length == 1 && s.getSpanStart(links[0]) == 0 && s.getSpanEnd(links[0]) == s.length()) {
                links[0].onClick(t);
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View parent) {
            if (parent instanceof AdapterView<?> list) {
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = parent;
        }
        v.performClick();
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) return "no id";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "no id";
        }
    }

    /** Prints the foreground screen and its texts; saves its PNG. */
    void show(String step) throws Exception {
        File png = new File("target/screens/" + name + "-" + shot++ + ".png");
        if (stack.isEmpty()) {
            System.out.println("== " + name + " " + step + ": no activity left");
            return;
        }
        Activity a = top();
        Dialog d = dialog();
        System.out.println("== " + name + " " + step + ": " + a.getClass().getName() + (d != null ? " + dialog" : "") + " -> " + png);
        for (Item it : items()) {
            String id = it.node() < 0 && it.view() instanceof EditText ? "[" + idName(it.view()) + "] " : "";
            System.out.println("   " + id + it.text().replace('\n', ' '));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
