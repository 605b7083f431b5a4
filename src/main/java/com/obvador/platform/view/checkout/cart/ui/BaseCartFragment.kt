package com.obvador.platform.view.checkout.cart.ui

import com.obvador.platform.core.ui.BaseFragment

/** Base of the bag screen's fragments. */
abstract class BaseCartFragment : BaseFragment()
