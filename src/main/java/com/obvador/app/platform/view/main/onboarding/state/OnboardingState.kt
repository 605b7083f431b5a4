package com.obvador.app.platform.view.main.onboarding.state

import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger

/** Onboarding done: the launch pages still pending from the start are dropped, so the start flow goes on to home. */
class OnboardingState {
    fun complete() {
        LaunchPagesTrigger.setLaunchPages(null)
    }
}
