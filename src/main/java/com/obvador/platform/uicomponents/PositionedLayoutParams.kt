package com.obvador.platform.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Layout params of a child that names a slot of its parent: [position] is read from the
 * [styleable]'s attribute at [positionIndex], -1 when the child names none. Without attributes
 * (a child added in code) the child fills the width and wraps its height.
 */
open class PositionedLayoutParams private constructor(source: FrameLayout.LayoutParams, val position: Int) :
    FrameLayout.LayoutParams(source) {

    constructor(c: Context, attrs: AttributeSet?, styleable: IntArray, positionIndex: Int) : this(
        if (attrs == null) FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) else FrameLayout.LayoutParams(c, attrs),
        if (attrs == null) -1 else c.obtainStyledAttributes(attrs, styleable).run { getInt(positionIndex, -1).also { recycle() } },
    )
}
