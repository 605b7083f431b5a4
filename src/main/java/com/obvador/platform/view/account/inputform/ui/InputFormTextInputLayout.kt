package com.obvador.platform.view.account.inputform.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import com.obvador.platform.view.account.inputform.validator.InputValidator

/** A form's text field that checks its own text ([validate]) with its [inputValidator]. */
abstract class InputFormTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextInputLayout(context, attrs, defStyleAttr) {

    abstract val inputValidator: InputValidator

    private var mandatory = false

    /** A mandatory field is checked also when left empty. */
    val isMandatory: Boolean get() = mandatory

    fun setMandatory(mandatory: Boolean) {
        this.mandatory = mandatory
    }

    /** True when the text passes the field's checks; else the field shows why not. */
    abstract fun validate(): Boolean
}
