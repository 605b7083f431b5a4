package com.obvador.platform.core.ui

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.hottopic.android.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Data-bound layouts of custom views: inflated into the view itself, layout aliases followed to
 * the layout they name.
 */
object ViewBindingFactory {

    /**
     * Inflates the (possibly aliased) layout into [parent], attached, and returns its binding: the
     * generated one when a module's mapper knows the layout, else a [LayoutBinding] of its root.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): ViewDataBinding {
        val layout = resolveLayout(parent.resources, layoutId)
        val before = parent.childCount
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, true)
            ?: LayoutBinding(null, parent.getChildAt(before))
    }

    /** The layout that an alias (`<item type="layout">`) names; a plain layout id stays as it is. */
    @JvmStatic
    @LayoutRes
    fun resolveLayout(resources: Resources, @LayoutRes layoutId: Int): Int {
        val value = TypedValue()
        resources.getValue(layoutId, value, true)
        return if (value.resourceId != 0) value.resourceId else layoutId
    }

    /** A view set up in code rather than by a layout gets an id, so that its state is saved and restored. */
    @JvmStatic
    fun registerView(view: View) {
        if (view.id == View.NO_ID) view.id = View.generateViewId()
    }

    /** Runs the pending bindings of the layout bound to [view], if any. */
    @JvmStatic
    fun executePendingBindings(view: View) {
        DataBindingUtil.findBinding<ViewDataBinding>(view)?.executePendingBindings()
    }

    /** Gives a title set in code the app's top-bar label style. */
    @JvmStatic
    fun applyTextStyle(view: TextView) = TextViewCompat.setTextAppearance(view, R.style.label_top_bar)

    /** Marks a dialog's title as its heading, so that it is announced first. */
    @JvmStatic
    fun focusTitle(view: TextView) = ViewCompat.setAccessibilityHeading(view, true)
}

/** The resource that an alias (`<item type="layout">`) names; a plain id stays as it is. */
fun Resources.resourceId(id: Int): Int = ViewBindingFactory.resolveLayout(this, id)
