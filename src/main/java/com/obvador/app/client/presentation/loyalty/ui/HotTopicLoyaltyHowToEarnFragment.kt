/*
 * Shows the loyalty how-to-earn screen, with a data-bound layout tied to HowToEarnViewModel and
 * the fragment's toolbar installed as the activity's action bar. A RecyclerView is filled from the
 * view model's item list. Item clicks go back to the view model along with the loyalty history id
 * from the activity-scoped LoyaltyViewModel. The view model answers through LiveData streams:
 * links to open, deeplink errors shown as a snackbar, and send-data errors shown as a dialog whose
 * OK button retries the send. onCreateView must run first because every setup step in
 * onViewCreated uses the binding it assigns.
 */
package com.obvador.app.client.presentation.loyalty.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.hottopic.android.R
import com.obvador.app.client.data.network.models.loyalty.LoyaltyHowToEarnItemClickData
import com.obvador.app.client.databinding.LoyaltyHowToEarnBinding
import com.obvador.app.client.presentation.loyalty.LoyaltyViewModel
import com.obvador.app.client.presentation.loyalty.adapter.LoyaltyHowToEarnAdapter
import com.obvador.app.client.presentation.loyalty.viewmodel.HowToEarnViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.ui.tintActionBarIcons
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * Loyalty how to earn fragment
 */
class HotTopicLoyaltyHowToEarnFragment : Fragment() {

    private val viewModel: HowToEarnViewModel by inject()

    /**
     * Koin's inject is lazy, so requireContext() runs only on first use in openLink, after the
     * fragment is attached; resolving it before attachment would throw.
     */
    private val linkNavigator: LinkNavigator by inject {
        parametersOf(requireContext())
    }

    private val snackbarHelper by inject<CustomSnackBar>()
    /**
     * Scoped to the hosting activity, so this instance and its loyaltyHistory are shared with the
     * activity and its other fragments.
     */
    private val loyaltyViewModel: LoyaltyViewModel by activityViewModel()
    private val alertDialogHelper: CustomDialog by inject { parametersOf(requireActivity()) }

    private lateinit var binding: LoyaltyHowToEarnBinding
    private lateinit var adapter: LoyaltyHowToEarnAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoyaltyHowToEarnBinding.inflate(inflater, container, false).apply {
            viewModel = this@HotTopicLoyaltyHowToEarnFragment.viewModel
            // Lets LiveData-bound expressions in the layout update and stop observing when this
            // view is destroyed, not when the fragment is.
            lifecycleOwner = viewLifecycleOwner
        }
        setupToolbar(binding.toolbar)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupRecycler must come before observeItems: an observed LiveData that already holds a
        // value delivers it at once, and submitItems would then touch an uninitialized adapter.
        setupRecycler()
        observeItems()
        observeLinkNavigation()
        observeDeeplinkError()
        setupRetryButton()
        observeSendDataError()
    }

    private fun observeSendDataError() {
        // Observers use viewLifecycleOwner, so they are dropped with the view and registered again
        // when the view is recreated.
        LiveDataObserver.observe(viewModel.sendDataError, viewLifecycleOwner) { showSendDataError(it) }
    }

    /**
     * The dialog text is a fixed resource; the emitted string is only carried through to
     * retryDataSend if the user confirms.
     */
    private fun showSendDataError(message: String) {
        alertDialogHelper.showMessageDialog(
            title = getString(R.string.title_error),
            message = getString(R.string.loyalty_how_to_earn_send_data_error),
            positiveText = getString(R.string.action_ok),
            onPositive = { retryDataSend(message) }
        )
    }

    private fun retryDataSend(message: String) {
        viewModel.retryDataSend(message)
    }

    private fun setupRetryButton() {
        binding.retryButton.setButtonAction { onRetryClicked() }
    }

    private fun onRetryClicked() {
        viewModel.retry()
    }

    /**
     * Show deeplink error
     */
    private fun showDeeplinkError(it: String) {
        // Shows a fixed long snackbar on the root view whatever string was emitted.
        snackbarHelper.show(
            binding.root,
            resources.getString(R.string.message_error_deeplink),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Setup toolbar with title
     */
    private fun setupToolbar(toolbar: Toolbar?) {
        val activity = requireActivity() as AppCompatActivity

        // Insets are applied only when the layout provides a toolbar.
        toolbar?.let {
            EdgeToEdgeHelper.applyTopInsets(it)
        }

        activity.setSupportActionBar(toolbar)

        activity.tintActionBarIcons(R.color.product_detail_toolbar_icons_tint)

        // The safe call skips the title when no support action bar exists.
        activity.supportActionBar?.title = activity.getString(
            R.string.loyalty_how_to_earn_title
        )
    }

    /**
     * Setup recycler view
     */
    private fun setupRecycler() {
        adapter = LoyaltyHowToEarnAdapter { item -> onItemClicked(item) }
        binding.recyclerView.adapter = adapter
    }

    /**
     * On item clicked
     */
    private fun onItemClicked(clickData: LoyaltyHowToEarnItemClickData) {
        // With no history loaded yet the value is null, so an empty string id is still forwarded
        // with the click.
        val id = loyaltyViewModel.loyaltyHistory.value?.id.orEmpty()
        viewModel.onItemClicked(id, clickData)
    }

    /**
     * Observe items
     */
    private fun observeItems() {
        LiveDataObserver.observe(viewModel.items, viewLifecycleOwner) { submitItems(it) }
    }

    /**
     * Submit items in adapter
     */
    private fun submitItems(items: MutableList<Any>) {
        adapter.submitList(items)
    }

    /**
     * Observe link navigation
     */
    private fun observeLinkNavigation() {
        LiveDataObserver.observe(viewModel.linkNavigation, viewLifecycleOwner) { openLink(it) }
    }

    /**
     * Open link
     */
    private fun openLink(link: LinkModel) {
        // Each emitted LinkModel is opened with the fragment's current context.
        linkNavigator.navigate(requireContext(), link)
    }

    /**
     * Observe deeplink error
     */
    private fun observeDeeplinkError() {
        LiveDataObserver.observe(viewModel.deeplinkError, viewLifecycleOwner) { showDeeplinkError(it) }
    }
}
