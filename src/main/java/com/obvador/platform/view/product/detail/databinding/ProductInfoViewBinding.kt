/*
 * Shows the video button only when the video settings use a full-screen mode and the coordinator's
 * video LiveData holds a value. That LiveData is registered as slot 0, so a new value marks the
 * binding dirty and reruns executeBindings. The display mode is read from VideoSettingsProvider on
 * each pass and is not observed.
 */
package com.obvador.platform.view.product.detail.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.product.settings.VideoDisplayMode
import com.obvador.platform.view.product.settings.VideoSettingsProvider

/**
 * Binding of product_info_view (variable viewModel: the screen's coordinator): the video button
 * shows only for a product that has a video, when videos play on a screen of their own.
 */
class ProductInfoViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {

    /**
     * requireViewById throws during construction if video_view is missing.
     */
    private val videoView: View = root.requireViewById(R.id.video_view)

    var viewModel: ProductDetailCoordinatorViewModel? = null
        private set
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as ProductDetailCoordinatorViewModel?
        invalidateAll()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        updateLiveDataRegistration(0, viewModel?.videoLiveData)
        // provider() returns a function that is invoked here on every binding pass.
        val mode = VideoSettingsProvider.provider().invoke().displayMode
        // Only FULL_SCREEN and FULL_SCREEN_AND_INLINE count; any other mode hides the view even
        // when there is a video.
        val fullScreen = mode == VideoDisplayMode.FULL_SCREEN || mode == VideoDisplayMode.FULL_SCREEN_AND_INLINE
        videoView.visibility = if (fullScreen && viewModel?.videoLiveData?.value != null) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
