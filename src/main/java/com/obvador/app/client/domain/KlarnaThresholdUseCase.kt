package com.obvador.app.client.domain

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The price from which Klarna's pay-in-4 is offered: the remote setting "klarnaPayIn4Threshold"
 * (kept as a number by the splash's settings), 35 when the backend sends none.
 */
class KlarnaThresholdUseCase(private val context: Context) {
    operator fun invoke(): Float =
        PreferenceManager.getDefaultSharedPreferences(context).getFloat(SETTING, DEFAULT_THRESHOLD)

    private companion object {
        const val SETTING = "klarnaPayIn4Threshold"
        const val DEFAULT_THRESHOLD = 35f
    }
}
