package tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The app's start as an AppsFlyer event. */
class AppsflyerAnalyticsTracker(private val context: Context, private val lib: AppsFlyerLib) : AnalyticsTracker {
    override fun trackStart() {
        lib.trackEvent(context, "app_start", emptyMap())
    }
}
