package com.obvador.platform.component.stories.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A story the user has seen. customData is JSON text.
 */
@Entity(tableName = "storySeen", primaryKeys = ["story_id", "app_identifier"])
data class LocalStorySeen(
    @ColumnInfo(name = "story_id") val storyId: String,
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "custom_data") val customData: String?
)
