/*
 * Builds the product info section of a product detail screen and sets it up once, on the first
 * bindHeader call. That call inflates the layout and binds the coordinator view model. It then
 * finds the child views and wires up the shared-element transition, toolbar scrolling, video,
 * add-to-wishlist and gallery loading. Each view model is created lazily from the nearest fragment
 * or activity ViewModelStore through a Koin factory; if any step throws, it is resolved from the
 * global Koin container instead. The gallery view model's images and position drive the transition
 * names and decide whether shared elements are mapped, and setParentHeight caps the gallery height
 * during layout.
 */
package com.obvador.platform.view.product.info.poqdefault.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.app.SharedElementCallback
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.platform.di.AppModules
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.presentation.livedata.LiveDataPair
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.component.product.selection.domain.model.ProductSelection
import com.obvador.platform.core.ui.TransitionNames
import com.obvador.platform.core.ui.fragment
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.navigation.NavigationHelper
import com.obvador.platform.core.ui.show
import com.obvador.platform.view.addtowishlistv3.ui.AddToWishlistBaseView
import com.obvador.platform.view.addtowishlistv3.viewmodel.MainAddToWishlistViewModel
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.navigator.AddToWishlistNavigator
import com.obvador.platform.view.product.detail.ui.ProductDetailArgs
import com.obvador.platform.view.product.detail.ui.ProductDetailToolbarUtils
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.product.detail.viewmodel.asVideoLiveData
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import com.obvador.platform.view.product.gallery.productgallery.ui.BaseGalleryView
import com.obvador.platform.view.product.settings.VideoDisplayMode
import com.obvador.platform.view.product.settings.VideoSettingsProvider
import com.obvador.platform.view.video.model.ProductVideo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

open class PoqProductInfoView(
    context: Context,
    attrs: AttributeSet?
) : BaseProductInfoView(context, attrs) {
    // Views
    private lateinit var videoView: View
    /**
     * Nullable because findViewById returns null when the layout has no gallery; every use goes
     * through a safe call.
     */
    private var productGalleryView: BaseGalleryView? = null
    /**
     * Assigned in bindViews. The layout listener in setParentHeight reads it, so that listener
     * depends on bindHeader having run before the first global layout.
     */
    private lateinit var title: View
    private lateinit var textTitle: TextView

    // Activity-scoped view model, falling back to the global Koin scope
    protected val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        val viewContext = this.context
        try {
            // Throws when no activity can be found. Any exception in this block sends resolution
            // to the global Koin container.
            val activity = ContextUtils.findActivity(viewContext)
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                ProductDetailCoordinatorViewModel::class,
                activity.getKoinScope(),
                null,
                parameters
            )
            // ViewModelProvider returns the instance already held in the activity's store, so
            // views in the same activity get one coordinator.
            ViewModelProvider(viewModelStore, factory, extras)[ProductDetailCoordinatorViewModel::class.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().get<ProductDetailCoordinatorViewModel>(
                null,
                KoinParameterFactory.create(viewContext, null)
            )
        }
    }
    private val addToWishlistNavigator: AddToWishlistNavigator by inject()

    // Fragment-scoped view model when the view has a fragment, else activity-scoped, else from the global Koin scope
    private val mainAddToWishlistViewModel: MainAddToWishlistViewModel by lazy {
        val viewContext = this.context
        try {
            // The !! throws when the context has no fragment, and the outer catch turns that into
            // the activity-scoped path.
            val fragment = viewContext.fragment!!
            try {
                val viewModelStore = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(
                    MainAddToWishlistViewModel::class,
                    fragment.getKoinScope(),
                    null,
                    parameters
                )
                ViewModelProvider(viewModelStore, factory, extras)[MainAddToWishlistViewModel::class.java]
            } catch (e: Exception) {
                // If the fragment store path fails, the activity that hosts the fragment is tried,
                // using the fragment's context.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val viewModelStore = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(
                        MainAddToWishlistViewModel::class,
                        activity.getKoinScope(),
                        null,
                        parameters
                    )
                    ViewModelProvider(viewModelStore, factory, extras)[MainAddToWishlistViewModel::class.java]
                } catch (e: Exception) {
                    KoinJavaComponent.getKoin().get<MainAddToWishlistViewModel>(
                        null,
                        KoinParameterFactory.create(fragmentContext, null)
                    )
                }
            }
        } catch (e: Exception) {
            try {
                val activity = ContextUtils.findActivity(viewContext)
                val viewModelStore = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(activity, null)
                val factory = KoinViewModelFactory(
                    MainAddToWishlistViewModel::class,
                    activity.getKoinScope(),
                    null,
                    parameters
                )
                ViewModelProvider(viewModelStore, factory, extras)[MainAddToWishlistViewModel::class.java]
            } catch (e: Exception) {
                KoinJavaComponent.getKoin().get<MainAddToWishlistViewModel>(
                    null,
                    KoinParameterFactory.create(viewContext, null)
                )
            }
        }
    }

    // Presentation
    private val customSnackBar: CustomSnackBar by inject()

    private val errorToErrorStringMapperFactory: ErrorStringMapperFactory by inject(
        named(AppModules.errorStringMapperName())
    )

    /**
     * The first access inflates fragment_dynamic_pdp into this view. bindHeader reaches it first
     * through setupBinding, before any findViewById.
     */
    protected val binding: ViewDataBinding by lazy { ViewBindingFactory.inflate(this, R.layout.fragment_dynamic_pdp) }

    // Activity-scoped view model, falling back to the global Koin scope
    private val galleryViewModel: GalleryViewModel by lazy {
        val viewContext = this.context
        try {
            val activity = ContextUtils.findActivity(viewContext)
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                GalleryViewModel::class,
                activity.getKoinScope(),
                null,
                parameters
            )
            ViewModelProvider(viewModelStore, factory, extras)[GalleryViewModel::class.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().get<GalleryViewModel>(
                null,
                KoinParameterFactory.create(viewContext, null)
            )
        }
    }
    private val nonSharedElementTransitionViews: NonSharedElementTransitionViews by inject()

    /**
     * Makes repeated bindHeader calls no-ops. Otherwise the LiveData observers and the
     * shared-element callback would be registered again.
     */
    private var initialized = false

    /**
     * Order matters: setupBinding inflates the layout before bindViews looks up children, and
     * setupVideo and the final steps use views that bindViews assigned.
     */
    override fun bindHeader(toolbar: Toolbar, scrollView: NestedScrollView, url: String?) {
        if (!initialized) {
            initialized = true
            setupBinding()
            bindViews()
            // The transition setup runs only when a url is given; with null, the thumbnail and the
            // non-shared views keep their layout visibility.
            url?.let { setupSharedElementTransition(it) }
            ProductDetailToolbarUtils.setupScrollBehaviour(toolbar, scrollView)
            setupVideo()
            setupAddToWishlist()
            productGalleryView?.setLoading(url)
            textTitle.show()
        }
    }

    private fun bindViews() {
        videoView = findViewById(R.id.video)
        productGalleryView = findViewById(R.id.gallery)
        title = findViewById(R.id.layout_product_details_h1)
        textTitle = findViewById(R.id.text_product_details_title)
    }

    private fun setupSharedElementTransition(url: String) {
        // Looked up without a null check, so the inflated layout must contain the thumbnail id.
        findViewById<View>(R.id.image_product_details_thumbnail).visibility = View.GONE

        findViewById<View?>(R.id.image_product_details_gallery)?.also {
            // Starts from the incoming url, then switches to the url of the image at the current
            // position. getOrNull ignores out-of-range positions: with 3 images and position 5,
            // the name stays as it was.
            it.transitionName = TransitionNames.create(url)

            // Keeps the transition name in line with the currently shown gallery image
            LiveDataPair(galleryViewModel.imagesLiveData, galleryViewModel.positionLiveData)
                .observe(it.context) { pair ->
                    pair.first.getOrNull(pair.second)?.let { image ->
                        it.transitionName = TransitionNames.create(image.url)
                    }
                }
        }

        // These views start hidden, so the callback below can fade them in once the shared element
        // starts moving.
        nonSharedElementTransitionViews.ids.forEach {
            findViewById<View?>(it)?.visibility = View.INVISIBLE
        }

        // Installs the enter callback on the whole activity, replacing any enter callback set on
        // it earlier.
        ContextUtils.findActivity(context).setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>?
            ) {
                // Shared elements are mapped only while the gallery shows its first image. A null
                // position also fails the `!= 0` check, so that clears the map too. After swiping
                // to image 2, the map is emptied and no shared element animates.
                if (galleryViewModel.positionLiveData.value != 0 || sharedElements === null) {
                    sharedElements?.clear()
                }

                super.onMapSharedElements(names, sharedElements)
            }

            override fun onSharedElementStart(
                sharedElementNames: MutableList<String>?,
                sharedElements: MutableList<View>?,
                sharedElementSnapshots: MutableList<View>?
            ) {
                super.onSharedElementStart(
                    sharedElementNames,
                    sharedElements,
                    sharedElementSnapshots
                )

                // Each call flips these views. A visible view becomes INVISIBLE. A view that is
                // not visible, including GONE, fades from alpha 0 to 1 over
                // ANIMATION_DURATION_SHOW ms and becomes VISIBLE. Because they were hidden above,
                // the first call fades them in.
                nonSharedElementTransitionViews.ids.forEach {
                    findViewById<View?>(it)?.apply {
                        visibility = if (isVisible) {
                            View.INVISIBLE
                        } else {
                            alpha = 0f
                            animate().alpha(1f).setDuration(ANIMATION_DURATION_SHOW)
                            View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    private fun setupBinding() {
        binding.setVariable(
            BR.coordinator,
            productDetailCoordinatorViewModel
        )
        // Flushes the coordinator binding at once. LiveData expressions in the layout follow
        // updates only after the lifecycle owner is set on the next line.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupAddToWishlist() {
        findViewById<AddToWishlistBaseView>(R.id.add_to_wishlist_v3)
            .setOnClickListenerWhenIsNotSetUp(this::navigateToAddToWishlist)

        // Every result emission is mapped to a message and shown as an error-type snackbar
        // anchored on this view.
        mainAddToWishlistViewModel.result.observe(context) {
            customSnackBar.show(
                this,
                errorToErrorStringMapperFactory.map(it),
                type = ProductDetailToolbarUtils.errorSnackBarType()
            )
        }
    }

    private fun setupVideo() {
        // Shared by the observer and the click listener. A tap before the first video emission
        // does nothing.
        var video: ProductVideo? = null
        productDetailCoordinatorViewModel.videoLiveData.asVideoLiveData().observe(context) {
            video = it
        }

        val videoDisplayMode = VideoSettingsProvider.settings().invoke().displayMode
        // Only the FULL_SCREEN and FULL_SCREEN_AND_INLINE modes show the video entry point; any
        // other mode hides it.
        videoView.isVisible = videoDisplayMode == VideoDisplayMode.FULL_SCREEN_AND_INLINE ||
            videoDisplayMode == VideoDisplayMode.FULL_SCREEN
        videoView.setOnClickListener {
            video?.let {
                NavigationHelper.navigate(
                    this,
                    R.id.action_to_video,
                    ProductDetailArgs.videoArgs(it)
                )
            }
        }
    }

    override fun setParentHeight(parent: View) {
        // The listener is never removed, so it runs on every global layout of the parent.
        parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A height of 0 means the root is not laid out yet. Example: root 1800, parent
                // 1200, title 200 gives a gallery max height of 1000.
                if (binding.root.height != 0 && binding.root.height > parent.height) {
                    productGalleryView?.setMaxHeight(parent.height - title.height)
                }
            }
        })
    }

    /**
     * Acts only when the selection is Loaded and passes its first item, so a Loaded selection
     * needs at least one item. Any other state ignores the click.
     */
    private fun navigateToAddToWishlist(view: View) {
        (productDetailCoordinatorViewModel.selectionLiveData.value as? ProductSelection.Loaded)?.run {
            addToWishlistNavigator.navigate(
                ContextUtils.findActivity(context).supportFragmentManager,
                this@PoqProductInfoView,
                this.items[0]
            )
        }
    }

    private companion object {
        /**
         * Fade-in duration in milliseconds for the non-shared views.
         */
        const val ANIMATION_DURATION_SHOW = 500L
    }
}
