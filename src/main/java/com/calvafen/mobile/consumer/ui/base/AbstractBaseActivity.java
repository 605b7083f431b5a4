/*
 * Base activity that applies the app's locale on creation and supplies shared helpers. One set of
 * helpers reads intent extras as Gson objects or org.json values under two policies. getGsonExtra,
 * getJsonExtra and getGsonArrayExtra finish the activity with a generic error toast when an extra
 * is missing or malformed. getJsonObjectFromExtras and getJsonArrayFromExtras only log and return
 * null. A full-screen progress overlay is inflated lazily, and the progressVisible and
 * homeAsUpBeforeProgress fields save and restore the action bar's up button around it. The
 * lifecycle hooks report resume and pause to the app's tracker and message-center flag, and onStop
 * cancels pending loads in every NetworkImageView.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.ViewFinder;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractBaseActivity extends AppCompatActivity {

    private static final Logger logger = new Logger(AbstractBaseActivity.class);

    /**
     * True from showProgressMessage until hideProgress, and hideProgress uses it to decide whether
     * to restore the up button.
     */
    private boolean progressVisible = false;
    /**
     * Records the action bar's up-button state at the moment the overlay is first shown, so
     * hideProgress can restore it.
     */
    private boolean homeAsUpBeforeProgress = false;
    /**
     * Set true in onResume and false in onPause, and it starts true before the first resume.
     */
    protected boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, so any subclass calling super first has the app locale
        // applied before it loads its own resources.
        CalvaFenApplication.getInstance().applyLocaleConfiguration();
    }

    /**
     * For example, withAppPackage("FOO") returns "com.calvafen.FOO".
     */
    protected static String withAppPackage(String str) {
        return "com.calvafen." + str;
    }

    /**
     * The user only sees a generic error toast, while the detailed message goes to the log. The
     * activity then finishes.
     */
    public void finishWithError(String error) {
        ToastUtils.showGenericError();
        logger.error(error);
        finish();
    }

    /**
     * Returns null after finishWithError when the extra is missing or is not valid JSON. Because
     * finish() does not stop the current method, callers must check for null and return
     * themselves.
     */
    protected <T> T getGsonExtra(String key, Class<T> clazz) {
        final String string = getIntent().getStringExtra(key);
        if (string != null) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(string, clazz);
            } catch (JsonSyntaxException e) {
                finishWithError("Failed to parse intent extra: " + key + " was " + string);
                return null;
            }
        }
        finishWithError("Failed to find intent extra: " + key);
        return null;
    }

    /**
     * Follows the same finish-on-failure policy as getGsonExtra, but parses with org.json.
     */
    protected JSONObject getJsonExtra(String key) {
        final String string = getIntent().getStringExtra(key);
        if (string != null) {
            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                finishWithError("Failed to parse intent extra: " + key + " was " + string);
                return null;
            }
        }
        finishWithError("Failed to find intent extra: " + key);
        return null;
    }

    /**
     * The clazz argument must be an array class such as Foo[].class, so Gson builds the array
     * directly.
     */
    protected <T> T[] getGsonArrayExtra(String key, Class<T[]> clazz) {
        final String string = getIntent().getStringExtra(key);
        if (string != null) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(string, clazz);
            } catch (JsonSyntaxException e) {
                finishWithError("Failed to parse intent extra: " + key + " was " + string);
                return null;
            }
        }
        finishWithError("Failed to find intent extra: " + key);
        return null;
    }

    public void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRootContentView().getWindowToken(), 0);
    }

    public void hideProgress() {
        logger.debug("Hiding progress view");
        // The overlay is created first so the findViewById below never returns null, even if hide
        // is called before any show.
        ensureProgressView();
        ActionBar actionBar = getSupportActionBar();
        // The up button is restored only when the overlay was actually showing, so a hide with no
        // earlier show leaves the action bar as it is.
        if (actionBar != null && progressVisible) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpBeforeProgress);
        }
        View view = findViewById(R.id.full_screen_progress_layout);
        view.setVisibility(View.GONE);
        progressVisible = false;
    }

    public void showProgressForResId(int resId) {
        showProgressMessage(getResources().getString(resId));
    }

    protected void showDefaultProgress() {
        showProgressMessage(null);
    }

    protected void showProgressMessage(@Nullable String msg) {
        logger.debug("Showing progress view");
        ensureProgressView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up state is captured only on the first show, because a repeat show would
            // otherwise save the false value set below. For example, with up enabled, a show saves
            // true, a second show keeps true, and hideProgress restores true.
            if (!progressVisible) {
                homeAsUpBeforeProgress = (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
            }
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // A null message, as passed by showDefaultProgress, falls back to the default loading
        // label.
        if (msg == null) {
            msg = getResources().getString(R.string.view_full_screen_progress_loading_label);
        }
        TextView text = findViewById(R.id.progress_text);
        text.setText(msg);
        View view = findViewById(R.id.full_screen_progress_layout);
        view.setVisibility(View.VISIBLE);
        // Making the overlay clickable lets it consume touches, so views underneath cannot be
        // tapped while progress shows.
        view.setClickable(true);
        progressVisible = true;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    private void ensureProgressView() {
        // The overlay is inflated only once and appended to android.R.id.content, so it draws
        // above the activity's own layout.
        if (findViewById(R.id.full_screen_progress_layout) == null) {
            ViewGroup viewGroup = findViewById(android.R.id.content);
            LayoutInflater layoutInflater = getLayoutInflater();
            View progressView = layoutInflater.inflate(R.layout.progress_full_screen, null);
            viewGroup.addView(progressView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The options menu is rebuilt on each resume, and AbstractDrawerActivity relies on this to
        // show its end hamburger item.
        invalidateOptionsMenu();
        CalvaFenApplication.getInstance().getAdobeTracker().onActivityStart(this);
        // The message-center flag stays true while an activity is resumed and is reset to false in
        // onPause.
        CalvaFenApplication.getInstance().setMessageCenterOpen(true);
    }

    protected final ViewGroup getRootContentView() {
        // Returns the top of the window's view hierarchy, which onStop searches and whose window
        // token hideKeyboard uses.
        return (ViewGroup) getWindow().getDecorView().getRootView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        CalvaFenApplication.getInstance().getAdobeTracker().onActivityStop();
        CalvaFenApplication.getInstance().setMessageCenterOpen(false);
    }

    @Override
    protected void onStop() {
        // Pending image requests of every NetworkImageView in the window are cancelled before the
        // activity stops.
        final List<NetworkImageView> networkImages = ViewFinder.findViewsOfType(getRootContentView(), NetworkImageView.class);
        logger.debug(String.format("Emptying %d network image view images", networkImages.size()));
        for (NetworkImageView networkImage : networkImages) {
            networkImage.cancelImageRequest();
        }
        super.onStop();
    }

    /**
     * This lenient variant never finishes the activity. A missing intent or extras logs a warning,
     * a missing key logs at debug level and malformed JSON logs a warning, and each case returns
     * null.
     */
    @Nullable
    protected final JSONObject getJsonObjectFromExtras(String key) {
        final Intent intent = getIntent();
        if (intent == null) {
            logger.warn("Missing intent from getIntent()");
            return null;
        }

        final Bundle extras = intent.getExtras();
        if (extras == null) {
            logger.warn("Missing extras from getIntent().getExtras()");
            return null;
        }

        final String string = extras.getString(key);
        if (string == null) {
            logger.debug("Missing string value for key: " + key);
            return null;
        }

        try {
            return new JSONObject(string);
        } catch (JSONException je) {
            logger.warnWithError("Problem parsing JSON: " + string, je);
            return null;
        }
    }

    /**
     * Handles a JSONArray the same way getJsonObjectFromExtras handles an object.
     */
    @Nullable
    protected final JSONArray getJsonArrayFromExtras(String key) {
        final Intent intent = getIntent();
        if (intent == null) {
            logger.warn("Missing intent from getIntent()");
            return null;
        }

        final Bundle extras = intent.getExtras();
        if (extras == null) {
            logger.warn("Missing extras from getIntent().getExtras()");
            return null;
        }

        final String string = extras.getString(key);
        if (string == null) {
            logger.debug("Missing string value for key: " + key);
            return null;
        }

        try {
            return new JSONArray(string);
        } catch (JSONException je) {
            logger.warnWithError("Problem parsing JSON: " + string, je);
            return null;
        }
    }
}
