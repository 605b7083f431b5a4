package com.obvador.platform.core.ui

import androidx.databinding.ViewDataBinding

/** Sets data-binding variables of a layout whose binding class the caller doesn't name. */
object BindingUtils {
    /** Sets [variableId] of [binding] to [value]; false when the layout has no such variable. */
    @JvmStatic
    fun bind(binding: ViewDataBinding, variableId: Int, value: Any?): Boolean = binding.setVariable(variableId, value)
}
