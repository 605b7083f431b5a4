/*
 * Shows a dialog where the user picks the product list's sort order and applies it to the list
 * screen's view model. onCreateDialog builds an AlertDialog from a layout, resolves the
 * ProductListViewModel, binds the views, inflates the radio buttons, starts observing the current
 * sort type and wires both buttons, in that order. The observer keeps the checked radio button in
 * step with the view model's selectedSortType. Confirming stores the sort label and reloads the
 * products, but only when the choice differs from the current one. onStart then sets the dialog
 * window's width from a dimension resource.
 */
package com.obvador.platform.view.product.list.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel
import injection.contextParameters
import livedata.observeNonNull
import mapping.Mapper
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinViewModelFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import preferences.PreferenceStore
import productlist.R
import qualifiers.sortLabelMapperName
import sortmapping.SortMapper
import sorting.SortType
import viewutils.getViewModelStoreOwner

open class SortTypePickerDialogFragment : DialogFragment(), KoinComponent {

    /**
     * Protected so subclasses can reach it; it is assigned in onCreateDialog, so reading it before
     * then throws UninitializedPropertyAccessException.
     */
    protected lateinit var productListViewModel: ProductListViewModel
    private lateinit var radioGroup: RadioGroup
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    private val preferenceStore: PreferenceStore by inject()
    /**
     * Resolved by a named qualifier; it turns a SortType into the label string that is saved in
     * preferences.
     */
    private val sortLabelMap: Mapper<String, SortType> by inject(named(sortLabelMapperName()))
    private val sortMapper: SortMapper by inject()

    private fun populateRadioGroup() {
        // Clearing first means a repeated call replaces the buttons instead of adding a second
        // set.
        radioGroup.removeAllViews()
        val inflater = requireActivity().layoutInflater
        // attachToRoot is true, so the inflated buttons become direct children of the group and
        // take part in its single selection.
        inflater.inflate(R.layout.sort_type_radio_buttons, radioGroup, true)
    }

    private fun bindViews(view: View) {
        // These ids must exist in dialog_sort_type_picker, since each lookup is force-unwrapped.
        radioGroup = view.findViewById<RadioGroup>(R.id.sort_radio_group)!!
        positiveButton = view.findViewById<Button>(R.id.positive_button)!!
        negativeButton = view.findViewById<Button>(R.id.negative_button)!!
    }

    private fun setupClickListeners() {
        positiveButton.setOnClickListener(this::onPositiveClicked)
        negativeButton.setOnClickListener(this::onNegativeClicked)
    }

    private fun onPositiveClicked(view: View) {
        // This is -1 when no button is checked, and that value is passed to toSortType unchanged.
        val selectedRadioButtonId: Int = radioGroup.getCheckedRadioButtonId()
        val sortType: SortType = sortMapper.toSortType(selectedRadioButtonId)

        // Only a changed selection is stored and reloads the list
        if (sortType != productListViewModel.selectedSortType.value) {
            // The label is stored before the reload is triggered.
            preferenceStore.saveSortLabel(sortLabelMap.map(sortType))
            productListViewModel.reloadProducts(sortType = sortType)
        }
        // Dismissal happens whether or not the selection changed.
        dismiss()
    }

    private fun onNegativeClicked(view: View) {
        dismiss()
    }

    private fun observeSelection() {
        // The fragment is the lifecycle owner, so the latest value checks its button as soon as
        // the dialog opens and on every later change.
        observeNonNull(productListViewModel.selectedSortType, this) { sortType ->
            radioGroup.check(sortMapper.toRadioButtonId(sortType))
        }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are read here because the dialog window exists by onStart.
        val attributes = dialog?.window?.attributes
        attributes?.width = requireContext().resources.getDimensionPixelSize(
            R.dimen.sort_dialog_width
        )
        dialog?.window?.attributes = attributes as WindowManager.LayoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_sort_type_picker, null)
        alertDialogBuilder.setView(view)
        val dialog: AlertDialog = alertDialogBuilder.create()
        // Tapping outside closes the dialog without applying the selection, the same as the
        // negative button.
        dialog.setCanceledOnTouchOutside(true)
        val context: Context = requireContext()
        // Falls back to the root Koin scope when the view model cannot be resolved from an owner
        productListViewModel = try {
            // A provider on the store owner returns the instance already in that store, so the
            // reload reaches the list screen's view model.
            ViewModelProvider(
                getViewModelStoreOwner(context),
                KoinViewModelFactory(ProductListViewModel::class, GlobalContext.get().scopeRegistry.rootScope, null, contextParameters(context, null))
            )[ProductListViewModel::class.java]
        } catch (e: Exception) {
            GlobalContext.get().scopeRegistry.rootScope.get(
                ProductListViewModel::class,
                null,
                contextParameters(context, null)
            )
        }
        // radioGroup must be bound before populating and observing, and the buttons must exist
        // before the observer checks one.
        bindViews(view)
        populateRadioGroup()
        observeSelection()
        setupClickListeners()
        return dialog
    }
}
