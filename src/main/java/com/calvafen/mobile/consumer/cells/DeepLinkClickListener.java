/*
 * Handles a tap on a layout cell. It first records an analytics event for the tapped URI, then
 * parses the URI as a DeepLink and routes by its type. A home link returns to MainActivity and a
 * back link finishes the screen. A sign-up link either returns a result to a product-detail caller
 * or opens sign-up, and any other link starts its own intent when it has one. Afterwards a
 * sign-out link also closes the task's affine activities, and a quiz start screen logs a quiz
 * event. Every non-quiz link logs an optional event named by the "ae" query parameter. A URI that
 * fails to parse is logged and nothing navigates, but the first event has already been sent.
 */
package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.deeplink.BackDeepLink;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.HomeLink;
import com.calvafen.mobile.consumer.deeplink.QuizDeepLink;
import com.calvafen.mobile.consumer.deeplink.SignOutDeepLink;
import com.calvafen.mobile.consumer.deeplink.SignUpDeepLink;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsManager;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkClickListener implements View.OnClickListener {
    private static final Logger LOG = new Logger(DeepLinkClickListener.class);

    private final Uri uri;
    private final Context context;
    private final String label;

    /**
     * context is cast to Activity on the home, back and sign-up paths, so it must be an Activity
     * there.
     */
    public DeepLinkClickListener(Context context, Uri uri, String label) {
        this.uri = uri;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        final DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();
        // The same map is shared by the tap event and the home event. It is cleared before the
        // quiz event, so that event carries no extra data.
        final Map<Object, Object> analyticData = new HashMap<>();
        analyticData.put(AnalyticsManager.omniturePrefix + "prop29", uri.toString());
        // Joins label and URI with "::": label "Hero" gives "Hero::" followed by the raw URI.
        analyticData.put(AnalyticsManager.eventVarPrefix + "var20", label + "::" + uri.toString());
        analyticData.put(AnalyticsManager.omniturePrefix + "prop30", label);
        // Sent before parsing, so URIs that later fail to parse are still recorded.
        tracker.trackEvent(new AnalyticsEvent("LAYOUT", AnalyticsCategory.NAVIGATION, EventAction.PIXEL_FIRED, uri.toString(), 0),
                analyticData);

        try {
            DeepLink deepLink = DeepLink.parse(uri);
            // The home and quiz events log the parsed link's own URI rather than the raw tapped
            // one.
            String deepLinkData = deepLink.toUri().toString();

            if (deepLink instanceof HomeLink) {
                // When already on MainActivity nothing navigates, and only the home event below is
                // sent.
                if (!(context instanceof MainActivity)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP removes the activities above an existing MainActivity in the task
                    // instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                tracker.trackEvent(new AnalyticsEvent("", AnalyticsCategory.NAVIGATION, EventAction.GO_HOME, deepLinkData, 0),
                        analyticData);

            } else if (deepLink instanceof BackDeepLink) {
                ((Activity) context).finish();
            } else if (deepLink instanceof SignUpDeepLink) {
                Intent signUpIntent = deepLink.createIntent(context);
                if (context instanceof LayoutActivityNoActionbar) {
                    LayoutActivityNoActionbar layoutActivity = (LayoutActivityNoActionbar) context;
                    // getCallingActivity is non-null only when this screen was started for a
                    // result. When ProductDetailActivity started it, result code 2 goes back to
                    // that caller and the sign-up intent built above is not started.
                    if (layoutActivity.getCallingActivity() != null && ProductDetailActivity.class.getName()
                            .equals(layoutActivity.getCallingActivity().getClassName())) {
                        layoutActivity.setResult(2);
                        layoutActivity.finish();
                    } else {
                        context.startActivity(signUpIntent);
                    }
                } else {
                    context.startActivity(signUpIntent);
                }
            } else {
                Intent intent = deepLink.createIntent(context);
                if (intent != null) context.startActivity(intent); // none: the link acted in place (the rating dialog)
            }

            // Runs after the navigation above, so the sign-out intent is started before
            // finishAffinity closes this activity and the same-affinity activities below it in the
            // task.
            if (deepLink instanceof SignOutDeepLink && context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }

            // Quiz links are the only ones that skip the "ae" query event.
            if (!(deepLink instanceof QuizDeepLink)) {
                trackQueryEvent(tracker);
                return;
            }

            analyticData.clear();
            QuizDeepLink quizDeepLink = (QuizDeepLink) deepLink;
            EventAction analyticsAction = null;
            // Only the start screen sets an action; any other quiz screen logs nothing.
            if (quizDeepLink.isStartScreen()) {
                analyticsAction = EventAction.START_QUIZ;
            }
            if (analyticsAction != null) {
                tracker.trackEvent(new AnalyticsEvent("Style Quiz > Start", AnalyticsCategory.NAVIGATION, analyticsAction, deepLinkData, 0), analyticData);
            }
        } catch (IllegalArgumentException e) {
            // Catches an IllegalArgumentException thrown anywhere in the routing, not only by
            // parse.
            LOG.errorWithException("Caught illegal argument exception trying to parse deep link uri: " + uri.toString(), e);
        }
    }

    /**
     * Logs an event whose action is the raw "ae" query value, so "?ae=promo_tap" logs action
     * promo_tap. Nothing is logged when the value is absent or empty.
     */
    private void trackQueryEvent(DeferredTracker tracker) {
        String eventName = uri.getQueryParameter("ae");
        if (TextUtils.isEmpty(eventName)) return;
        tracker.trackEvent(new AnalyticsEvent("", AnalyticsCategory.NAVIGATION, eventName, "", 0));
    }
}
