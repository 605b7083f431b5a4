/*
 * Shows a titled grid of amount choices in a RecyclerView whose layout manager and adapter both
 * come from Koin. The host calls setUpSpanCount first, then setForms, which builds the adapter
 * when the selection action changes and pushes the list into the view model. The view model's
 * forms LiveData feeds the adapter, and the adapter is detached when the host is destroyed.
 */
package com.obvador.app.client.view.formselection.amount.picker.view.gridtext.ui

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hottopic.android.R
import com.obvador.app.client.di.modules.formselection.FormSelectionQualifiers
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.view.FormPickerView
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class HotTopicAmountPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FormPickerView(context, attrs) {

    /**
     * Assigned only by setUpSpanCount, and a lateinit read before assignment throws, so that call
     * must come before the first setForms.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: FormPickerAdapter

    private val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.amountPickerGridViewLayout)
    private val formPickerViewModel: FormPickerViewModel by inject()
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }
    /**
     * The last action passed to setForms. A differing action triggers a rebuild of the adapter.
     */
    private var selectFormAction: ((FormPickerItem) -> Unit)? = null

    /**
     * Binds the view model and an empty title, then registers for host lifecycle callbacks so
     * onDestroy runs.
     */
    init {
        BindingUtils.bind(binding, BR.viewModel, formPickerViewModel)
        BindingUtils.bind(binding, BR.title, "")
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)

        ContextUtils.getLifecycle(context).addObserver(this)
    }

    private fun setUpRecyclerView(selectFormAction: (FormPickerItem) -> Unit) {
        // The click action is a parameter when the adapter is created, so a new action needs a new
        // adapter.
        adapter = get<FormPickerAdapter>(named(FormSelectionQualifiers.amountPickerAdapterQualifier())) {
            parametersOf(selectFormAction)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        observeViewModel()
    }

    override fun setForms(id: String?, formList: List<FormPickerItem>, selectFormAction: (FormPickerItem) -> Unit) {
        // If the same lambda instance is passed again, only the list is updated.
        if (this.selectFormAction != selectFormAction) {
            this.selectFormAction = selectFormAction
            setUpRecyclerView(selectFormAction)
        }
        formPickerViewModel.updateForms(formList)
    }

    protected fun observeViewModel() {
        // Each forms emission is handed to the adapter through submitList.
        LiveDataObserver.observe(formPickerViewModel.forms, context) {
            adapter.submitList(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the adapter drops the recycler's reference to it.
        recyclerView.adapter = null
        super.onDestroy(owner)
    }

    override fun setTitle(title: String) {
        BindingUtils.bind(binding, BR.title, title)
        binding.executePendingBindings()
    }

    fun setUpSpanCount(spanCount: Int) {
        // The grid layout manager is built with this context and the column count.
        layoutManager =
            get<RecyclerView.LayoutManager>(named("AmountPickerGrid LayoutManager")) {
                parametersOf(
                    context,
                    spanCount
                )
            }

    }
}
