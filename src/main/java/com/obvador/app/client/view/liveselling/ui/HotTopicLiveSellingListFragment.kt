/*
 * Shows the live selling items in a list and opens the details screen when the user taps one. Once
 * the view exists, the fragment builds the adapter, subscribes to the item list and the message
 * stream, and asks the list view model to load items. Each item list the view model publishes goes
 * to the adapter. A tap stores the item in the activity-scoped shared view model and then
 * navigates. Errors appear in the error view, whose button starts the same load again.
 */
package com.obvador.app.client.view.liveselling.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentLiveSellingListBinding
import com.obvador.app.client.view.liveselling.adapter.LiveSellingAdapter2
import com.obvador.app.client.view.liveselling.model.LiveSellingModel.LiveSellingItem
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingListViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingSharedViewModel
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.ScreenConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment showing the list of live selling items
 */
class HotTopicLiveSellingListFragment : BaseFragment() {

    override val screenConfig: ScreenConfig =
            ScreenConfig.Default(R.string.screen_name_live_selling_list_fragment)

    /**
     * This view model is scoped to this fragment, while sharedViewModel lives as long as the
     * activity, so it outlives navigation between screens.
     */
    private val listViewModel: LiveSellingListViewModel by viewModel()

    // Shared with the hosting activity
    private val sharedViewModel: LiveSellingSharedViewModel by activityViewModel()

    /**
     * Assigned in onCreateView, so it may only be read after the view is inflated.
     */
    private lateinit var binding: FragmentLiveSellingListBinding
    /**
     * Created in setupRecyclerView; submitList relies on that having run first.
     */
    private lateinit var adapter: LiveSellingAdapter2

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Setting the view lifecycle owner lets layout expressions bound to listViewModel observe
        // LiveData only while the view exists.
        binding = FragmentLiveSellingListBinding.inflate(inflater, container,
                false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = listViewModel
        }

        return binding.root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerView must run before observeItems, because an emitted list goes straight to
        // adapter.submitList on the lateinit adapter.
        setupBindingListeners()
        setupRecyclerView()
        observeItems()
        // Runs each time the view is created, so the list is requested again whenever the view is
        // rebuilt.
        listViewModel.loadItems()
    }

    private fun navigateToDetails() {
        findNavController().navigate(LiveSellingListDirections.actionToDetails())
    }

    private fun observeItems() {
        LiveDataObserver.observe(listViewModel.items,
                viewLifecycleOwner) { items -> submitList(items) }
    }

    private fun submitList(list: List<LiveSellingItem>) {
        adapter.submitList(list)
    }

    private fun setupBindingListeners() {
        // The retry button repeats the same loadItems call used at startup.
        binding.errorView.setButtonAction { retryLoad() }
        LiveDataObserver.observe(listViewModel.message, viewLifecycleOwner,
                { message -> showMessage(message) })
    }

    private fun retryLoad() {
        listViewModel.loadItems()
    }

    private fun showMessage(message: String) {
        binding.errorView.setMessageText(message)
    }

    private fun setupRecyclerView() {
        adapter = LiveSellingAdapter2 { onItemSelected(it) }
        binding.recyclerView.adapter = adapter
    }

    private fun onItemSelected(item: LiveSellingItem) {
        // The item is stored before navigating, so the details screen can read the selection from
        // the shared activity-scoped view model.
        sharedViewModel.selectItem(item)
        navigateToDetails()
    }
}
