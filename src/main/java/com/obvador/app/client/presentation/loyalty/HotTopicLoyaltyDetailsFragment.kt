/*
 * Shows the loyalty details screen for one card, backed by a LoyaltyViewModel shared with the host
 * activity. onCreate passes the navigation argument's card number to the view model and starts
 * loading. onCreateView inflates a data-bound layout tied to that model and sets up the toolbar.
 * onViewCreated wires the buttons and subscribes to view-model events; these events show
 * snackbars, open home, finish the activity or recolor the progress bar. The history buttons check
 * an emptiness flag and either show a dialog or navigate to that history. onResume asks the model
 * to refresh each time the screen returns.
 */
package com.obvador.app.client.presentation.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentHotTopicLoyaltyDetailsBinding
import com.obvador.app.client.presentation.loyalty.model.HistoryCategory
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.tintActionBarIcons
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class HotTopicLoyaltyDetailsFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHotTopicLoyaltyDetailsBinding

    private val args: HotTopicLoyaltyDetailsFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so other fragments in the same activity see the same loaded
     * data and events.
     */
    private val viewModel: LoyaltyViewModel by activityViewModel()

    private var menuInvalidated: Boolean = false

    /**
     * Resolved on first use with the activity found from the fragment's context, so that first use
     * must happen while the fragment is attached.
     */
    private val navigator: Navigator by inject { createKoinParameters() }

    private val snackbars: CustomSnackBar by inject()

    /**
     * Resolved on first use with requireActivity(), which throws IllegalStateException if the
     * fragment is detached at that moment.
     */
    private val dialogs: CustomDialog by inject { createActivityKoinParameters() }

    private fun openHistory(historyCategory: HistoryCategory) {
        // The category is passed as its enum name, so HistoryCategory.POINTS travels as the string
        // "POINTS".
        val direction = HotTopicLoyaltyDetailsFragmentDirections.actionOpenHistory(historyCategory.name)
        findNavController().navigate(direction)
    }

    private fun createKoinParameters(): ParametersHolder {
        return parametersOf(ContextUtils.findActivity(requireContext()))
    }

    private fun observeFinishRequests() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // when the view is recreated; this avoids duplicate callbacks.
        viewModel.finishRequests.observe(viewLifecycleOwner) {
            finishActivity()
        }
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun observeProgressColor() {
        LiveDataObserver.observe(viewModel.historyState, viewLifecycleOwner) {
            applyProgressColor(it)
        }
    }

    private fun applyProgressColor(state: LoyaltyHistoryState) {
        // Every historyState emission invalidates the options menu before the indicator is
        // recolored.
        refreshOptionsMenu()

        with(binding.progressIndicator) {
            setIndicatorColor(state.indicatorColor)
        }
    }

    private fun observeNavigationRequests() {
        viewModel.navigationRequests.observe(viewLifecycleOwner) {
            handleNavigation()
        }
    }

    private fun handleNavigation() {
        navigator.openHome(requireContext())
    }

    private fun observeCheckInFailure() {
        LiveDataObserver.observe(viewModel.checkInFailureRequests, viewLifecycleOwner) {
            showCheckInFailure()
        }
    }

    private fun showCheckInFailure() {
        snackbars.show(binding.root, getString(R.string.loyalty_store_check_in_failure))
    }

    private fun observeCheckInSuccess() {
        LiveDataObserver.observe(viewModel.checkInSuccessRequests, viewLifecycleOwner) {
            showCheckInSuccess()
        }
    }

    private fun showCheckInSuccess() {
        snackbars.show(binding.root, getString(R.string.loyalty_store_check_in_success))
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        // This cast throws ClassCastException unless the host is an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity

        if (toolbar != null) {
            EdgeToEdgeHelper.applyTopInsets(toolbar)
        }

        // When the toolbar is null, insets are skipped but null is still passed here.
        activity.setSupportActionBar(toolbar)
        activity.tintActionBarIcons(R.color.product_detail_toolbar_icons_tint)

        // The title is set after setSupportActionBar so it lands on the action bar just installed;
        // the safe call skips it if there is none.
        activity.supportActionBar?.title = activity.getString(R.string.title_activity_loyalty_details)
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        findNavController().navigate(HotTopicLoyaltyDetailsFragmentDirections.actionClose())
    }

    private fun setupHotCashButton() {
        binding.hotCashButton.setOnClickListener {
            onHotCashClicked()
        }
    }

    private fun onHotCashClicked() {
        // A null value counts as not empty, so a tap before the flag is loaded opens the history
        // instead of the dialog.
        if (viewModel.hotCashHistoryEmpty.value == true) {
            showEmptyHistoryDialog(R.string.loyalty_details_hot_cash_history_empty)
        } else {
            openHistory(HistoryCategory.HOT_CASH)
        }
    }

    private fun setupHelpButton() {
        binding.helpButton.setOnClickListener {
            onHelpClicked()
        }
    }

    private fun onHelpClicked() {
        findNavController().navigate(HotTopicLoyaltyDetailsFragmentDirections.actionHelp())
    }

    private fun setupPointsButton() {
        binding.pointsButton.setOnClickListener {
            onPointsClicked()
        }
    }

    private fun onPointsClicked() {
        if (viewModel.pointsHistoryEmpty.value == true) {
            showEmptyHistoryDialog(R.string.loyalty_details_points_history_empty)
        } else {
            openHistory(HistoryCategory.POINTS)
        }
    }

    private fun setupRewardsButton() {
        binding.rewardsButton.setOnClickListener {
            onRewardsClicked()
        }
    }

    private fun onRewardsClicked() {
        if (viewModel.rewardsHistoryEmpty.value == true) {
            showEmptyHistoryDialog(R.string.loyalty_details_rewards_history_empty)
        } else {
            openHistory(HistoryCategory.REWARDS)
        }
    }

    /**
     * Every category shares the same title and OK button; only the message resource differs.
     */
    private fun showEmptyHistoryDialog(@StringRes messageResId: Int) {
        val title = getString(R.string.loyalty_details_history_title_empty)
        val message = getString(messageResId)
        val positiveText = getString(R.string.action_ok)

        dialogs.showMessageDialog(title, message, positiveText) {
            onDialogDismissed()
        }
    }

    private fun onDialogDismissed() {
        // No action needed once the dialog is closed.
    }

    private fun refreshOptionsMenu() {
        menuInvalidated = true
        requireActivity().invalidateOptionsMenu()
    }

    private fun createActivityKoinParameters(): ParametersHolder {
        return parametersOf(requireActivity())
    }

    /**
     * Returns the root view; the binding observes the view lifecycle, so its LiveData updates stop
     * when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentHotTopicLoyaltyDetailsBinding.inflate(
        inflater,
        container,
        false
    ).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        it.viewModel = viewModel

        setupToolbar(it.toolbar)
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers and listeners are registered here, once per view, because they depend on
        // viewLifecycleOwner and the binding.
        observeProgressColor()
        setupHelpButton()
        setupPointsButton()
        setupRewardsButton()
        setupHotCashButton()
        setupCloseButton()
        observeNavigationRequests()
        observeFinishRequests()
        observeCheckInSuccess()
        observeCheckInFailure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The card number is set before loadData so the load can use it; both run once per
        // fragment instance, not when the view is recreated.
        viewModel.setCardNumber(args.cardNumber)
        viewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first display, so a refresh follows the initial loadData.
        viewModel.refresh()
    }
}
