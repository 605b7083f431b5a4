package com.obvador.platform.component.dynamiccontent.content.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One global context value, shared by every app identifier.
 */
@Entity(tableName = "dynamicGlobalContext", primaryKeys = ["id"])
data class LocalDynamicGlobalContext(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "value") val value: String
)
