/*
 * Notification sources; PushNotification bundles store the ordinal, so declaration order matters.
 */
package com.calvafen.mobile.consumer.notification;

public enum NotificationType{
    GCM,
    GEOFENCE,
}
