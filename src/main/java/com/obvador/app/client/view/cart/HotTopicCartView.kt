package com.obvador.app.client.view.cart

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.app.AlertDialog
import android.content.ComponentCallbacks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.presentation.cart.CustomCartStateViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.system.SnackBarAction
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.checkout.domain.model.Cart
import com.obvador.platform.component.checkout.domain.model.CheckoutError
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.core.settings.LoginGateSettings
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.UiMessages
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.checkout.cart.adapter.CartAdapter
import com.obvador.platform.view.checkout.cart.model.CartEvent
import com.obvador.platform.view.checkout.cart.navigator.CartNavigator
import com.obvador.platform.view.checkout.cart.ui.CartView
import com.obvador.platform.view.checkout.cart.ui.CustomUiCartEventHandler
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Custom cart view.
 *
 * This view extends the default [CartView] functionality with custom behavior
 * for promo code handling.
 */
class HotTopicCartView(
    context: Context,
    attrs: AttributeSet?
) : CartView(context, attrs) {

    /**
     * LiveData for cart loading state.
     */
    override val getCartLoading = MutableLiveData<Boolean>()

    /**
     * LiveData for update cart loading state.
     */
    override val updateCartLoading = MutableLiveData<Boolean>()

    /**
     * LiveData for display cart data event.
     */
    override val displayCartData = MutableLiveData<Boolean>()

    /**
     * LiveData for displaying error screen with retry button.
     */
    override val errorScreenLiveData = MutableLiveData<Boolean>()

    /**
     * Data binding for the view layout.
     */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.cartViewLayout)

    /**
     * Main cart view model, resolved lazily from the hosting screen.
     */
    private val cartViewModel: CartViewModel by this.context.let { viewContext ->
        lazy { resolveCartViewModel(viewContext) }
    }

    /**
     * Extended cart view model for custom cart functionality.
     */
    private val customCartViewModel: CustomCartStateViewModel =
        cartViewModel.cartStateViewModel as CustomCartStateViewModel

    /**
     * RecyclerView displaying cart items.
     */
    private var cartRecyclerView: RecyclerView? = null

    /**
     * Adapter for the cart RecyclerView.
     */
    private val adapter: CartAdapter by inject { parametersOf(this.context) }

    /**
     * Custom snack bar for displaying messages.
     */
    private val customSnackBar: CustomSnackBar by inject()

    /**
     * Application navigator for cross-screen navigation.
     */
    private val navigator: AppNavigator by inject { parametersOf(this.context) }

    /**
     * Cart navigator for cart-specific navigation.
     */
    private val cartNavigator: CartNavigator by inject { parametersOf(this.context) }

    /**
     * Dynamic action navigator for handling dynamic content actions.
     */
    private val dynamicActionNavigator: DynamicActionNavigator by inject { parametersOf(this.context) }

    /**
     * Event handler for custom cart UI interactions.
     */
    private val customUiCartEventHandler: CustomUiCartEventHandler by inject()

    /**
     * Error screen view for displaying retry options.
     */
    private val errorScreen = binding.root.findViewById<ErrorScreen>(R.id.error_screen)

    /**
     * Loading screen view shown during operations.
     */
    private val loadingScreen: View? = binding.root.findViewById(R.id.cart_loading_screen)

    /**
     * Swipe refresh layout for pull-to-refresh functionality.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout? =
        binding.root.findViewById(R.id.cart_swipe_refresh)

    /**
     * Coordinator layout for snack bar positioning.
     */
    private val coordinatorLayout: CoordinatorLayout =
        binding.root.requireViewById(R.id.cart_coordinator_layout)

    /**
     * Error message text view for displaying error banner messages.
     */
    private val errorBannerMessage: TextView? = binding.root.findViewById(R.id.error_banner_message)

    /**
     * Custom dialog for informational and validation messages.
     */
    private val customDialog: CustomDialog by inject {
        parametersOf(ContextUtils.findActivity(this.context))
    }

    /**
     * Alert dialog for promo code entry.
     */
    private var promoCodeDialog: AlertDialog? = null

    /**
     * Alert dialog for loading operations.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onViewResumed(owner: LifecycleOwner) {
        super.onViewResumed(owner)
        // A load already in progress is not restarted, so resuming during a load does not issue a
        // second request.
        if (cartViewModel.isLoading.value == true) {
            return
        }

        // The pull-to-refresh spinner is shown only when the full-screen loading view is not
        // visible, so the two indicators never appear together.
        if (loadingScreen?.visibility != View.VISIBLE) {
            swipeRefreshLayout?.isRefreshing = true
        }

        cartViewModel.loadCart()
    }

    /**
     * Order matters. Binding inflates the layout before the recycler view and empty screen are
     * looked up. Until setupLoadingDialog runs, loadingDialog is null and
     * showPromoDialog/hidePromoDialog do nothing.
     */
    override fun initialize() {
        setupBinding()
        setupRecyclerView()
        setupEmptyScreen()
        bindObservers()
        setupLoadingDialog()
    }

    override fun refreshCart() {
        // The view model is updated before the adapter refresh, so the adapter reads the refreshed
        // state.
        cartViewModel.refresh()
        adapter.refreshItems()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaching the adapter stops the RecyclerView from holding it past this view's lifecycle.
        cartRecyclerView?.adapter = null

        // Only the references are cleared here. Neither dialog is dismissed by this method.
        promoCodeDialog = null
        loadingDialog = null

        super.onDestroy(owner)
    }

    override fun setEditMode(isEditMode: Boolean) {
        // The mode is stored in the view model first, so the refreshed rows see the new edit mode.
        cartViewModel.setIsEditMode(isEditMode)
        adapter.refreshItems()
    }

    /**
     * Sets up the data binding for the view.
     *
     * Binds the cart view model to the layout.
     */
    private fun setupBinding() {
        BindingUtils.bind(binding, BR.viewModel, cartViewModel)
        // Applies the bound view model to the layout immediately instead of waiting for the next
        // frame.
        binding.executePendingBindings()
        // Without a lifecycle owner, LiveData expressions in the layout would not update after
        // this first pass.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    /**
     * Sets up the RecyclerView for displaying cart items.
     *
     * Configures the layout manager and adapter, then starts observing cart items.
     */
    private fun setupRecyclerView() {
        cartRecyclerView = findViewById<RecyclerView>(R.id.cart_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(this@HotTopicCartView.context)
            adapter = this@HotTopicCartView.adapter
        }
        observeCartItems()
    }

    /**
     * Sets up the empty screen, whose button navigates to the shopping section.
     */
    private fun setupEmptyScreen() {
        findViewById<EmptyScreen>(R.id.empty_screen)?.apply {
            setButtonAction { navigateToShopping() }
        }
    }

    /**
     * Sets up the error screen with retry functionality.
     *
     * When the retry button is clicked, resets the UI state and reloads the cart.
     */
    private fun setupErrorScreen() {
        errorScreen?.setButtonAction {
            retryCartLoad()
        }
    }

    /**
     * Sets up the loading dialog that appears during promo code operations.
     *
     * Creates an [AlertDialog] with a loading layout that cannot be canceled.
     */
    private fun setupLoadingDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it while a promo code request
        // runs. Only hidePromoDialog closes it.
        loadingDialog = AlertDialog.Builder(context).create().apply {
            setCancelable(false)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null)
        // The content view is set once, before the first show, and the dialog is reused for every
        // later show/hide cycle.
        loadingDialog?.setView(view)
    }

    /**
     * Binds all observers for the cart view.
     *
     * Configures observers for:
     * - Cart state, promo code events and info messages
     * - Cart errors, cart data and loading state
     * - Wishlist move results
     * - Voucher add, add error, removal and removal error
     * - Cart events flow
     * - Checkout and login gate navigation
     */
    private fun bindObservers() {
        observeCartState()
        // The error screen's retry action is wired here, alongside the observers whose error
        // states make that screen visible.
        setupErrorScreen()
        observeVoucherErrors()
        observeEmptyCart()
        observeLoadingState()
        observeWishlistMove()
        observeWishlistResult()
        observeVoucherUpdates()
        observeSnackbarMessages()
        observeVoucherRemovedSuccess()
        observeVoucherRemoveResult()
        collectCartEvents()
        observeNavigationEvents()
    }

    /**
     * Observes checkout and login gate navigation requests.
     */
    private fun observeNavigationEvents() {
        LiveDataObserver.observe(cartViewModel.checkoutEvents.openCheckout, context, ::openCheckout)
        LiveDataObserver.observe(cartViewModel.checkoutEvents.showLoginGate, context) { settings ->
            navigateToLogin(settings)
        }
    }

    private fun navigateToLogin(settings: LoginGateSettings) {
        cartNavigator.openLoginGate(context, settings)
    }

    /**
     * Collects cart events while the lifecycle is at least STARTED.
     *
     * Handles:
     * - [CartEvent.Navigate] - navigates via the cart navigator
     * - [CartEvent.OpenDynamicAction] - runs a dynamic content action
     * - [CartEvent.ShowMessage] - shows the message in a snack bar
     */
    private fun collectCartEvents() {
        val events = cartViewModel.events
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
            // returns. Navigation and snack bars are therefore never triggered while the screen is
            // stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    when (event) {
                        is CartEvent.Navigate -> cartNavigator.navigate(context, event.destination)
                        is CartEvent.OpenDynamicAction -> dynamicActionNavigator.navigate(context, event.action)
                        is CartEvent.ShowMessage -> customSnackBar.show(
                            binding.root,
                            UiMessages.resolve(event.message, context),
                            Snackbar.LENGTH_LONG
                        )
                    }
                }
            }
        }
    }

    /**
     * Observes voucher message LiveData and displays messages to the user.
     *
     * Shows an info dialog when new voucher messages are available.
     *
     * @see showVoucherMessage For actual implementation
     */
    private fun observeVoucherMessage() {
        LiveDataObserver.observe(customCartViewModel.infoMessage, context) { showVoucherMessage(it) }
    }

    /**
     * Displays a voucher message in an information dialog.
     *
     * @param message The voucher message to display in the dialog
     *
     * @see showInfoDialog For dialog presentation details
     */
    private fun showVoucherMessage(message: String) {
        showInfoDialog(message)
    }

    /**
     * Observes cart items list and updates the RecyclerView adapter.
     */
    private fun observeCartItems() {
        LiveDataObserver.observe(
            cartViewModel.cartItems,
            context
        ) {
            updateAdapterItems(it)
        }
    }

    /**
     * Updates the RecyclerView adapter with the new list of cart items.
     *
     * @param items The updated list of cart items to display
     */
    private fun updateAdapterItems(
        items: List<Any>
    ) {
        adapter.submitItems(items)
    }

    /**
     * Observes cart state and promo code events.
     *
     * Posts the cart loading, update loading and display states to this view's
     * LiveData objects, reacts to promo code events and finally starts observing
     * voucher messages.
     */
    private fun observeCartState() {
        // postValue hands the value to the main thread asynchronously. Several posts made before
        // it runs collapse into the last one.
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.isCartLoading, context, getCartLoading::postValue)
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.isUpdatingCart, context, updateCartLoading::postValue)
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.isCartDisplayed, context, displayCartData::postValue)
        // The promo code events are observed here rather than in bindObservers. Each new value
        // triggers its handler once per emission.
        LiveDataObserver.observe(customCartViewModel.promoCodeDialogRequested, context) { showPromoCodeDialog() }
        LiveDataObserver.observe(customCartViewModel.promoCodeAdded, context) { onVoucherAddedSuccess() }
        LiveDataObserver.observe(customCartViewModel.promoCodeError, context) { showPromoCodeError() }
        LiveDataObserver.observe(customCartViewModel.promoCodeRemoved, context) { onVoucherRemovedSuccess() }
        LiveDataObserver.observe(customCartViewModel.promoCodeRemoveFailed, context) { onVoucherRemovedFailure() }
        LiveDataObserver.observe(
            customCartViewModel.isPromoCodeLoading,
            context
        ) { onPromoDialogVisibilityChanged(it) }
        LiveDataObserver.observe(customCartViewModel.errorBannerMessage, context) { setErrorBannerText(it) }
        // Voucher info messages are wired last, after the promo code observers above.
        observeVoucherMessage()
    }

    /**
     * Observes raw cart loading state from checkout module.
     */
    private fun observeLoadingState() {
        // isCartLoading is also observed in observeCartState. This second observer reacts only to
        // false, to clear the loading indicators.
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.isCartLoading, context) {
            onCartLoadingChanged(it)
        }
    }

    /**
     * Observes cart data.
     *
     * Hides the error screen when a cart arrives.
     */
    private fun observeEmptyCart() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.cart, context) {
            hideEmptyCartView(it)
        }
    }

    /**
     * Observes cart errors.
     */
    private fun observeVoucherErrors() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.cartError, context) {
            onVoucherError(it)
        }
    }

    /**
     * Shows a snack bar each time a voucher is added, while the lifecycle is at least STARTED.
     */
    private fun observeVoucherUpdates() {
        val voucherAdded = cartViewModel.cartStateViewModel.voucherAdded
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission shows one snack bar. The emitted value is not used.
                voucherAdded.collect {
                    customSnackBar.show(
                        binding.root,
                        resources.getString(R.string.message_success_to_add_voucher_to_cart),
                        Snackbar.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * Observes voucher removal result from the cart.
     */
    private fun observeVoucherRemoveResult() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.deleteVoucherResult, context) {
            onVoucherRemoveFailed(it)
        }
    }

    /**
     * Observes voucher removed success event.
     *
     * Shows success snack bar with undo functionality.
     */
    private fun observeVoucherRemovedSuccess() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.voucherDeleted, context) {
            showVoucherRemovedSnackbar(it)
        }
    }

    /**
     * Observes errors when adding a voucher.
     */
    private fun observeSnackbarMessages() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.addVoucherError, context) {
            onAddVoucherError(it)
        }
    }

    /**
     * Observes items moved to the wishlist.
     *
     * Shows success message when item is moved successfully.
     */
    private fun observeWishlistMove() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.itemMovedToWishlist, context) {
            onWishlistMoved()
        }
    }

    /**
     * Observes wishlist move failures.
     *
     * Shows error message when wishlist move fails.
     */
    private fun observeWishlistResult() {
        LiveDataObserver.observe(cartViewModel.cartStateViewModel.moveToWishlistResult, context) {
            onWishlistMoveFailed(it)
        }
    }

    /**
     * Handles successful voucher removal.
     *
     * Displays a success snack bar message.
     */
    private fun onVoucherRemovedSuccess() {
        customSnackBar.show(
            coordinatorLayout,
            resources.getString(R.string.promo_code_removed_successfully),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Handles unsuccessful voucher removal.
     *
     * Displays a failure snack bar message.
     */
    private fun onVoucherRemovedFailure() {
        customSnackBar.show(
            coordinatorLayout,
            resources.getString(R.string.promo_code_removed_unsuccessfully),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Handles successful voucher addition.
     *
     * Dismisses the promo code dialog and displays a success snack bar message.
     */
    private fun onVoucherAddedSuccess() {
        dismissPromoDialog()
        customSnackBar.show(
            coordinatorLayout,
            resources.getString(R.string.promo_code_added_successfully),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Shows or hides the loading dialog.
     *
     * @param visible true to show the loading dialog
     */
    private fun onPromoDialogVisibilityChanged(visible: Boolean) {
        if (visible) {
            showPromoDialog()
        } else {
            hidePromoDialog()
        }
    }

    /**
     * Shows the loading dialog.
     */
    private fun showPromoDialog() {
        // The dialog is only hidden, not dismissed, in hidePromoDialog, so the same instance can
        // be shown again.
        loadingDialog?.show()
    }

    /**
     * Hides the loading dialog.
     */
    private fun hidePromoDialog() {
        loadingDialog?.hide()
    }

    /**
     * Sets the error banner message.
     *
     * @param text The error message to display
     */
    private fun setErrorBannerText(text: String) {
        errorBannerMessage?.text = text
    }

    /**
     * Handles wishlist move success.
     *
     * Anchors the snack bar to the root view when the cart state asks for it,
     * otherwise to the coordinator layout.
     */
    private fun onWishlistMoved() {
        // A null value counts as not empty and anchors the snack bar to the coordinator layout.
        if (cartViewModel.cartStateViewModel.isCartEmpty.value == true) {
            customSnackBar.show(
                binding.root,
                resources.getString(R.string.message_moved_to_wishlist),
                Snackbar.LENGTH_LONG
            )
        } else {
            customSnackBar.show(
                coordinatorLayout,
                resources.getString(R.string.message_moved_to_wishlist),
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Handles wishlist move failure.
     */
    private fun onWishlistMoveFailed(result: PoqResult) {
        customSnackBar.show(
            coordinatorLayout,
            resources.getString(R.string.message_failed_to_moved_to_wishlist),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Handles a voucher add error.
     *
     * An invalid code is shown in a dialog, any other error in a snack bar.
     */
    private fun onAddVoucherError(error: CheckoutError) {
        // An invalid code shows the server's message in a dialog. Every other error type gets the
        // generic snack bar text.
        if (error is CheckoutError.InvalidCode) {
            customDialog.showMessageDialog(
                resources.getString(R.string.message_error_code_invalid),
                error.message.orEmpty(),
                resources.getString(R.string.action_ok)
            ) {}
        } else {
            customSnackBar.show(
                binding.root,
                resources.getString(R.string.message_failed_to_add_voucher_to_cart),
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Handles a cart error.
     *
     * While cart data is displayed, the error message (or a generic partial update
     * message) is shown in a snack bar; otherwise the error screen is shown.
     */
    private fun onVoucherError(result: PoqResult) {
        // A null isCartDisplayed counts as not displayed and leads to the full error screen.
        if (cartViewModel.cartStateViewModel.isCartDisplayed.value == true) {
            // Only a Failure with a non-null message supplies its own text. Any other result uses
            // the generic partial update message.
            val message = (result as? PoqResult.Failure)?.message
                ?: resources.getString(R.string.message_error_partial_update)
            customSnackBar.show(coordinatorLayout, message, Snackbar.LENGTH_LONG)
        } else {
            errorScreen?.visibility = View.VISIBLE
            // Keeps the exposed errorScreenLiveData in step with the error screen's visibility.
            // retryCartLoad posts false when hiding it.
            errorScreenLiveData.postValue(true)
        }
    }

    /**
     * Handles voucher removal failure.
     */
    private fun onVoucherRemoveFailed(result: PoqResult) {
        customSnackBar.show(
            binding.root,
            resources.getString(R.string.message_failed_to_delete_voucher_from_cart),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Handles the successful removal of a voucher code from the cart.
     *
     * Displays a snack bar with an "Undo" action that re-adds the removed voucher.
     *
     * @param deletedVoucherCode The voucher code that was successfully removed
     *
     * @see undoVoucherRemoval For the undo action implementation
     */
    private fun showVoucherRemovedSnackbar(deletedVoucherCode: String) {
        val message = resources.getString(R.string.message_success_to_delete_voucher_from_cart)
        val undoText = resources.getString(R.string.action_undo)
        // The undo action re-adds exactly the code that was deleted, captured when the snack bar
        // is shown.
        customSnackBar.show(
            binding.root,
            message,
            Snackbar.LENGTH_LONG,
            SnackBarAction(undoText) { view -> undoVoucherRemoval(deletedVoucherCode, view) }
        )
    }

    /**
     * Undoes a voucher removal by re-adding the voucher code to the cart.
     *
     * @param voucherCode The voucher code that was removed and should be restored
     * @param view The view that triggered the action
     *
     * @see showVoucherRemovedSnackbar For the snack bar that triggers this method
     */
    private fun undoVoucherRemoval(voucherCode: String, view: View) {
        // Re-adding goes through the same addVoucher path as a normal add, so the voucherAdded and
        // addVoucherError observers report its outcome.
        cartViewModel.cartStateViewModel.addVoucher(voucherCode, null)
    }

    /**
     * Displays an informational dialog with the given message and an "OK" button.
     *
     * @param message The message to display in the dialog body
     *
     * @see showVoucherMessage Method that delegates to this implementation
     */
    private fun showInfoDialog(message: String) {
        customDialog.showMessageDialog(
            resources.getString(R.string.cart_info_title),
            message,
            resources.getString(R.string.action_ok)
        ) {}
    }

    /**
     * Displays a dialog for entering a promo code.
     *
     * The dialog contains:
     * - A text input field for entering the promo code
     * - A "Cancel" button to dismiss the dialog
     * - An "Add" button to submit the promo code
     *
     * The dialog is dismissed once the promo code has been added.
     */
    private fun showPromoCodeDialog() {
        // A new dialog is built for every request and replaces the stored reference.
        // dismissPromoDialog and showPromoCodeError act only on the latest one.
        promoCodeDialog = AlertDialog.Builder(context).create()
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.hot_topic_promo_code_dialog,
            null
        )

        // The content view must be set before show, which installs the dialog's layout.
        promoCodeDialog?.setView(dialogView)
        promoCodeDialog?.show()

        // Listeners are attached to the inflated view directly, so they work regardless of when
        // the dialog window finishes showing.
        dialogView.requireViewById<Button>(R.id.promotion_cancel).setOnClickListener {
            dismissPromoDialog()
        }

        // The EditText is looked up once and captured by the Add listener, which reads its current
        // text on each tap.
        val promoCodeEditText = dialogView.requireViewById<EditText>(R.id.promo_code)

        dialogView.requireViewById<Button>(R.id.promotion_add).setOnClickListener {
            onPromoCodeSubmit(promoCodeEditText)
        }
    }

    /**
     * Dismisses the promo code dialog if it exists.
     */
    private fun dismissPromoDialog() {
        promoCodeDialog?.dismiss()
    }

    /**
     * Handles promo code submission from the dialog.
     *
     * - Ignores empty input
     * - Converts the promo code to uppercase
     * - Passes the promo code to the view model
     *
     * @param editText The EditText containing the promo code input
     */
    private fun onPromoCodeSubmit(editText: EditText) {
        // Only a completely empty field is ignored. Whitespace-only input still passes this check.
        if (editText.text.toString().isNotEmpty()) {
            // Locale.ROOT keeps the case mapping independent of the device language. For example,
            // "summer10" always becomes "SUMMER10".
            val code = editText.text.toString().uppercase(Locale.ROOT)

            customCartViewModel.applyPromoCode(code)
        }
    }

    /**
     * Displays the promo code error in the dialog's input layout, if the dialog exists.
     */
    private fun showPromoCodeError() {
        // AlertDialog.findViewById returns null when the dialog has no such view. With the safe
        // calls, nothing happens if there is no dialog or no layout.
        promoCodeDialog?.findViewById<TextInputLayout>(R.id.promo_code_layout)?.error =
            resources.getString(R.string.promo_code_error)
    }

    /**
     * Opens the checkout flow with the current promo codes and total amount.
     *
     * The promo codes are passed as a comma-separated string.
     *
     * @param total The total cart amount as a float value
     *
     * @see AppNavigator.openCheckout For the underlying navigation implementation
     */
    private fun openCheckout(total: Float) {
        // Codes are joined with commas and no spaces. For example, codes A1 and B2 give "A1,B2".
        // Both a null list and an empty list give "".
        val promoCodes =
            customCartViewModel.promoCodes.value?.joinToString(",") { it.code }
                ?: ""

        navigator.openCheckout(total, promoCodes)
    }

    /**
     * Navigates the user to the shopping section.
     */
    private fun navigateToShopping() {
        cartNavigator.openShopping(context)
    }

    /**
     * Retries loading the cart after an error.
     */
    private fun retryCartLoad() {
        // Order matters. The error screen is hidden and the full-screen loader shown before
        // loading starts. Because the loader is visible, onViewResumed does not also start the
        // swipe spinner, and onCartLoadingChanged hides the loader when loading ends.
        errorScreen?.visibility = View.GONE
        loadingScreen?.visibility = View.VISIBLE
        errorScreenLiveData.postValue(false)
        cartViewModel.loadCart()
    }

    /**
     * Handles cart loading state changes.
     *
     * @param isLoading true if the cart is loading
     */
    private fun onCartLoadingChanged(isLoading: Boolean) {
        // A true value changes nothing here. The indicators are turned on by onViewResumed and
        // retryCartLoad, and are only turned off here.
        if (!isLoading) {
            loadingScreen?.visibility = View.GONE
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    /**
     * Hides the error screen when cart data arrives.
     *
     * @param cart The cart model
     */
    private fun hideEmptyCartView(cart: Cart) {
        // Any arriving cart, including an empty one, hides the error screen. The cart's contents
        // are not inspected.
        errorScreen?.visibility = View.GONE
    }
}

/**
 * Resolves the cart view model from the hosting fragment, falling back to the
 * hosting activity and finally to the Koin root scope.
 */
private fun resolveCartViewModel(context: Context): CartViewModel {
    try {
        // If no hosting fragment is found, `!!` throws. The outer catch absorbs it and resolution
        // continues with the activity of the view's own context.
        val fragment = ContextUtils.findFragment(context)!!
        return try {
            // First choice is the fragment's store, so the view shares the view model instance
            // that the fragment holds.
            createCartViewModel(fragment, fragment.requireContext())
        } catch (fragmentError: Exception) {
            // `requireContext()` throws when the fragment is detached. That exception escapes this
            // inner catch and reaches the outer one, which falls back to the view context's
            // activity.
            val fragmentContext = fragment.requireContext()
            try {
                val activity = ContextUtils.findActivity(fragmentContext)
                createCartViewModel(activity, activity)
            } catch (activityError: Exception) {
                // As a last resort for the fragment path, Koin builds the view model directly. It
                // then lives in no ViewModelStore, so it is not shared with the screen and not
                // cleared by it.
                getKoin().get<CartViewModel>(null, KoinParameterFactory.create(fragmentContext, null))
            }
        }
    } catch (e: Exception) {
        // No usable fragment; fall through to the hosting activity
    }
    // Reached only when the fragment path threw before returning. The same activity-then-Koin
    // fallback is applied, using the view's own context.
    return try {
        val activity = ContextUtils.findActivity(context)
        createCartViewModel(activity, activity)
    } catch (e: Exception) {
        getKoin().get<CartViewModel>(null, KoinParameterFactory.create(context, null))
    }
}

/**
 * Creates the cart view model in the given owner's view model store.
 */
private fun <T> createCartViewModel(owner: T, parametersContext: Context): CartViewModel
    where T : ViewModelStoreOwner, T : HasDefaultViewModelProviderFactory, T : ComponentCallbacks {
    // The bounds match both fragments and activities. ViewModelStoreOwner supplies the store,
    // HasDefaultViewModelProviderFactory supplies the creation extras, and ComponentCallbacks is
    // needed by `getKoinScope()`.
    val viewModelClass = CartViewModel::class
    val viewModelStore = owner.viewModelStore
    val creationExtras = owner.defaultViewModelCreationExtras
    val parameters = KoinParameterFactory.create(parametersContext, null)
    val factory = KoinViewModelFactory(viewModelClass, owner.getKoinScope(), null, parameters)
    // ViewModelProvider returns the instance already held in the store for this class and creates
    // one only if none exists. Repeated resolution against the same owner therefore yields the
    // same view model.
    return ViewModelProvider(viewModelStore, factory, creationExtras)[viewModelClass.java]
}
