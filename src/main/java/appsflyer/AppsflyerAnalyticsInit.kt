package appsflyer

import com.appsflyer.AppsFlyerLib
import com.obvador.platform.user.data.repository.UserRepository

/** Joins AppsFlyer's attribution to the app's user. */
class AppsflyerAnalyticsInit(private val lib: AppsFlyerLib, private val users: UserRepository) {
    fun init() {
        lib.setCustomerUserId(users.poqUserId())
    }
}
