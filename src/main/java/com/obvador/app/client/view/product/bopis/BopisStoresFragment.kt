/*
 * Lists stores for the product passed in the navigation arguments and lets the user search them by
 * typed text or by the device's location. After the first layout the fragment requests location
 * permission and hands the result to the view model, then reacts to the view model's
 * locationPermissionStatus: Granted starts a LocationTracker whose updates load stores by
 * coordinates, and Denied shows a dialog whose every outcome clears the list. The view model's
 * storesResult paging data is submitted to the StoresPagingController, and each load-state change
 * is passed back to the view model, whose isLoading and isEmpty values toggle the loading and
 * empty overlays. Choosing a store reports it to the view model and finishes the activity, and
 * back does the same through navigateBack.
 */
package com.obvador.app.client.view.product.bopis

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.databinding.BopisStoresBinding
import com.obvador.app.client.domain.model.Store
import com.obvador.app.client.extension.hideKeyboard
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.presentation.system.PermissionDialogs
import com.obvador.app.client.view.product.bopis.adapter.factory.StoresPagingController
import com.obvador.app.client.view.product.bopis.adapter.factory.StoresPagingControllerFactory
import com.obvador.app.client.view.product.bopis.viewmodel.BopisStoresViewModel
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.platform.core.ui.disableBackButton
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.requireLifecycle
import com.obvador.platform.pagination.adapter.PagingAdapter
import com.obvador.platform.pagination.adapter.factory.PagingAdapterFactory
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Suppress("TooManyFunctions")
class BopisStoresFragment : Fragment() {

    private companion object {
        /**
         * Only has to match between openAppSettings, which starts the settings screen with it, and
         * onActivityResult, which uses it to recognise the return from that screen.
         */
        private const val APP_SETTINGS_REQUEST_CODE = 912
    }

    private val disposables = CompositeDisposable()
    private val permissionsInteractor: PermissionInteractor by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    /**
     * The parameters read args lazily, in the order sku, notAvailableShipToStore, storeId. The
     * view model is first touched in onCreateView, when the fragment's arguments are already
     * present.
     */
    private val viewModel: BopisStoresViewModel by viewModel(
        parameters = {
            parametersOf(
                args.product.sku,
                args.product.notAvailableShipToStore,
                args.product.storeId
            )
        }
    )
    private val args: BopisArguments by navArgs()
    /**
     * Built with requireActivity(), so the first access must happen while the fragment is attached
     * to its activity.
     */
    private val navigator: AppNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(requireActivity()) }
    )
    private val systemDialogs: PermissionDialogs by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(requireActivity()) }
    )
    /**
     * Used for the positive button, the negative button and dismissal alike, so any way of leaving
     * the rationale dialog clears the store list.
     */
    private val onPermissionDismissed: () -> Unit = ::clearStores
    /**
     * Created on first access, which may be onPause or onResume even if permission was never
     * granted. Each location update reloads stores for the new coordinates.
     */
    private val locationTracker: LocationTracker by lazy {
        LocationTracker(
            requireContext(),
            ::onLocationUpdated
        )
    }
    /**
     * Reads the binding on every access, so it is only valid once onCreateView has assigned
     * binding.
     */
    private val searchInput: EditText get() = findSearchEditText()
    /**
     * Assigned in setupRecyclerView and used by the scroll-to-top observer in onPagingDataLoaded.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private val storesAdapterController: StoresPagingController by lazy { createStoresPagingController() }
    /**
     * Enabled from construction. Lets the view model handle back navigation, then closes the host
     * activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.navigateBack(requireActivity())
            requireActivity().finish()
        }
    }
    private val pagingAdapter: PagingAdapter by lazy { createPagingAdapter() }
    private lateinit var binding: BopisStoresBinding
    private var adapter: ConcatAdapter? = null
    private var pagingCallback: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Holds the window's soft input mode as it was in onCreate, so onDestroy can put it back.
     */
    private var savedSoftInputMode: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding variables are set and flushed at once, so the header shows product name, size
        // and colour on the first frame.
        binding = BopisStoresBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            storesViewModel = viewModel
            productName = args.product.name
            size = args.product.size
            color = args.product.color
            executePendingBindings()
        }
        // The permission request is deferred until the root view has been laid out, and its
        // subscription is kept in disposables.
        binding.root.doOnLayout {
            disposables.add(
                permissionsInteractor.requestPermission(requireActivity()).subscribe { onPermissionChanged(it) }
            )
        }
        // Every setup step below reads binding, so all of them must run after it is assigned
        // above.
        registerBackHandler()
        setupToolbar()
        setupSearchInput()
        observeLoading()
        observeEmptyState()
        setupRecyclerView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, unlike the other observers, which pass
        // requireContext().
        observePermissionStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from the app settings screen, the permission is checked again so a newly
        // granted permission can start tracking.
        if (requestCode == APP_SETTINGS_REQUEST_CODE) {
            disposables.add(
                permissionsInteractor.requestPermission(requireActivity()).subscribe { onPermissionChanged(it) }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before any view exists, so the saved value is the mode the activity had before
        // this fragment changed anything.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
    }

    override fun onDestroy() {
        super.onDestroy()
        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is tied to the activity's lifecycle, so it is removed with the view.
        // onCreateView registers it again when a new view is made.
        backCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        // Location updates stop while the fragment is not in the foreground.
        locationTracker.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        // Tracking resumes only when the latest permission status is Granted.
        if (viewModel.locationPermissionStatus.value == PermissionResult.Granted) locationTracker.startTracking()
    }

    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), backCallback)
    }

    private fun observeEmptyState() {
        viewModel.isEmpty.observe(requireContext(), ::setEmptyVisible)
        // The empty-state view's button opens the app settings page, where location permission can
        // be granted.
        binding.actionBarView.setButtonAction(::openAppSettings)
    }

    private fun observeLoading() {
        viewModel.isLoading.observe(requireContext(), ::setLoadingVisible)
        // The loading view's button runs the same search as onSearchAction: typed text first, then
        // location.
        binding.loadingView.setButtonAction(::onSearchAction)
    }

    private fun setupRecyclerView() {
        // Wraps the store items in a ConcatAdapter with a load-state footer, whose retry calls the
        // controller's retry.
        adapter = storesAdapterController.withLoadStateFooter(pagingAdapter)
        layoutManager = createLayoutManager()
        binding.storesList.apply {
            layoutManager = this@BopisStoresFragment.layoutManager
            adapter = this@BopisStoresFragment.adapter
        }
        observePagingData()
        // The listener is also held in pagingCallback. On every load-state change, the view model
        // updates loading and empty from the load states and the items currently loaded.
        val listener: (CombinedLoadStates) -> Unit = ::updateLoadState
        pagingCallback = listener
        storesAdapterController.addLoadStateListener(listener)
    }

    private fun setupSearchInput() {
        val clearButton = binding.searchInput.searchStoresClearButton
        searchInput.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // On the search action, queries the typed text, hides the keyboard and returns
                    // true to consume the event. Other actions return false and keep their default
                    // handling.
                    viewModel.searchStores(searchInput.text.toString())
                    activity?.hideKeyboard()
                    true
                } else {
                    false
                }
            }
        }
        clearButton.setOnClickListener { searchInput.text.clear() }
        searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button shows only when the text has at least one non-whitespace
                // character.
                clearButton.visibility = if (!text.isBlank()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
                // An emptied field, for example after the clear button, falls back to stores near
                // the last known location. With no location yet nothing is reloaded and the
                // previous results stay.
                if (editable.isEmpty()) {
                    locationTracker.currentLocation?.let {
                        viewModel.storesByCoords(it.latitude, it.longitude)
                    }
                }
            }
        })
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            disableBackButton()
            supportActionBar?.title = resources.getString(R.string.bopis_stores_title)
        }
        // Routes toolbar navigation through the dispatcher, so it reaches backCallback exactly
        // like the system back button.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun createStoresPagingController(): StoresPagingController {
        val factory: StoresPagingControllerFactory = get()
        return factory.create(
            currentStoreId = args.product.storeId,
            onStoreDetailsRequested = ::onStoreDetailsRequested,
            onStoreChosen = ::onStoreChosen
        )
    }

    private fun observePagingData() {
        viewModel.storesResult.observe(requireContext(), ::onPagingDataLoaded)
    }

    private fun updateLoadState(loadStates: CombinedLoadStates) {
        // Passes the items currently loaded, so the view model can judge emptiness from real data
        // as well as from the load states.
        viewModel.updateLoadState(loadStates, storesAdapterController.snapshot().items)
    }

    private fun onSearchAction() {
        val currentLocation = locationTracker.currentLocation
        val userInput = searchInput.text.toString()
        // Typed text wins, then location. For example, an empty field with no known location
        // clears the list instead of searching.
        when {
            userInput.isNotEmpty() -> viewModel.searchStores(userInput)
            currentLocation != null -> viewModel.storesByCoords(currentLocation.latitude, currentLocation.longitude)
            else -> viewModel.clearStores()
        }
    }

    private fun onLocationUpdated(location: Location) {
        viewModel.storesByCoords(location.latitude, location.longitude)
    }

    private fun onPagingDataLoaded(pagingData: PagingData<Store>) {
        // Submits each new page stream using the lifecycle obtained from the context.
        storesAdapterController.submitData(requireContext().requireLifecycle(), pagingData)
        storesAdapterController.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Items inserted at position 0, as when a fresh result set arrives, scroll the
                // list back to the top so new results are not shown mid-scroll.
                if (positionStart == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
        })
    }

    private fun createLayoutManager() = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

    private fun createPagingAdapter() = get<PagingAdapterFactory>().create(::retryPaging)

    private fun onStoreChosen(store: Store) {
        viewModel.chooseStore(requireActivity(), store)
        // A chosen store ends the flow: the activity closes right after the view model is told.
        requireActivity().finish()
    }

    private fun onStoreDetailsRequested(store: Store) {
        // Opens the details screen by the store's identifier without leaving this list.
        navigator.navigateToStoreDetails(
            storeId = store.identifier
        )
    }

    private fun retryPaging() = storesAdapterController.retry()

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the settings screen at this app's own details page.
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        // The result comes back through onActivityResult, which requests the permission again.
        startActivityForResult(intent, APP_SETTINGS_REQUEST_CODE)
    }

    private fun clearStores() = viewModel.clearStores()

    private fun setEmptyVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden empty-state view takes no layout space.
        binding.actionBarView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLoadingVisible(visible: Boolean) {
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun observePermissionStatus() {
        viewModel.locationPermissionStatus.observe(viewLifecycleOwner, ::onPermissionStatus)
    }

    /**
     * Granted starts location updates, which onPause stops and onResume starts again. Denied
     * shows the rationale dialog. All other results are ignored.
     */
    private fun onPermissionStatus(status: PermissionResult) {
        when (status) {
            PermissionResult.Granted -> {
                locationTracker.startTracking()
            }
            PermissionResult.Denied -> requestLocationPermission()
            else -> {
                // No-op
            }
        }
    }

    private fun requestLocationPermission() {
        // All three callbacks are onPermissionDismissed, so the dialog only explains the denial
        // and then clears the list.
        systemDialogs.showDialog(
            title = getString(R.string.title_runtime_permission_location),
            message = getString(R.string.message_runtime_permission_location),
            positiveButtonText = getString(R.string.action_ok),
            negativeButtonText = getString(R.string.action_cancel),
            onPositiveButtonClick = onPermissionDismissed,
            onNegativeButtonClick = onPermissionDismissed,
            onDismiss = onPermissionDismissed
        )
    }

    private fun onPermissionChanged(permission: PermissionResult) {
        // The fragment does not act on the result directly. It reacts through
        // locationPermissionStatus, in onPermissionStatus and onResume.
        viewModel.permissionChanged(permission)
    }

    private fun findSearchEditText() = binding.searchInput.searchStores
}
