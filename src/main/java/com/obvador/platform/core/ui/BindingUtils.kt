package com.obvador.platform.core.ui

import androidx.databinding.ViewDataBinding

/** Sets data-binding variables by their BR id. */
object BindingUtils {
    /** True when the layout has the variable. */
    @JvmStatic
    fun setVariable(binding: ViewDataBinding, variableId: Int, value: Any?): Boolean = binding.setVariable(variableId, value)
}
