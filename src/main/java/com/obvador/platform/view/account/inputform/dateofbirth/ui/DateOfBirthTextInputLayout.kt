package com.obvador.platform.view.account.inputform.dateofbirth.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import com.obvador.platform.view.account.inputform.InputFormStrings
import com.obvador.platform.view.account.inputform.dateofbirth.formatter.PoqDateFormatter
import com.obvador.platform.view.account.inputform.dateofbirth.model.PoqDateOfBirthPattern
import com.obvador.platform.view.account.inputform.model.PasswordValidation
import com.obvador.platform.view.account.inputform.ui.PoqInputFormTextInputLayout
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Date
import java.util.Locale

/**
 * Text input layout to be used when entering a date of birth.
 *
 * This input layout is always configured with:
 *     * A default label hint, which can be changed via the styleable attribute `android:hint`;
 *     * The date of birth pattern, in uppercase, as helper text;
 *     * A validator for the entered date;
 *     * A text watcher that formats the entered date.
 *
 * The entered date can be retrieved with `dateTextInputLayout.getDate()`.
 *
 **/
open class DateOfBirthTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : PoqInputFormTextInputLayout(context, attrs) {

    /**
     * Unique koin generated object for [PoqDateOfBirthPattern]
     */
    private val dateOfBirthPattern: PoqDateOfBirthPattern by inject()

    /**
     * Unique koin generated object for a [PoqDateFormatter]
     */
    private val poqDateFormatter: PoqDateFormatter by inject()

    /** Validator for the entered date **/
    private val dateValidation: PasswordValidation by inject(named("dateValidationName"))

    init {
        // Use date input type.
        this.editText?.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        /* Default hint is used
         * if there is no hint defined using android:hint in the xml of activity.
         */
        if (this.hint.isNullOrEmpty())
            // The XML hint takes precedence; this string is used only when none was set.
            this.hint = resources.getString(InputFormStrings.dateOfBirthHint)

        // Show the date of birth pattern as helper text; always uppercase example
        this.helperText = dateOfBirthPattern.getDatePattern()
            .uppercase(Locale.ROOT)

        // Avoid to accept invalid dates, adding a validator
        inputValidator.addValidation(dateValidation)

        // Partial dates could display whilst editing. Let's format the data
        // after it is entered.
        this.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Intentionally blank
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Intentionally blank
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val inputText = s.toString()
                    val formattedText = this@DateOfBirthTextInputLayout
                        .poqDateFormatter.format(inputText)
                    // Calling setText() fires this watcher again, so the text is only replaced
                    // when formatting changed it. Once the formatter's output is stable the
                    // re-entry stops; without this check the watcher would recurse without end.
                    if (formattedText != inputText) {
                        // Read the cursor before setText(), because setText() moves it. Falls back
                        // to 0 when there is no edit text.
                        val selectionEnd = this@DateOfBirthTextInputLayout.editText?.selectionEnd ?: 0
                        this@DateOfBirthTextInputLayout.editText?.setText(formattedText, TextView.BufferType.EDITABLE)
                        // Shift the cursor by the length the formatter added or removed. Example:
                        // "0112" with the cursor at 4, formatted to "01/12", puts it at 4 + 5 - 4
                        // = 5. A negative result moves it to the end of the text.
                        this@DateOfBirthTextInputLayout.editText?.setSelection(
                            if (selectionEnd + formattedText.length - inputText.length < 0) {
                                formattedText.length
                            } else selectionEnd + formattedText.length - inputText.length
                        )
                    }
                }
            }
        })
    }

    /**
     * Gets the date of birth from the input.
     *
     * @return the value of the input
     */
    fun getDate(): Date? {
        val editableText = editText?.text
        return if (editableText != null) {
            // Returns null only when the layout has no edit text; otherwise the result is whatever
            // parseDate gives for the current text.
            dateOfBirthPattern.parseDate(editableText.toString())
        } else null
    }

    /**
     * Sets the date of birth in to the input.
     * @param newDate the new date to be set
     */
    fun setDate(newDate: Date?) {
        val editableText = editText?.text
        val currentDate = if (editableText != null) {
            dateOfBirthPattern.parseDate(editableText.toString())
        } else null
        // A null date leaves the input untouched. The text is not rewritten when it already parses
        // to the same date, so the formatter does not fire and the cursor does not move.
        if (newDate != null && newDate != currentDate) {
            editText?.setText(
                dateOfBirthPattern.formatDate(newDate), TextView.BufferType.EDITABLE
            )
        }
    }
}
