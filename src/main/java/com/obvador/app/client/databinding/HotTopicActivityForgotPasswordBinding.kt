/*
 * Binds the forgot-password screen to its view model's LiveData and sends any new error message to
 * the message handler. At construction the email box is wired to write edits into the current
 * model, and the submit button to call its submit. Setting either variable marks the binding dirty
 * and requests a rebind. executeBindings then registers the four LiveData in slots 0 to 3, so
 * their changes trigger later rebinds, and redraws the email, its error, the progress bar and the
 * button's enabled state.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.R
import com.obvador.app.client.presentation.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.view.account.inputform.model.toErrorMessage

/**
 * Binding of hot_topic_activity_forgot_password: variable 22 is the view model (email two-way, its
 * error, progress, submit click), 14 the handler that shows its error message.
 */
class HotTopicActivityForgotPasswordBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 4) {

    val email: EditText = root.requireViewById<EditText>(R.id.email)
    val emailLayout: TextInputLayout = root.requireViewById<TextInputLayout>(R.id.email_layout)
    val submitButton: Button = root.requireViewById<Button>(R.id.submit_button)
    val progress: ProgressBar = root.requireViewById<ProgressBar>(R.id.progress)

    var viewModel: ForgotPasswordViewModel? = null
        private set
    var systemMessageHandler: SystemMessageHandler? = null
        private set

    private var shownMessage: String? = null
    private var dirty = true

    init {
        setRootTag(root)
        BindingSupport.bindText(email) { viewModel?.email }
        submitButton.setOnClickListener { viewModel?.submit() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // Null is accepted and clears the variable, while a value of another type fails the
            // cast.
            HotTopicActivityLoginBinding.VIEW_MODEL -> viewModel = value as ForgotPasswordViewModel?
            HotTopicActivityLoginBinding.MESSAGE_HANDLER -> systemMessageHandler = value as SystemMessageHandler?
            else -> return false
        }
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        // With no model nothing is registered or drawn, and setting a model later requests a fresh
        // rebind.
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.email)
        updateLiveDataRegistration(1, vm.emailError)
        updateLiveDataRegistration(2, vm.isLoading)
        updateLiveDataRegistration(3, vm.errorMessage)
        BindingSupport.setText(email, vm.email.value)
        emailLayout.error = vm.emailError.value?.toErrorMessage(root.context)
        // A null isLoading counts as not loading.
        val loading = vm.isLoading.value == true
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        submitButton.isEnabled = !loading
        val message = vm.errorMessage.value
        // Only a change is passed on. If the message is "X", it is shown once and a later rebind
        // caused by another field skips it; a change to null still calls the handler with null.
        if (message != shownMessage) systemMessageHandler?.showMessage(root, message)
        shownMessage = message
    }

    /**
     * Any registered LiveData change only marks the binding dirty, and returning true lets the
     * framework schedule the rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
