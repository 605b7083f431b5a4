/*
 * Wraps a styled text input field with injected validation. Construction inflates the content,
 * gives the inner edit text an id, reads the XML attributes and registers an empty-text rule on
 * the named string validator. Errors the validator publishes become the layout's error text, and
 * any later edit clears that text again. Losing focus validates non-empty text, and each focus
 * change or edit refreshes the clear-text end icon. validate() consults the validator only for
 * mandatory fields or for text that passes the empty rule.
 */
package com.obvador.platform.view.account.inputform.ui

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.resourceId
import com.obvador.platform.view.account.inputform.InputFormAttributes
import com.obvador.platform.view.account.inputform.InputFormColors
import com.obvador.platform.view.account.inputform.InputFormLayouts
import com.obvador.platform.view.account.inputform.InputFormStyles
import com.obvador.platform.view.account.inputform.model.EmptyTextValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules
import com.obvador.platform.view.account.inputform.model.toErrorMessage
import com.obvador.platform.view.account.inputform.validator.InputValidator
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Poq implementation for [InputFormTextInputLayout] which gives a default
 * [EmptyTextValidation] validation.
 */
open class PoqInputFormTextInputLayout(
    context: Context,
    attrs: AttributeSet?
) : InputFormTextInputLayout(context, attrs, InputFormStyles.STYLE), KoinComponent {

    final override val inputValidator: InputValidator by inject(named("stringInputValidatorName"))

    private val defaultIsEmptyTextValidation: EmptyTextValidation by inject()

    /**
     * Holds the injected rule unless the XML supplies a mandatory message; it must be settled
     * before init registers it with the validator.
     */
    private var emptyValidation: EmptyTextValidation = defaultIsEmptyTextValidation

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Inflation runs first because every later step reads editText, which is only present once
        // an edit text child has been added.
        inflateContent()

        assignEditTextId()

        isErrorEnabled = true

        context.obtainStyledAttributes(
            attrs,
            InputFormAttributes.STYLE,
            0,
            0
        ).apply {
            // This must run before the addValidation call below, which registers whatever
            // emptyValidation holds at that moment.
            setEmptyErrorText()
            setIsMandatory()
            setValidateWhenFocusLost()
            setInputType()
            setImeOptions()
            recycle()
        }

        setEndIconTintList(context.getColorStateList(InputFormColors.END_ICON_TINT))

        inputValidator.addValidation(emptyValidation)

        observeValidationAndClearError()

        addClearIconWatcher()
    }

    private fun addClearIconWatcher() {
        editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Uses the edit text's current focus, so edits made while focused show the
                    // clear icon and edits made while unfocused hide it.
                    setEndIconClearTextVisibility(editText?.isFocused ?: false)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    private fun TypedArray.setEmptyErrorText() {
        getString(InputFormAttributes.MANDATORY_MESSAGE)?.let {
            // The injected rule is replaced only when the attribute is present, with its message
            // wrapped as a TextMessage rule.
            emptyValidation = EmptyTextValidation(
                PasswordRules.TextMessage(it)
            )
        }
    }

    private fun TypedArray.setIsMandatory() {
        setMandatory(
            getBoolean(InputFormAttributes.IS_MANDATORY, false)
        )
    }

    private fun TypedArray.setValidateWhenFocusLost() {
        // Defaults to true, so fields validate on focus loss unless the XML turns it off.
        val validationWhenViewLooseFocus = getBoolean(InputFormAttributes.VALIDATE_WHEN_FOCUS_LOST, true)

        editText?.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus, validationWhenViewLooseFocus)
        }
    }

    /**
     * Inflates the default layout into
     * this [InputFormTextInputLayout].
     */
    protected open fun inflateContent() {
        LayoutInflater.from(context).inflate(context.resources.resourceId(InputFormLayouts.POQ_INPUT_FORM_TEXT_INPUT_LAYOUT), this, true)
    }

    private fun TypedArray.setInputType() {
        // -1 means the attribute is unset, and the edit text then keeps its current input type.
        val inputType = getInt(InputFormAttributes.INPUT_TYPE, -1)

        if (inputType != -1) {
            editText?.inputType = inputType
        }
    }

    private fun TypedArray.setImeOptions() {
        val imeOptions = getInt(InputFormAttributes.IME_OPTIONS, -1)

        if (imeOptions != -1) {
            editText?.imeOptions = imeOptions
        }
    }

    private fun observeValidationAndClearError() {
        inputValidator.validationError
            .observe(context) { applyValidationError(it) }

        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the shown error, whether it came from the validator or was set
                // some other way.
                error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Sets [error] from the [rules].
     */
    private fun applyValidationError(rules: PasswordRules) {
        error = rules.toErrorMessage(context)
    }

    private fun assignEditTextId() {
        // The id comes from hashing the decimal string of this layout's id and taking the absolute
        // value; for example, id 42 gives abs("42".hashCode()) = 1662.
        editText?.id = abs(id.toString().hashCode())
    }

    private fun setEndIconClearTextVisibility(hasFocus: Boolean) {
        // In clear-text mode the icon is not checkable and shows only while focused; in every
        // other mode it is simply kept checkable.
        if (endIconMode == END_ICON_CLEAR_TEXT) {
            setEndIconCheckable(false)
            setEndIconVisible(hasFocus)
        } else {
            setEndIconCheckable(true)
        }
    }

    /**
     * Validates the non-empty text when the focus is lost
     * and updates the clear-text end icon.
     */
    protected open fun onFocusChanged(hasFocus: Boolean, validateWhenFocusLost: Boolean) {
        // Empty text is skipped on focus loss, so leaving a blank field shows no error until
        // validate() is called directly.
        if (!hasFocus && validateWhenFocusLost && editText?.text?.toString().isNullOrEmpty().not()) {
            validate()
        }

        setEndIconClearTextVisibility(hasFocus)
    }

    /**
     *
     * Runs [inputValidator] when:
     *
     * * [InputFormTextInputLayout.isMandatory] is true, or
     * * the text passes the [emptyValidation] rule.
     *
     * @return True when valid, also when the field is optional and fails the [emptyValidation] rule.
     */
    override fun validate(): Boolean {
        val currentTextValue = editText?.text?.toString() ?: ""

        // For an optional field whose text fails emptyValidation, the validator is never called
        // and the field counts as valid. Mandatory fields always go through the validator,
        // including the empty-text rule registered in init.
        val isValid = if (isMandatory || emptyValidation.rule(currentTextValue)) {
            inputValidator.validate(currentTextValue)
        } else {
            true
        }

        return isValid
    }
}
