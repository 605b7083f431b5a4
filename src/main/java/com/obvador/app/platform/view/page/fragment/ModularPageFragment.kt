/*
 * Lists the sub pages of the page whose id the hosting list activity supplies. onViewCreated asks
 * the page interactor for that page; on failure it shows an error dialog, and on success it fills
 * the list view with the sub page titles and opens the detail screen for a tapped one. The
 * subscription is cleared together with the view.
 */
package com.obvador.app.platform.view.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.obvador.app.platform.domain.interactor.page.PageInteractor
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.util.DialogHelper
import com.obvador.app.platform.view.page.ModularPageListActivity
import com.obvador.app.platform.view.page.PageDetailActivity
import com.hottopic.android.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/** The sub pages of the list activity's page (GET pages/{appId}/{pageId}); a tap opens one in [PageDetailActivity]. */
class ModularPageFragment : Fragment() {
    private val pageInteractor: PageInteractor by inject()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modular_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root must be a ListView or this cast throws, as the next one does when the
        // host isn't ModularPageListActivity.
        val list = view as ListView
        val pageId = (requireActivity() as ModularPageListActivity).getPageId()
        disposables.add(pageInteractor.getPage(pageId, false).subscribe { result ->
            if (!result.isSuccess) {
                DialogHelper.showMessage(requireContext(), R.string.error_title, Strings.toErrorMessage(result.message), R.string.ok)
                // After an error no adapter is set, so the list stays empty.
                return@subscribe
            }
            val pages = result.data.subPages
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, pages.map { it.title })
            // Click positions match the sub pages because the adapter was built from this same
            // list, in the same order.
            list.setOnItemClickListener { _, _, position, _ ->
                startActivity(PageDetailActivity.createIntent(requireContext(), pages[position].id, pages[position].title))
            }
        })
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
