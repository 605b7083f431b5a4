/*
 * Connects the first registration step's form to two view models. The step model (variable 22)
 * backs the name, email and phone fields and the continue click. The consent model (variable 2)
 * backs the SMS consent checkbox. Listeners installed once in init write user input back and look
 * up the current model each time they fire. bindViews copies model values into the views and
 * registers the email error flag and the two consent observables in slots 0 to 2.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.R
import com.obvador.app.client.presentation.register.step1.HotTopicRegisterAccountStep1ViewModel
import com.obvador.app.client.presentation.register.step1.RegisterConsentViewModel

/**
 * Binding of hot_topic_fragment_register_account_step1: variable 22 is the step's view model
 * (fields two-way, email error, continue click), 2 the consent view model (checkbox enabled/checked).
 */
class HotTopicFragmentRegisterAccountStep1Binding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 3) {

    val firstName: EditText = root.requireViewById(R.id.first_name)
    val lastName: EditText = root.requireViewById(R.id.last_name)
    val email: EditText = root.requireViewById(R.id.email)
    val emailLayout: TextInputLayout = root.requireViewById(R.id.email_layout)
    val phone: EditText = root.requireViewById(R.id.activity_register_phone)
    val smsConsent: CheckBox = root.requireViewById(R.id.sms_consent)
    val continueButton: Button = root.requireViewById(R.id.continue_button)
    val loadingView: ProgressBar = root.requireViewById(R.id.loading_view)

    var viewModel: HotTopicRegisterAccountStep1ViewModel? = null
        private set
    var consentViewModel: RegisterConsentViewModel? = null
        private set

    init {
        // A lambda is passed rather than a value, so viewModel is read when the lambda is invoked,
        // not when init runs.
        BindingSupport.bindText(firstName) { viewModel?.firstName }
        BindingSupport.bindText(lastName) { viewModel?.lastName }
        BindingSupport.bindText(email) { viewModel?.email }
        BindingSupport.bindText(phone) { viewModel?.phone }
        // User toggles are written to isConsentGiven; with no consent model bound they are
        // dropped.
        smsConsent.setOnCheckedChangeListener { _, checked -> consentViewModel?.isConsentGiven?.set(checked) }
        continueButton.setOnClickListener { viewModel?.onContinueClicked() }
    }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // Only ids 22 and 2 are handled; any other id returns false and leaves both models
            // unchanged.
            22 -> viewModel = value as HotTopicRegisterAccountStep1ViewModel?
            2 -> consentViewModel = value as RegisterConsentViewModel?
            else -> return false
        }
        return true
    }

    override fun bindViews() {
        viewModel?.let { vm ->
            updateLiveDataRegistration(0, vm.emailInvalid)
            BindingSupport.setText(firstName, vm.firstName.value)
            BindingSupport.setText(lastName, vm.lastName.value)
            BindingSupport.setText(email, vm.email.value)
            // The error text appears only when emailInvalid is true; false or an unset value
            // clears the error to null.
            emailLayout.error = if (vm.emailInvalid.value == true) root.context.getString(R.string.error_invalid_email) else null
        }
        consentViewModel?.let { consent ->
            updateRegistration(1, consent.isConsentEnabled)
            updateRegistration(2, consent.isConsentGiven)
            smsConsent.isEnabled = consent.isConsentEnabled.get()
            smsConsent.isChecked = consent.isConsentGiven.get()
        }
    }
}
