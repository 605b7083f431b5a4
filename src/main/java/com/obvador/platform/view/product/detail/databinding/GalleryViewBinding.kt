/*
 * Feeds a gallery view model's images LiveData to the pager at gallery_view_pager and keeps that
 * pager on the model's current position. Both LiveData are registered as observed slots 0 and 1,
 * so a change in either marks the binding dirty and reruns executeBindings.
 */
package com.obvador.platform.view.product.detail.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import com.obvador.platform.view.product.gallery.fullscreengallery.ui.BaseGalleryViewPager
import com.obvador.platform.view.product.gallery.productgallery.ui.GalleryViewPager

/**
 * Binding of gallery_view and full_screen_gallery_view: the pager (gallery_view_pager) pages
 * through the view model's images and shows its current position.
 */
class GalleryViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 2) {

    /**
     * requireViewById throws during construction if the layout has no gallery_view_pager.
     */
    private val pager: ViewPager = root.requireViewById(R.id.gallery_view_pager)

    var viewModel: GalleryViewModel? = null
        private set
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as GalleryViewModel?
        invalidateAll()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel
        updateLiveDataRegistration(0, vm?.images)
        updateLiveDataRegistration(1, vm?.currentPosition)
        // Without images, nothing else is bound, so a position is never applied before the pager
        // has a source.
        val images = vm?.images?.value ?: return
        // Only these two pager types receive the images; any other ViewPager keeps its current
        // content.
        when (pager) {
            is GalleryViewPager -> pager.setSource(images)
            is BaseGalleryViewPager -> pager.setSource(images)
        }
        // A null position means 0.
        val position = vm.currentPosition.value ?: 0
        // The jump is made without animation and is skipped when out of range. For example,
        // position 5 with a 3-page adapter is skipped, as is any position when there is no adapter
        // yet (count 0).
        if (pager.currentItem != position && position < (pager.adapter?.count ?: 0)) pager.setCurrentItem(position, false)
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
