/*
 * Hosts a product carousel on a product detail screen, backed by a view model that Koin injects
 * with the view's context. Construction inflates the layout and requires the carousel view to be
 * present. It also starts collecting view-model state, which toggles the error screen only while
 * the lifecycle owner is at least STARTED. `showProductDetails` binds the view model and records
 * whether errors may be shown. It then sets the retry action and loads the list under a key taken
 * from the list's hash code; a retry reloads under the same key. Title and button setup are
 * separate calls that callers can make on their own.
 */
package com.obvador.platform.view.productdetailcarousel.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvador.app.platform.databinding.ImageBinding
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.productdetailcarousel.CarouselBindingVariables
import com.obvador.platform.view.productdetailcarousel.CarouselIds
import com.obvador.platform.view.productdetailcarousel.CarouselViewIds
import com.obvador.platform.view.productdetailcarousel.viewmodel.ProductDetailCarouselViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

public open class PoqProductDetailCarouselView(
    context: Context,
    attrs: AttributeSet?
) : BaseProductDetailCarouselView(context, attrs) {

    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, CarouselIds.ROOT)
    /**
     * Koin resolves this lazily, but `observeViewModel` in the init block reads it, so it is
     * resolved during construction.
     */
    protected val productDetailCarouselViewModel: ProductDetailCarouselViewModel
            by inject { parametersOf(context) }

    /**
     * The `!!` makes construction throw a NullPointerException when the inflated layout lacks the
     * carousel id.
     */
    private val productCarouselView: ProductCarouselView = binding.root.findViewById<ProductCarouselView>(
        CarouselViewIds.PRODUCT_CAROUSEL
    )!!
    private val titleView: TextView? = binding.root.findViewById(
        CarouselViewIds.TITLE
    )
    /**
     * The flag is read on every state emission. A new value set by `showProductDetails` therefore
     * affects only later emissions, not the error screen already shown.
     */
    private var showErrorScreen: Boolean = true
    private val errorScreen: ErrorScreen? by lazy {
        findErrorScreen()
    }

    /**
     * This block runs after the property initializers above it, so the binding, the view model and
     * the flag are ready before collection starts.
     */
    init {
        observeViewModel()
    }


    private fun findErrorScreen(): ErrorScreen? = findViewById(
        CarouselViewIds.ERROR_SCREEN
    )

    private fun setUpErrorScreen(productDetailIdsList: List<ProductDetailIds>) {
        errorScreen?.apply {
            // The action captures the list from the latest `showProductDetails` call, because each
            // call replaces the previous action.
            setButtonAction {
                onErrorRetry(productDetailIdsList)
            }
        }
    }

    private fun setUpBinding() {
        BindingUtils.bind(
            binding,
            CarouselBindingVariables.VIEW_MODEL,
            productDetailCarouselViewModel
        )
        binding.executePendingBindings()

        // The lifecycle owner is assigned after the first pending bindings run, and it stays for
        // later binding updates.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun observeViewModel() {
        val state = productDetailCarouselViewModel.state()
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below STARTED and restarts from the
            // state flow when it returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect { result ->
                    errorScreen?.let {
                        // The error screen shows for any non-null emission while the flag is true.
                        // A null emission, or a false flag, hides it.
                        ImageBinding.setVisible(it, result != null && showErrorScreen)
                    }
                }
            }
        }
    }

    private fun onErrorRetry(productDetailIdsList: List<ProductDetailIds>) {
        // The key is the list's hash code as a string, so equal lists map to the same key. For
        // example, a hash of 12345 gives "12345", matching the key used by `showProductDetails`.
        productDetailCarouselViewModel.load(productDetailIdsList.hashCode().toString(), productDetailIdsList)
    }

    public override fun setOnProductItemClick(
        productCarouselItemClick: (product: ProductCardModel, imageView: View) -> Unit
    ) {
        productCarouselView.setOnItemClickListener(productCarouselItemClick)
    }

    public override fun showProductDetails(
        productDetailIdsList: List<ProductDetailIds>,
        showErrorScreen: Boolean
    ) {
        // The view model is bound and the flag stored before `load`, so the first state emission
        // after loading already sees this call's error setting.
        setUpBinding()
        this.showErrorScreen = showErrorScreen
        setUpErrorScreen(productDetailIdsList)
        ViewBindingFactory.executePendingBindings(this)
        productDetailCarouselViewModel.load(productDetailIdsList.hashCode().toString(), productDetailIdsList)
    }

    public override fun setTitle(title: String?) {
        // A null title only hides the view, and the text last bound stays in the binding variable.
        if (title == null) {
            titleView?.visibility = View.GONE
        } else {
            BindingUtils.bind(binding, CarouselBindingVariables.TITLE, title)
            binding.executePendingBindings()
            titleView?.visibility = View.VISIBLE
        }
    }

    public override fun setUpButton(productCarouselButtonConfig: CarouselButtonModel?) {
        // A null config is passed on to the carousel unchanged.
        productCarouselView.setUpButton(productCarouselButtonConfig)
    }
}
