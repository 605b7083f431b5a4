/*
 * Adds review, delivery-option and pricing-details parts to the base product detail screen, and
 * puts an add-to-cart view model into the data binding. bindDetails lets the base class bind first
 * and then calls each setup helper once. The helpers read the inherited coordinator view model's
 * LiveData (product, selected variant, selected forms, loading) and rebind their views whenever
 * those change. Delivery options also depend on store availability from an injected
 * ProductDetailViewModel, which is reloaded with the selected variant's id.
 */
package com.obvador.app.client.view.product.detail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.view.product.detail.viewmodel.DeliveryOptionChangeListener
import com.obvador.app.client.view.product.detail.viewmodel.ProductDetailViewModel
import com.obvador.app.client.view.product.detail.viewmodel.CustomProductDetailCoordinatorViewModel
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.component.product.detail.domain.model.ProductDetailItem
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.product.selection.domain.model.ProductSelection
import com.obvador.platform.component.product.selection.domain.model.form.ColorForm
import com.obvador.platform.component.product.selection.domain.model.form.Form
import com.obvador.platform.component.product.selection.domain.model.form.SizeForm
import com.obvador.platform.core.extramodules.bopis.BopisModule
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.findComponentActivity
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.notifications.NotificationPermissionRequester
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.product.detail.ui.ProductDetailView
import com.obvador.platform.view.reviews.review.ReviewNavigationAction
import com.obvador.platform.view.reviews.review.model.ReviewItem
import com.obvador.platform.view.reviews.review.view.ReviewViewBase
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class HotTopicProductDetailView(context: Context, attrs: AttributeSet?) : ProductDetailView(context, attrs) {

    /**
     * Nullable, so a layout without this id leaves the write-review link without a click listener.
     */
    private val writeReview: TextView? by lazy {
        findViewById(R.id.write_a_review_text)
    }

    private val pricingDetailsView: TextView? by lazy {
        findViewById(R.id.pricing_details)
    }

    // Resolved from the hosting activity's view model store, or from the root Koin scope if that fails.
    private val addToCartViewModel: AddToCartViewModel by lazy {
        // The view model is stored in the activity's store, so get returns the instance already
        // held there for this class, shared with the rest of that activity.
        try {
            val activity = findComponentActivity(context)
            val viewModelClass = AddToCartViewModel::class
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            // This instance comes straight from Koin and is not kept in any view model store.
            KoinJavaComponent.getKoin().get<AddToCartViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    /**
     * Koin resolves the navigator only on first use, passing the activity found from the context
     * at that moment.
     */
    private val navigator: AppNavigator by inject {
        parametersOf(findComponentActivity(context))
    }

    /**
     * Holds store availability, which is reloaded with the selected variant's id.
     */
    private val deliveryOptionsViewModel: ProductDetailViewModel by inject()

    private val bopisModule: BopisModule by inject()

    /**
     * Ship it or pick up in store for the chosen variant, with its availability at the customer's
     * store; reloaded when the screen comes back (a store may have been chosen meanwhile).
     */
    private fun setupDeliveryOptions() {
        val view = findViewById<ProductDetailDeliveryOptionsView>(R.id.product_detail_delivery_options) ?: return
        val coordinator = productDetailCoordinatorViewModel
        // Without a selected variant, reload asks for availability with a null id.
        val reload = { deliveryOptionsViewModel.loadStoreAvailability(coordinator.selectedVariant.value?.id) }
        val bind = { bindDeliveryOptions(view) }
        // A variant change reloads availability and rebinds at once; the availability observer
        // rebinds again when the result arrives.
        coordinator.selectedVariant.observe(context) { reload(); bind() }
        coordinator.isLoading.observe(context) { bind() }
        deliveryOptionsViewModel.storeAvailability().observe(context) { bind() }
        ContextUtils.findLifecycleOwner(context).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = reload()
        })
    }

    private fun bindDeliveryOptions(view: ProductDetailDeliveryOptionsView) {
        val coordinator = productDetailCoordinatorViewModel
        // Visibility follows the BOPIS module, even before the product has loaded.
        view.visibility = if (bopisModule()) View.VISIBLE else View.GONE
        // Nothing else is bound until a product is present.
        val detail = coordinator.product.value ?: return
        val variant = coordinator.selectedVariant.value
        val selected = coordinator.selectedForms.value.orEmpty()
        // Form names are matched without regard to case, but selections are looked up under the
        // original name, e.g. "Colour" becomes ColorForm(selected["Colour"]). Forms without a name
        // are dropped.
        val forms = detail.forms.orEmpty().mapNotNull { it.name }.map { name ->
            when (name.lowercase()) {
                "size" -> SizeForm(selected[name])
                "color", "colour" -> ColorForm(selected[name])
                else -> Form(name, selected[name])
            }
        }
        // A String under "name" in customData wins; otherwise the short description is used, or ""
        // if there is none.
        val name = (detail.customData?.get("name") as? String) ?: detail.details?.shortDescription.orEmpty()
        // The variant id is used when one is selected, otherwise the product id, otherwise "".
        val item = ProductDetailItem(variant?.id ?: detail.id.orEmpty(), name)
        // Availability is passed only once a variant is chosen. Ship to home counts as available
        // unless stock.available is explicitly false, so a null stock or null flag still gives
        // true.
        view.bindDeliveryOptions(
            ProductSelection.Single(item, forms),
            bopisModule(),
            DeliveryOptionChangeListener { bindDeliveryOptions(view) }, // the choice reaches the view model (and add to bag)
            null,
            deliveryOptionsViewModel.storeAvailability().value?.takeIf { variant != null },
            null,
            coordinator.isLoading.value == true,
            variant?.stock?.available != false
        )
    }

    private fun setupWriteReview(productId: String) {
        writeReview?.setOnClickListener {
            navigator.openWriteReview(productId)
        }
    }

    /** The review section follows the product's reviews; it leads to their list or to writing one. */
    private fun observeReviews(productDetailIds: ProductDetailIds) {
        val reviewView = findViewById<ReviewViewBase>(R.id.product_detail_review_view) ?: return
        val action = ReviewNavigationAction { write ->
            if (write) navigator.openWriteReview(productDetailIds.id) else navigator.openReviews(productDetailIds.id)
        }
        // Rebinds on each product emission. A missing review shows rating 0 and count 0, and a
        // listing id is passed only for Item ids.
        productDetailCoordinatorViewModel.product.observe(context) { product ->
            val review = product.review
            val listingId = (productDetailIds as? ProductDetailIds.Item)?.listingId
            reviewView.bindReview(
                ReviewItem(null, productDetailIds.id, listingId, null, review?.rating ?: 0f, review?.count ?: 0),
                action
            )
        }
    }

    private fun observePricingDetails() {
        // Only the custom coordinator exposes a pricing page id; with any other coordinator
        // nothing is observed and the link keeps its layout state.
        val coordinator = productDetailCoordinatorViewModel as? CustomProductDetailCoordinatorViewModel
        coordinator?.pricingDetailsPageId?.observe(context) { pricingDetailsPageId ->
            showPricingDetails(pricingDetailsPageId)
        }
    }

    /**
     * Each emitted id makes the link visible and replaces its click target with that page.
     */
    private fun showPricingDetails(pricingDetailsPageId: String) {
        pricingDetailsView?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                navigator.openPage(
                    pricingDetailsPageId.toIntOrNull() ?: 0,
                    context.getString(R.string.product_detail_pricing_details_page_title)
                )
            }
        }
    }

    override fun bindDetails(
        productDetailIds: ProductDetailIds,
        toolbar: Toolbar,
        source: String,
        url: String?,
        requestNotificationsPermission: NotificationPermissionRequester
    ) {
        // The base class binds first, then the add-to-cart view model goes into its binding variable.
        super.bindDetails(productDetailIds, toolbar, source, url, requestNotificationsPermission)
        // The same lazily resolved instance is handed to the binding on every call.
        binding.setVariable(BR.addToCartViewModel, addToCartViewModel)
        setupWriteReview(productDetailIds.id)
        observeReviews(productDetailIds)
        setupDeliveryOptions()
        observePricingDetails()
    }
}
