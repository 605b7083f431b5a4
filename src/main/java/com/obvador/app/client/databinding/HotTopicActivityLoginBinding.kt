/*
 * Binds the sign-in screen to a LoginViewModel's LiveData and forwards each new error message to
 * the message handler. At construction the email and password boxes are wired to write edits into
 * the current model, and the login button to call login. Setting the model or the handler marks
 * the binding dirty and requests a rebind. executeBindings then registers seven LiveData slots, so
 * later changes trigger rebinds, and redraws the texts, the field errors, the progress, the button
 * state and the reset-password note. The variable ids live in the companion object, which the
 * forgot-password binding also reads.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.R
import com.obvador.app.client.presentation.login.viewmodel.ClientLoginViewModel
import com.obvador.app.platform.presentation.login.viewmodel.LoginViewModel
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.view.account.inputform.model.toErrorMessage

/**
 * Binding of hot_topic_activity_login: variable 22 is the login view model (email and password
 * two-way, their errors, progress, sign-in click), 14 the handler that shows its error message.
 */
class HotTopicActivityLoginBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 7) {

    val email: EditText = root.requireViewById<EditText>(R.id.email)
    val password: EditText = root.requireViewById<EditText>(R.id.password)
    val emailLayout: TextInputLayout = root.requireViewById<TextInputLayout>(R.id.email_layout)
    val passwordLayout: TextInputLayout = root.requireViewById<TextInputLayout>(R.id.password_layout)
    val loginButton: Button = root.requireViewById<Button>(R.id.login_button)
    val progress: ProgressBar = root.requireViewById<ProgressBar>(R.id.progress)
    val submitButton: TextView = root.requireViewById<TextView>(R.id.submit_button)
    val termsText: TextView = root.requireViewById<TextView>(R.id.terms_text)
    val resetPasswordNote: TextView = root.requireViewById<TextView>(R.id.reset_password_note)

    var loginViewModel: LoginViewModel? = null
        private set
    var systemMessageHandler: SystemMessageHandler? = null
        private set

    private var shownMessage: String? = null
    private var dirty = true

    init {
        setRootTag(root)
        // These listeners look up the model at each edit, so listeners attached here serve
        // whichever model is set later and do nothing while none is set.
        BindingSupport.bindText(email) { loginViewModel?.email }
        BindingSupport.bindText(password) { loginViewModel?.password }
        loginButton.setOnClickListener { loginViewModel?.login() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            VIEW_MODEL -> loginViewModel = value as LoginViewModel?
            MESSAGE_HANDLER -> systemMessageHandler = value as SystemMessageHandler?
            else -> return false
        }
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        // With no model nothing is registered, so no LiveData can trigger a rebind until a model
        // is set.
        val vm = loginViewModel ?: return
        updateLiveDataRegistration(0, vm.email)
        updateLiveDataRegistration(1, vm.password)
        updateLiveDataRegistration(2, vm.emailError)
        updateLiveDataRegistration(3, vm.passwordError)
        updateLiveDataRegistration(4, vm.isLoading)
        updateLiveDataRegistration(5, vm.errorMessage)
        // Slot 6 watches reset-password success only for the client model; for any other
        // LoginViewModel the cast gives null and the slot is given null.
        updateLiveDataRegistration(6, (vm as? ClientLoginViewModel)?.resetPasswordSuccess)
        val context = root.context
        BindingSupport.setText(email, vm.email.value)
        // setText skips the write when the box already matches, so a rebind caused by typing does
        // not reset the box the user is typing in.
        BindingSupport.setText(password, vm.password.value)
        emailLayout.error = vm.emailError.value?.toErrorMessage(context)
        passwordLayout.error = vm.passwordError.value?.toErrorMessage(context)
        val loading = vm.isLoading.value == true
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        loginButton.isEnabled = !loading
        resetPasswordNote.visibility =
            if ((vm as? ClientLoginViewModel)?.resetPasswordSuccess?.value == true) View.VISIBLE else View.GONE
        val message = vm.errorMessage.value
        // The message is compared with the last one passed on, so a rebind caused by another field
        // does not show the same message again, while a change back to null is still passed on.
        if (message != shownMessage) systemMessageHandler?.showMessage(root, message)
        shownMessage = message
    }

    /**
     * A change in any registered LiveData only marks the binding dirty; returning true lets the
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

    companion object {
        /**
         * Layout variable ids, shared with the forgot-password binding: 22 is the view model and
         * 14 is the message handler.
         */
        const val VIEW_MODEL = 22
        const val MESSAGE_HANDLER = 14
    }
}
