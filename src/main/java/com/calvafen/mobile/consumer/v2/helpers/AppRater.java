/*
 * Tracks usage in SharedPreferences and decides when to show an in-app rating dialog. Callers
 * report events through onAppLaunch, onCheckout and onOtherScreenShown, which bump stored
 * counters, launches and other screens only once meetsDayThreshold passes. The shouldPromptAfter
 * methods then compare one counter with its threshold and with canShowPrompt. show does no gating
 * of its own, so callers check a shouldPrompt method first; it stamps the shown date and wires
 * buttons that set the two do-not-show flags. Nothing in this class resets the counters, so a
 * threshold once reached stays reached.
 */
package com.calvafen.mobile.consumer.v2.helpers;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FeedbackRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.InstallationInformationModel;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AppRater {
    /**
     * Screen and event names sent to the analytics tracker; GA_APP_RATING is tracked as a screen
     * both when the dialog opens and when Rate it is tapped.
     */
    private static final String GA_APP_RATING = "IN_APP_RATING";
    private static final String GA_APP_RATE_IT = "IN_APP_RATING_RATE_IT";
    private static final String GA_APP_RATING_FEEDBACK = "IN_APP_RATING_FEEDBACK";
    private static final String GA_APP_RATING_THANK_YOU = "IN_APP_RATING_THANK_YOU";

    /**
     * Set by the rate, dismiss, submit and dismiss-feedback taps; once set, canShowPrompt waits
     * daysBetweenPrompts days after the last display.
     */
    private static final String PREF_DO_NOT_SHOW_AGAIN = "do_not_show_again";
    /**
     * Set only by the Rate it and submit-feedback taps.
     */
    private static final String APP_RATER_DO_NOT_REPROMPT = "APP_RATER_DO_NOT_REPROMPT";
    /**
     * Epoch millis of the first onAppLaunch; 0 means none has been recorded yet.
     */
    private static final String DEFAULT_DATE = "date_firstlaunch";
    /**
     * Epoch millis of the last show call, written whether or not the user taps anything.
     */
    private static final String SHOWN_DATE = "APP_RATER_SHOWN_DATE_PREF";

    /**
     * Counters only grow: checkouts count whenever enabled, launches and other screens only after
     * meetsDayThreshold passes.
     */
    private static final String SP_COUNT_CHECKOUT = "SP_COUNT_CHECKOUT";
    private static final String SP_COUNT_APP_LAUNCHES = "SP_COUNT_APP_LAUNCHES";
    private static final String SP_COUNT_OTHER_SCREENS = "SP_COUNT_OTHER_SCREENS";

    private final SharedPreferences prefs;
    private boolean enabled;
    /**
     * Checkout count needed before launches and other screens start counting, not before a prompt;
     * the prompt itself uses minCheckoutsToPrompt.
     */
    private long minCheckouts;
    private long minDaysSinceFirstLaunch;
    /**
     * Checkout count at which shouldPromptAfterCheckout turns true, still subject to
     * canShowPrompt.
     */
    private long minCheckoutsToPrompt;
    private long minLaunchesToPrompt;
    private long minOtherScreensToPrompt;
    private long daysBetweenPrompts;

    /**
     * The primitive arguments are only starting values; configure may overwrite every field except
     * prefs.
     */
    @Inject
    public AppRater(SharedPreferences prefs,
                    boolean enabled,
                    long minCheckouts,
                    long minDaysSinceFirstLaunch,
                    long minCheckoutsToPrompt,
                    long minLaunchesToPrompt,
                    long minOtherScreensToPrompt,
                    long daysBetweenPrompts
    ) {
        this.prefs = prefs;
        this.enabled = enabled;
        this.minCheckouts = minCheckouts;
        this.minDaysSinceFirstLaunch = minDaysSinceFirstLaunch;
        this.minCheckoutsToPrompt = minCheckoutsToPrompt;
        this.minLaunchesToPrompt = minLaunchesToPrompt;
        this.minOtherScreensToPrompt = minOtherScreensToPrompt;
        this.daysBetweenPrompts = daysBetweenPrompts;
    }

    /**
     * Replaces settings in memory only and keeps stored counters, so a lowered threshold can be
     * met at once. Example: with 7 stored launches, dropping minLaunchesToPrompt from 10 to 5
     * makes shouldPromptAfterLaunches true on its next call if canShowPrompt allows.
     */
    public void configure(boolean enabled, long minCheckouts, long minDaysSinceFirstLaunch, long minCheckoutsToPrompt, long minLaunchesToPrompt, long minOtherScreensToPrompt, long daysBetweenPrompts) {
        this.enabled = enabled;
        this.minCheckouts = minCheckouts;
        this.minDaysSinceFirstLaunch = minDaysSinceFirstLaunch;
        this.minCheckoutsToPrompt = minCheckoutsToPrompt;
        this.minLaunchesToPrompt = minLaunchesToPrompt;
        this.minOtherScreensToPrompt = minOtherScreensToPrompt;
        this.daysBetweenPrompts = daysBetweenPrompts;
    }

    public void onAppLaunch() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // The first-launch date is stored even while the rater is disabled, so the day count runs
        // from the first launch rather than from enabling.
        long firstLaunchDate = this.prefs.getLong(DEFAULT_DATE, 0L);

        if (firstLaunchDate == 0L) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong(DEFAULT_DATE, firstLaunchDate);
        }

        // Uses the date just computed, so on the very first launch the count increments at once
        // only when minDaysSinceFirstLaunch is 0 and minCheckouts is already met.
        if (meetsDayThreshold(firstLaunchDate)) {
            long launches = this.prefs.getLong(SP_COUNT_APP_LAUNCHES, 0L);
            editor.putLong(SP_COUNT_APP_LAUNCHES, launches + 1L);
        }
        // One apply commits the first-launch date and the launch count together.
        editor.apply();
    }

    public void onCheckout() {
        // Checkouts made while disabled are never counted, so they never help meet minCheckouts or
        // minCheckoutsToPrompt.
        if (!this.enabled) {
            return;
        }

        long count = this.prefs.getLong(SP_COUNT_CHECKOUT, 0L);
        this.prefs.edit().putLong(SP_COUNT_CHECKOUT, count + 1L).apply();
    }

    public void onOtherScreenShown() {
        // Reads but never writes the first-launch date; before any onAppLaunch it reads 0, and 0
        // plus a 3-day threshold (259,200,000 ms) lies long past, so only enabled and minCheckouts
        // gate the count.
        long firstLaunchDate = this.prefs.getLong(DEFAULT_DATE, 0L);

        if (meetsDayThreshold(firstLaunchDate)) {
            long count = this.prefs.getLong(SP_COUNT_OTHER_SCREENS, 0L);
            this.prefs.edit().putLong(SP_COUNT_OTHER_SCREENS, count + 1L).apply();
        }
    }

    public boolean shouldPromptAfterCheckout() {
        long checkoutCount = this.prefs.getLong(SP_COUNT_CHECKOUT, 0L);

        // Both parts must hold and the count uses >=; with minCheckoutsToPrompt 2, the second
        // counted checkout is enough.
        return canShowPrompt() && checkoutCount >= this.minCheckoutsToPrompt;
    }

    public boolean shouldPromptAfterOtherScreens() {
        long otherScreensCount = this.prefs.getLong(SP_COUNT_OTHER_SCREENS, 0L);
        return canShowPrompt() && otherScreensCount >= this.minOtherScreensToPrompt;
    }

    public boolean shouldPromptAfterLaunches() {
        long launchCount = this.prefs.getLong(SP_COUNT_APP_LAUNCHES, 0L);
        return canShowPrompt() && launchCount >= this.minLaunchesToPrompt;
    }

    // Counting starts only once enough days have passed since the first launch and enough checkouts were made
    private boolean meetsDayThreshold(long firstLaunchDate) {
        long currentDate = System.currentTimeMillis();

        // Example: minDaysSinceFirstLaunch 3 gives 259,200,000 ms, so with a first launch at T
        // events count from T plus 3 days on.
        long threshold = TimeUnit.DAYS.toMillis(this.minDaysSinceFirstLaunch);

        // Checkouts counted before a configure call that disables the rater still count toward
        // minCheckouts if it is enabled again.
        return this.enabled && currentDate >= firstLaunchDate + threshold
                && this.prefs.getLong(SP_COUNT_CHECKOUT, 0L) >= this.minCheckouts;
    }

    /**
     * Permanent block read by canShowPrompt; nothing in this class clears it.
     */
    private void setDoNotReprompt() {
        this.prefs.edit().putBoolean(APP_RATER_DO_NOT_REPROMPT, true).apply();
    }

    /**
     * Switches canShowPrompt from always-allowed to the daysBetweenPrompts wait measured from
     * SHOWN_DATE.
     */
    private void setDoNotShowAgain() {
        this.prefs.edit().putBoolean(PREF_DO_NOT_SHOW_AGAIN, true).apply();
    }

    /**
     * Once the user has rated or sent feedback the prompt never shows again. Otherwise, until
     * do_not_show_again is set, the prompt may show at any time. After that it shows only
     * once more than daysBetweenPrompts whole days have passed since the last display. toDays
     * truncates, so with 30 a dialog shown 30.9 days ago still blocks. A never-shown dialog reads
     * 0 and counts as long ago.
     */
    private boolean canShowPrompt() {
        long shownDate = this.prefs.getLong(SHOWN_DATE, 0L);
        long daysFromLastShown =
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - shownDate);
        // The enabled flag is checked here too, so disabling through configure stops every prompt
        // even when the counters already meet their thresholds.
        return this.enabled && !this.prefs.getBoolean(APP_RATER_DO_NOT_REPROMPT, false)
                && (!this.prefs.getBoolean(PREF_DO_NOT_SHOW_AGAIN,
                false) || daysFromLastShown > this.daysBetweenPrompts);
    }

    /**
     * Sends the free-text feedback and email with a snapshot of device and app details read from
     * the application instance at call time.
     */
    private void submitFeedback(String feedback, String email, String installationId) {
        FeedbackRequest request = new FeedbackRequest();

        InstallationInformationModel.Builder builder =
                new InstallationInformationModel.Builder();
        builder.setInstallationId(installationId)
                .setPushRegistrationId(PushRegistration.getRegistrationId()
                        .get())
                .setDeviceOSVersion(CalvaFenApplication.getInstance().getOsVersion())
                .setAppVersion(CalvaFenApplication.getInstance().getVersionName())
                .setApiVersion(1)
                .setScreenWidth(CalvaFenApplication.getInstance().getScreenWidth())
                .setScreenHeight(CalvaFenApplication.getInstance().getScreenHeight())
                .setDeviceModel(CalvaFenApplication.getInstance().getDeviceModel())
                .setDeviceManufacturer(CalvaFenApplication.getInstance().getManufacturer())
                .setAppAvailableMemory(CalvaFenApplication.getInstance().getMemoryClassMb())
                .setDeviceTotalMemory(CalvaFenApplication.getInstance().getTotalMemoryMb())
                .setAndroidDeviceId(CalvaFenApplication.getInstance().getAndroidId())
                .setAndroidSdkVersion(CalvaFenApplication.getInstance().getSdkVersion())
                .setNewNotifications("TRUE")
                .setTimeZone(CalvaFenApplication.getInstance().getTimeZoneName())
                .setStatus("ACTIVE")
                .setNotes("");

        request.setDevice(builder.build());
        request.setEmail(email);
        request.setFeedback(feedback);

        // The success lambda drops the response and errors go to a plain ApiCallback, so the
        // caller gets no outcome and the thank-you frame appears either way.
        ApiRequests.sendFeedback(request, response -> {
            // the feedback response is not used
        }, new ApiCallback());
    }

    /**
     * Builds and displays the dialog without checking any threshold. The rate, feedback and
     * thank-you frames share one dialog, and button taps swap their visibility instead of opening
     * new dialogs.
     */
    public void show(final Context context) {
        final String packageName = context.getPackageName();
        // Used as the event label and, through trackingContext, as the client id for every button
        // event.
        final String installationId = DeviceRegistrar.getInstallationId();

        View contentView = View.inflate(context, R.layout.dialog_app_rate, null);
        Button rateItBtn = contentView.findViewById(R.id.btn_yes_rate_it);
        Button feedbackBtn = contentView.findViewById(R.id.btn_no_leave_feedback);
        Button dismiss = contentView.findViewById(R.id.btn_dismiss);
        TextView header = contentView.findViewById(R.id.tv_app_rate_header);
        TextView statement = contentView.findViewById(R.id.tv_app_rate_statement);
        ImageView appLogo = contentView.findViewById(R.id.app_logo);
        final LinearLayout rateItFrame = contentView.findViewById(R.id.rate_it_frame);
        final LinearLayout feedbackFrame = contentView.findViewById(R.id.feedback_frame);
        final LinearLayout thankYouFrame = contentView.findViewById(R.id.thank_you_frame);
        Button sendFeedback = contentView.findViewById(R.id.btn_submit);
        Button dismissFeedback = contentView.findViewById(R.id.btn_dismiss_feedback);
        Button closeFeedback = contentView.findViewById(R.id.btn_close);
        final EditText feedback = contentView.findViewById(R.id.et_feedback);
        final EditText email = contentView.findViewById(R.id.et_email);

        header.setText(context.getString(R.string.app_rater_header,
                context.getString(R.string.app_name)));
        statement.setText(context.getString(R.string.app_rater_statement,
                context.getString(R.string.app_name), context.getString(R.string
                .recommend_last_part)));
        appLogo.setImageResource(R.drawable.logo);

        final DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();
        tracker.trackScreen(context, GA_APP_RATING);

        // Styling is applied to the inflated root before the view is attached to the dialog.
        MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) contentView
                .getRootView());

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(contentView);

        // Raw map holding only the client id; the shown event below goes out without it and with
        // an empty label, unlike the button events.
        Map trackingContext = new HashMap<>();
        trackingContext.put(AnalyticsParam2.CLIENTID, installationId);
        tracker.trackEvent(new AnalyticsEvent(GA_APP_RATE_IT,
                AnalyticsCategory.NAVIGATION, EventAction
                .INAPP_RATING_SHOWN, "", 0));

        rateItBtn.setOnClickListener(v -> {
            tracker.trackScreen(context, GA_APP_RATING);
            tracker.trackEvent(new AnalyticsEvent(GA_APP_RATE_IT,
                    AnalyticsCategory.NAVIGATION, EventAction.YES_RATE_IT,
                    installationId, 0), trackingContext);
            // Opens the store page for this app's own package id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
            // With both flags set, canShowPrompt stays false from now on.
            setDoNotReprompt();
            setDoNotShowAgain();
            dialog.dismiss();
        });

        feedbackBtn.setOnClickListener(v -> {
            tracker.trackEvent(new AnalyticsEvent(GA_APP_RATING_FEEDBACK,
                    AnalyticsCategory.NAVIGATION, EventAction.NO_FEEDBACK,
                    installationId, 0), trackingContext);
            // The dialog stays open and no flag is written on this tap.
            feedbackFrame.setVisibility(View.VISIBLE);
            rateItFrame.setVisibility(View.GONE);
        });

        dismiss.setOnClickListener(v -> {
            tracker.trackEvent(new AnalyticsEvent(GA_APP_RATING_FEEDBACK,
                    AnalyticsCategory.NAVIGATION, EventAction
                    .INAPP_RATING_DISMISS, installationId, 0), trackingContext);
            // Only do-not-show-again is set, so the prompt may return once more than
            // daysBetweenPrompts days pass after this display.
            setDoNotShowAgain();
            dialog.dismiss();
        });

        sendFeedback.setOnClickListener(v -> {
            tracker.trackScreen(context, GA_APP_RATING_THANK_YOU);
            tracker.trackEvent(new AnalyticsEvent(GA_APP_RATING_FEEDBACK,
                    AnalyticsCategory.NAVIGATION, EventAction
                    .INAPP_RATING_FEEDBACK_SUBMIT, installationId, 0), trackingContext);
            // The flags are written before the request, so they hold even if sending fails.
            setDoNotReprompt();
            setDoNotShowAgain();
            submitFeedback(feedback.getText()
                    .toString(), email.getText()
                    .toString(), installationId);
            // The dialog stays open on the thank-you frame until the user closes it.
            thankYouFrame.setVisibility(View.VISIBLE);
            feedbackFrame.setVisibility(View.GONE);
        });

        dismissFeedback.setOnClickListener(v -> {
            tracker.trackEvent(new AnalyticsEvent(GA_APP_RATING_FEEDBACK,
                    AnalyticsCategory.NAVIGATION, EventAction
                    .INAPP_RATING_FEEDBACK_DISMISS, installationId, 0), trackingContext);
            // Same effect as the first dismiss: the prompt can return after the day wait.
            setDoNotShowAgain();
            dialog.dismiss();
        });

        // Closes without an event or flag; if no earlier tap set a flag, canShowPrompt still
        // allows the prompt at any time.
        closeFeedback.setOnClickListener(v -> dialog.dismiss());
        // Stamped before showing and regardless of the user's choice; canShowPrompt measures
        // daysBetweenPrompts from this time.
        prefs.edit().putLong(SHOWN_DATE, System.currentTimeMillis()).apply();
        dialog.show();
    }

}
