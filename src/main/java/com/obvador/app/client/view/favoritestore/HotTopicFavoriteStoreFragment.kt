/*
 * Fragment that lists stores and lets the user mark one as their favorite. It takes the view model
 * from BaseStoreFinderFragment, which produces stores, loading, empty, error, permission and
 * location signals. Each signal reaches this fragment through a LiveData observer that updates the
 * binding's views or the adapter. The presenter adds its own search results and selected store to
 * that flow, and its selection is saved through SaveFavoriteStore. On creation the base setup
 * runs, and once the view is ready the screens and list are set up, stores are requested and the
 * observers are registered.
 */
package com.obvador.app.client.view.favoritestore

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentFavoriteStoreBinding
import com.obvador.app.client.di.modules.favoritestore.favoriteStoreAdapterQualifier
import com.obvador.app.client.domain.GetFavoriteStore
import com.obvador.app.client.domain.SaveFavoriteStore
import com.obvador.app.client.domain.models.externalStoreId
import com.obvador.app.client.navigation.store.StoreNavigator
import com.obvador.app.client.presentation.favoritestore.FavoriteStorePresenter
import com.obvador.app.client.presentation.favoritestore.model.FavoriteStoreUiModel
import com.obvador.app.client.presentation.store.BaseStoreFinderFragment
import com.obvador.app.client.view.favoritestore.adapter.BaseFavoriteStoreAdapter
import com.obvador.app.client.view.favoritestore.adapter.HotTopicFavoriteStoreAdapter
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.app.platform.presentation.store.StoreItemListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Store Finder Fragment
 */
internal class HotTopicFavoriteStoreFragment : BaseStoreFinderFragment(), StoreItemListener {

    /**
     * Set in onCreateView; every use goes through safe calls, so updates arriving without a view
     * do nothing.
     */
    private var binding: FragmentFavoriteStoreBinding? = null

    /**
     * Koin resolves this lazily with the host activity as parameter, so the first access must
     * happen while the fragment is attached or the cast fails.
     */
    private val storeNavigator: StoreNavigator by inject { createNavigatorParams() }
    private val presenter: FavoriteStorePresenter by inject()
    private val getFavoriteStore: GetFavoriteStore by inject()
    private val saveFavoriteStore: SaveFavoriteStore by inject()
    /**
     * Built with the presenter as parameter, so using the adapter first also resolves the
     * presenter.
     */
    private val storeAdapter: BaseFavoriteStoreAdapter by inject(named(favoriteStoreAdapterQualifier)) { createAdapterParams() }

    fun getNavigator() = storeNavigator

    private fun createNavigatorParams() = parametersOf(activity as Activity)

    private fun createAdapterParams() = parametersOf(presenter)

    /**
     * These observers are getters, so each read creates a new Observer; keep the instance if one
     * must later be removed.
     */
    private val locationObserver
        get() = Observer<Location?> {
            applyLocation(it)
        }

    private val permissionObserver
        get() = Observer<PermissionResult> {
            applyPermissionStatus(it)
        }

    private val selectedStoreObserver get() = Observer<Store> { onStoreSelected(it) }

    private val searchResultsObserver get() = Observer<List<FavoriteStoreUiModel>> { showStores(it) }

    private val storesObserver get() = Observer<List<Store>> { updateStores(it) }

    private val loadingObserver get() = Observer<Boolean> { applyLoading(it) }

    private val emptyStateObserver get() = Observer<Unit> { showEmptyState(it) }

    override val errorObserver get() = Observer<Unit> { showError(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment system adds the returned root itself.
        binding = FragmentFavoriteStoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Screens and list are configured before any data arrives; observers registered after
     * loadStores still get the latest LiveData value.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setupErrorScreen()
        setupEmptyScreen()
        setupRecyclerView()
        loadStores()
        setupBaseViews()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOnCreate()
    }

    /**
     * Each location update triggers a new coordinate search after the base class handles it.
     */
    override fun onLocationChanged(newLocation: Location) {
        super.onLocationChanged(newLocation)
        viewModel.searchStoresByLocation(newLocation.latitude, newLocation.longitude)
    }

    override fun onStoreItemClick(store: Store) {
        storeNavigator.openStore(store)
    }

    private fun applyLocation(location: Location?) {
        // Only a missing location changes the views; a real location leaves them as they are.
        if (location == null) {
            binding?.storesRecyclerView?.visibility = View.GONE
            binding?.emptyScreen?.visibility = View.VISIBLE
        }
    }

    private fun applyPermissionStatus(permissionStatus: PermissionResult) {
        // Any result other than Granted, such as denied, hides the list in favor of the empty
        // screen.
        if (permissionStatus != PermissionResult.Granted) {
            binding?.storesRecyclerView?.visibility = View.GONE
            binding?.emptyScreen?.visibility = View.VISIBLE
        }
    }

    private fun onStoreSelected(store: Store) {
        // The store is saved first, then the presenter recomputes selection over the adapter's
        // current list.
        saveFavoriteStore.save(store)
        val list = storeAdapter.currentList
        presenter.selectFavoriteStore(list, store)
    }

    private fun applyLoading(loading: Boolean) {
        binding?.loadingView?.isVisible = loading
        // While loading, the list is cleared and both list and empty screen are hidden; when
        // loading ends only the loader hides, and updateStores shows the list.
        if (loading) {
            binding?.storesRecyclerView?.visibility = View.GONE
            storeAdapter.submitList(listOf())
            binding?.emptyScreen?.visibility = View.GONE
        }
    }

    private fun showStores(list: List<FavoriteStoreUiModel>) {
        storeAdapter.submitList(list)
    }

    private fun setupRecyclerView() {
        binding?.storesRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = storeAdapter
            (adapter as HotTopicFavoriteStoreAdapter).setStoreItemListener(this@HotTopicFavoriteStoreFragment)
        }
    }

    private fun setupEmptyScreen() {
        binding?.emptyScreen?.run {
            ContextCompat.getDrawable(requireContext(), R.drawable.asset_icon_storeFinder)?.let { setIconDrawable(it) }
            setTitleText(getString(R.string.title_store_finder_empty_search_result))
            setMessageText(getString(R.string.body_store_finder_empty_search_result))
            setButtonText(getString(R.string.button_store_finder_empty_search_result))
            // The empty screen's button hands control back to the view model.
            setButtonAction { viewModel.onEmptySearchResultAction() }
        }
    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so each one stops when the view is
        // destroyed.
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
        viewModel.events.observe(viewLifecycleOwner, eventsObserver)

        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.emptyResult.observe(viewLifecycleOwner, emptyStateObserver)

        viewModel.stores.observe(viewLifecycleOwner, storesObserver)

        viewModel.permissionStatus.observe(viewLifecycleOwner, permissionObserver)
        viewModel.location.observe(viewLifecycleOwner, locationObserver)

        presenter.searchResults.observe(viewLifecycleOwner, searchResultsObserver)
        presenter.selectedStore.observe(viewLifecycleOwner, selectedStoreObserver)
    }

    private fun setupErrorScreen() {
        binding?.errorScreen?.run {
            setTitleText(getString(R.string.title_store_finder_error))
        }
    }

    private fun loadStores() {
        viewModel.loadStores()
    }

    private fun showEmptyState(it: Unit) {
        binding?.storesRecyclerView?.visibility = View.GONE
        binding?.emptyScreen?.visibility = View.VISIBLE
    }

    private fun showError(it: Unit) {
        binding?.errorScreen?.run {
            visibility = View.VISIBLE
            // The error screen's button retries through searchStores.
            setButtonAction { searchStores() }
        }
    }

    private fun searchStores() {
        val searchQuery = binding?.searchEditText?.text.toString()
        // A typed query searches by text; an empty one falls back to the last known coordinates,
        // which may be null.
        if (searchQuery.isNotEmpty()) {
            viewModel.searchStoresByQuery(searchQuery)
        } else {
            viewModel.searchStoresByLocation(currentLocation?.latitude, currentLocation?.longitude)
        }
    }

    private fun updateStores(stores: List<Store>) {
        // Both reads fetch the saved favorite: one picks the store to move, the other sets the
        // flag.
        val defaultStore = getFavoriteStore.invoke()
        val store = getFavoriteStore.invoke()
        val orderedStores = stores.toMutableList()
        // The store whose externalStoreId matches is moved to index 0; e.g. [A, B, C] with B the
        // favorite becomes [B, A, C], and with no match the order stays.
        val orderedStore = stores.firstOrNull { it.externalStoreId() == store?.externalId }
        orderedStore?.let {
            orderedStores.remove(it)
            orderedStores.add(0, it)
        }

        storeAdapter.submitList(
            orderedStores.map {
                // The flag compares the second element of a Pair identifier with the favorite's
                // externalId; a store whose identifier is not a Pair is never flagged.
                if (defaultStore?.externalId == (it.identifier as? Pair<*, *>)?.second) {
                    FavoriteStoreUiModel(true, it)
                } else {
                    FavoriteStoreUiModel(
                        store = it
                    )
                }
            }
        )
        // A shown list replaces both the empty and the error screens.
        binding?.storesRecyclerView?.visibility = View.VISIBLE
        binding?.emptyScreen?.visibility = View.GONE
        binding?.errorScreen?.visibility = View.GONE
    }
}
