package com.obvador.app.platform.view.main.onboarding.uimodel

/** What one onboarding page shows; [backgroundColor] is a colour string such as "#000000". */
data class OnboardingPageUiModel(
    val title: String,
    val description: String,
    val imageUrl: String,
    val backgroundColor: String?,
    val isSkipEnabled: Boolean
)
