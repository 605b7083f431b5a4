package com.obvador.platform.content.dynamiccontent.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.content.dynamiccontent.model.SlotComponent

/** A view that draws a dynamic content component tree. */
abstract class SlotComponentBaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun setUp(slotComponent: SlotComponent)
}
