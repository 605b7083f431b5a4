/*
 * Exercises PushMessagingService directly, set up by Robolectric. A new token registers the
 * device. A data message becomes a notification whose content intent, when opened, lands on the
 * promotion screen and clears the notification. A title beginning with a bracket is shown
 * unchanged. A prompt to allow notifications appears at start once they have stayed disabled
 * longer than the configured wait. Notifications are read back through the shadow
 * NotificationManager, and the disable time lives in default shared preferences.
 */
package com.calvafen.mobile.consumer.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.notifications.PushMessagingService;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.google.firebase.messaging.RemoteMessage;
import com.hottopic.android.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Firebase's token registers the device; a push message shows a notification whose tap opens its link. */
public class PushTest extends ATestBase {
    /**
     * Only the data map is set: id, campaign id, title, text and deep link. Reusing this one
     * object makes the second delivery carry the same id.
     */
    static final RemoteMessage MESSAGE = new RemoteMessage.Builder("1@fcm.googleapis.com").addData("id", "N7").addData("campaignId", "C7")
            .addData("title", "Weekend offer").addData("message", "Take 10% off").addData("deepLink", "hottopic://promotion/P1").build();

    @Test
    public void pushMessageNotificationOpensItsLink() throws Exception {
        start();
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        // The token is handed over as Firebase would deliver it, and the wait gives the
        // registration time to complete before its results are read.
        service.onNewToken("token-1");
        step("wait 1000");
        // Only the prefix of the installation id is checked, so the rest of it may vary.
        assertTrue(DeviceRegistrar.getInstallationId().startsWith("INST"));
        assertEquals("token-1", PushRegistration.getRegistrationId().get());

        service.onMessageReceived(MESSAGE);
        service.onMessageReceived(MESSAGE); // delivered twice: shown once
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification after two deliveries; showing the duplicate would make this 2.
        assertEquals(1, shown.size());
        assertEquals("Weekend offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is what a tap fires. It targets the launcher, so the link is routed
        // like any other deep link.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(WaitForMobileConfigActivity.class.getName(), tap.getComponent().getClassName());

        open(tap);
        assertEquals(PromotionDetailActivity.class, drive.top().getClass());
        // Opening the tapped notification removes it from the manager.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushMessageWhoseTitleBeginsWithABracketIsShown() throws Exception {
        start();
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("id", "N8").addData("campaignId", "C8").addData("title", "[Sale] Weekend offer")
                .addData("message", "Take 10% off").addData("deepLink", "hottopic://promotion/P1").build());
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The bracketed title reaches the notification unchanged.
        assertEquals("[Sale] Weekend offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void notificationPromptShowsOnceNotificationsStayedOffForDays() throws Exception {
        // Notifications turned off is the precondition for the prompt.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The disable time is set four days back, one day past the three-day wait, so the first
        // start is over the threshold. The key must match the app's spelling letter for letter.
        prefs.edit().putLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit();
        start(); // the config waits 3 days
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.notification_text);
        assertEquals(app().getString(R.string.allow_notification_text, app().getString(R.string.app_name)), text.getText().toString());
        assertEquals(0L, prefs.getLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", -1)); // the wait starts again
    }
}
