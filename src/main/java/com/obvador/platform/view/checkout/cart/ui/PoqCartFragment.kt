/*
 * Shows the cart screen under its own toolbar and switches the cart's items in and out of an edit
 * mode through two menu actions. onCreateView inflates the layout, installs the toolbar as the
 * activity's action bar and ties the cart view to the fragment lifecycle. onCreateOptionsMenu then
 * finds the edit and done items, observes the cart view's loading, data and error LiveData so each
 * change recomputes which item is visible, and registers a back-press callback. The editMode flag
 * is shared by the menu handlers, the back-press callback and the visibility logic.
 */
package com.obvador.platform.view.checkout.cart.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.cart.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.applyActionBarStyle
import com.obvador.platform.core.ui.models.ScreenConfig
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * [BaseCartFragment] that shows the cart when the items in cart are consulted.
 */
internal open class PoqCartFragment : BaseCartFragment() {

    private lateinit var cartView: CartView
    /**
     * Assigned in onCreateOptionsMenu; updateMenuVisibility and the edit-mode handlers write to
     * them, so none of those may run before the menu has been created.
     */
    private lateinit var editMenuItem: MenuItem
    private lateinit var doneMenuItem: MenuItem
    /**
     * True between enterEditMode and exitEditMode or discardEdits; it decides what back press does
     * and which of the two menu items is shown.
     */
    private var editMode = false

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        R.string.cart_header
    )

    /**
     * Resolved on first use with the hosting activity as parameter, so that first use must happen
     * while the fragment is attached.
     */
    private val customDialog: CustomDialog by inject {
        parametersOf(requireActivity())
    }

    private fun setupToolbar(view: View) {
        val activity = requireActivity() as AppCompatActivity
        val toolbar = view.findViewById<Toolbar>(R.id.fragCartToolBar)
        // If the layout has no such toolbar, the activity keeps its current action bar, which is
        // still styled below.
        toolbar?.let {
            activity.setSupportActionBar(it)
            EdgeToEdgeHelper.applyTopInsets(toolbar)
        }
        val supportActionBar = activity.supportActionBar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(ActivityHelper.shouldDisplayHomeAsUp(activity))
            applyActionBarStyle(activity)
        }
    }

    private fun bindCartView(view: View) {
        cartView = view.requireViewById(R.id.cartView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)
        bindCartView(view)
        // Without this, onCreateOptionsMenu is never called, so the menu items, the LiveData
        // observers and the back-press callback would never be set up.
        setHasOptionsMenu(true)
        setupToolbar(view)
        lifecycle.addObserver(cartView)
        cartView.setup()
        return view
    }

    /**
     * These handlers ignore the emitted value; updateMenuVisibility re-reads the current value of
     * every LiveData, so any single change re-evaluates the whole condition.
     */
    private fun onGetCartLoading(loading: Boolean?) {
        updateMenuVisibility()
    }

    private fun onUpdateCartLoading(loading: Boolean?) {
        updateMenuVisibility()
    }

    private fun onDisplayCartData(displayCartData: Boolean?) {
        updateMenuVisibility()
    }

    private fun onErrorScreenChanged(error: Boolean?) {
        updateMenuVisibility()
    }

    /**
     * In edit mode the back press is consumed and a confirmation is shown instead; otherwise the
     * callback removes itself first, so that the activity's onBackPressed call does not reach this
     * callback again.
     */
    private fun onBackPressedCallback(callback: OnBackPressedCallback) {
        if (editMode) {
            confirmDiscardEdits()
        } else {
            // Si no está editando, deshabilita el callback y retrocede
            callback.remove()
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_edit_menu, menu)
        editMenuItem = menu.findItem(R.id.action_edit)
        doneMenuItem = menu.findItem(R.id.doneMenuItem)
        // Observers are registered here rather than in onCreateView because their callbacks write
        // to the menu items looked up just above; each call of this method adds further observers
        // and another back-press callback.
        cartView.getCartLoading.observe(viewLifecycleOwner) { onGetCartLoading(it) }
        cartView.updateCartLoading.observe(viewLifecycleOwner) { onUpdateCartLoading(it) }
        cartView.displayCartData.observe(viewLifecycleOwner) { onDisplayCartData(it) }
        cartView.errorScreenLiveData.observe(viewLifecycleOwner) { onErrorScreenChanged(it) }
        // Sobrescribe onBackPressed para interceptar el retroceso
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { this@PoqCartFragment.onBackPressedCallback(this) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only an explicit true counts as loading; null values count as not loading.
     */
    private fun isCartLoading(): Boolean {
        return cartView.getCartLoading.value == true || cartView.updateCartLoading.value == true
    }

    private fun updateMenuVisibility() {
        // Both items are hidden while loading, when displayCartData is explicitly false, or on
        // error; a null displayCartData does not hide them. Example: both loading values false,
        // displayCartData true, error null and editMode true give edit hidden and done shown.
        if (isCartLoading() || cartView.displayCartData.value == false || cartView.errorScreenLiveData.value == true) {
            editMenuItem.isVisible = false
            doneMenuItem.isVisible = false
        } else {
            // A remove while editing reloads the bag: the toolbar keeps following the edit mode.
            editMenuItem.isVisible = !editMode
            doneMenuItem.isVisible = editMode
        }
    }

    /**
     * Returns true for the two edit actions, marking the click as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> enterEditMode()
            R.id.doneMenuItem -> exitEditMode()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sets visibility directly instead of going through updateMenuVisibility, so the loading and
     * error rules are applied again only on the next LiveData change.
     */
    private fun enterEditMode(): Boolean {
        cartView.setEditMode(true)
        editMode = true
        editMenuItem.isVisible = false
        doneMenuItem.isVisible = true
        return true
    }

    private fun exitEditMode(): Boolean {
        cartView.setEditMode(false)
        editMode = false
        doneMenuItem.isVisible = false
        editMenuItem.isVisible = true
        return true
    }

    /**
     * The back press is consumed either way; edit mode ends only if the dialog invokes the lambda
     * passed here.
     */
    private fun confirmDiscardEdits() {
        customDialog.showConfirmDialog(
            resources.getString(R.string.customDialogCartRemoveChangesTitle),
            resources.getString(R.string.customDialogCartRemoveChangesText),
            resources.getString(R.string.customDialogCartRemoveChangesButtonPositive),
            resources.getString(R.string.customDialogCartRemoveChangesButtonNegative),
            { discardEdits() }
        )
    }

    /**
     * Unlike exitEditMode, it calls discardChanges rather than setEditMode(false) on the cart
     * view, then resets the same flag and menu items.
     */
    private fun discardEdits() {
        // Resetear el estado del CartView antes de salir del modo de edición
        cartView.discardChanges()
        editMode = false
        doneMenuItem.isVisible = false
        editMenuItem.isVisible = true
    }
}
