/*
 * Wraps the Application and derives app-wide Android objects from it: its resources, its default
 * shared preferences, a fingerprint manager and a notification manager whose channels it registers
 * when provided.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notification.NotificationType;

import javax.inject.Singleton;

public class AppModule {
  private Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  @Singleton
  public Application provideApplication() {
    return application;
  }

  @Singleton
  public Resources provideResources() {
    return application.getResources();
  }

  @Singleton
  public SharedPreferences provideSharedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }

  public androidx.core.hardware.fingerprint.FingerprintManagerCompat provideFingerprintManagerCompat(Application application) {
    return androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(application);

  }

  @Singleton
  public NotificationManager provideNotificationManager() {
    NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    // Channels exist only from API 26 (O); on older versions, or when the service is missing, the
    // manager or null is returned with no channels created.
    if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel geoNotificationChannel = new NotificationChannel(NotificationType.GEOFENCE.toString(), application.getString(R.string.notification_channel_geo), NotificationManager.IMPORTANCE_DEFAULT);
      NotificationChannel pushNotificationChannel = new NotificationChannel(NotificationType.GCM.toString(), application.getString(R.string.notification_channel_push), NotificationManager.IMPORTANCE_DEFAULT);
      // The push channel is registered before the geofence channel; each id is the
      // NotificationType's string form and each title comes from a string resource.
      notificationManager.createNotificationChannel(pushNotificationChannel);
      notificationManager.createNotificationChannel(geoNotificationChannel);
    }
    return notificationManager;
  }
}
