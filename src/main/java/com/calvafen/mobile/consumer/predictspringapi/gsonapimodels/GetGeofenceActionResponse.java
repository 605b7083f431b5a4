/*
 * Wraps the server's answer on what to do for a geofence event, mapping the raw action string to
 * GeofenceActionType and exposing the notification as a Guava Optional.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class GetGeofenceActionResponse {

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("notification")
    private NotificationModel notification;

    public GeofenceActionType getActionType() {
        // A null action is stored back as "". Only "notification", in any letter case, maps to
        // NOTIFICATION.
        if (actionType == null) {
            actionType = "";
        }
        if (actionType.equalsIgnoreCase("notification")) {
            return GeofenceActionType.NOTIFICATION;
        } else {
            return GeofenceActionType.NONE;
        }
    }

    public Optional<NotificationModel> getNotification() {
        return Optional.fromNullable(notification);
    }
}
