package com.obvador.platform.settings

/** Whether the app shows its bottom navigation bar, over which lists keep room at their end. */
data class SettingsConfig(val isEnabled: Boolean)

/** The app's settings as the screens read them. */
object SettingsProvider {
    @Volatile
    var current = SettingsConfig(isEnabled = true)

    @JvmStatic
    fun getConfig(): () -> SettingsConfig = { current }
}
