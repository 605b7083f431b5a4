package com.obvador.platform.view.checkout.cart.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import org.koin.core.component.KoinComponent

/**
 * The bag's view inside the bag screen: it follows the screen's lifecycle (added as its
 * observer), reloads when resumed and tells the screen its loading and error states.
 */
abstract class CartView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    abstract val getCartLoading: LiveData<Boolean>
    abstract val updateCartLoading: LiveData<Boolean>
    abstract val displayCartData: LiveData<Boolean>
    abstract val errorScreenLiveData: LiveData<Boolean>

    private var initialized = false

    /** Sets the view up once. */
    fun setup() {
        if (initialized) return
        initialized = true
        initialize()
    }

    protected abstract fun initialize()

    abstract fun refreshCart()

    abstract fun setEditMode(isEditMode: Boolean)

    /** Edits not yet done are dropped: edit mode ends and the bag is read again. */
    open fun discardChanges() {
        setEditMode(false)
        refreshCart()
    }

    override fun onResume(owner: LifecycleOwner) = onViewResumed(owner)

    protected open fun onViewResumed(owner: LifecycleOwner) {}
}
