/*
 * Shows a bottom sheet holding a form picker and keeps it in step with a view model that Koin
 * resolves with the hosting activity as a parameter. After inflating the layout and binding the
 * picker view, it starts two collectors tied to the view lifecycle: one feeds the title flow into
 * the picker title, and one turns the state flow into either a list of options or a dismissal.
 * Last, it asks the view model to select the index from the fragment arguments.
 */
package com.obvador.platform.view.formselection.form.picker.view.listtext.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvador.platform.model.SelectedIndex
import com.obvador.platform.view.formselection.FormSelectionIds
import com.obvador.platform.view.formselection.FormSelectionLayouts
import com.obvador.platform.view.formselection.FormSelectionStrings
import com.obvador.platform.view.formselection.FormPickerLayouts
import com.obvador.platform.view.formselection.form.picker.model.FormPickerState
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A fragment which displays a bottom modal sheet with an [FormPickerView] which renders a set of actions to select among different options
 */
open class PoqFormPickerTextBottomSheetFragment : BaseFormPickerBottomSheetFragment(), KoinComponent {
    private lateinit var formPickerView: FormPickerView

    private fun bindFormPickerView(view: View) {
        // The non-null assertion throws if the inflated layout lacks this id. Binding must happen
        // before the collectors below touch formPickerView.
        formPickerView = view.findViewById<FormPickerView>(FormSelectionIds.formPicker)!!
    }

    override fun getLayoutId(): Int {
        return FormPickerLayouts.formPickerBottomSheet
    }

    /**
     * Parsed on first use; null when the fragment has no arguments bundle.
     */
    private val args: FormPickerArgs? by lazy {
        arguments?.let { FormPickerArgs.fromBundle(it) }
    }

    /**
     * An instance of the viewModel for this view.
     *
     * The hosting activity is passed to Koin as a parameter when the viewModel is resolved.
     */
    private val viewModel: FormPickerViewModel by inject { parametersOf(this.requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(FormSelectionLayouts.formPickerLayout, container, false).also {
            this.bindFormPickerView(it)

            val titleFlow = viewModel.title
            val titleOwner = this.viewLifecycleOwner
            titleOwner.lifecycleScope.launch {
                // Collection stops when the view falls below STARTED and restarts when it returns,
                // so a stopped sheet is never updated. The viewLifecycleOwner scope cancels it
                // when the view is destroyed.
                titleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    titleFlow.collect { title ->
                        this@PoqFormPickerTextBottomSheetFragment.formPickerView.setTitle(
                            getString(FormSelectionStrings.formPickerTitle, title)
                        )
                    }
                }
            }

            val stateFlow = viewModel.state
            val stateOwner = this.viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                stateOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // Loaded options are passed with viewModel::selectForm as the callback, so
                    // picks go back to the view model.
                    stateFlow.collect { state ->
                        when (state) {
                            // An Empty state closes the sheet instead of rendering anything.
                            FormPickerState.Empty -> this@PoqFormPickerTextBottomSheetFragment.dismiss()
                            is FormPickerState.Loaded -> this@PoqFormPickerTextBottomSheetFragment.formPickerView.setForms(
                                null,
                                state.options,
                                viewModel::selectForm
                            )
                        }
                    }
                }
            }

            // Runs on every view creation; with no arguments, index 0 is selected.
            viewModel.selectIndex(SelectedIndex(args?.selectedIndex ?: 0))
        }
    }
}
