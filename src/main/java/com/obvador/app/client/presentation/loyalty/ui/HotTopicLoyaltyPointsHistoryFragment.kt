/*
 * Shows one category of loyalty history as a list. The category is read once from the navigation
 * arguments and then reused for three things: the toolbar title, the adapter, and which list to
 * take from the shared state. The view model is resolved from the host activity, so its
 * historyState is shared with other fragments of that activity that resolve it the same way.
 * Lifecycle order matters: onCreate sets the category, onCreateView inflates and titles the
 * toolbar, and onViewCreated builds the adapter before subscribing, because every render submits
 * to that adapter.
 */
package com.obvador.app.client.presentation.loyalty.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentLoyaltyPointsHistoryBinding
import com.obvador.app.client.presentation.loyalty.LoyaltyHistoryState
import com.obvador.app.client.presentation.loyalty.LoyaltyViewModel
import com.obvador.app.client.presentation.loyalty.adapter.HistoryAdapter
import com.obvador.app.client.presentation.loyalty.model.HistoryCategory
import com.obvador.platform.core.ui.tintActionBarIcons
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Loyalty history screen listing points, rewards or hot cash by [HistoryCategory].
 */
class HotTopicLoyaltyPointsHistoryFragment : Fragment() {

    private lateinit var binding: FragmentLoyaltyPointsHistoryBinding
    private lateinit var adapter: HistoryAdapter
    private lateinit var historyCategory: HistoryCategory

    private val viewModel: LoyaltyViewModel by activityViewModel()

    private val navArgs: HistoryFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf needs the argument to match a constant name exactly, such as "POINTS", and any
        // other string throws IllegalArgumentException. Setting the category here makes the
        // lateinit field ready before setupToolbar and setupRecyclerView read it.
        historyCategory = HistoryCategory.valueOf(navArgs.category)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoyaltyPointsHistoryBinding.inflate(inflater, container, false)
        setupToolbar(binding.toolbar)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupRecyclerView must run first because it initializes the lateinit adapter that
        // renderHistory submits to. If a state arrived before the adapter was set, reading it
        // would throw.
        setupRecyclerView()
        observeHistory()
    }

    private fun observeHistory() {
        // Observing with the view's lifecycle owner ties the subscription to the view rather than
        // to the fragment instance.
        LiveDataObserver.observe(viewModel.historyState, viewLifecycleOwner) { state ->
            renderHistory(state)
        }
    }

    private fun renderHistory(state: LoyaltyHistoryState) {
        // Each state carries all three lists, and only the one matching this screen's category is
        // shown. For example, a HOT_CASH screen ignores points and rewards.
        val items =
            when (historyCategory) {
                HistoryCategory.POINTS -> state.points
                HistoryCategory.REWARDS -> state.rewards
                HistoryCategory.HOT_CASH -> state.hotCash
            }
        adapter.submitList(items)
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        val activity = requireActivity() as AppCompatActivity
        // Insets are applied only when a toolbar is present, but setSupportActionBar still
        // receives the value as given.
        toolbar?.let { EdgeToEdgeHelper.applyInsets(it) }
        activity.setSupportActionBar(toolbar)
        activity.tintActionBarIcons(R.color.product_detail_toolbar_icons_tint)
        val titleResId =
            when (historyCategory) {
                HistoryCategory.POINTS -> R.string.loyalty_points_history_title
                HistoryCategory.REWARDS -> R.string.loyalty_rewards_history_title
                HistoryCategory.HOT_CASH -> R.string.loyalty_hot_cash_history_title
            }
        // This must come after setSupportActionBar, since supportActionBar refers to this toolbar
        // only from then on.
        activity.supportActionBar?.title = activity.getString(titleResId)
    }

    private fun setupRecyclerView() {
        // A new adapter is built each time the view is created, so a recreated view gets an
        // adapter bound to its new RecyclerView.
        adapter = HistoryAdapter(historyCategory)
        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL,
                ),
            )
        }
    }
}
