/*
 * Builds a first and last name entry view by inflating a name input form layout into itself during
 * construction. The two name layouts are looked up by id lazily, so they resolve only after init
 * has attached the inflated children.
 */
package com.obvador.platform.view.account.inputform.name.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.account.inputform.InputFormIds
import com.obvador.platform.view.account.inputform.InputFormLayouts
import com.obvador.platform.view.account.inputform.ui.InputFormTextInputLayout

/**
 * Basic text input view to allow entering first and last name.
 */
open class PoqNameInputFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : NameInputFormView(context, attrs) {

    protected val binding: ViewDataBinding by lazy { createBinding(this) }

    /**
     * requireViewById throws if the inflated layout lacks this id, so the layout must contain both
     * name ids.
     */
    override val firstNameTextInputLayout: InputFormTextInputLayout by lazy {
        findFirstNameLayout(this)
    }

    override val lastNameTextInputLayout: InputFormTextInputLayout by lazy {
        findLastNameLayout(this)
    }

    init {
        inflateLayout()
    }

    private fun findFirstNameLayout(view: PoqNameInputFormView) =
        view.requireViewById<InputFormTextInputLayout>(InputFormIds.firstNameTextInputLayout)

    private fun findLastNameLayout(view: PoqNameInputFormView) =
        view.requireViewById<InputFormTextInputLayout>(InputFormIds.lastNameTextInputLayout)

    private fun createBinding(view: PoqNameInputFormView) =
        ViewBindingFactory.inflate(view, InputFormLayouts.nameInputFormView)

    /**
     * Passing true for attachToRoot makes the layout's views children of this view rather than a
     * separate returned hierarchy.
     */
    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val resources = context.resources
        inflater.inflate(
            ViewBindingFactory.resolveLayout(resources, InputFormLayouts.nameInputFormView),
            this, true
        )
    }
}
