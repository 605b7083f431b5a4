/*
 * Binds the wishlist view by hand. setVariable stores the view model and asks for a rebind.
 * executeBindings then watches the model's isEmptyScreenVisible field and shows or hides the empty
 * screen from it. A change of that field, or a call to invalidateAll, marks the binding dirty so
 * that executeBindings runs again.
 */
package com.obvador.wishlist.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.platform.presentation.wishlist.viewModel.WishListViewModel
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.wishlist.WishListConstants

/**
 * Binding of wishlist_view: variable [WishListConstants.viewModelId] is the wishlist's view model; the empty screen
 * shows while it has loaded no products.
 */
class WishlistViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {

    val emptyScreen: EmptyScreen = root.requireViewById(R.id.wishlist_empty_screen)

    private var viewModel: WishListViewModel? = null
    private var dirty = true

    init {
        setRootTag(root)
        emptyScreen.setTitleText(root.resources.getString(R.string.ui_wishlist_empty_label))
        emptyScreen.setButtonText(root.resources.getString(R.string.empty_screen_button_text))
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false and leaves the view model unset.
        if (variableId != WishListConstants.viewModelId) return false
        viewModel = value as WishListViewModel?
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel ?: return
        // Slot 0 is the single observed field given to the superclass, and its changes come back
        // through onFieldChange.
        updateRegistration(0, vm.isEmptyScreenVisible)
        emptyScreen.visibility = if (vm.isEmptyScreenVisible.get()) View.VISIBLE else View.GONE
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
