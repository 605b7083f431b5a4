/*
 * Wires the edit-account form both ways with UpdateAccountViewModel's observable fields, using
 * FormBinding's rebind cycle. Listeners attached at construction send text edits, the promotions
 * switch and save clicks to whichever model is current. bindViews copies the fields back into the
 * views and registers each one, so a later change to a field triggers another rebind. The email
 * box is filled from the model but has no listener, so edits made there are not sent back.
 */
package com.obvador.app.client.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import com.hottopic.android.R
import com.obvador.app.client.presentation.editaccount.UpdateAccountViewModel

/**
 * Binding of hot_topic_activity_edit_account: variable 22 is the view model (the details two-way,
 * email read-only, save click).
 */
class HotTopicActivityEditAccountBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 7) {

    val firstName: EditText = root.requireViewById(R.id.first_name)
    val lastName: EditText = root.requireViewById(R.id.last_name)
    val email: EditText = root.requireViewById(R.id.email)
    val phone: EditText = root.requireViewById(R.id.phone)
    val birthday: EditText = root.requireViewById(R.id.birthday)
    val promotions: CompoundButton = root.requireViewById(R.id.promotions)
    val saveButton: Button = root.requireViewById(R.id.save_button)

    var viewModel: UpdateAccountViewModel? = null
        private set

    init {
        // Each lambda looks up the model when an event fires, so listeners attached before any
        // model is set start working as soon as bindVariable stores one.
        twoWay(firstName) { viewModel?.firstName }
        twoWay(lastName) { viewModel?.lastName }
        twoWay(phone) { viewModel?.phone }
        twoWay(birthday) { viewModel?.birthday }
        promotions.setOnCheckedChangeListener { _, checked -> viewModel?.isPromotion?.set(checked) }
        saveButton.setOnClickListener { viewModel?.save() }
    }

    private fun twoWay(editText: EditText, field: () -> ObservableField<String>?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val target = field() ?: return
                // A rebind that puts a field's text into its box fires this watcher; the equality
                // check keeps it from writing the same value back and starting another rebind.
                if (target.get().orEmpty() != s.toString()) target.set(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as UpdateAccountViewModel?
        return true
    }

    override fun bindViews() {
        val vm = viewModel ?: return
        val fields = listOf(firstName to vm.firstName, lastName to vm.lastName, email to vm.email, phone to vm.phone, birthday to vm.birthday)
        // Slots 0 to 4 go to the five text fields in list order, and the switch and the progress
        // state take slots 5 and 6, which is why the base class is built with 7 observed slots.
        fields.forEachIndexed { i, (view, field) ->
            updateRegistration(i, field)
            // setText skips boxes that already hold the value, so the box the user is typing in is
            // not reset.
            BindingSupport.setText(view, field.get())
        }
        updateRegistration(fields.size, vm.isPromotion)
        promotions.isChecked = vm.isPromotion.get()
        updateRegistration(fields.size + 1, vm.progressState())
        // The save button stays disabled for as long as progressState is true.
        saveButton.isEnabled = !vm.progressState().get()
    }
}
