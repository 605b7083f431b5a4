/*
 * Runs a web checkout in two network steps. loadWebCheckout fetches the checkout with the user's
 * headers and publishes it. When the web view controller reports completion, complete posts the
 * order id and total and then publishes a CheckoutCompletion. Start failures go to
 * screenErrorState and completion failures to dialogErrorState, both as PoqResult.Failure. The
 * controller's onCompleted is set in init and cleared in onCleared, and all requests share one
 * CompositeDisposable.
 */
package com.obvador.app.client.view.checkout.webcheckout.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.webcheckout.data.datasource.network.api.WebCheckoutApi
import com.obvador.platform.component.webcheckout.data.datasource.network.model.NetworkCompleteOrderRequest
import com.obvador.platform.component.webcheckout.domain.model.CheckoutCompletion
import com.obvador.platform.component.webcheckout.domain.model.WebCheckout
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.checkout.cart.viewmodel.CartStateViewModel
import com.obvador.platform.view.checkout.webcheckout.webview.WebCheckoutWebViewController
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The client layer's web checkout: starts it (checkout/start gives the page), and once the page reaches
 * its completion reports the order (checkout/complete).
 */
class HotTopicWebCheckoutViewModel(
    private val api: WebCheckoutApi,
    private val controller: WebCheckoutWebViewController,
) : ViewModel(), KoinComponent {
    /**
     * Resolved from the Koin container on first use rather than passed in through the constructor.
     */
    private val users: UserRepository by inject()

    /** Failures shown in a dialog (completion) or on the error screen (start). */
    class ErrorState {
        // Left mutable so it can be posted to from outside the holder; result is a read-only view
        // of the same LiveData.
        val error = MutableLiveData<PoqResult>()
        val result: LiveData<PoqResult> get() = error
    }

    private val disposables = CompositeDisposable()
    private val _webCheckout = MutableLiveData<WebCheckout>()
    val webCheckout: LiveData<WebCheckout> = _webCheckout
    val resetEvent = MutableLiveData<Unit>()
    val checkoutExit = MutableLiveData<Unit>()
    private val _checkoutCompleted = MutableLiveData<CheckoutCompletion>()
    val checkoutCompleted: LiveData<CheckoutCompletion> = _checkoutCompleted
    val dialogErrorState = ErrorState()
    val screenErrorState = ErrorState()
    val isLoading = MutableLiveData(false)

    /**
     * Assigning replaces any handler set before, so the controller reports to this model alone.
     */
    init {
        controller.onCompleted = { complete(it) }
    }

    /**
     * True once a checkout has loaded; nothing shown here clears the value afterwards.
     */
    fun isLoaded(): Boolean = _webCheckout.value != null

    /**
     * Calling this again while a request runs starts a second request, and isLoading drops when
     * the first one finishes.
     */
    fun loadWebCheckout() {
        isLoading.value = true
        disposables.add(
            api.getWebCheckout(userHeaders(users)).map { WebCheckout.from(it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading.value = false
                    _webCheckout.value = it
                }, {
                    isLoading.value = false
                    // The error screen gets the message from CartStateViewModel.messageOf together
                    // with the throwable itself.
                    screenErrorState.error.value = PoqResult.Failure(CartStateViewModel.messageOf(it), it)
                })
        )
    }

    /**
     * isLoading is not touched here, so the completion request shows no loading state.
     */
    private fun complete(checkout: WebCheckout) {
        disposables.add(
            api.completeWebCheckout(userHeaders(users), NetworkCompleteOrderRequest(checkout.orderId, null, null, null, checkout.total))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Built from the checkout's own order id and total, not from the response.
                    _checkoutCompleted.value = CheckoutCompletion(checkout.orderId, checkout.total)
                }, {
                    dialogErrorState.error.value = PoqResult.Failure(CartStateViewModel.messageOf(it), it)
                })
        )
    }

    override fun onCleared() {
        // Cleared so the controller stops calling into this model once the model is gone.
        controller.onCompleted = null
        disposables.clear()
    }
}
