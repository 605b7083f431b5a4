package com.obvador.platform.settings

/** Whether the app shows its bottom navigation bar, over which lists keep room at their end. */
data class SettingsConfig(val isEnabled: Boolean) {
    /** Height over width of the product pictures (portrait, 2:3). */
    fun ratio(): Float = 1.5f
}

/** The app's settings as the screens read them. */
object SettingsProvider {
    @Volatile
    var current = SettingsConfig(isEnabled = true)

    @JvmStatic
    val config: () -> SettingsConfig = { current }
}
