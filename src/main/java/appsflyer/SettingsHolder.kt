package appsflyer

/** The analytics provider's settings, set before Koin starts. */
class SettingsHolder {
    var settings: Any? = null

    companion object {
        val instance = SettingsHolder()
    }
}
