/*
 * Gives the layout resource ids of the web checkout's activity and its fragment.
 */
package com.obvador.webcheckout

import com.hottopic.android.R

/** The web checkout's layouts. */
object WebCheckoutLayoutIds {
    val WEB_CHECKOUT = R.layout.activity_web_checkout
    val WEB_CHECKOUT_FRAGMENT = R.layout.fragment_web_checkout
}
