/*
 * Feeds a pager with one fragment per launch page. setPages keeps only the LaunchPage entries from
 * a list of any items and refreshes the pager. Each fragment receives its page and whether it is
 * the last page as arguments.
 */
package com.obvador.platform.view.content.launchpages.view.launchPage

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvador.platform.component.launchpages.domain.model.LaunchPage

/** One [LaunchPageFragment] per launch page. */
@Suppress("DEPRECATION")
class LaunchPageAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var pages: List<LaunchPage> = emptyList()

    fun setPages(pages: List<Any?>) {
        // Nulls and other types are dropped, so positions count only the kept pages.
        this.pages = pages.filterIsInstance<LaunchPage>()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment =
        LaunchPageFragment().apply {
            // With three pages, only position 2 gets IS_LAST true. The fragment uses that flag to
            // choose the final button label.
            arguments = bundleOf(LaunchPageFragment.PAGE to pages[position], LaunchPageFragment.IS_LAST to (position == pages.lastIndex))
        }
}
