package com.obvador.platform.view.account.inputform.ui

import android.view.View
import android.view.ViewGroup
import com.obvador.platform.view.account.inputform.retypepassword.ui.RetypePasswordView

/**
 * What a form holds: each field's text by the field's id name, and whether every field passed its
 * checks (each failing field shows its error).
 */
class InputFormResults(val values: Map<String, String>, val isValid: Boolean) {

    operator fun get(field: String): String? = values[field]

    companion object {
        /** Checks and reads every form field under [form]. */
        fun collect(form: ViewGroup): InputFormResults {
            val values = linkedMapOf<String, String>()
            var valid = true
            fun visit(view: View) {
                when (view) {
                    is RetypePasswordView -> {
                        valid = view.validate() && valid
                        values[name(view)] = view.passwordTextInputLayout.editText?.text?.toString().orEmpty()
                    }
                    is InputFormTextInputLayout -> {
                        valid = view.validate() && valid
                        values[name(view)] = view.editText?.text?.toString()?.trim().orEmpty()
                    }
                    is ViewGroup -> for (i in 0 until view.childCount) visit(view.getChildAt(i))
                }
            }
            visit(form)
            return InputFormResults(values, valid)
        }

        private fun name(view: View) =
            if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
    }
}

/** [InputFormResults.collect] of this form. */
fun ViewGroup.collectFormResult(): InputFormResults = InputFormResults.collect(this)
