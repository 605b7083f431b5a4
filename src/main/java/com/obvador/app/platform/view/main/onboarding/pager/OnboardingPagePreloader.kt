package com.obvador.app.platform.view.main.onboarding.pager

import android.content.Context
import com.bumptech.glide.Glide
import com.obvador.app.platform.view.main.onboarding.uimodel.OnboardingPageUiModel

/** Loads the pages' images ahead, so that swiping shows them at once. */
class OnboardingPagePreloader {
    fun preload(context: Context, pages: List<OnboardingPageUiModel>?) {
        pages.orEmpty().filter { it.imageUrl.isNotEmpty() }.forEach { Glide.with(context).load(it.imageUrl).preload() }
    }
}
