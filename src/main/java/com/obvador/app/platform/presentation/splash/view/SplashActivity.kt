/*
 * Shows the splash layout: on creation it enables edge-to-edge system bars, starts an app update
 * check, inflates the splash layout and passes the launching intent to the splash view. It then
 * reports a screen view to analytics each time the activity resumes. Its three collaborators come
 * lazily from Koin, so each is resolved on its first use inside onCreate or onResume.
 */
package com.obvador.app.platform.presentation.splash.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity
import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeController
import com.obvador.platform.view.content.appupdate.handler.AppUpdateHandler
import org.koin.android.ext.android.inject

/**
 * Represents the Splash Screen of the App.
 */
@SuppressLint("CustomSplashScreen")
open class SplashActivity : AppCompatActivity() {

    private val edgeToEdge: EdgeToEdgeController by inject()
    private val appUpdateHandler: AppUpdateHandler by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the system bar style is set up before the activity
        // creates and sets its content.
        edgeToEdge.enable(
            this,
            SystemBarStyle.auto(0, 0),
            SystemBarStyle.auto(0, 0)
        )
        super.onCreate(savedInstanceState)
        appUpdateHandler.checkForUpdate()

        setContentView(LayoutIds.activitySplash)
        // The non-null assertion throws if the splash layout has no view with this id.
        findViewById<SplashViewBase>(ViewIds.splashView)!!
            .setUp(intent)
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume rather than onCreate, so every return to this screen is reported
        // again.
        analyticsTracker.trackScreen(getString(AppStrings.splashScreenName))
    }

    companion object {
        /**
         * @param context a [Context] object used to create the [Intent]
         */
        fun createIntent(context: Context) = Intent(context, SplashActivity::class.java)
    }
}
