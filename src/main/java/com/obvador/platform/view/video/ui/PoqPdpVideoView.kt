/*
 * Plays a product video inside the PDP and keeps its sound in step with a shared view model.
 * Construction inflates the layout and starts a coroutine that pushes each sound state into the
 * player while the lifecycle owner is at least STARTED. Window detach cancels that collection and
 * re-attach restarts it. setUp must then be called to bind the layout, wire the close button and
 * give the video to both the view model and the player.
 */
package com.obvador.platform.view.video.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.view.product.detail.ProductDetailBr
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.video.model.ProductVideo
import com.obvador.platform.view.video.viewmodel.PdpVideoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent

/**
 * PdpView that plays a video related to a product
 * @param context the android context
 * @param attrs the view attributes
 */
open class PoqPdpVideoView(context: Context, attrs: AttributeSet?) : BaseVideoView(context, attrs) {

    /**
     * Inflated during construction, so the child views looked up lazily below already exist when
     * first read.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, ProductDetailIds.viewPdpVideo)

    // Activity scoped view model, falling back to the root Koin scope when no activity store is reachable
    protected val pdpVideoViewModel: PdpVideoViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = PdpVideoViewModel::class
            val factory = KoinViewModelFactory(
                viewModelClass,
                activity.getKoinScope(),
                null,
                KoinParameterFactory.create(activity, null),
            )
            // Going through the activity's ViewModelStore gives every view in that activity the
            // same instance, kept across configuration changes.
            ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
                .get(viewModelClass.java)
        } catch (e: Exception) {
            // Reached on any exception from the activity path; this instance comes from the root
            // scope and is not held in a ViewModelStore.
            KoinJavaComponent.getKoin().scopeRegistry.rootScope
                .get<PdpVideoViewModel>(PdpVideoViewModel::class, null, KoinParameterFactory.create(context, null))
        }
    }

    private val videoView: VideoPlayerView by lazy { findVideoView() }
    private val closeWrapperView: View? by lazy { findCloseWrapperView() }
    private val closeView: View by lazy { findCloseView() }
    /**
     * Null or inactive means no collector is running and onAttachedToWindow must start one.
     */
    private var soundJob: Job? = null

    /**
     * Must stay below soundJob's initializer, because initializers run in declaration order and a
     * later one would reset the launched job to null.
     */
    init {
        startSoundCollection()
    }

    private fun startSoundCollection() {
        val soundState = pdpVideoViewModel.soundState
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        soundJob = lifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the owner drops below STARTED and relaunched when it
            // returns, so sound changes reach the player only while it is visible.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                soundState.collect {
                    videoView.setSoundEnabled(it)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An active job from init is left alone, so attaching never creates a second collector.
        if (soundJob?.isActive != true) startSoundCollection()
    }

    override fun onDetachedFromWindow() {
        soundJob?.cancel()
        soundJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Sets up the video view
     * @param productVideo the product video data class
     */
    override fun setUp(productVideo: ProductVideo) {
        bindVideoView()
        setUpListeners()
        pdpVideoViewModel.setProductVideo(productVideo)
        // The player gets soundChange as its callback, so user toggles go to the view model, and
        // its soundState flows back to the player through the collector.
        videoView.bind(productVideo.videoData, pdpVideoViewModel::soundChange)
    }

    private fun findVideoView(): VideoPlayerView = findViewById<View>(ProductDetailViewIds.videoView) as VideoPlayerView

    private fun findCloseWrapperView(): View? {
        return findViewById(ProductDetailViewIds.closeWrapperView)
    }

    private fun findCloseView(): View {
        return findViewById<View>(ProductDetailViewIds.closeView)!!
    }

    private fun bindVideoView() {
        BindingUtils.bind(binding, ProductDetailBr.viewModel, pdpVideoViewModel)
        // Applies the bound view model now rather than on the next frame.
        binding.executePendingBindings()
        // Lets the binding observe lifecycle-aware data from the view model.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setUpListeners() {
        // The wrapper is optional in the layout, and when it is absent no insets are applied.
        closeWrapperView?.let { wrapView ->
            EdgeToEdgeHelper.applyInsets(wrapView)
        }

        closeView.setOnClickListener {
            // findNavController searches this view's ancestors and throws if no NavController is
            // found.
            findNavController().navigateUp()
        }
    }
}
