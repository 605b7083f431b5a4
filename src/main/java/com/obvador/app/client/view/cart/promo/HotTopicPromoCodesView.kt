package com.obvador.app.client.view.cart.promo

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.presentation.cart.CartViewModel
import com.obvador.app.client.view.cart.promo.adapter.factory.PromoCodeAdapter
import com.obvador.app.client.view.cart.promo.adapter.factory.PromoCodeAdapterFactory
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.checkout.cart.viewmodel.CartStateViewModel

/**
 * HotTopicPromoCodesView represents the view that will display the list of available the promo codes.
 *
 * @property context [Context].
 * @property attributeSet [AttributeSet].
 * @property promoCodeAdapter [PromoCodeAdapter].
 * @property binding [ViewDataBinding].
 * @property cartViewModel [CartViewModel].
 * @property editMode [Boolean].
 */
class HotTopicPromoCodesView(context: Context, attributeSet: AttributeSet?) :
    BaseProductView(context, attributeSet) {

    /**
     * Created only on first use. The callback reads cartViewModel each time it fires, so a
     * selection made while it is null is dropped.
     */
    private val promoCodeAdapter: PromoCodeAdapter by lazy {
        getKoin().get<PromoCodeAdapterFactory>().create { couponItemId ->
            cartViewModel?.onCouponSelected(couponItemId)
        }
    }

    private val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.view_promo_codes)

    private var cartViewModel: CartViewModel? = null

    private var editMode: Boolean? = null

    private fun refreshBinding() {
        // Nothing happens until both edit mode and the view model have been set, so the two
        // setters may be called in either order.
        editMode?.let { editMode ->
            cartViewModel?.let { cartViewModel ->
                // Variable ids 6 and 10 are the view model and edit mode of the layout.
                BindingUtils.bind(binding, 6, cartViewModel)
                BindingUtils.bind(binding, 10, editMode)
                with(binding) {
                    executePendingBindings()
                    // Setting the lifecycle owner lets LiveData used in the layout's expressions
                    // keep updating the views.
                    lifecycleOwner = ContextUtils.findLifecycleOwner(context)
                }
            }
        }
    }

    private fun observeCoupons() {
        cartViewModel?.let { cartViewModel ->
            LiveDataObserver.observe(cartViewModel.coupons, ContextUtils.findLifecycleOwner(context)) { coupons ->
                promoCodeAdapter.submit(coupons)
            }
        }
    }

    private fun setUpRecycler() {
        requireViewById<RecyclerView>(R.id.promo_code_list_recycler_view).apply {
            adapter = promoCodeAdapter
        }
    }

    /**
     * Updates cartViewModel in the binding and observes the coupons.
     *
     * @param cartStateViewModel CartViewModel to bind to this view.
     */
    fun setCartStateViewModel(cartStateViewModel: CartStateViewModel) {
        // Throws ClassCastException if the given view model is not a CartViewModel.
        cartViewModel = cartStateViewModel as CartViewModel
        refreshBinding()
        // The recycler is attached after the view model is stored, so the adapter's selection
        // callback has a view model to forward to.
        setUpRecycler()
        // Every coupon list emitted is submitted to the adapter as a whole.
        observeCoupons()
    }

    /**
     * Updates the edit mode in the binding.
     *
     * @param isEditMode Boolean. When the variable is true, it sets the view as editable.
     */
    fun setIsEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        refreshBinding()
    }
}
