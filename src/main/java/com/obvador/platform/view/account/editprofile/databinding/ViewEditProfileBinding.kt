/*
 * Binds view_edit_profile by hand. setVariable stores the view model or the window size class and
 * requests a rebind. executeBindings registers the view model's three observable fields under
 * local ids 0 to 2, which matches the count of 3 given to super. It then copies their values into
 * the form and pads the form on expanded windows. onFieldChange marks the binding dirty, so a
 * changed field leads to a new binding pass.
 */
package com.obvador.platform.view.account.editprofile.databinding

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.R
import com.obvador.platform.core.ui.WindowSizeClass
import com.obvador.platform.view.account.editprofile.viewmodel.EditProfileViewModel

/**
 * Binding of view_edit_profile: variable 22 is the edit profile view model, whose loaded name and
 * email fill the form's fields; 10 the window size class (a wide window keeps the form narrow).
 */
class ViewEditProfileBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 3) {

    /**
     * Each id names a TextInputLayout, and its inner EditText is used. The field is null when the
     * layout or its EditText is absent.
     */
    private val firstName: EditText? = field(R.id.first_name_input)
    private val lastName: EditText? = field(R.id.last_name_input)
    private val email: EditText? = field(R.id.email_input)
    /**
     * requireViewById throws if the layout has no scroll_view.
     */
    private val form: View = root.requireViewById(R.id.scroll_view)

    private var viewModel: EditProfileViewModel? = null
    private var windowSizeClass: WindowSizeClass? = null
    /**
     * Starts dirty, so the first pending-bindings pass runs.
     */
    private var dirty = true

    init {
        // Links the root view to this binding so that lookups from the view find it.
        setRootTag(root)
    }

    private fun field(id: Int): EditText? = root.findViewById<TextInputLayout>(id)?.editText

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Returns false for unknown ids, telling the caller the variable is not used here.
        when (variableId) {
            VIEW_MODEL -> viewModel = value as EditProfileViewModel?
            WINDOW_SIZE_CLASS -> windowSizeClass = value as WindowSizeClass?
            else -> return false
        }
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Clears the flag first. Without a view model, nothing is registered or shown.
        val vm = viewModel ?: return
        // Replaces the listener for each local id, so later changes to these fields reach
        // onFieldChange.
        updateRegistration(0, vm.firstName)
        updateRegistration(1, vm.lastName)
        updateRegistration(2, vm.email)
        show(firstName, vm.firstName.get())
        show(lastName, vm.lastName.get())
        show(email, vm.email.get())
        // On an expanded window, a quarter of the root width goes on each side. For example, 1200
        // px gives 300 px per side and leaves 600 px for the form. Before layout the width is 0,
        // so no padding is added.
        val side = if (windowSizeClass == WindowSizeClass.EXPANDED) root.width / 4 else 0
        form.setPadding(side, form.paddingTop, side, form.paddingBottom)
    }

    private fun show(field: EditText?, value: String?) {
        // Skips null values and text that already matches, so a field is not reset while its value
        // is unchanged.
        if (field != null && value != null && field.text.toString() != value) field.setText(value)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Returning true makes the framework request a rebind.
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        const val VIEW_MODEL = 22
        const val WINDOW_SIZE_CLASS = 10
    }
}
