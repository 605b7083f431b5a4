/*
 * A gallery view that inflates its layout, finds the pager and page indicator in it, and feeds
 * product images to the pager through a Koin-provided adapter and a gallery view model. The first
 * call to either setLoading or setUp runs the one-time setup. That setup registers the activity's
 * exit shared-element mapping, binds the view model to the layout, attaches the adapter to the
 * pager and links the indicator to the pager. setLoading shows one image by URL, while setUp
 * passes a whole ProductGallery to the view model and keeps its currentPosition in step with the
 * selected page. openFullScreenGallery navigates to the full-screen gallery, sharing the tapped
 * image and the indicator as transition elements when an image view is given.
 */
package com.obvador.platform.view.product.gallery.productgallery.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.app.SharedElementCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.viewpager.widget.ViewPager
import com.obvador.app.platform.view.getCurrentView
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.mainLifeOwner
import com.obvador.platform.core.ui.navigation.NavigationHelper
import com.obvador.platform.view.product.detail.ProductDetailBindingIds
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.gallery.fullscreengallery.ui.FullScreenGalleryArgs
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.model.ProductGallery
import com.obvador.platform.view.product.gallery.base.ui.GalleryPageAdapter
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import org.koin.java.KoinJavaComponent

/**
 * Component to display a list of images with interactions.
 * This is the holder of the gallery, which can be scrolled.
 */
open class PoqProductGalleryView(context: Context, attrs: AttributeSet?) : BaseGalleryView(context, attrs) {

    /**
     * Guards the one-time setup shared by setLoading and setUp; whichever runs first sets it, and
     * the other then skips straight to its own work.
     */
    private var initialized = false

    /**
     * Inflated at construction; pageIndicator and galleryViewPager are looked up lazily in its
     * root, so both ids must exist in this layout or the first access throws.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, ProductDetailIds.galleryView)
    private val pageIndicator by lazy { findPageIndicator(this) }

    private val galleryViewPager by lazy { findGalleryViewPager(this) }

    override fun setMaxHeight(maxHeight: Int) {
        // Only a changed value triggers work; requestLayout makes the pager measure again so the
        // new cap applies.
        if (galleryViewPager.maxHeight != maxHeight) {
            galleryViewPager.maxHeight = maxHeight
            galleryViewPager.requestLayout()
            galleryViewPager.invalidate()
        }
    }

    /**
     * Looks up the view model in the host activity's ViewModelStore through a Koin factory, so
     * repeated lookups in the same activity return the same instance. If any step throws, it falls
     * back to resolving a view model from Koin's root scope with the context as parameter.
     */
    protected val galleryViewModel: GalleryViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = GalleryViewModel::class
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                viewModelClass,
                activity.getKoinScope(),
                null,
                parameters,
            )
            ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras).get(viewModelClass.java)
        } catch (exception: Exception) {
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                GalleryViewModel::class,
                null,
                KoinParameterFactory.create(context, null),
            )
        }
    }

    /**
     * Resolved once, on first use, from the root scope under the "GalleryPageAdapterName"
     * qualifier, with parameters from createAdapterParameters.
     */
    protected val galleryPageAdapter: GalleryPageAdapter by lazy {
        getKoin().scopeRegistry.rootScope.get(
            GalleryPageAdapter::class,
            qualifier("GalleryPageAdapterName"),
        ) {
            createAdapterParameters(this@PoqProductGalleryView)
        }
    }

    /**
     * Show a single image while the gallery is loading. If the instance is not setup, loads the gallery including it.
     *
     * @param url url of the image to show
     */
    override fun setLoading(url: String?) {
        if (!initialized) {
            initialized = true
            setupSharedElementCallback()
            initBinding()
            galleryViewPager.setUp(galleryPageAdapter)
            pageIndicator.setViewPager(galleryViewPager)
        }
        // A null url leaves whatever images the pager already holds unchanged.
        url?.let {
            galleryViewPager.setSource(listOf(GalleryImage.Url(url)))
        }
    }

    /**
     * Set the value of the gallery images with a model. If the instance is not setup, loads the gallery including it.
     *
     * @param productGallery images
     */
    override fun setUp(productGallery: ProductGallery) {
        if (!initialized) {
            initialized = true
            setupSharedElementCallback()
            initBinding()
            galleryViewPager.setUp(galleryPageAdapter)
            pageIndicator.setViewPager(galleryViewPager)
        }
        // The page change listener is added after the gallery reaches the view model, so page
        // selections from then on update currentPosition.
        galleryViewModel.setProductGallery(productGallery)
        bindPageChangeListener()
    }

    internal fun openFullScreenGallery(imageView: ImageView?, url: String) {
        // Shared elements are only set when an image view is given: the image keyed by its url and
        // the indicator keyed by "pageIndicator". isPostponeEnterTransition is true in exactly the
        // same case.
        val extras = if (imageView != null) {
            FragmentNavigatorExtras(imageView to url, pageIndicator to "pageIndicator")
        } else {
            null
        }
        NavigationHelper.navigate(
            view = this@PoqProductGalleryView,
            navId = ProductDetailViewIds.actionToFullScreenGallery,
            args = FullScreenGalleryArgs(isPostponeEnterTransition = imageView != null).toBundle(),
            navigatorExtra = extras,
        )
    }

    /**
     * When the activity exits, it maps the first transition name to the gallery image inside the
     * pager's currently shown page. If there is no current page or no names, the mapping is left
     * as it was.
     */
    private fun setupSharedElementCallback() {
        (ContextUtils.findActivity(context)).setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                galleryViewPager.getCurrentView()?.let {
                    names.getOrNull(0)?.let { name ->
                        sharedElements[name] = it.requireViewById(ProductDetailViewIds.galleryImage)
                    }
                }
            }
        })
    }

    /**
     * Sets the view model as the layout variable and flushes bindings at once, then sets the
     * lifecycle owner so LiveData-backed values in the layout keep updating.
     */
    private fun initBinding() {
        BindingUtils.bind(
            binding,
            ProductDetailBindingIds.viewModel,
            galleryViewModel,
        )
        binding.executePendingBindings()
        binding.lifecycleOwner = context.mainLifeOwner
    }

    private fun bindPageChangeListener() {
        galleryViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageSelected(position: Int) {
                // Keeps the view model's currentPosition in step with the visible page.
                galleryViewModel.currentPosition.value = position
            }
        })
    }

    companion object {
        /**
         * With an activity found, it passes ProductGalleryParams plus a callback that ends the
         * postponed shared transition. Without one, it passes the fallback params and a null
         * callback in that slot.
         */
        private fun createAdapterParameters(galleryView: PoqProductGalleryView): ParametersHolder {
            val activity = ContextUtils.findActivity(galleryView.context)
            val activityParams = activity?.let { fragmentActivity ->
                parametersOf(
                    ProductGalleryParams(galleryView),
                    {
                        finishSharedTransition(
                            activity = fragmentActivity,
                            view = galleryView,
                        )
                    },
                )
            }

            return activityParams ?: parametersOf(ProductGalleryFallbackParams(galleryView), null)
        }

        private fun finishSharedTransition(activity: FragmentActivity, view: PoqProductGalleryView) {
            // Resumes a postponed enter transition through both the support call and the framework
            // call.
            activity.supportStartPostponedEnterTransition()
            ContextUtils.findActivity(view.context).startPostponedEnterTransition()
        }

        /**
         * Both lookups use requireViewById, which throws if the id is absent from the inflated
         * layout.
         */
        private fun findPageIndicator(view: PoqProductGalleryView) =
            view.binding.root.requireViewById<PoqPageIndicator>(ProductDetailViewIds.pageIndicator)

        private fun findGalleryViewPager(view: PoqProductGalleryView) =
            view.binding.root.requireViewById<GalleryViewPager>(ProductDetailViewIds.galleryViewPager)
    }
}
