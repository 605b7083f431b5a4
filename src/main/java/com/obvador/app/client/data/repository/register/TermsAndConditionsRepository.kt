package com.obvador.app.client.data.repository.register

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Gives the terms and conditions and privacy policy pages. Their URLs are cloud settings, kept in
 * the default shared preferences like the other settings (see PoqAppCloudSettings); a missing
 * setting gives an empty string.
 */
class TermsAndConditionsRepository(private val context: Context) {

    fun termsUrl(): String = setting(TERMS_URL_KEY)

    fun privacyUrl(): String = setting(PRIVACY_URL_KEY)

    private fun setting(key: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, "").orEmpty()

    companion object {
        const val TERMS_URL_KEY = "registryTermsAndConditionsURL"
        const val PRIVACY_URL_KEY = "privacyPolicyURL"
    }
}
