/*
 * Custom view that inflates its data-binding layout when constructed and renders HTML from an
 * HTMLContentViewModel in a WebView. setUp is the entry point: it binds the view model into the
 * layout, applies bottom insets to the WebView as a margin, passes the raw content to the view
 * model, and then observes htmlContent so that each emitted string is loaded into the WebView. The
 * view model and the WebView are both resolved lazily, so the first setUp call is what triggers
 * the view model lookup chain and the WebView lookup.
 */
package com.obvador.platform.view.htmlcontent.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.android.ext.android.getKoinScope
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.htmlcontent.viewmodel.HTMLContentViewModel
import com.obvador.platform.view.product.detail.ProductDetailBindingIds
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds

open class PoqHTMLContentView(
    context: Context,
    attrs: AttributeSet?,
) : BaseHtmlContentView(context, attrs) {

    protected val binding: androidx.databinding.ViewDataBinding =
        ViewBindingFactory.inflate(this, ProductDetailIds.productDetailHtmlContentView)

    // Resolves the view model from the hosting fragment, then from the activity, then from the root Koin scope.
    protected val htmlContentViewModel: HTMLContentViewModel by lazy {
        val viewContext = this.context
        try {
            // A null result makes `!!` throw, and the outer catch sends control to the activity
            // path.
            val fragment = ContextUtils.findFragment(viewContext)!!
            try {
                val kClass = HTMLContentViewModel::class
                val viewModelStore = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val factoryParameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(
                    kClass,
                    fragment.getKoinScope(),
                    null,
                    factoryParameters,
                )
                // ViewModelProvider returns the instance already in the fragment's store for this
                // class, if there is one, so all views in the same fragment share a single view
                // model.
                return@lazy ViewModelProvider(viewModelStore, factory, extras).get(kClass.java)
            } catch (e: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val kClass = HTMLContentViewModel::class
                    val viewModelStore = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val factoryParameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(
                        kClass,
                        activity.getKoinScope(),
                        null,
                        factoryParameters,
                    )
                    return@lazy ViewModelProvider(viewModelStore, factory, extras).get(kClass.java)
                } catch (e: Exception) {
                    // The parameters here are built from the fragment's context, not from the
                    // view's context.
                    return@lazy org.koin.java.KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                        HTMLContentViewModel::class,
                        null,
                        KoinParameterFactory.create(fragmentContext, null),
                    )
                }
            }
        } catch (e: Exception) {
            // No usable fragment; falls back to the activity below.
        }
        try {
            val activity = ContextUtils.findActivity(viewContext)
            val kClass = HTMLContentViewModel::class
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val factoryParameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                kClass,
                activity.getKoinScope(),
                null,
                factoryParameters,
            )
            // This is the lazy initializer's last expression, so its value becomes the delegate's
            // result.
            ViewModelProvider(viewModelStore, factory, extras).get(kClass.java)
        } catch (e: Exception) {
            // This is the final fallback, and an exception thrown here escapes from the first
            // access of htmlContentViewModel.
            org.koin.java.KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                HTMLContentViewModel::class,
                null,
                KoinParameterFactory.create(viewContext, null),
            )
        }
    }

    /**
     * Being lazy, the lookup runs after inflation, and `!!` throws if the layout has no WebView
     * with this id.
     */
    private val webView: WebView by lazy { findWebView(this) }
    private fun configureEdgeToEdge() {
        EdgeToEdgeHelper.applyBottomInsets(webView, mode = EdgeToEdgeMode.Margin)
    }

    private fun observeHtmlContent() {
        LiveDataObserver.observe(htmlContentViewModel.htmlContent, context) {
            loadHtml(this, it)
        }
    }

    /**
     * Every call replaces the whole page, so the WebView always shows the latest emitted HTML.
     */
    private fun loadHtml(poqHTMLContentView: PoqHTMLContentView, html: String) {
        poqHTMLContentView.webView.apply {
            // Passes no base URL and no history URL, and declares the string as text/html in
            // UTF-8.
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    private fun setupBinding() {
        BindingUtils.bind(binding, ProductDetailBindingIds.viewModel, htmlContentViewModel)
        // The binding is flushed at once so the layout reflects the view model before the
        // lifecycle owner is attached.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    override fun setUp(content: String) {
        // setupBinding is the first call that reads htmlContentViewModel, so the fallback lookup
        // runs here.
        setupBinding()
        configureEdgeToEdge()
        htmlContentViewModel.setUpContent(content)
        observeHtmlContent()
    }

    private fun findWebView(view: PoqHTMLContentView): WebView = view.findViewById<WebView>(ProductDetailViewIds.productDetailHtmlContentViewWebView)!!
}
