/*
 * Holds one loyalty points history entry; points and status may be null.
 */
package com.obvador.app.client.presentation.loyalty.model

import androidx.annotation.Keep

@Keep
data class LoyaltyPointsHistoryItem(
    val id: Long,
    val date: String,
    val title: String,
    val points: Int?,
    val status: String?
)
