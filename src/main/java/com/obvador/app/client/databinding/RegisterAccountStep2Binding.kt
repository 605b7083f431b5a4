/*
 * Binds the second registration step's form to its view model. The constructor looks up the nine
 * views, passes each of six text fields to BindingSupport.bindText with a lambda that returns a
 * view model value, and sends create-account clicks to onSubmit. bindVariable accepts only id 22
 * and stores the view model. bindViews then writes the current address values into the fields and
 * shows the progress bar while loading. The lambdas read viewModel only when they run, so input or
 * clicks before id 22 is set do nothing.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.hottopic.android.R
import com.obvador.app.client.presentation.register.step2.RegisterAccountStep2ViewModel

/**
 * Binding of hot_topic_fragment_register_account_step2: variable 22 is the step's view model
 * (password and address two-way, progress, create-account click).
 */
class RegisterAccountStep2Binding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 1) {

    /**
     * requireViewById throws if the root lacks any of these ids, so constructing the binding fails
     * on a layout without them.
     */
    val password: EditText = root.requireViewById(R.id.password)
    val address1: EditText = root.requireViewById(R.id.address1)
    val address2: EditText = root.requireViewById(R.id.address2)
    val city: EditText = root.requireViewById(R.id.city)
    val state: EditText = root.requireViewById(R.id.state)
    val postCode: EditText = root.requireViewById(R.id.post_code)
    val createAccountButton: Button = root.requireViewById(R.id.create_account_button)
    val loadingView: ProgressBar = root.requireViewById(R.id.loading_view)
    val termsText: TextView = root.requireViewById(R.id.terms_text)

    /**
     * Null until bindVariable gets id 22; the lambdas and bindViews all go through it, so they do
     * nothing until then.
     */
    var viewModel: RegisterAccountStep2ViewModel? = null
        private set

    init {
        BindingSupport.bindText(password) { viewModel?.password }
        BindingSupport.bindText(address1) { viewModel?.address1 }
        BindingSupport.bindText(address2) { viewModel?.address2 }
        BindingSupport.bindText(city) { viewModel?.city }
        BindingSupport.bindText(state) { viewModel?.state }
        BindingSupport.bindText(postCode) { viewModel?.postCode }
        createAccountButton.setOnClickListener { viewModel?.onSubmit() }
    }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        // A null value clears the view model; a value of any other type throws ClassCastException.
        viewModel = value as RegisterAccountStep2ViewModel?
        return true
    }

    override fun bindViews() {
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.isLoading)
        BindingSupport.setText(address1, vm.address1.value)
        BindingSupport.setText(address2, vm.address2.value)
        BindingSupport.setText(city, vm.city.value)
        BindingSupport.setText(state, vm.state.value)
        BindingSupport.setText(postCode, vm.postCode.value)
        // A null isLoading counts as false, which hides the progress bar and enables the button;
        // true shows the bar and disables the button.
        val loading = vm.isLoading.value == true
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        createAccountButton.isEnabled = !loading
    }
}
