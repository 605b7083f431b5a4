/*
 * A custom view that shows product images full-screen in a pager, with a page indicator and a
 * close button. It binds a GalleryViewModel held in the activity's ViewModelStore, or supplied by
 * Koin if that lookup fails, and writes the selected page into that model's currentPosition. The
 * shared-element callback reads currentPosition to choose the image view the enter transition maps
 * to. onInitialize runs all setup steps in order and ends by calling load() on
 * FullScreenGalleryViewModel.
 */
package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.detail.ProductDetailBindingIds
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import com.obvador.platform.view.product.gallery.fullscreengallery.viewmodel.FullScreenGalleryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Open class for the Full Screen Gallery Detail View, it has the logic to handle the full screen gallery images.
 *
 */
open class PoqFullScreenGalleryView(context: Context, attrs: AttributeSet?) : BaseGalleryView(context, attrs) {

    /**
     * Inflated in the constructor, so the lazy view lookups below can rely on binding.root.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, ProductDetailIds.fullScreenGalleryView)

    /**
     * The lookup waits until first use, and requireViewById throws if the layout has no indicator.
     */
    private val pageIndicator: PoqPageIndicator by lazy {
        binding.root.requireViewById(ProductDetailViewIds.pageIndicator)
    }

    private val galleryViewPager: BaseGalleryViewPager by lazy {
        binding.root.requireViewById(ProductDetailViewIds.galleryViewPager)
    }

    /**
     * Gets the GalleryViewModel scoped to the activity,
     * resolved from Koin when that is not possible.
     */
    protected val galleryViewModel: GalleryViewModel by lazy {
        // Any exception here, such as findActivity failing, falls back to the Koin lookup below.
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = GalleryViewModel::class
            // Using the activity's store means any other code that asks this activity's store for
            // GalleryViewModel gets this same instance and sees the same currentPosition.
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, extras).get(viewModelClass.java)
        } catch (e: Exception) {
            // This fallback instance is not held by the activity's ViewModelStore.
            KoinJavaComponent.getKoin().get<GalleryViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    /**
     * Get the [FullScreenGalleryViewModel] from dependency injection.
     */
    protected val fullScreenGalleryViewModel: FullScreenGalleryViewModel by inject(parameters = {
        parametersOf(
            ContextUtils.findActivity(context)
        )
    })

    /**
     * The pager gets its adapter before the indicator is attached to it. The page listener is
     * registered before load() runs.
     */
    override fun onInitialize() {
        setupBinding()
        galleryViewPager.setupAdapter()
        setupPageIndicator()
        setupInsetsAndClose()
        setupSharedElementCallback()
        setupPageChangeListener()
        fullScreenGalleryViewModel.load()
    }

    private fun setupBinding() {
        // Binds the shared GalleryViewModel to the layout, then sets the lifecycle owner so
        // LiveData expressions in the layout follow that lifecycle.
        BindingUtils.bind(binding, ProductDetailBindingIds.viewModel, galleryViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupPageIndicator() {
        // Setup the page indicator insets and the ViewPager
        EdgeToEdgeHelper.applyInsets(pageIndicator)
        // The indicator follows the pager's pages, so it is attached after setupAdapter.
        pageIndicator.setViewPager(galleryViewPager)
    }

    private fun setupInsetsAndClose() {
        // Apply the insets to the buttons container and set the close button listener
        binding.root.findViewById<View>(ProductDetailViewIds.buttonsContainer)?.also {
            // The insets are applied as margins on the buttons container, and only if the layout
            // has one.
            EdgeToEdgeHelper.applyInsets(it, mode = EdgeToEdgeMode.Margin)
        }
        binding.root.requireViewById<View>(ProductDetailViewIds.closeButton).setOnClickListener {
            // Navigation.findNavController walks up from this view to find the controller and
            // throws IllegalStateException if there is none.
            Navigation.findNavController(this).popBackStack()
        }
    }

    private fun setupSharedElementCallback() {
        // Setup the callback to handle the shared element transition
        ContextUtils.findFragment(context)?.setEnterSharedElementCallback(object : SharedElementCallback() {
            // Pager pages are looked up by tag, with the tag equal to the page position. If
            // currentPosition is 3, the view tagged 3 is found, and the PhotoView in its parent
            // becomes the shared element. If nothing matches, the mapping is left unchanged.
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                (galleryViewPager.findViewWithTag<View>(
                    galleryViewModel.currentPosition.value
                )?.parent as? ViewGroup)?.findViewById<PhotoView>(ProductDetailViewIds.galleryImage)
                    ?.apply {
                        // Only the first transition name is remapped, to the image on the current
                        // page.
                        sharedElements[names[0]] = this
                    }
            }
        })
    }

    private fun setupPageChangeListener() {
        // Register the listener to change the position
        galleryViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Method not needed
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Method not needed
            }

            override fun onPageSelected(position: Int) {
                // postValue applies the value later on the main thread. Swiping to page 2 sets
                // currentPosition to 2, and the shared-element callback then looks for the view
                // tagged 2.
                galleryViewModel.currentPosition.postValue(position)
            }
        })
    }
}
