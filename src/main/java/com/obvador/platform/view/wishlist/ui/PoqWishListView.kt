package com.obvador.platform.view.wishlist.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvador.app.platform.domain.product.models.Product
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.wishlist.viewModel.WishListViewModel
import com.obvador.app.platform.view.product.size.SizeSelector
import com.obvador.core.presentation.livedata.ErrorLiveData
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.core.presentation.observable.ActionObserver
import com.obvador.platform.addtobag.view.AddToBagView
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.wishlist.adapter.WishListAdapter
import com.obvador.platform.view.wishlist.dependencyprovider.WishListDependencyProvider
import com.obvador.platform.view.wishlist.viewmodel.WishListMapper
import com.obvador.wishlist.WishListConstants
import com.obvador.wishlist.WishListResourceIds
import com.obvador.wishlist.WishListStrings
import com.obvador.wishlist.WishListViewIds
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PoqWishListView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), WishListLifecycleView {

    /**
     * Created in the constructor, so the root view exists before setup runs; every lookup in
     * bindViews goes through it.
     */
    private val viewBinding: ViewDataBinding = ViewBindingFactory.inflate(this, WishListResourceIds.layout)

    /**
     * This and the other lateinit fields are assigned only during setup; calling reloadData,
     * onDestroy or any handler before setup throws UninitializedPropertyAccessException.
     */
    @Suppress("LateinitUsage")
    private lateinit var loadingScreen: View

    @Suppress("LateinitUsage")
    private lateinit var errorScreen: ErrorScreen

    @Suppress("LateinitUsage")
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Nullable so that setupRecyclerView and scrollToTop do nothing when the layout has no
     * recycler view.
     */
    private var recyclerView: RecyclerView? = null

    @Suppress("LateinitUsage")
    private lateinit var viewModel: WishListViewModel

    @Suppress("LateinitUsage")
    private lateinit var adapter: WishListAdapter

    @Suppress("LateinitUsage")
    private lateinit var customSnackBar: CustomSnackBar

    @Suppress("LateinitUsage")
    private lateinit var sizeSelector: SizeSelector

    @Suppress("LateinitUsage")
    private lateinit var poqErrorToErrorStringMapper: ErrorStringMapperFactory

    @Suppress("LateinitUsage")
    private lateinit var removeWishListItemObservable: Observable<Any>

    @Suppress("LateinitUsage")
    private lateinit var wishListId: String

    @Suppress("LateinitUsage")
    private lateinit var addToBagView: AddToBagView

    private val disposables = CompositeDisposable()

    /**
     * Kept as a field so that observeLoading and onDestroy pass the same instance.
     */
    private val refreshStateObserver = ActionObserver {
        updateRefreshState()
    }

    private val swipeEnabledObserver = ActionObserver {
        updateSwipeEnabled()
    }

    override val navigateToStartShopping = ErrorLiveData<Unit>()

    /**
     * Setup the dependencies
     */
    override fun setup(
        wishlistPresentationDependencyProvider: WishListDependencyProvider
    ) {
        // Dependencies come first because every later step reads the lateinit fields they assign;
        // bindViews must run before the steps that touch errorScreen, loadingScreen,
        // swipeRefreshLayout or recyclerView.
        injectDependencies(wishlistPresentationDependencyProvider)
        bindViewModel()
        bindViews()
        setupRecyclerView()
        setupStartShoppingButton()
        setupErrorRetry()
        observeLoading()
        observeSwipeEnabled()
        observeMessages()
        observeErrorScreen()
        subscribeRemoveItemRequests()
        setupAddToBagView()
        // Runs last, so every observer and subscription above is already attached when it runs.
        viewModel.initialize()
    }

    /**
     * Start to observe the loading state
     */
    private fun observeLoading() = viewModel.loading.addOnPropertyChangedCallback(refreshStateObserver)

    /**
     * Start to observe for error hide action
     */
    private fun observeErrorScreen() {
        // Any emitted list hides the error screen, including an empty one, because the items are
        // not inspected.
        LiveDataObserver.observe(viewModel.wishListItems, context) { hideErrorScreen(it) }
    }

    /**
     * Function for hide error layout
     *
     * @param items the emitted list
     */
    private fun hideErrorScreen(items: List<*>) {
        errorScreen.visibility = View.GONE
    }

    /**
     * Subscribes to remove wishlist item requests.
     * When an item removal is requested, shows a confirmation dialog before proceeding.
     */
    private fun subscribeRemoveItemRequests() {
        // Each emission must be a Product; any other type fails the cast inside the subscriber.
        removeWishListItemObservable
            .subscribe { item ->
                showRemoveItemConfirmationDialog(item as Product)
            }
            .addTo(disposables)
    }

    /**
     * Start to observe the add to bag progress state, which controls whether swipe refresh is enabled
     */
    private fun observeSwipeEnabled() = viewModel.addToBagInProgress.addOnPropertyChangedCallback(swipeEnabledObserver)

    /**
     * Copies the add to bag progress state of the bag view model into the wishlist view model
     */
    private fun bindAddToBagProgress() = viewModel.addToBagInProgress.set(
        viewModel.bagViewModel.addToBagState.inProgress.get()
    )

    /**
     * Hides the loading screen and the refresh indicator once loading has finished,
     * and enables swipe refresh only while the loading screen is not visible
     */
    private fun updateRefreshState() {
        // While the loading screen is visible, swipe refresh stays disabled. For example, after
        // retryLoading sets it visible, a swipe cannot start a second fetch until loading finishes
        // and hides it.
        if (!viewModel.loading.get()) {
            loadingScreen.visibility = View.GONE
            swipeRefreshLayout.isRefreshing = false
        }
        // updateSwipeEnabled also writes isEnabled, so whichever observer fires last decides the
        // value.
        swipeRefreshLayout.isEnabled = loadingScreen.visibility != View.VISIBLE
    }

    /**
     * Function to update the swipeEnabled state
     */
    private fun updateSwipeEnabled() {
        swipeRefreshLayout.isEnabled = !viewModel.addToBagInProgress.get()
    }

    /**
     * Sets up the retry button of the error screen
     */
    private fun setupErrorRetry() {
        errorScreen.setButtonAction {
            retryLoading()
        }
    }

    /**
     * Restart loading state and calls again the viewmodel fetch initialisation
     */
    private fun retryLoading() {
        errorScreen.visibility = View.GONE
        // The loading screen is shown before the fetch so that updateRefreshState keeps swipe
        // refresh disabled until the fetch ends.
        loadingScreen.visibility = View.VISIBLE
        viewModel.fetchWishList()
    }

    /**
     * Set up start shopping button
     *
     */
    private fun setupStartShoppingButton() {
        // If the layout has no empty screen, the start shopping button is not wired.
        findViewById<EmptyScreen>(
            WishListViewIds.emptyScreen
        )?.setButtonAction {
            navigateToStartShopping.postValue(Unit)
        }
    }

    /**
     * Binds the view model
     *
     */
    private fun bindViewModel() {
        BindingUtils.bind(viewBinding, WishListConstants.viewModelId, viewModel)

        viewBinding.executePendingBindings()
        viewBinding.notifyPropertyChanged(ContextUtils.getStatusBarHeight(context))
    }

    /**
     * sets up the Recyclerview and
     * subscribes to changes to the list of products
     *
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupRecyclerView() {
        // The list observer below is attached even when there is no recycler view; the adapter
        // still receives the items.
        recyclerView?.let { view ->
            EdgeToEdgeHelper.applyInsets(view)

            view.layoutManager = LinearLayoutManager(context)
            view.adapter = adapter
            (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The adapter receives the items mapped from the view model, not the raw wishListItems
        // list.
        LiveDataObserver.observe(
            WishListMapper.adapterItems(viewModel),
            context
        ) {
            adapter.submitList(it)
        }
    }

    /**
     * Shows confirmation dialog for clearing all wishlist items
     */
    private fun showClearAllConfirmationDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(WishListStrings.clearAllTitle)
            .setMessage(resources.getString(WishListStrings.clearAllMessage))
            .setPositiveButton(WishListStrings.positiveButton) { _, _ ->
                confirmClearAll()
            }
            .setNegativeButton(WishListStrings.negativeButton) { _, _ -> }
        builder.create().show()
    }

    /**
     * Called when user confirms clear all
     * Executes the clear all wishlist operation
     */
    private fun confirmClearAll() {
        viewModel.clearWishList()
    }

    /**
     * Shows confirmation dialog for removing a wishlist item
     *
     * @param product The product to be removed from wishlist
     */
    private fun showRemoveItemConfirmationDialog(product: Product) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(WishListStrings.removeItemTitle)
            .setMessage(resources.getString(WishListStrings.removeItemMessage))
            .setPositiveButton(WishListStrings.positiveButton) { _, _ ->
                confirmRemoveItem(product)
            }
            .setNegativeButton(WishListStrings.negativeButton) { _, _ -> }
        val dialog = builder.create()
        dialog.show()
        (dialog.getButton(DialogInterface.BUTTON_POSITIVE)).isAllCaps = false
        (dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).isAllCaps = false
    }

    /**
     * Called when user confirms removal
     * Executes the remove item operation on the selected product
     *
     * @param product The product to be removed from wishlist
     */
    private fun confirmRemoveItem(product: Product) {
        viewModel.removeFromWishList(product)
    }

    /**
     * Shows the message in a snackbar, or the error screen when neither
     * the content nor the empty screen is visible
     *
     * @param message message to show
     */
    private fun showMessage(message: String) {
        when {
            // A snackbar is used only while the content or the empty screen is on screen;
            // otherwise the error screen appears and the message text is not displayed.
            viewModel.isContentVisible.get() || viewModel.isEmptyScreenVisible.get() -> {
                customSnackBar.show(viewBinding.root, message)
            }
            else -> errorScreen.visibility = View.VISIBLE
        }
    }

    /**
     * Function to bind the different views from this wishlistview
     */
    private fun bindViews() {
        errorScreen = viewBinding.root.requireViewById(WishListViewIds.errorScreen)
        loadingScreen = viewBinding.root.requireViewById(WishListViewIds.loadingScreen)
        swipeRefreshLayout = viewBinding.root.requireViewById(WishListViewIds.swipeRefreshLayout)
        recyclerView = viewBinding.root.findViewById(WishListViewIds.recyclerView)
    }

    /**
     * Inject the dependencies from the wishlist dependency provider
     *
     * @param wishlistPresentationDependencyProvider the global dependency provider for the wishlist module
     */
    private fun injectDependencies(
        wishlistPresentationDependencyProvider: WishListDependencyProvider
    ) {
        viewModel = wishlistPresentationDependencyProvider.provideViewModel()
        // The adapter receives the clear-all dialog as a callback, so that confirmation is opened
        // from within the list.
        adapter =
            wishlistPresentationDependencyProvider.provideAdapter(::showClearAllConfirmationDialog)
        customSnackBar = wishlistPresentationDependencyProvider.provideCustomSnackBar()
        sizeSelector = wishlistPresentationDependencyProvider.provideSizeSelector()
        poqErrorToErrorStringMapper = wishlistPresentationDependencyProvider.provideErrorStringMapper()
        removeWishListItemObservable =
            wishlistPresentationDependencyProvider.provideRemoveWishListItemObservable()
        wishListId = wishlistPresentationDependencyProvider.provideWishListId()
    }

    /**
     * Sets up the AddToBagView component for wishlist items
     */
    private fun setupAddToBagView() {
        // The callback copies the bag's add-to-bag progress into addToBagInProgress, which then
        // gates swipe refresh and reloadData.
        addToBagView = AddToBagView(
            viewBinding.root,
            viewModel.bagViewModel,
            customSnackBar,
            sizeSelector,
            poqErrorToErrorStringMapper
        ) { bindAddToBagProgress() }
        addToBagView.attach()
    }

    /**
     * Subscribe to messages that should be shown to the user
     */
    private fun observeMessages() {
        viewModel.messages
            .subscribe { message ->
                showMessage(message as String)
            }
            .addTo(disposables)
    }

    /**
     * Delegates the lifecycle event to the default implementation
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<WishListLifecycleView>.onCreate(owner)
    }

    /**
     * Delegates the lifecycle event to the default implementation
     * and reloads the data
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onResume(owner: LifecycleOwner) {
        super<WishListLifecycleView>.onResume(owner)
        // Each time this event is delivered, the list is refetched, subject to the guards in
        // reloadData.
        reloadData()
    }

    /**
     * Delegates the lifecycle event to the default implementation
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onPause(owner: LifecycleOwner) {
        super<WishListLifecycleView>.onPause(owner)
    }

    /**
     * Shows the refresh indicator and reloads the list of products,
     * unless loading or add to bag is already in progress
     */
    override fun reloadData() {
        // Two separate guards apply. When loading is already running with the loading screen
        // hidden, the indicator appears but no second fetch starts; updateRefreshState clears the
        // indicator when loading ends.
        if (loadingScreen.visibility != View.VISIBLE && !viewModel.addToBagInProgress.get()) {
            swipeRefreshLayout.isRefreshing = true
        }
        // No fetch starts while an add-to-bag is in progress, so a refresh cannot overlap the bag
        // update.
        if (!viewModel.loading.get() && !viewModel.addToBagInProgress.get()) {
            viewModel.fetchWishList()
        }
    }

    /**
     * A delegated method to handle the onDestroy lifecycle event
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onDestroy(owner: LifecycleOwner) {
        viewModel.release()
        addToBagView.detach()
        // Clearing the adapter drops the recycler view's reference to it.
        recyclerView?.adapter = null
        disposables.dispose()
        sizeSelector.clear()
        // The same observer instances registered in observeLoading and observeSwipeEnabled are
        // passed here.
        viewModel.loading.removeOnPropertyChangedCallback(refreshStateObserver)
        viewModel.addToBagInProgress.removeOnPropertyChangedCallback(swipeEnabledObserver)
        super<WishListLifecycleView>.onDestroy(owner)
    }

    /**
     * A delegated method to handle the onStart lifecycle event
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onStart(owner: LifecycleOwner) {
        super<WishListLifecycleView>.onStart(owner)
    }

    /**
     * A delegated method to handle the onStop lifecycle event
     *
     * @param owner the lifecycle component that should trigger the event
     */
    override fun onStop(owner: LifecycleOwner) {
        super<WishListLifecycleView>.onStop(owner)
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }
}
