/*
 * Shows inseam forms in a grid from its own data-bound layout. On the first setForms call, it
 * builds an adapter from Koin around the selection callback, binds the view model, attaches the
 * recycler view and starts observing the view model's form list. Every call, including the first,
 * then passes the new list to the view model, and the observer feeds it to the adapter. The view
 * registers on the fragment lifecycle once and detaches the adapter when that lifecycle is
 * destroyed.
 */
package com.obvador.app.client.view.product.form.picker.view.gridtext.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hottopic.android.R
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.fragmentLifecycle
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.di.FormSelectionQualifiers
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class HotTopicInseamFormPickerGridView(context: Context, attrs: AttributeSet?) :
    FormPickerView(context, attrs) {

    /**
     * Inflated at construction, so setTitle works even before setForms has been called.
     */
    private val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.inseamFormPickerGridViewLayout)

    private val formPickerViewModel: FormPickerViewModel by inject()

    /**
     * Resolved through the qualifier "FormPickerGrid LayoutManager" with this view's context as
     * parameter, on first access in setupRecyclerView.
     */
    private val layoutManager: RecyclerView.LayoutManager by inject(
        qualifier = named("FormPickerGrid LayoutManager"),
        parameters = { parametersOf(context) }
    )

    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }

    /**
     * Assigned only inside the first setForms call, and setupRecyclerView and observeForms read
     * it, so neither may run before that assignment.
     */
    private lateinit var adapter: FormPickerAdapter

    /**
     * Once true, later setForms calls skip setup and keep the adapter built with the first
     * selectFormAction; the callback passed afterwards is not used.
     */
    private var formsInitialized: Boolean = false

    private fun setupBinding() {
        binding.setVariable(BR.viewModel, formPickerViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        observeForms()
    }

    private fun observeForms() {
        // The observer is tied to the context's lifecycle, and each emitted list replaces the
        // adapter's contents.
        formPickerViewModel.forms.observe(context) {
            adapter.submitList(it)
        }
    }

    /**
     * The id argument is not used here.
     */
    override fun setForms(id: String?, formList: List<FormPickerItem>, selectFormAction: (FormPickerItem) -> Unit) {
        if (!formsInitialized) {
            adapter = get(
                qualifier = named(FormSelectionQualifiers.formPickerAdapterQualifier())
            ) {
                parametersOf(selectFormAction)
            }
            setupBinding()
            setupRecyclerView()
            formsInitialized = true
            // Registered only on the first call, so onDestroy runs once for this view.
            context.fragmentLifecycle.addObserver(this)
        }
        formPickerViewModel.updateForms(formList)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the adapter drops the recycler view's reference to it and to the selection
        // callback it holds.
        recyclerView.adapter = null
        super.onDestroy(owner)
    }

    override fun setTitle(title: String) {
        binding.setVariable(BR.title, title)
        binding.executePendingBindings()
    }
}
