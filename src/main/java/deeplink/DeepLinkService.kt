package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.obvador.app.platform.presentation.splash.view.SplashActivity

/**
 * AppsFlyer's attribution callbacks: an app open from an AppsFlyer link opens its deep link
 * ("af_dp", else "deep_link_value") through the splash, as other app links are.
 */
class DeepLinkService(private val context: Context) : AppsFlyerConversionListener {

    fun handle(data: Map<String, String>) {
        val link = data["af_dp"] ?: data["deep_link_value"] ?: return
        context.startActivity(
            Intent(context, SplashActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onAppOpenAttribution(data: Map<String, String>) = handle(data)

    override fun onInstallConversionDataLoaded(data: Map<String, String>) {}

    override fun onInstallConversionFailure(error: String) {}

    override fun onAttributionFailure(error: String) {}
}
