/*
 * Product info view that inflates its data-bound layout once and binds it to the product detail
 * coordinator view model. It also wires up the gallery, title and video button. setupProductInfo
 * runs the setup in order: binding, view lookup, optional shared element transition, video button,
 * then gallery loading. It does this only on its first call. Both view models come from the
 * hosting activity's ViewModelStore through a Koin factory, and fall back to the Koin root scope
 * if that lookup throws.
 */
package com.obvador.app.client.view.product.info.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.app.SharedElementCallback
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.core.presentation.livedata.LiveDataPair
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.TransitionNames
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.product.detail.ui.ProductDetailFragmentDirections
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailViewModels
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import com.obvador.platform.view.product.gallery.productgallery.ui.BaseGalleryView
import com.obvador.platform.view.product.info.poqdefault.ui.NonSharedElementTransitionViews
import com.obvador.platform.view.product.info.poqdefault.ui.PoqDefaultProductInfoView
import com.obvador.platform.view.product.settings.VideoDisplayMode
import com.obvador.platform.view.product.settings.VideoSettingsProvider
import com.obvador.platform.view.video.model.ProductVideo
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class HotTopicProductInfoView(
    context: Context,
    attrs: AttributeSet?
) : PoqDefaultProductInfoView(context, attrs) {

    /**
     * Inflation happens on first access, which is normally setupBinding. The layout listener in
     * setParentHeight also reads binding.root, so it can trigger inflation as well.
     */
    private val binding: ViewDataBinding by lazy { ViewBindingFactory.inflate(this, R.layout.productInfoViewLayout) }
    /**
     * Resolving through the activity's ViewModelStore lets views in the same activity share one
     * coordinator instance. If anything in that path throws, such as a context with no activity,
     * the instance is instead resolved from the Koin root scope with parameters built from the
     * view context.
     */
    private val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = ProductDetailCoordinatorViewModel::class
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, extras)[viewModelClass.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                ProductDetailCoordinatorViewModel::class,
                null,
                KoinParameterFactory.create(context, null)
            )
        }
    }
    /**
     * Same lookup and fallback as the coordinator. This view model is read only by the
     * transition-name observer in setupSharedElementTransition.
     */
    private val galleryViewModel: GalleryViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = GalleryViewModel::class
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, extras)[viewModelClass.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                GalleryViewModel::class,
                null,
                KoinParameterFactory.create(context, null)
            )
        }
    }
    /**
     * Supplies the ids of views that stay hidden until the shared element transition starts.
     */
    private val nonSharedElementTransitionViews: NonSharedElementTransitionViews by inject()

    /**
     * Nullable because findViewById may return null. Every use goes through a safe call.
     */
    private var gallery: BaseGalleryView? = null
    /**
     * Assigned in bindViews. Reading this field or title before setupProductInfo has run throws,
     * because they are lateinit.
     */
    private lateinit var videoView: View
    private lateinit var title: View
    private var loaded = false

    override fun setupProductInfo(toolbar: Toolbar, scrollView: NestedScrollView, sharedElementTransitionName: String?) {
        if (loaded) {
            return
        }

        // The flag is set before any setup work, so a repeated call returns without binding twice
        // or adding duplicate observers.
        loaded = true
        // Must come first: it forces inflation into this view, so the lookups in bindViews can
        // find their ids.
        setupBinding()
        bindViews()
        sharedElementTransitionName?.let { setupSharedElementTransition(it) }
        setupVideoView()
        // Passes the transition name through unchanged, including null when no transition is used.
        gallery?.setLoading(sharedElementTransitionName)
    }

    override fun setParentHeight(parent: View) {
        // The listener is never removed, so the cap is re-applied on every global layout pass of
        // the parent.
        parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A zero height means the content is not measured yet. Example: parent 800, title
                // 100, content 1000 gives a gallery max height of 700.
                if (binding.root.height != 0 && binding.root.height > parent.height) {
                    gallery?.setMaxHeight(parent.height - title.height)
                }
            }
        })
    }

    private fun bindViews() {
        videoView = requireViewById(R.id.video_view)
        gallery = findViewById(R.id.gallery)
        title = requireViewById(R.id.title)
    }

    private fun setupSharedElementTransition(sharedElementTransitionName: String) {
        // The shimmer placeholder is hidden only when a transition name is given.
        requireViewById<View>(R.id.gallery_shimmer).visibility = View.GONE
        val firstTransitionView: View? = findViewById(R.id.product_info_view_container)
        if (firstTransitionView != null) {
            // Starts with the name passed in. The observer below then replaces it with one derived
            // from the current image URL.
            firstTransitionView.transitionName = TransitionNames.of(sharedElementTransitionName)

            // Keep the transition name in sync with the currently selected gallery image.
            LiveDataObserver.observe(
                LiveDataPair(galleryViewModel.images, galleryViewModel.currentPosition),
                firstTransitionView.context
            ) { pair ->
                val galleryImage = pair.first.getOrNull(pair.second)
                // An empty list or an out-of-range position leaves the name unchanged. For
                // example, 3 images with position 5 gives null from getOrNull.
                galleryImage?.let {
                    firstTransitionView.transitionName = TransitionNames.of(it.url)
                }
            }

            // Hide all views that aren't part of the shared element transition.
            for (id in nonSharedElementTransitionViews.ids) {
                // Hidden up front, so the frame before the transition shows only the shared
                // element.
                val view: View? = firstTransitionView.findViewById(id)
                view?.visibility = View.INVISIBLE
            }

            // When the shared element transition starts, hide the visible views and fade in the hidden ones.
            ContextUtils.findActivity(firstTransitionView.context).setEnterSharedElementCallback(object : SharedElementCallback() {
                // Each call flips every listed view. Visible views become invisible, and hidden
                // ones fade in over 500 ms. So the first call after the initial hiding reveals
                // them, and a later call hides them again.
                override fun onSharedElementStart(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>? , sharedElementSnapshots: MutableList<View>?) {
                    super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)

                    for (id in nonSharedElementTransitionViews.ids) {
                        val view: View? = firstTransitionView.findViewById(id)
                        if (view != null) {
                            if (view.visibility == View.VISIBLE) {
                                view.visibility = View.INVISIBLE
                            }
                            else {
                                // Alpha is reset to 0 so the fade starts from transparent.
                                // Visibility changes immediately, while the animation starts on a
                                // later frame.
                                view.alpha = 0.0f
                                view.animate().alpha(1.0f).setDuration(500)
                                view.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            })
        }
    }

    private fun setupBinding() {
        // Setting the variable and then executing pending bindings applies initial values at once.
        // The lifecycle owner is set afterwards so LiveData-backed bindings keep updating.
        BindingUtils.bind(binding, BR.viewModel, productDetailCoordinatorViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupVideoView() {
        // Create a reference that'll provide the video to the click listener and register a listener that'll change
        // the ref whenever the current video changes, then show or hide the button according to whether the mode is
        // full screen or full screen and inline.
        val video = Ref.ObjectRef<ProductVideo>()
        val videoLiveData = ProductDetailViewModels.toVideoLiveData(productDetailCoordinatorViewModel.videoLiveData)
        // The observer keeps the ref pointing at the latest video. The click listener reads it at
        // click time, not at setup.
        LiveDataObserver.observe(videoLiveData, context) { productVideo -> video.element = productVideo }
        val videoDisplayMode = VideoSettingsProvider.provider().invoke().displayMode
        // Only these two display modes show the button. Every other mode hides it.
        videoView.visibility = if (videoDisplayMode == VideoDisplayMode.FULL_SCREEN_AND_INLINE || videoDisplayMode == VideoDisplayMode.FULL_SCREEN) View.VISIBLE else View.GONE
        videoView.setOnClickListener {
            val productVideo = video.element
            // Before the first video emission the ref is null, so a click does nothing.
            if (productVideo != null) {
                // The navigation controller is looked up from this view's hierarchy, so the view
                // must sit inside a navigation host.
                Navigation.findNavController(this@HotTopicProductInfoView)
                    .navigate(ProductDetailFragmentDirections.actionToVideo(productVideo))
            }
        }
    }
}
