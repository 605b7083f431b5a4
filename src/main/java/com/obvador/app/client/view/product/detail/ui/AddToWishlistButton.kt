/*
 * Renders the add-to-wishlist button and hands its clicks and back presses to an injected
 * AddToWishlistViewModel, whose added state picks the label. Construction styles the text and
 * registers a back callback on the host activity. bind then wires the click listener, observes the
 * added state and passes the DTO to the view model. The callback is re-added on attach, removed on
 * detach and dropped after one back press.
 */
package com.obvador.app.client.view.product.detail.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.hottopic.android.R
import com.obvador.app.client.extension.applyButtonStyle
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO
import com.obvador.platform.view.addtowishlistv3.viewmodel.AddToWishlistViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AddToWishlistButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), KoinComponent {

    /**
     * Resolved through Koin on first use, with this view's context as its parameter.
     */
    private val viewModel: AddToWishlistViewModel by inject { parametersOf(this.context) }

    private var backCallback: OnBackPressedCallback? = null

    init {
        TextViewCompat.setTextAppearance(this, R.style.ProductDetailTealButton)
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.margin_default)
        setPadding(padding, padding, padding, padding)
        applyButtonStyle()
        registerBackCallback()
        if (isInEditMode) {
            setText(R.string.product_detail_add_to_wishlist)
        }
    }

    private fun observeWishlistState() {
        viewModel.isAddedToWishlist()
            .observe(context) { updateButtonText(it) }
    }

    private fun updateButtonText(isAdded: Boolean) {
        setText(if (isAdded) R.string.product_detail_added_to_wishlist else R.string.product_detail_add_to_wishlist)
    }

    private fun registerBackCallback() {
        ContextUtils.findActivity(context).onBackPressedDispatcher.apply {
            backCallback = addCallback { handleBackPressed(this) }
        }
    }

    /**
     * Removing the callback and adding it again makes it the most recently added one, which the
     * dispatcher tries first. Once handleBackPressed has nulled the field, nothing is re-added.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        backCallback?.let {
            it.remove()
            ContextUtils.findActivity(context).onBackPressedDispatcher.addCallback(it)
        }
    }

    override fun onDetachedFromWindow() {
        backCallback?.remove()
        super.onDetachedFromWindow()
    }

    private fun handleBackPressed(callback: OnBackPressedCallback) {
        // The view model is notified first. The removal below is needed because otherwise the
        // activity's onBackPressed would dispatch straight back into this callback.
        viewModel.onBackPressed()
        // Unregister this callback and hand the back press on to the activity
        callback.remove()
        backCallback = null
        ContextUtils.findActivity(context).onBackPressed()
    }

    private fun setupClickListener() {
        setOnClickListener { onButtonClicked(it) }
    }

    private fun onButtonClicked(view: View) {
        viewModel.onAddToWishlistClicked()
    }

    /**
     * The observer is attached before setUp, so any state the view model sets during setUp reaches
     * updateButtonText.
     */
    fun bind(addToWishlistDTO: AddToWishlistDTO) {
        setupClickListener()
        observeWishlistState()
        viewModel.setUp(addToWishlistDTO)
    }
}
