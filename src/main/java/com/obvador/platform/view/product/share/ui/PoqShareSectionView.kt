/*
 * Product share section: it inflates a binding layout chosen by the caller, gets a ShareViewModel,
 * and turns each piece of share content the view model emits into a system chooser for a
 * plain-text send intent. Failures emitted by the view model show a snackbar instead. setUp must
 * run first: it binds the layout, registers both observers, then asks the view model to load the
 * content. On Android 14 and later, attaching the view registers a screen-capture callback with
 * the activity that reports captures to the view model, and detaching unregisters it.
 */
package com.obvador.platform.view.product.share.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.product.detail.Defaults
import com.obvador.platform.view.product.detail.ProductDetailBindingIds
import com.obvador.platform.view.product.detail.ui.ProductDetailToolbarUtils
import com.obvador.platform.view.product.share.model.ShareContent
import com.obvador.platform.view.product.share.viewmodel.ShareViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * View of the product share section.
 */
internal open class PoqShareSectionView(
    context: Context,
    attrs: AttributeSet?
) : ShareSectionView(context, attrs) {

    protected lateinit var binding: ViewDataBinding
    /**
     * Created lazily on first access, which is the binding step in setUp. It goes through the
     * activity's ViewModelStore, so views in the same activity get the stored instance. If finding
     * the activity or building the ViewModel throws, it is resolved from the global Koin container
     * instead, with the view's context as the parameter source.
     */
    private val shareViewModel: ShareViewModel by lazy {
        // Activity-scoped ViewModel; falls back to the global Koin instance if that fails
        try {
            val activity = ContextUtils.findActivity(context)
            val koinViewModelParams = KoinViewModelFactory(
                clazz = ShareViewModel::class,
                scope = activity.getKoin(),
                qualifier = null,
                params = KoinParameterFactory.create(activity, null)
            )
            ViewModelProvider(
                activity.viewModelStore,
                koinViewModelParams,
                activity.defaultViewModelCreationExtras
            ).get(ShareViewModel::class.java)
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().get(
                clazz = ShareViewModel::class,
                qualifier = null,
                parameters = KoinParameterFactory.create(context, null)
            )
        }
    }
    private val customSnackBar: CustomSnackBar by inject()
    /**
     * Kept so that onDetachedFromWindow can unregister the same object that was registered; it
     * stays null below Android 14.
     */
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    private fun createShareIntent(shareContent: ShareContent) =
        Intent().apply {
            action = Intent.ACTION_SEND
            // The shared text comes from a format resource filled with the product name and URL.
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(
                    Defaults.shareContentText,
                    shareContent.name,
                    shareContent.url
                )
            )
            type = "text/plain"
        }

    private fun observeShareFailures() = shareViewModel.failures.observe(context) {
        showShareFailure(it)
    }

    /**
     * The message is a fixed string resource, shown anchored to this view in the toolbar snackbar
     * style.
     */
    private fun showShareFailure(result: PoqResult) {
        val shareError = context.getString(Defaults.shareError)
        customSnackBar.show(
            this,
            shareError,
            style = ProductDetailToolbarUtils.getSnackBarStyle()
        )
    }

    private fun observeShareContent() = shareViewModel.shareContent.observe(context) {
        launchShareChooser(it)
    }

    private fun launchShareChooser(shareContent: ShareContent) {
        // Wrapping the intent in a chooser means the user always picks the target app.
        context.startActivity(
            Intent.createChooser(
                createShareIntent(shareContent),
                context.getString(Defaults.shareChooserTitle)
            )
        )
    }

    private fun onScreenCaptured() {
        shareViewModel.reportScreenCapture()
    }

    override fun setUp(
        shareContent: ShareContent,
        shareViewAlias: Int
    ) {
        // Binding comes first: it triggers the lazy ViewModel creation and sets the lateinit
        // binding. Observers are registered before the load request.
        setBinding(shareViewAlias)
        observeShareContent()
        observeShareFailures()
        shareViewModel.loadShareContent(shareContent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Screen-capture callbacks are only available on API 34 (UPSIDE_DOWN_CAKE) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val callback = Activity.ScreenCaptureCallback {
                onScreenCaptured()
            }

            // Using the activity's main executor makes onScreenCaptured run on the main thread.
            ContextUtils.findActivity(context)
                .registerScreenCaptureCallback(
                    ContextUtils.findActivity(context).mainExecutor,
                    callback
                )
            screenCaptureCallback = callback
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Null here when no callback was registered on attach, so nothing is unregistered.
            screenCaptureCallback?.let { callback ->
                ContextUtils.findActivity(context).unregisterScreenCaptureCallback(callback)
            }
        }
    }

    private fun setBinding(shareViewAlias: Int) {
        // Every call inflates the given layout into this view again and replaces the binding
        // field.
        binding = ViewBindingFactory.inflate(
            this,
            shareViewAlias
        )
        binding.apply {
            setVariable(ProductDetailBindingIds.viewModel, shareViewModel)
            executePendingBindings()
            lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        }
    }
}
