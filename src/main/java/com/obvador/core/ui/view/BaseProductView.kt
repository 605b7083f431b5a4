package com.obvador.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.component.KoinComponent

/** Base of the product and bag views built from their own layout, with Koin at hand. */
open class BaseProductView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent
