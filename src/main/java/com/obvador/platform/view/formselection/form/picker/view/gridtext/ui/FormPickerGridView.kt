/*
 * Hosts a grid form picker built from the layout binding, a RecyclerView and a FormPickerViewModel
 * injected by Koin. The first setForms gets the adapter and layout manager from Koin, binds the
 * view model, and observes the view model's forms so that every updateForms reaches the adapter.
 * Every call, the first included, pushes the new list through the view model, not the adapter. The
 * view registers with the fragment lifecycle and on destroy detaches the adapter before the base
 * class unregisters it.
 */
package com.obvador.platform.view.formselection.form.picker.view.gridtext.ui

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.fragmentLifecycle
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.di.FormSelectionQualifiers
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * A form's choices in a grid (layout formPickerGridViewLayout): the adapter and its choice action
 * are set up by the first [setForms]; later calls only give the view model the new choices.
 */
open class FormPickerGridView(context: Context, attrs: AttributeSet?) : FormPickerView(context, attrs) {

    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.formPickerGridViewLayout)

    private val formPickerViewModel: FormPickerViewModel by inject()

    /**
     * The lookup is lazy because it searches the inflated layout; !! throws on first use if the
     * layout has no recycler_view.
     */
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }

    private var adapter: FormPickerAdapter? = null

    override fun setForms(id: String?, formList: List<FormPickerItem>, selectFormAction: (FormPickerItem) -> Unit) {
        // adapter doubles as the set-up flag. The selectFormAction of later calls is ignored, so
        // the first caller's action handles every tap.
        if (adapter == null) {
            val formAdapter: FormPickerAdapter = get(named(FormSelectionQualifiers.formPickerAdapterQualifier())) {
                parametersOf(selectFormAction)
            }
            adapter = formAdapter
            binding.setVariable(BR.viewModel, formPickerViewModel)
            binding.executePendingBindings()
            binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
            recyclerView.layoutManager = get(named("FormPickerGrid LayoutManager")) { parametersOf(context) }
            recyclerView.adapter = formAdapter
            // The observer is tied to the context's lifecycle, and each emission replaces the
            // adapter's whole list.
            formPickerViewModel.forms.observe(context) { formAdapter.submitList(it) }
            context.fragmentLifecycle.addObserver(this)
        }
        formPickerViewModel.updateForms(formList)
    }

    override fun setTitle(title: String) {
        binding.setVariable(BR.title, title)
        binding.executePendingBindings()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaching the adapter lets the RecyclerView release its holders before the view
        // unregisters from the lifecycle.
        recyclerView.adapter = null
        super.onDestroy(owner)
    }
}
