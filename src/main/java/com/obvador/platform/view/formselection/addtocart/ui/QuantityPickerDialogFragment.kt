/*
 * Shows a quantity picker dialog and passes the confirmed number to a MainAddToCartViewModel.
 * onCreateDialog inflates the layout into an AlertDialog, binds the four views into lateinit
 * fields, configures the picker from navigation arguments and wires the buttons. Confirming looks
 * up the view model, sends it the form id and the chosen value, then dismisses. Cancelling, or
 * tapping outside the dialog, only dismisses it.
 */
package com.obvador.platform.view.formselection.addtocart.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent

/**
 * A dialog that allows users to select a quantity from a number picker.
 */
internal open class QuantityPickerDialogFragment : DialogFragment() {
    /**
     * Assigned only in bindViews during onCreateDialog; reading these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pickerTitle: TextView
    private lateinit var numberPicker: NumberPicker
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    /**
     * Supplies formId, maxQuantity and selectedQuantity, read lazily from the fragment's arguments
     * bundle.
     */
    private val args: QuantityPickerArgs by navArgs()

    private fun bindViews(view: View) {
        pickerTitle = view.findViewById<TextView>(R.id.quantity_picker_title)!!
        numberPicker = view.findViewById<NumberPicker>(R.id.quantity_number_picker)!!
        positiveButton = view.findViewById<Button>(R.id.quantity_positive_button)!!
        negativeButton = view.findViewById<Button>(R.id.quantity_negative_button)!!
    }

    private fun configurePicker() {
        // The range starts at 1, so zero cannot be chosen; for example, maxQuantity 5 with
        // selectedQuantity 2 shows 1 to 5 with 2 selected, and with wrapping off, scrolling past 5
        // stops there.
        numberPicker.minValue = 1
        numberPicker.maxValue = args.maxQuantity
        numberPicker.value = args.selectedQuantity
        numberPicker.wrapSelectorWheel = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_orders_quantity, null)

        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        // Must run before configurePicker and setupListeners, because both read the lateinit view
        // fields.
        bindViews(dialogView)
        ViewBindingFactory.focusTitle(pickerTitle)
        configurePicker()
        setupListeners()

        return dialog
    }

    private fun setupListeners() {
        positiveButton.setOnClickListener {
            onPositiveClicked(this, it)
        }

        negativeButton.setOnClickListener {
            onNegativeClicked(this, it)
        }
    }

    companion object {
        /**
         * Handles confirmation button click, updating the quantity in the appropriate ViewModel.
         */
        private fun onPositiveClicked(fragment: QuantityPickerDialogFragment, view: View) {
            val context = fragment.requireContext()
            // Prefer the activity-scoped view model, falling back to the root Koin scope.
            val mainAddToCartViewModel = try {
                val activity = ContextUtils.findActivity(context)
                val viewModelClass = MainAddToCartViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(activity, null)
                // The Koin-backed factory lets ViewModelProvider return the instance already held
                // in the activity's store for this class, or create one there.
                val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
            } catch (e: Exception) {
                // Reached when finding the activity or building through the provider throws; the
                // value then comes from the global Koin instance.
                KoinJavaComponent.getKoin()
                    .get<MainAddToCartViewModel>(null, KoinParameterFactory.create(context, null))
            }

            // Takes the picker's value at click time, and dismisses only after updateQuantity
            // returns.
            mainAddToCartViewModel.updateQuantity(fragment.args.formId, fragment.numberPicker.value)
            fragment.dismiss()
        }

        /**
         * Handles cancel button click, simply dismissing the dialog.
         */
        private fun onNegativeClicked(fragment: QuantityPickerDialogFragment, view: View) {
            fragment.dismiss()
        }
    }
}
