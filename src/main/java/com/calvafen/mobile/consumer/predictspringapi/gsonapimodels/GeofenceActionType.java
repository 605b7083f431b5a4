/*
 * The two geofence action values, matched by constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum GeofenceActionType {
    NONE, NOTIFICATION
}
