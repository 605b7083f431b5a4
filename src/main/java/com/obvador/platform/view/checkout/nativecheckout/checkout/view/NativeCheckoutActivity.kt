/*
 * The host activity for the native checkout flow. After setContentView it resolves its
 * NavController from the nav host fragment and initializes the injected payment provider, which it
 * then exposes to fragments through PaymentProviderHost. ActivityHelper is attached in onCreate
 * and detached in onDestroy. Back presses either leave the flow through the navigator, pop the
 * navigation stack, or fall back to the base behaviour.
 */
package com.obvador.platform.view.checkout.nativecheckout.checkout.view

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obvador.platform.core.extramodules.paymentprovider.PaymentProvider
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.view.checkout.nativecheckout.R
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class NativeCheckoutActivity : BaseActivity(), PaymentProviderHost {

    companion object

    /**
     * This is only valid after setContentView, because the NavHostFragment does not exist until
     * the layout is inflated.
     */
    private val navHostLazy = lazy {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController
    }

    protected val navController: NavController
        get() = navHostLazy.value

    private val hostNavigatorLazy = inject<CheckoutHostNavigator>()

    /**
     * The navigator receives this activity as a Koin parameter, so each activity instance gets a
     * navigator bound to itself.
     */
    private val navigatorLazy = inject<NativeCheckoutNavigator>(parameters = { parametersOf(this) })
    private val navigator by navigatorLazy

    private val paymentProviderLazy = inject<PaymentProvider>()

    private val paymentProvider: PaymentProvider
        get() = paymentProviderLazy.value

    override val paymentProviderSdk: PaymentProvider
        get() = paymentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_native_checkout)
        // Initialization happens after the layout is set and before any fragment can read
        // paymentProviderSdk.
        paymentProvider.initialize(this)
    }

    override fun onDestroy() {
        // Detach runs before super.onDestroy, mirroring the attach call that runs after
        // super.onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun handleBackPressed() {
        // Going back from the first checkout screen leaves the checkout flow
        if (navController.currentDestination?.id == R.id.native_checkout_fragment) {
            navigator.exitCheckout(this)
        } else {
            // popBackStack returns false when there is nothing left to pop. In that case the base
            // activity handles the back press.
            if (!navController.popBackStack()) {
                super.handleBackPressed()
            }
        }
    }

}
