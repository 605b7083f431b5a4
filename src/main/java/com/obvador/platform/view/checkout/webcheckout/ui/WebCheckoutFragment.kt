/*
 * Hosts the web checkout view. onCreateView inflates the layout and keeps its checkout view, and
 * onViewCreated ties that view to the view lifecycle, sets it up and routes system back to it. The
 * lateinit field is assigned only in onCreateView, so it must not be read earlier.
 */
package com.obvador.platform.view.checkout.webcheckout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.webcheckout.R
import com.obvador.webcheckout.WebCheckoutLayoutIds

/** Shows the web checkout's view; back goes to the view (the page's history, then closing). */
open class WebCheckoutFragment : BaseFragment() {

    protected lateinit var webCheckoutView: WebCheckoutBaseView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(WebCheckoutLayoutIds.WEB_CHECKOUT_FRAGMENT, container, false)
        webCheckoutView = view.requireViewById(R.id.web_checkout_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(webCheckoutView)
        webCheckoutView.setup()
        // The callback is removed with the fragment's view. While it is registered it takes every
        // back press, so the checkout view alone decides when to leave.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { webCheckoutView.onBackPressed() }
    }
}
