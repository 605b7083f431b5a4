/*
 * Hosts the consent SDK's preference center and closes itself once the user finishes with it. In
 * onCreate it first adds an event listener to the Koin-injected SDK, then asks the SDK to show the
 * preference center UI over this activity. Four listener callbacks call finish(): hiding the
 * preference center, accepting all, rejecting all and confirming choices. The remaining callbacks
 * do nothing. The companion object builds the launch intent.
 */
package com.obvador.app.client.presentation.preferencescenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import org.koin.android.ext.android.inject

/**
 * Activity that shows the preferences center SDK.
 */
class PreferencesCenterActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily on first access, which happens in onCreate when the listener is
     * added.
     */
    private val otPublishersSdk: OTPublishersHeadlessSDK by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is added before the UI is shown, so the hide and choice callbacks are
        // already in place by the time the user can act.
        registerEventListener()
        otPublishersSdk.showPreferenceCenterUI(this)
    }

    /**
     * Register to hide and choice events to close this screen.
     */
    private fun registerEventListener() {

        // Each finish() in this listener ends the activity and returns the user to the previous
        // screen.
        otPublishersSdk.addEventListener(object : OTEventListener() {

            override fun allSDKViewsDismissed(interactionType: String?) {
                // Default implementation
            }

            override fun onBannerClickedAcceptAll() {
                // Default implementation
            }

            override fun onBannerClickedRejectAll() {
                // Default implementation
            }

            override fun onHideBanner() {
                // Default implementation
            }

            // Covers every dismissal path, including a close without any choice, so the activity
            // never stays on screen with no UI.
            override fun onHidePreferenceCenter() {
                finish()
            }

            override fun onHideVendorList() {
                // Default implementation
            }

            // Accept-all, reject-all and confirm-choices each close the screen too.
            override fun onPreferenceCenterAcceptAll() {
                finish()
            }

            override fun onPreferenceCenterConfirmChoices() {
                finish()
            }

            override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, consentStatus: Int) {
                // Default implementation
            }

            override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, consentStatus: Int) {
                // Default implementation
            }

            override fun onPreferenceCenterRejectAll() {
                finish()
            }

            override fun onShowBanner(reason: OTUIDisplayReason?) {
                // Default implementation
            }

            override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
                // Default implementation
            }

            override fun onShowVendorList() {
                // Default implementation
            }

            override fun onVendorConfirmChoices() {
                // Default implementation
            }

            override fun onVendorListVendorConsentChanged(vendorId: String?, consentStatus: Int) {
                // Default implementation
            }

            override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, consentStatus: Int) {
                // Default implementation
            }
        })
    }

    /**
     * Util class to create intents
     */
    companion object IntentFactory {

        /**
         * Create the intent to open [PreferencesCenterActivity]
         * @param context Context
         * @return Intent
         */
        fun createIntent(context: Context): Intent {
            // Explicit intent with no extras or flags, because the activity needs no input.
            return Intent(context, PreferencesCenterActivity::class.java)
        }
    }
}
