/*
 * Gates features behind a usable login token. requireLogin asks the token cache whether a usable
 * token exists. If not, it shows a dialog whose message depends on whether an expired token is
 * held; OK opens the login screen, and the other button runs an optional callback. checkLogin and
 * getTokenIfLoggedIn call requireLogin with no callback or request code, and cancelRequests drops
 * queued API requests by tag.
 */
package com.calvafen.mobile.consumer.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.util.Logger;

public class LoginGuard {

    private static LoginGuard instance;
    private static final Logger logger = new Logger(LoginGuard.class);

    /**
     * Creates the single instance on first call; synchronized on the class so concurrent first
     * calls cannot build two.
     */
    public static synchronized LoginGuard getInstance() {
        if (instance == null) {
            instance = new LoginGuard();
        }

        return instance;
    }

    /**
     * Check login status, and if not logged in, prompt user to login.
     *
     * @param activity activity that shows the login dialog
     * @param runnable to run if user says no to login dialog
     * @param requestCode If != null, uses that for startActivityForResult rather than startActivity
     * @return true if blocked (not logged in), false otherwise
     */
    public static boolean requireLogin(final Activity activity, final Runnable runnable, Integer requestCode) {
        // An expired token gets the expired-session message, and no token at all gets the
        // not-logged-in message; either way the call reports blocked.
        if (!TokenCache.hasUsableToken()) {
            if (TokenCache.hasExpiredToken()) {
                showLoginDialog(activity, R.string.ui_login_check_login_dlg_expired, runnable, requestCode);
            } else {
                showLoginDialog(activity, R.string.ui_login_check_login_dlg_no_login, runnable, requestCode);
            }

            // Returns true even when showLoginDialog skipped the dialog because the activity was
            // gone.
            return true;
        } else {
            return false;
        }
    }

    private static void showLoginDialog(final Activity activity, int messageId, final Runnable runnable, final Integer requestCode) {

        // A finishing or destroyed activity cannot host a dialog, so the prompt is dropped
        // silently and no callback runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(messageId);
        alertDialogBuilder.setPositiveButton(
                R.string.ui_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a request code the login screen is started with no result
                        // delivered back to the activity.
                        if (requestCode == null) {
                            activity.startActivity(LoginActivity.getLoginIntent(activity, true));
                        } else {
                            activity.startActivityForResult(LoginActivity.getLoginIntent(activity, true), requestCode);
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(
                R.string.ui_login_check_login_dlg_neg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public static void showExpiredLoginDialog(Activity activity) {
        showLoginDialog(activity, R.string.ui_login_check_login_dlg_expired, null, null);
    }

    public static boolean checkLogin(Activity activity) {
        return requireLogin(activity, null, null);
    }

    /**
     * checkLogin returns false only when a usable token exists, so the token is read only then;
     * otherwise the login prompt has already been shown and null is returned.
     */
    public static String getTokenIfLoggedIn(Activity activity) {
        if (!checkLogin(activity)) {
            return TokenCache.getToken().get();
        } else {
            return null;
        }
    }

    /**
     * A null tag is ignored rather than passed to the queue.
     */
    public static void cancelRequests(String tag) {
        if (tag != null) {
            ApiClient.getRequestQueue().cancelAll(tag);
        }
    }

}
