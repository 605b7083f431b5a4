/*
 * Placeholder frame that inflates the layout resolved for AccountLayoutIds.SHIMMER into itself on
 * construction; PoqAccountView toggles its visibility while the account loads.
 */
package com.obvador.platform.view.account.account.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.account.account.AccountLayoutIds

/**
 * Shimmer Account View
 */
open class ShimmerAccountView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, ViewBindingFactory.resolveLayout(resources, AccountLayoutIds.SHIMMER), this)
    }
}
