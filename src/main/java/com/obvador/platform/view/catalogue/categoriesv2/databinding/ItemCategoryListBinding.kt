/*
 * Hand-written data binding for one category row: setting viewModel marks the binding dirty and
 * requests a rebind, and executeBindings then copies the item's title, depth indent, open or
 * closed sign and tap handler onto the two text views and the root. Both views are looked up once
 * at construction, so the layout must contain both ids.
 */
package com.obvador.platform.view.catalogue.categoriesv2.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.catalogue.categoriesv2.BR
import com.obvador.platform.view.catalogue.categoriesv2.R
import com.obvador.platform.view.catalogue.categoriesv2.viewmodel.CategoryItem

/** Binding of item_category_list: the category's name indented by depth, its subcategory count, the tap. */
class ItemCategoryListBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val name: TextView = root.findViewById<TextView>(R.id.category_display_name)!!
    @JvmField val count: TextView = root.findViewById<TextView>(R.id.category_count)!!

    var viewModel: CategoryItem? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as CategoryItem?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        val item = viewModel ?: return
        name.text = item.title
        // The indent is 24dp per depth level converted to pixels; e.g. depth 2 at density 3.0
        // gives 144 px of left padding.
        name.setPadding((item.depth * 24 * root.resources.displayMetrics.density).toInt(), 0, 0, 0)
        // Rows without subcategories show an empty count; open ones show a minus sign and closed
        // ones a plus.
        count.text = if (item.hasChildren) (if (item.expanded) "−" else "+") else ""
        root.setOnClickListener { item.click() }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
