/*
 * Feeds data-only messages straight into the onMessageReceived method of two messaging services
 * and checks what the notification manager then holds. Each test expects exactly one notification,
 * titled from the message's title key, whose tap intent is an ACTION_VIEW of the message's link.
 * The first test also initialises Firebase before creating its service, reads the notification
 * text, requires the tap to be aimed at the splash screen, and checks that an analytics log line
 * records the notification as received.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.domain.interactor.notifications.HotTopicFirebaseMessagingService;
import com.obvador.app.platform.notifications.PoqFirebaseMessagingService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPendingIntent;

/** A push message that the messaging service receives shows a notification whose tap opens its link in program B. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class PushTest {

    @Test
    public void receivedMessageShowsANotificationThatOpensItsLink() {
        // The application Robolectric created for this test.
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app); // from the google-services values, as the app's provider would (or the one made already)
        // setupService creates the service and runs its onCreate, without binding it.
        HotTopicFirebaseMessagingService service = Robolectric.setupService(HotTopicFirebaseMessagingService.class);

        // A data payload only, with title, body and link keys; there is no notification payload.
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("title", "Flash sale").addData("body", "Tees 40% off").addData("link", "hottopic://products/1001").build());
        // Runs anything the service posted to the main looper before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's notification manager shadow keeps each notification posted during this
        // test.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one, so a second post for the same message fails here.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Flash sale", n.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEXT is read as a CharSequence and converted, so it can be compared with the plain
        // body string.
        assertEquals("Tees 40% off", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        // getSavedIntent returns the intent the PendingIntent was made from, so the tap can be
        // checked without sending it.
        Intent opened = tap.getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("hottopic://products/1001", opened.getDataString());
        // An explicit component means the tap opens the splash screen itself, which then receives
        // the link as the intent's data.
        assertNotNull(opened.getComponent());
        assertEquals("com.obvador.app.platform.presentation.splash.view.SplashActivity", opened.getComponent().getClassName());
        // The manifest's NotificationReceivedBroadcastReceiver tracks each notification shown.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.startsWith("event notification_received")));
    }

    /** The platform's messaging service hands its messages to the same notifications. */
    @Test
    public void platformServiceMessageShowsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Same message shape as the first test, but sent to the platform's service.
        PoqFirebaseMessagingService service = Robolectric.setupService(PoqFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("title", "Back in stock").addData("body", "Band tees").addData("link", "hottopic://cart").build());
        shadowOf(Looper.getMainLooper()).idle();

        // Read in one step from the same notification manager shadow.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Back in stock", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The link is carried unchanged into the tap intent.
        assertEquals("hottopic://cart", shadowOf(shown.get(0).contentIntent).getSavedIntent().getDataString());
    }
}
