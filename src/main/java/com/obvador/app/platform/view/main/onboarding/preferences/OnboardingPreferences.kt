package com.obvador.app.platform.view.main.onboarding.preferences

import android.content.SharedPreferences
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel

/** Remembers that onboarding was seen: the same flag as the launch pages, so the start flow won't show it again. */
class OnboardingPreferences(private val preferences: SharedPreferences) {
    fun setShown() {
        preferences.edit().putBoolean(LaunchPagesViewModel.VIEWED_KEY, true).apply()
    }
}
