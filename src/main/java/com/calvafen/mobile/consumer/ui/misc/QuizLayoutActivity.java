/*
 * Screen for a single quiz or style-chat layout, opened with extras built by createIntent.
 * onCreate first checks whether the layout id belongs to a main-screen tab and, if so, hands off
 * to MainActivity. Otherwise it hosts a LandingLayoutFragment built from the quiz extras. The same
 * extras drive the title, the options menu and the analytics label used on back. Exiting either
 * confirms and returns to MainActivity, or opens a configured exit layout.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.cells.ContentSource;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public class QuizLayoutActivity extends AbstractStyledActivity implements ContentSource {

    /**
     * Created only in the branch that shows the layout; the back and pause handlers use it.
     */
    private FullscreenVideoHelper activityHelper;
    private MenuItem exitMenuItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        int tabNumber = MainActivity.getTabIndex(args.getString("LayoutID"));
        // A layout id that maps to a main tab, where -1 means no match, is shown by switching
        // MainActivity to that tab, and this activity closes.
        if (tabNumber != -1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("TabNumber", tabNumber);
            startActivity(intent);
            finish();
        } else {
            String layoutID = getIntent().getStringExtra("LayoutID");
            if (layoutID == null || layoutID.isEmpty()) {
                finish();
            } else {

                setContentView(R.layout.activity_misc_single_layout);

                activityHelper = new FullscreenVideoHelper(this);

                boolean qStart = args.getBoolean("QStart", false);
                boolean qSinglePage = args.getBoolean("QSinglePage", false);
                String channel = args.getString("ARG_CHANNEL");
                String event = args.getString("ARG_EVENT");
                String quizId = args.getString("ARG_QUIZ_ID");
                LandingLayoutFragment fragment = LandingLayoutFragment.newQuizInstance(getIntent().getStringExtra("LayoutID"), getScreenTitle(), qStart, qSinglePage, event, channel, quizId);
                // On recreation the fragment manager restores the fragment it already holds, so
                // adding it again would stack a second copy.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commit();
                }
            }
        }
    }


    @Override
    public FullscreenVideoHelper getFullscreenVideoHelper() {
        return activityHelper;
    }

    @Override
    public void onBackPressed() {

        // While a video is fullscreen, Back only leaves fullscreen; it closes nothing and sends no
        // analytics event.
        if (activityHelper.exitFullscreen()) return;

        // The channel picks the label: "style request" in any case is tracked as leaving a chat,
        // and anything else as stepping back in the quiz.
        if (getIntent().getStringExtra("ARG_CHANNEL") != null && "style request".equalsIgnoreCase(getIntent().getStringExtra("ARG_CHANNEL"))) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Style Chat > Cancel", AnalyticsCategory.NAVIGATION, EventAction.CHAT_CONVERSATION_EXITED, "", 0));
        } else {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Style Quiz > Back", AnalyticsCategory.NAVIGATION, EventAction.NAVIGATE_BACK_IN_QUIZ, "", 0));
        }
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (exitMenuItem != null) {
            CartMenuUtils.updateCartItem(this, exitMenuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.release();
    }

    @Override
    protected String getScreenTitle() {
        Bundle extras = getIntent().getExtras();
        // With the action-bar title flag set, the title falls back to the channel and then to "".
        // For example, no Title with channel "style request" gives "style request". Without the
        // flag, only Title is used.
        if (extras != null && extras.getBoolean("EXTRA_SHOW_TITLE_ACTION_BAR", false)) {
            return Strings.nullToEmpty(extras.getString("Title", extras.getString("ARG_CHANNEL")));
        } else {
            return (extras != null) ? extras.getString("Title", "") : "";
        }
    }

    @Override
    protected String getPageName() {
        String pageName = getScreenTitle();
        return pageName == null ? "LAYOUT" : pageName;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // Hides the usual shopping actions; the exit item shows only when the quiz is not
        // single-page.
        menu.findItem(R.id.action_store_locator).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_profile).setVisible(false);
        Bundle extras = getIntent().getExtras();
        boolean qSinglePage = extras.getBoolean("QSinglePage", false);
        menu.findItem(R.id.action_exit).setVisible(!qSinglePage);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit) {
            // An empty exit layout id means there is no exit screen, so the user confirms in a
            // dialog; otherwise the configured layout opens with no dialog.
            if (MobileConfigManager.getInstance().getConfig().getQuizExitLayoutId().isEmpty()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(R.string.exit_confirmation);
                alert.setPositiveButton(R.string.yes, this::onExitConfirmed);
                alert.setNegativeButton(R.string.no, QuizLayoutActivity::onExitCancelled);
                AlertDialog dialog = alert.create();
                dialog.show();
            } else {
                startActivity(SingleLayoutActivity.createIntent(this, MobileConfigManager.getInstance().getConfig().getQuizExitLayoutId(), false, "", true, null));
            }
            // The close event is tracked as soon as exit is tapped, before the user answers any
            // dialog, and includes the previous page when one is known.
            Map<Object, Object> parameters = new HashMap<>();
            if (previousPage != null) {
                parameters.put(AnalyticsParam.PREV_PAGEVIEW_PROP, previousPage);
            }
            parameters.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Style Quiz > Close");
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Style Quiz > Close", AnalyticsCategory.NAVIGATION, EventAction.EXIT_QUIZ_CONFIRMATION, "", 0), parameters);

        }
        return super.onOptionsItemSelected(item);
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity and closes the activities above it, this
        // quiz among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Title and quizId are written only when non-null; the other extras are always written, under
     * the same keys that onCreate, getScreenTitle and onBackPressed read.
     */
    public static Intent createIntent(Context context, String layoutID, String title, boolean qStart, boolean qSinglePage, String event, String channel, String quizId, boolean showtitle) {
        Intent intent = new Intent(context, QuizLayoutActivity.class);
        if (quizId != null) {
            intent.putExtra("ARG_QUIZ_ID", quizId);
        }

        if (title != null) {
            intent.putExtra("Title", title);
        }

        intent.putExtra("LayoutID", layoutID)
                .putExtra("QStart", qStart)
                .putExtra("QSinglePage", qSinglePage)
                .putExtra("ARG_CHANNEL", channel)
                .putExtra("ARG_EVENT", event)
                .putExtra("EXTRA_SHOW_TITLE_ACTION_BAR", showtitle);

        return intent;
    }
}
