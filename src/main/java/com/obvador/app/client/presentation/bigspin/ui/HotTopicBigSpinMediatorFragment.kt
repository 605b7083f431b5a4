/*
 * Runs the first screen of the big spin flow. On creation it asks the activity-scoped
 * HotTopicBigSpinViewModel to claim the won promotion, then turns the view model's events into
 * navigation. showInfo leads to the result screen and navigateToRetry leads to the retry screen,
 * both through the nav graph. openNavigator opens the login screen and backEvent finishes the
 * whole activity. The view model is shared at activity scope, so the result fragment works on the
 * same instance and state.
 */
package com.obvador.app.client.presentation.bigspin.ui

import com.obvador.platform.core.ui.ContextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obvador.app.client.databinding.HotTopicBigSpinMediatorBinding
import com.obvador.app.client.presentation.bigspin.viewmodel.HotTopicBigSpinViewModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.platform.core.ui.livedata.observeEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class HotTopicBigSpinMediatorFragment : Fragment() {
    /**
     * Resolved lazily on first use, so the activity lookup happens only once the fragment has a
     * context.
     */
    private val navigator: Navigator by inject { parametersOf(ContextUtils.findActivity(requireContext())) }
    private val viewModel: HotTopicBigSpinViewModel by activityViewModel()
    private var binding: HotTopicBigSpinMediatorBinding? = null
    /**
     * Stays false until the first onResume, so onScreenResumed fires only on later resumes and not
     * on the initial display.
     */
    private var hasResumed: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again for the next view.
        observeOpenNavigator()
        observeShowInfo()
        observeNavigateToRetry()
        observeBackEvent()

        return HotTopicBigSpinMediatorBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, not per view, so returning from the back stack does not
        // claim again.
        viewModel.claimWonPromotion()
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) viewModel.onScreenResumed()
        hasResumed = true
    }

    private fun observeOpenNavigator() {
        viewModel.openNavigator.observeEvent(viewLifecycleOwner) {
            navigator.openLoginScreen(requireContext())
        }
    }

    private fun observeShowInfo() {
        viewModel.showInfo.observeEvent(viewLifecycleOwner) {
            navigateToSpinResult()
        }
    }

    private fun observeNavigateToRetry() {
        viewModel.navigateToRetry.observeEvent(viewLifecycleOwner) {
            navigateToSpinRetry()
        }
    }

    private fun observeBackEvent() {
        viewModel.backEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }

    private fun navigateToSpinResult() {
        findNavController().navigate(
            HotTopicBigSpinMediatorFragmentDirections.actionToResult()
        )
    }

    private fun navigateToSpinRetry() {
        findNavController().navigate(
            HotTopicBigSpinMediatorFragmentDirections.actionToRetry()
        )
    }
}
