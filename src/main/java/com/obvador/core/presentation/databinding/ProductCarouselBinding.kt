/*
 * Binds product_carousel's title and button from two String variables. setVariable stores a value
 * and marks the binding dirty. The next executeBindings writes both texts and hides each view
 * whose text is null or empty.
 */
package com.obvador.core.presentation.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.core.presentation.BR

/** Binding of product_carousel: the title, and the button shown only when it has a text. */
class ProductCarouselBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val title: TextView = root.requireViewById<TextView>(R.id.product_carousel_title)
    val button: TextView = root.requireViewById<TextView>(R.id.button)

    private var titleText: String? = null
    private var buttonText: String? = null
    private var dirty = true

    init {
        setRootTag(root)
        // Requests a first pass before any variable is set, so both views start hidden.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // A non-String value throws ClassCastException here; null is accepted.
            BR.title -> titleText = value as String?
            BR.buttonText -> buttonText = value as String?
            else -> return false
        }
        // Any accepted variable redraws both views, not only the one that changed.
        invalidateAll()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        title.text = titleText.orEmpty()
        // For example, null or "" gives GONE with an empty text, while "New in" gives VISIBLE.
        title.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = buttonText.orEmpty()
        button.visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
