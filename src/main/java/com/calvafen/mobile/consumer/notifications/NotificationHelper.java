/*
 * Posts server and geofence push notifications to the status bar and handles the tap that opens
 * one. showNotification records the notification as shown, filters it by type and user preference,
 * builds it with buildNotification, optionally loads a picture asynchronously, then posts it under
 * a random ID. That same ID goes into each PendingIntent's extras, together with the notification
 * serialised as a Bundle. This lets handleNotificationClick cancel the right notification and
 * rebuild the PushNotification when the launched activity passes its intent back. The shown set
 * and the user's notification switches live in default SharedPreferences.
 */
package com.calvafen.mobile.consumer.notifications;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.notification.NotificationType;
import com.calvafen.mobile.consumer.notification.PushNotification;
import com.calvafen.mobile.consumer.notifications2.NotificationOpenTracker;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationActionModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.BitmapHelper;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class NotificationHelper {

    private static final Logger LOG = new Logger(NotificationHelper.class);

    /**
     * hasNotificationExtras treats an intent as coming from a notification built here only when
     * both of these package-prefixed keys are present.
     */
    private static final String keyPrefix = NotificationHelper.class.getPackage().getName();
    private static final String ID_EXTRA_KEY = keyPrefix + ".ID";
    private static final String DATA_EXTRA_KEY = keyPrefix + ".DATA";
    /**
     * One shared generator supplies the ID of each posted notification, and that ID doubles as the
     * PendingIntent request code.
     */
    private static final Random random = new Random();

    /**
     * The key is the canonical class name with shownNotifications appended directly, with no
     * separator between them.
     */
    private static final String SHOWN_NOTIFICATIONS_KEY = NotificationHelper.class.getCanonicalName() + "shownNotifications";

    private NotificationHelper() {
    }

    /**
     * Checks the persisted set of campaign and ID pairs that markShown writes. Both methods
     * synchronize on the class, so a check cannot interleave with the read, copy and write in
     * markShown.
     */
    public static synchronized boolean wasShown(String campaignId, String id) {
        SharedPreferences prefs = CalvaFenApplication.getDefaultPreferences();
        Set<String> shownNotifications = prefs.getStringSet(SHOWN_NOTIFICATIONS_KEY, Sets.<String>newHashSet());
        return shownNotifications.contains(notificationKey(campaignId, id));
    }

    /**
     * Writes with commit, which saves synchronously, so the pair is on disk before
     * showNotification goes on. Nothing in this class removes entries, so the set grows by one
     * with each new pair.
     */
    private static synchronized void markShown(String campaignId, String id) {
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> shownNotifications = Sets.newHashSet(CalvaFenApplication.getDefaultPreferences().getStringSet(SHOWN_NOTIFICATIONS_KEY, Sets.<String>newHashSet()));
        shownNotifications.add(notificationKey(campaignId, id));
        CalvaFenApplication.getDefaultPreferences()
                .edit()
                .putStringSet(SHOWN_NOTIFICATIONS_KEY, shownNotifications)
                .commit();
    }

    /**
     * Joins the two IDs with a colon; for example, campaign c7 and ID 42 give c7:42. A null part
     * becomes the text null through string concatenation.
     */
    private static String notificationKey(String campaignId, String id) {
        return campaignId + ":" + id;
    }

    /**
     * Takes the intent that started an activity. The open tracker sees every intent first, even
     * one without extras. The method returns false, leaving the notification untouched, when the
     * intent lacks either extra or no installation ID exists. Otherwise it cancels the
     * notification by its stored ID and returns true, even if the data bundle cannot be turned
     * back into a PushNotification. Only a rebuilt notification becomes the application's current
     * notification, is acknowledged to the server, stores its campaign ID and is tracked as
     * viewed.
     */
    public static boolean handleNotificationClick(Intent intent) {
        LOG.debug("maybeDismissNotification called with intent " + Logger.describeIntent(intent));
        Context context = CalvaFenApplication.getInstance();

        NotificationOpenTracker.acknowledgeNotification(context, intent);

        if (!hasNotificationExtras(intent)) {
            return false;
        }
        if (DeviceRegistrar.getInstallationId() == null) {
            return false;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(intent.getExtras().getInt(ID_EXTRA_KEY));

        // Handle click

        PushNotification notification = extractNotification(intent);
        if (notification != null)
        {
            CalvaFenApplication.currentNotification = notification;

            CalvaFenApplication.getInstance().setPendingNotificationState(true, false);
        }
        if (notification == null) {
            return true;
        }

        // Sent without a listener, so its outcome does not change the return value.
        ApiRequests.acknowledgeNotificationOpened(notification.getCampaignId(), notification.getId(), DeviceRegistrar.getInstallationId());

        // store the campaign id
        CalvaFenApplication.getInstance().setCampaignId(notification.getCampaignId());


        // The notification title goes both into the parameter map under NOTIFICATION_VIEWED and
        // into the event label.
        Map<Object, Object> params = new HashMap<>();
        params.put(AnalyticsParam.NOTIFICATION_VIEWED, notification.getModel().getTitle());

        // Track the view
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("HOME", AnalyticsCategory.NAVIGATION, EventAction.NOTIFICATION_VIEWED, notification.getModel().getTitle(), 0), params);


        return true;
    }

    /**
     * The pair is marked shown before the preference check, so a suppressed notification still
     * counts as shown for wasShown.
     */
    public static void showNotification(PushNotification notification) {
        markShown(notification.getCampaignId(), notification.getId());

        if (shouldShowNotification(notification)) {
            NotificationManager notificationManager = (NotificationManager) CalvaFenApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

            // Drawn from the full int range, negatives included. A later notify with the same
            // number would replace this notification.
            int notificationId = random.nextInt();
            final NotificationCompat.Builder builder = NotificationHelper.buildNotification(
                    notification,
                    notification.getType().toString(),
                    CalvaFenApplication.getInstance(),
                    notificationId);

            // An attachment URL that does not contain .mp4, compared case-insensitively, is loaded
            // here as a picture. An .mp4 URL was already handled by buildNotification, which tries
            // to show a video frame. Without an attachment URL the large image URL is tried
            // instead, and with neither the notification is posted at once.
            final NotificationModel model = notification.getModel();
            String videoUrl = model.getAttachmentUrl();
            boolean showVideo = false;
            if (videoUrl != null && !videoUrl.isEmpty()) {
                if (!videoUrl.toLowerCase().contains(".mp4")) {
                    showVideo = true;
                }
            }

            if (showVideo) {
                // The picture is fetched asynchronously at 256 dp square, and posting happens in
                // the callback, so the notification appears only after the load completes. A null
                // bitmap posts the version built earlier, without the picture.
                BitmapHelper.loadImage(model.getAttachmentUrl(), ViewUtils.dpToPx(256,CalvaFenApplication.getInstance()),ViewUtils.dpToPx(256,CalvaFenApplication.getInstance()), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null)
                        {
                            // Passing the builder to the constructor attaches the style to it,
                            // replacing the style chosen in buildNotification, so no setStyle call
                            // is needed.
                            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
                            style.setSummaryText(model.getMessage());
                            style.bigPicture(bitmap);
                        }
                        postNotification(notificationManager, builder.build(), notificationId);
                    }
                }, new ApiCallback(), true, ApiClient.getRequestQueue());
            }
            else if (model.getLargeImageUrl().isPresent() && !model.getLargeImageUrl().get().isEmpty())
            {
                BitmapHelper.loadImage(model.getLargeImageUrl().get(), ViewUtils.dpToPx(256,CalvaFenApplication.getInstance()),ViewUtils.dpToPx(256,CalvaFenApplication.getInstance()), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        if (bitmap != null)
                        {
                            // The bitmap serves both as the collapsed large icon and as the
                            // expanded picture, and bigLargeIcon shows it again in the expanded
                            // view.
                            builder.setLargeIcon(bitmap);

                            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                            style.bigPicture(bitmap);
                            style.setBigContentTitle(model.getTitle());
                            style.setSummaryText(model.getMessage());
                            style.bigLargeIcon(bitmap);
                            builder.setStyle(style);

                        }


                        postNotification(notificationManager, builder.build(), notificationId);
                    }
                }, new ApiCallback(), true,ApiClient.getRequestQueue());
            }
            else {
                postNotification(notificationManager, builder.build(), notificationId);
            }
        } else {
            String campaignId = !TextUtils.isEmpty(notification.getCampaignId()) ? notification.getCampaignId() : "";
            String id = !TextUtils.isEmpty(notification.getId()) ? notification.getId() : "";
            LOG.debug(String.format("Not showing notification %s / %s because of user preferences", campaignId, id));
        }
    }

    /**
     * Post a notification in the status bar to show to the user
     */
    private static void postNotification(NotificationManager notificationManager, Notification notification, int notificationId) {

        notificationManager.notify(notificationId, notification);

    }


    /**
     * A null intent, or an intent with null extras, counts as no notification.
     */
    private static boolean hasNotificationExtras(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle intentExtras = intent.getExtras();
        return intentExtras != null && intentExtras.containsKey(ID_EXTRA_KEY) && intentExtras.containsKey(DATA_EXTRA_KEY);
    }

    /**
     * Callers must already have checked hasNotificationExtras; otherwise Preconditions throws
     * IllegalArgumentException. handleNotificationClick checks the result for null.
     */
    private static PushNotification extractNotification(Intent intent) {
        Preconditions.checkArgument(hasNotificationExtras(intent));
        Bundle bundle = intent.getExtras();
        return PushNotification.fromBundle(bundle.getBundle(DATA_EXTRA_KEY));
    }

    /**
     * Creates a {@link NotificationCompat} notification builder
     *
     * @param notification     The DTO
     * @param content          Channel ID of the notification
     * @param context          Context to be used for resources and intents
     * @param notificationCode Code to identify this notification
     */
    private static NotificationCompat.Builder buildNotification(PushNotification notification, String content, Context context, int notificationCode) {

        // Builds the shared base of small icon, title, text and auto-cancel, with the notification
        // type's text passed in as the channel.
        NotificationModel model = notification.getModel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, content)

                .setSmallIcon(notification.getIconResource())
                .setContentTitle(model.getTitle())
                .setContentText(model.getMessage())
                .setAutoCancel(true);
        // Only an attachment URL containing .mp4, ignoring case, triggers a video-frame fetch, and
        // that fetch runs synchronously on the calling thread. If it yields no frame, if the URL
        // is not .mp4, or if there is no URL, the message falls back to a big-text style with the
        // launcher icon.
        String videoUrl = model.getAttachmentUrl();

        if (videoUrl != null && !videoUrl.isEmpty()) {
            boolean showVideo = false;
            if (videoUrl.toLowerCase().contains(".mp4")) {
                showVideo = true;
            }

            Bitmap frame = null;
            if (showVideo) {
                frame = BitmapHelper.getVideoFrame(model.getAttachmentUrl());
            }
            if (frame != null) {

                builder.setLargeIcon(frame);

                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(frame);
                style.setBigContentTitle(model.getTitle());
                style.setSummaryText(model.getMessage());
                // The expanded view shows the launcher icon here, while the collapsed view uses
                // the frame as its large icon.
                style.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                builder.setStyle(style);
            } else {
                applyTextContent(context, builder, model);

            }

        } else {
            applyTextContent(context, builder, model);

        }

        // Each enabled switch adds its flag. With lights and sound on, defaults is DEFAULT_LIGHTS
        // | DEFAULT_SOUND = 4 | 1 = 5. With every switch off it stays 0, so no default light,
        // sound or vibration is used.
        int defaults = 0;
        if (isLightsEnabled()) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (isSoundEnabled()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrateEnabled()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        builder.setDefaults(defaults);
        // Create a PendingIntent to be triggered when the notification is clicked. An activity starter
        // will be called within this PendingIntent.

        PendingIntent contentIntent = createContentIntent(notification, context, model.getDeepLink(), notificationCode);
        builder.setContentIntent(contentIntent);

        // Each valid action wraps its own deep link with the same notification code and data
        // extras as the main tap. Tapping an action therefore also lets handleNotificationClick
        // cancel this notification. Invalid actions are logged and left out.
        for (NotificationActionModel action : model.getActions()) {
            if (action.isValid()) {
                PendingIntent deepLinkIntent = createContentIntent(notification, context, action.getDeepLink(), notificationCode);
                builder.addAction(IconHelper.getIconResource(action.getIcon(), R.drawable.ic_stat_promo1), action.getText(), deepLinkIntent);
            } else {
                LOG.warn("Model is invalid: " + action);
            }
        }

        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Sets the launcher icon as the large icon and a big-text style, so that long messages can
     * expand.
     */
    private static void applyTextContent(Context context, NotificationCompat.Builder builder, NotificationModel model) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        NotificationCompat.BigTextStyle textstyle = new NotificationCompat.BigTextStyle();
        textstyle.bigText(model.getMessage());
        textstyle.setBigContentTitle(model.getTitle());
        builder.setStyle(textstyle);
    }

    /**
     * The launched activity receives the deep link plus the notification ID and the notification
     * as a Bundle, which hasNotificationExtras and extractNotification later read back.
     */
    private static PendingIntent createContentIntent(PushNotification notification, Context context, Uri deepLinkUri, int notificationCode) {
        Intent activityStarterIntent = WaitForMobileConfigActivity.createViewIntent(context, deepLinkUri);
        activityStarterIntent.putExtra(ID_EXTRA_KEY, notificationCode);
        activityStarterIntent.putExtra(DATA_EXTRA_KEY, notification.toBundle());

        // The request code is the notification code and FLAG_UPDATE_CURRENT is set. Intents of one
        // notification that differ only in extras map to one PendingIntent.
        return PendingIntent.getActivity(context, notificationCode, activityStarterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Because && binds tighter than ||, a GEOFENCE notification shows only while the in-store
     * switch is on, a GCM one always shows, and any other type never does.
     */
    private static boolean shouldShowNotification(PushNotification notification) {
        return notification.getType() == NotificationType.GEOFENCE && isStoreNotificationsEnabled() ||
                notification.getType() == NotificationType.GCM;
    }

    /**
     * Only the in-store switch defaults to on; lights, sound and vibration default to off.
     */
    public static boolean isStoreNotificationsEnabled() {
        return CalvaFenApplication.getDefaultPreferences().getBoolean("pref_key_notifications_in_store", true);
    }

    public static boolean isLightsEnabled() {
        return CalvaFenApplication.getDefaultPreferences().getBoolean("pref_key_notifications_lights", false);
    }

    public static boolean isSoundEnabled() {
        return CalvaFenApplication.getDefaultPreferences().getBoolean("pref_key_notifications_sounds", false);
    }

    public static boolean isVibrateEnabled() {
        return CalvaFenApplication.getDefaultPreferences().getBoolean("pref_key_notifications_vibrate", false);
    }
}
