package com.obvador.platform.view.formselection.form.picker.view.image.ui

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.di.FormSelectionQualifiers
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

open class PoqFormPickerImageView : FormPickerView {

    private lateinit var adapter: FormPickerAdapter
    private var currentFormId: String? = null
    private var shouldScrollToSelected: Boolean = true

    protected val formPickerViewModel: FormPickerViewModel by inject()
    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.poq_form_picker_image_view)

    private val layoutManager: RecyclerView.LayoutManager by inject(
        qualifier = named("FormPickerImage LayoutManager"),
        parameters = { parametersOf(context) }
    )

    /**
     * Lazy, so the lookup happens on first use, after the layout is inflated.
     */
    private val recyclerView: RecyclerView by lazy {
        findRecyclerView()
    }

    constructor(context: Context) : super(context, null) {
        setUpBinding()
        observeFormList()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUpBinding()
        observeFormList()
    }

    private fun findRecyclerView() =
        findViewById<RecyclerView>(R.id.form_picker_recycler_view)!!

    private fun restoreLayoutState(id: String?) {
        // Check in the screen state if there is a saved layout manager state for this form id
        id?.let {
            ScreenState.layoutManagerStates[it]?.let { state ->
                layoutManager.onRestoreInstanceState(state)
                // The saved state is cleared once applied, so later list updates for the same form
                // keep the current scroll position.
                ScreenState.layoutManagerStates[it] = null
            }
        }
    }

    private fun scrollToSelectedForm(formList: List<FormPickerItem>) {
        if (shouldScrollToSelected) {
            val index = formList.indexOfFirst { form -> form.isSelected }
            if (index != -1) {
                // Scroll to the selected form
                recyclerView.scrollToPosition(index)
            }
            // Cleared even when no form is selected, so only the first list after a bind can
            // trigger a scroll.
            shouldScrollToSelected = false
        }
    }

    private fun setUpBinding() {
        BindingUtils.bind(
            binding,
            BR.viewModel,
            formPickerViewModel
        )
        BindingUtils.bind(binding, BR.title, "")
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)

        // Registers this view as a lifecycle observer so onDestroy is called.
        ContextUtils.getLifecycle(context).addObserver(this)
    }

    private fun observeFormList() {
        LiveDataObserver.observe(formPickerViewModel.forms, context)
        { formList ->
            onFormListChanged(formList)
        }
    }

    private fun onFormListChanged(formList: List<FormPickerItem>) {
        // Relies on setUpRecyclerView having assigned adapter; setForms does this before calling
        // updateForms.
        adapter.submitList(formList)

        // Restore runs before the scroll; setForms disables the scroll when a saved state exists,
        // so the two never compete.
        restoreLayoutState(currentFormId)
        scrollToSelectedForm(formList)
    }

    private fun setUpRecyclerView(selectFormAction: (FormPickerItem) -> Unit) {
        // A new adapter is built on every first bind or id change, so it carries the latest
        // selectFormAction.
        adapter = getKoin().get<FormPickerAdapter>(
            qualifier = named(FormSelectionQualifiers.getFormPickerImageAdapterQualifier())
        ) {
            parametersOf(selectFormAction)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun setForms(
        id: String?,
        formList: List<FormPickerItem>,
        selectFormAction: (FormPickerItem) -> Unit
    ) {
        // The set up hasn't been done yet OR the form id is different from a previous bind
        if (recyclerView.adapter == null || currentFormId != id) {
            currentFormId?.let { prevId ->
                // Save the layout manager state to restore its state in the future
                ScreenState.layoutManagerStates[prevId] = layoutManager.onSaveInstanceState()
            }

            currentFormId = id
            // Only the first time the user selects the form it should be scrolled to the selected form
            shouldScrollToSelected = ScreenState.layoutManagerStates[id] == null

            setUpRecyclerView(selectFormAction)
        }

        formPickerViewModel.updateForms(formList)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the adapter also makes the next setForms take the setup branch again.
        recyclerView.adapter = null
        super.onDestroy(owner)
    }

    override fun setTitle(title: String) {
        BindingUtils.bind(binding, BR.title, title)
        binding.executePendingBindings()
    }
}
