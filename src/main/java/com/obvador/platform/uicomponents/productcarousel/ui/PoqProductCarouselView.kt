/*
 * Shows a horizontal carousel of product cards from a shared layout, with an optional title and
 * button bound through data binding. Card clicks go from the injected adapter to the handler set
 * in init, which reports them to the tracker with the current carousel id and title and then
 * passes them to the listener from setOnItemClickListener. setUp sets up the recycler view and
 * registers with the carousel registry on its first call only, then replaces the adapter items on
 * every call. onDestroy drops the listener and detaches the adapter before the base cleanup.
 */
package com.obvador.platform.uicomponents.productcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.domain.analytics.v2.UiComponentsTracker
import com.obvador.core.presentation.BindingIds
import com.obvador.core.presentation.CoreIds
import com.obvador.core.presentation.CoreLayouts
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.adapter.ProductCarouselAdapter
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import org.koin.core.component.inject

open class PoqProductCarouselView(context: Context, attrs: AttributeSet?) : ProductCarouselView(context, attrs) {

    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, CoreLayouts.productCarousel)

    private val carouselAdapter: ProductCarouselAdapter by inject()
    /**
     * Both views are looked up once at construction, so each is null if the layout has no view
     * with that id, and every later use goes through a safe call.
     */
    private val button: TextView? = binding.root.findViewById(CoreIds.button)
    override val recyclerView: RecyclerView? = binding.root.findViewById(CoreIds.recyclerView)
    private val uiComponentsTracker: UiComponentsTracker by inject()

    /**
     * Guards the one-time work in setUp so repeated calls do not register this view again.
     */
    private var initialized = false
    /**
     * Id and title are read when a card is clicked, so values set after setUp still reach the
     * tracker.
     */
    private var carouselId: String? = null
    private var carouselTitle: String? = null
    private var productCarouselItemClick: ((product: ProductCardModel, imageView: View) -> Unit)? = null

    override fun setOnItemClickListener(productCarouselItemClick: ((product: ProductCardModel, imageView: View) -> Unit)?) {
        this.productCarouselItemClick = productCarouselItemClick
    }

    init {
        // Track every card click before forwarding it to the registered listener
        carouselAdapter.setOnCardClick { productCard, view ->
            uiComponentsTracker.trackProductCarouselClick(
                carouselId = carouselId,
                carouselTitle = carouselTitle,
                productId = productCard.productId,
                sku = productCard.sku
            )
            // The click is tracked even when no listener is registered, because this call is
            // skipped on null.
            productCarouselItemClick?.invoke(productCard, view)
        }
    }

    private fun setUpRecyclerView() {
        recyclerView?.let {
            // Cards scroll horizontally in normal order, not reversed.
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = carouselAdapter
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the listener and the adapter lets the view stop holding the click handler and
        // the adapter once its owner is destroyed.
        productCarouselItemClick = null
        recyclerView?.clearAnimation()
        recyclerView?.adapter = null
        super.onDestroy(owner)
    }

    override fun setUp(productCardList: List<ProductCardModel>) {
        // The recycler view and the registration are only set up on the first call
        if (!initialized) {
            initialized = true
            setUpRecyclerView()
            ContextUtils.getCarouselRegistry(context).register(this)
        }
        // Runs on every call, so calling setUp with 3 cards and then with 5 registers once and
        // ends up showing 5.
        carouselAdapter.setItems(productCardList)
    }

    override fun setUpButton(productCarouselButtonConfig: CarouselButtonModel?) {
        BindingUtils.bind(binding, BindingIds.buttonText, productCarouselButtonConfig?.text)
        binding.executePendingBindings()

        // With a null config the title text binds to null and clicks on the button do nothing.
        button?.setOnClickListener { productCarouselButtonConfig?.onClick?.invoke() }
    }

    override fun setUpCarouselId(carouselId: String?) {
        this.carouselId = carouselId
    }

    override fun setUpTitle(carouselTitle: String?) {
        this.carouselTitle = carouselTitle
        BindingUtils.bind(binding, BindingIds.title, carouselTitle)
        binding.executePendingBindings()
    }
}
