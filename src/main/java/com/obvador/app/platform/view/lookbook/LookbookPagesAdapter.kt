/*
 * Backs a view pager with the lookbook pages: the pager asks for one fragment per position, built
 * from that list entry, and since this adapter type saves and drops fragments that leave its
 * window, a page can be rebuilt later; only the visible one is resumed.
 */
package com.obvador.app.platform.view.lookbook

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvador.app.platform.domain.product.lookbook.models.LookbookPage

/** One [LookbookPageFragment] per page of the lookbook. */
class LookbookPagesAdapter(fragmentManager: FragmentManager, private val pages: List<LookbookPage>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = pages.size

    override fun getItem(position: Int) = LookbookPageFragment.newInstance(pages[position])
}
