package com.obvador.platform.component.stores.stores.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A cached store. Opening and closing times are "HH:mm" text; customData is JSON text.
 */
@Entity(tableName = "stores", primaryKeys = ["id", "app_identifier"])
data class LocalStore(
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "address2") val address2: String,
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "county") val county: String,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "postCode") val postCode: String,
    @ColumnInfo(name = "phone") val phone: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "monday_open_time") val mondayOpenTime: String?,
    @ColumnInfo(name = "monday_close_time") val mondayCloseTime: String?,
    @ColumnInfo(name = "tuesday_open_time") val tuesdayOpenTime: String?,
    @ColumnInfo(name = "tuesday_close_time") val tuesdayCloseTime: String?,
    @ColumnInfo(name = "wednesday_open_time") val wednesdayOpenTime: String?,
    @ColumnInfo(name = "wednesday_close_time") val wednesdayCloseTime: String?,
    @ColumnInfo(name = "thursday_open_time") val thursdayOpenTime: String?,
    @ColumnInfo(name = "thursday_close_time") val thursdayCloseTime: String?,
    @ColumnInfo(name = "friday_open_time") val fridayOpenTime: String?,
    @ColumnInfo(name = "friday_close_time") val fridayCloseTime: String?,
    @ColumnInfo(name = "saturday_open_time") val saturdayOpenTime: String?,
    @ColumnInfo(name = "saturday_close_time") val saturdayCloseTime: String?,
    @ColumnInfo(name = "sunday_open_time") val sundayOpenTime: String?,
    @ColumnInfo(name = "sunday_close_time") val sundayCloseTime: String?,
    @ColumnInfo(name = "custom_data") val customData: String?
)
