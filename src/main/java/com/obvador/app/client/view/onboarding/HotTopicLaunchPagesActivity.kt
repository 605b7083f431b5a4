/*
 * Extends the shared launch pages activity so the injected OneTrust headless SDK sets up its UI on
 * this screen. A companion factory builds the launch intent with an optional preview string as an
 * extra.
 */
package com.obvador.app.client.view.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.obvador.platform.view.content.launchpages.view.LaunchPagesActivity
import org.koin.android.ext.android.inject

class HotTopicLaunchPagesActivity : LaunchPagesActivity() {

    private val sdk: OTPublishersHeadlessSDK by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the base activity is set up before the SDK attaches
        // its UI.
        sdk.setupUI(this, 0)
    }

    companion object {

        fun createIntent(context: Context, launchPagesPreview: String?) =
            Intent(context, HotTopicLaunchPagesActivity::class.java).apply {
                putExtra("launchPagesPreview", launchPagesPreview)
            }
    }
}
