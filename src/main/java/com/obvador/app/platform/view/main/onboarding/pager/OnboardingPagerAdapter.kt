/*
 * Supplies the onboarding view pager with one page fragment per UI model; a null list counts as no
 * pages.
 */
package com.obvador.app.platform.view.main.onboarding.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvador.app.platform.view.main.onboarding.pages.OnboardingPageFragment
import com.obvador.app.platform.view.main.onboarding.uimodel.OnboardingPageUiModel

/** One [OnboardingPageFragment] per page. */
@Suppress("DEPRECATION")
class OnboardingPagerAdapter(fragmentManager: FragmentManager, private val pages: List<OnboardingPageUiModel>?) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages?.size ?: 0

    /**
     * pages is non-null whenever this runs, because a null list gives a count of 0, so the pager
     * asks for no position.
     */
    override fun getItem(position: Int): Fragment = OnboardingPageFragment.newInstance(pages!![position])
}
