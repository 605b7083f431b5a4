package com.obvador.app.client.util

import android.telephony.PhoneNumberFormattingTextWatcher
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Phone number fields: US formatting, and the digit count reported as it is typed. */
object TextFieldBinder {

    /** A US number has 10 digits. */
    const val PHONE_DIGITS = 10

    /** Formats the number as typed; [onChange] gets the digit count and whether the number is complete. */
    fun bindPhoneNumberInput(editText: EditText, scope: CoroutineScope, onChange: (Int, Boolean) -> Unit) {
        editText.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
        editText.doAfterTextChanged { text ->
            val digits = text?.count(Char::isDigit) ?: 0
            scope.launch { onChange(digits, digits == PHONE_DIGITS) }
        }
    }
}
