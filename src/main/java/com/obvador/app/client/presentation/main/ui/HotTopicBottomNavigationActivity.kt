package com.obvador.app.client.presentation.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.obvador.app.platform.presentation.main.view.BottomNavigationActivity
import com.obvador.app.platform.presentation.main.view.PoqBottomNavigationView
import org.koin.android.ext.android.inject

class HotTopicBottomNavigationActivity : BottomNavigationActivity() {
    private val oneTrustSdk: OTPublishersHeadlessSDK by inject()

    init {
        injectOnCreate = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate on every creation, including recreation after a configuration
        // change.
        oneTrustSdk.setupUI(this, 0)
    }

    companion object {
        fun createIntent(
            context: Context,
            bottomNavigationItemId: Int,
            showRateApp: Boolean,
        ) = createIntentWithExtras(
            context,
            bottomNavigationItemId,
            showRateApp,
            error = null,
            datePreviewModeKey = null,
        )

        fun createIntentWithExtras(
            context: Context,
            bottomNavigationItemId: Int,
            showRateApp: Boolean,
            error: String?,
            datePreviewModeKey: String?,
        ) = Intent(context, HotTopicBottomNavigationActivity::class.java).apply {
            // These key strings must match the keys used where the extras are read back.
            putExtra("bottomNavigationItemId", bottomNavigationItemId)
            putExtra("showRateApp", showRateApp)
            // Null error and preview key are still put, as null extras.
            putExtra("error", error)
            putExtra("datePreviewModeKey", datePreviewModeKey)
        }

        /**
         * Preview always opens on the first bottom navigation item with the rate-app prompt off.
         */
        fun createPreviewIntent(
            context: Context,
            datePreviewModeKey: String?,
        ) = createIntentWithExtras(
            context,
            PoqBottomNavigationView.ITEM_FIRST_ID,
            false,
            error = null,
            datePreviewModeKey = datePreviewModeKey,
        )
    }
}
