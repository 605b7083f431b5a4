package com.obvador.platform.view.account.inputform

import com.hottopic.android.R

/** The input form views' layouts. */
object InputFormLayouts {
    val POQ_INPUT_FORM_TEXT_INPUT_LAYOUT = R.layout.poq_input_form_text_input_layout
    val nameInputFormView = R.layout.name_input_form_view
    val RETYPE_PASSWORD_INPUT_FORM_VIEW = R.layout.retype_password_input_form_view
}

/** The views of the input form layouts. */
object InputFormIds {
    val firstNameTextInputLayout = R.id.first_name_input
    val lastNameTextInputLayout = R.id.last_name_input
    val PASSWORD_EDITTEXT_ID = R.id.password_input
    val RETYPE_PASSWORD_EDITTEXT_ID = R.id.retype_password_input
}

/** The input fields' layout attributes (see the InputForm styleable). */
object InputFormAttributes {
    val STYLE = R.styleable.InputForm
    val MANDATORY_MESSAGE = R.styleable.InputForm_mandatoryMessage
    val IS_MANDATORY = R.styleable.InputForm_isMandatory
    val VALIDATE_WHEN_FOCUS_LOST = R.styleable.InputForm_validateWhenFocusLost
    val INPUT_TYPE = R.styleable.InputForm_android_inputType
    val IME_OPTIONS = R.styleable.InputForm_android_imeOptions
}

/** The input fields' style: the app theme's text input style. */
object InputFormStyles {
    val STYLE = R.attr.textInputStyle
}

/** The input fields' colours. */
object InputFormColors {
    val END_ICON_TINT = R.color.input_form_end_icon_tint
}

/** The input fields' default hints. */
object InputFormStrings {
    val dateOfBirthHint = R.string.input_form_date_of_birth_hint
    val emailHint = R.string.input_form_email_hint
    val PASSWORD_HINT = R.string.input_form_password_hint
}
