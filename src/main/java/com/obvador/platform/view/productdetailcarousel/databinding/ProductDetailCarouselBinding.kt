/*
 * Hand-written data binding for the product detail carousel layout. setVariable takes a title
 * string and a carousel view model, and each one triggers a rebind. On rebind the title is written
 * and, once per distinct model, the model's productCards are observed. Each card list that arrives
 * is passed to the carousel view's setUp.
 */
package com.obvador.platform.view.productdetailcarousel.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.productdetailcarousel.CarouselBindingVariables
import com.obvador.platform.view.productdetailcarousel.viewmodel.ProductDetailCarouselViewModel

/** Binding of product_detail_carousel: the title, and the view model's product cards fed to the carousel. */
class ProductDetailCarouselBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    /**
     * requireViewById throws at construction if the layout lacks the view, rather than leaving a
     * null.
     */
    val title: TextView = root.requireViewById(R.id.product_detail_carousel_title)
    val productCarousel: ProductCarouselView = root.requireViewById(R.id.product_detail_carousel_product_carousel)

    private var viewModel: ProductDetailCarouselViewModel? = null
    /**
     * The model already observed, so repeated rebinds don't add a second observer for the same
     * model.
     */
    private var observed: ProductDetailCarouselViewModel? = null
    private var titleText: String? = null
    private var dirty = true

    init {
        setRootTag(root)
        // Starts dirty with a rebind requested, so the title is written even before any variable
        // is set.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // The keys are the CarouselBindingVariables constants, which carry the BR ids.
            CarouselBindingVariables.VIEW_MODEL -> viewModel = value as ProductDetailCarouselViewModel?
            CarouselBindingVariables.TITLE -> titleText = value as String?
            else -> return false
        }
        invalidateAll()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        // A null title shows as empty text.
        title.text = titleText.orEmpty()
        val model = viewModel
        // Compared by identity: the same model set again is skipped, and only a different instance
        // gets observed.
        if (model != null && model !== observed) {
            observed = model
            // The observer is tied to the root view's context; every card list it receives
            // replaces the carousel's content.
            LiveDataObserver.observe(model.productCards, root.context) { productCarousel.setUp(it) }
        }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
