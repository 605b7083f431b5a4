/*
 * Shows form picker items as a text list in a RecyclerView, using an inflated data-binding layout
 * tied to an injected FormPickerViewModel. Callers pass data through setForms, which gives the
 * list to the view model, and the view model's forms LiveData then feeds the adapter through
 * submitList. The adapter is built on the first setForms call and rebuilt only when a different
 * selection callback arrives. It is detached from the RecyclerView when the host lifecycle is
 * destroyed.
 */
package com.obvador.platform.view.formselection.form.picker.view.listtext.ui

import android.content.Context
import android.util.AttributeSet

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.formselection.FormSelectionBindingKeys
import com.obvador.platform.view.formselection.FormSelectionIds
import com.obvador.platform.view.formselection.FormSelectionLayouts
import com.obvador.platform.view.formselection.di.FormSelectionQualifiers
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel

import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

open class PoqFormPickerListTextView(
    context: Context,
    attrs: AttributeSet?
) : FormPickerView(context, attrs) {

    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(
            this,
            FormSelectionLayouts.formPickerListTextView
        )

    protected val formPickerViewModel: FormPickerViewModel by inject()

    private val recyclerView: RecyclerView by lazy {
        // Looked up on first use and throws a NullPointerException if the inflated layout has no
        // such id.
        findViewById<RecyclerView>(FormSelectionIds.formPickerRecyclerView)!!
    }
    private val layoutManager: RecyclerView.LayoutManager by inject(
        named("FormPickerListText LayoutManager")
    ) {
        // The layout manager is created with this view's context and only when it is first
        // accessed.
        parametersOf(context)
    }
    private lateinit var adapter: FormPickerAdapter
    /**
     * Holds the last callback, so repeated calls with the same callback object reuse the existing
     * adapter.
     */
    private var lastSelectFormAction: ((FormPickerItem) -> Unit)? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        BindingUtils.bind(
            binding,
            FormSelectionBindingKeys.viewModel, formPickerViewModel
        )
        BindingUtils.bind(
            binding,
            FormSelectionBindingKeys.title, ""
        )
        // Applies the view-model and empty-title bindings now rather than at the next frame.
        binding.executePendingBindings()
        // Lets LiveData-backed expressions in the layout update with the host's lifecycle.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // Registers this view so that onDestroy runs when the host lifecycle ends.
        ContextUtils.getLifecycle(context).addObserver(this)
    }

    private fun setUpRecyclerView(selectFormAction: (FormPickerItem) -> Unit) {
        adapter = get<FormPickerAdapter>(
            named(FormSelectionQualifiers.formPickerListTextAdapterName())
        ) {
            parametersOf(selectFormAction)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Observation starts only after the adapter is assigned, so the observer never reaches an
        // uninitialized adapter.
        observeFormList()
    }

    override fun setForms(
        id: String?,
        formList: List<FormPickerItem>,
        selectFormAction: (FormPickerItem) -> Unit
    ) {
        // The adapter is rebuilt only when the selection callback changes
        if (selectFormAction != lastSelectFormAction) {
            lastSelectFormAction = selectFormAction
            setUpRecyclerView(selectFormAction)
        }
        // Runs on every call, and the list reaches the adapter only through the forms observer.
        formPickerViewModel.updateForms(formList)
    }

    protected open fun observeFormList() {
        LiveDataObserver.observe(
            formPickerViewModel.forms, context
        ) { forms: List<FormPickerItem> ->
            adapter.submitList(forms)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes the RecyclerView's reference to the adapter, which holds the selection callback.
        recyclerView.adapter = null
        super.onDestroy(owner)
    }

    override fun setTitle(title: String) {
        BindingUtils.bind(
            binding,
            FormSelectionBindingKeys.title, title
        )
        // Applies the new title right away.
        binding.executePendingBindings()
    }
}
