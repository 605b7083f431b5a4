/*
 * Follows geofencing from permission to notification. With fine location granted, start leaves job
 * 1001 pending. A geofence entry broadcast, built in the form Play services sends, leaves job 1002
 * pending. Running the job's service directly then shows one notification linking to a promotion.
 * A repeated identical entry must not add a notification, and a boot broadcast must schedule job
 * 1001 again after every job was cancelled.
 */
package com.calvafen.mobile.consumer.intentservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.notifications.PushMessagingService;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts geofencing when location is granted; a geofence transition reaches its action, a notification. */
public class GeofenceTest extends ATestBase {
    @Test
    public void geofenceEntryShowsItsNotificationOnceAndBootRegistersAgain() throws Exception {
        // The permission is granted before start, so the app finds it while starting and schedules
        // geofencing.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(); // MainActivity: the config has geofencing on
        JobScheduler jobs = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(1001));
        Robolectric.setupService(PushMessagingService.class).onNewToken("token-1"); // an installation id
        // The wait lets the new token's registration finish before any transition is sent.
        step("wait 1000");

        // Play services' broadcast for entering geofence GF1
        Geofence entered = new Geofence.Builder().setRequestId("GF1").setCircularRegion(34.1459, -118.2551, 200)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        // Each geofence goes in the extra as serialized parcel bytes, held in an ArrayList that
        // putExtra accepts as a Serializable.
        ArrayList<byte[]> list = new ArrayList<>(List.of(SafeParcelableSerializer.serializeToBytes((SafeParcelable) entered)));
        Intent transition = new Intent(app(), GeofenceTransitionBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list);
        app().sendBroadcast(transition);
        step("wait 100");
        // The receiver's effect checked here is the pending job 1002.
        assertNotNull(jobs.getPendingJob(1002));
        // the job runs the work it was given (the system's job scheduler is not simulated)
        GeofenceTransitionsJobIntentService service = Robolectric.setupService(GeofenceTransitionsJobIntentService.class);
        service.onHandleWork(transition);
        step("wait 1000");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("You are near our store", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent carries the promotion link as its data.
        assertEquals("hottopic://promotion/P1", shadowOf(shown.get(0).contentIntent).getSavedIntent().getDataString());

        service.onHandleWork(transition); // the same geofence again within 20 minutes: no second call
        step("wait 500");
        // The count stays at one: the repeat added no notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // Every job is cancelled first, so a job 1001 found afterwards can only come from the boot
        // handling.
        jobs.cancelAll();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // after a reboot the geofences are registered again
        // Idling the main looper lets the boot broadcast be handled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(1001));
    }
}
