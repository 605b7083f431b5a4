package com.obvador.platform.content.dynamiccontent.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.obvador.platform.component.dynamiccontent.content.data.repository.DynamicContentRepository
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.poqresult.PoqFormResult
import kotlinx.coroutines.launch

/**
 * Loads the page named by the fragment's "pageId" argument and draws it in a
 * [PoqSlotComponentView]; a failed load is told in a toast.
 */
class DynamicContentFragmentViewModel internal constructor(
    private val parameterProvider: ParameterProvider,
    private val repository: DynamicContentRepository,
    private val errorText: (String?) -> String,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val context = inflater.context
        val fragment = parameterProvider.get()
        val view = PoqSlotComponentView(context, null)
        val pageId = fragment.arguments?.getString(PAGE_ID_KEY) ?: return view
        fragment.lifecycleScope.launch {
            when (val page = repository.getPage(pageId)) {
                is PoqFormResult.Success -> view.setUp(page.value)
                is PoqFormResult.Failure -> Toast.makeText(context, errorText(page.message), Toast.LENGTH_LONG).show()
            }
        }
        return view
    }

    companion object {
        const val PAGE_ID_KEY = "pageId"
    }
}
