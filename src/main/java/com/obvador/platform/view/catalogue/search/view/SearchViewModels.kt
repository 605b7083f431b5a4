/*
 * SearchViewModel hands the launch intent's extras straight to the search graph, and
 * SearchFragmentViewModel builds the search fragment's view by hand. One list of text rows serves
 * both modes: a collector of the history flow redraws it while the input is blank, and each text
 * change cancels the previous suggestion request and starts another. Row taps end in search or
 * openList, and both start the product list activity; search first writes the keyword to the
 * history.
 */
package com.obvador.platform.view.catalogue.search.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.hottopic.android.R
import com.obvador.platform.component.search.data.SearchRepository
import com.obvador.platform.component.search.data.Suggestion
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.barcodescanner.view.BarcodeScannerActivity
import com.obvador.platform.view.product.list.ui.ProductListActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Starts the search graph. */
open class SearchViewModel {
    open fun setup(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.search_nav_graph, intent.extras)
    }
}

/**
 * The search screen: with nothing typed, the searches made (newest first, and a clear button);
 * while typing, the backend's suggestions. A search (keyboard or a suggested query) is kept in the
 * history and opens its product list; a suggested category opens that category's list.
 */
open class SearchFragmentViewModel(private val provider: ParameterProvider, private val repository: SearchRepository) :
    FragmentViewFactory {

    private var suggesting: Job? = null
    /**
     * Latest history from the repository's flow, kept so that a cleared input can show it at once
     * without waiting for another emission.
     */
    private var history: List<String> = emptyList()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_catalogue_search, container, false)
        val input = view.findViewById<EditText>(R.id.search_input)!!
        val rows = view.findViewById<LinearLayout>(R.id.search_results_list)!!
        val clear = view.findViewById<View>(R.id.search_clear_button)!!
        // Every coroutine here runs in the fragment's lifecycle scope, so all are cancelled when
        // that lifecycle ends.
        val scope = provider.get().lifecycleScope
        // This button opens the barcode scanner, not a text search.
        view.findViewById<View>(R.id.search_button)!!.setOnClickListener {
            it.context.startActivity(BarcodeScannerActivity.createIntent(it.context))
        }
        clear.setOnClickListener { scope.launch { repository.clearHistory() } }
        scope.launch {
            repository.history().collectLatest {
                history = it
                // A history emission that arrives while the user is typing does not overwrite the
                // suggestions.
                if (input.text.isBlank()) showHistory(rows, clear)
            }
        }
        input.doAfterTextChanged { text ->
            suggesting?.cancel()
            val keyword = text?.toString().orEmpty().trim()
            // Emptying the input switches back to the history at once; the suggestion job
            // cancelled above can no longer draw its rows.
            if (keyword.isEmpty()) return@doAfterTextChanged showHistory(rows, clear)
            clear.visibility = View.GONE
            suggesting = scope.launch {
                // A failed suggestion request shows no rows instead of an error.
                val suggestions = runCatching { repository.suggestions(keyword) }.getOrDefault(emptyList())
                // Stops here if a newer keystroke cancelled this job while its request was
                // running, so stale suggestions never replace newer ones.
                ensureActive()
                show(rows, suggestions.map { s -> s.title to { open(s) } })
            }
        }
        // The listener returns true, consuming the action, only for the keyboard's search key.
        input.setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(input.text.toString().trim()) }
        }
        return view
    }

    private fun showHistory(rows: LinearLayout, clear: View) {
        clear.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        show(rows, history.map { keyword -> keyword to { search(keyword) } })
    }

    private fun show(rows: LinearLayout, items: List<Pair<String, () -> Unit>>) {
        rows.removeAllViews()
        items.forEach { (title, action) ->
            val row = LayoutInflater.from(rows.context).inflate(R.layout.item_search_row, rows, false) as TextView
            row.text = title
            row.setOnClickListener { action() }
            rows.addView(row)
        }
    }

    private fun open(suggestion: Suggestion) = when (suggestion) {
        is Suggestion.Query -> search(suggestion.title)
        is Suggestion.Category -> openList(
            ProductListArgs.CategoryArgs(suggestion.categoryId, "", suggestion.title, suggestion.path.joinToString("/"))
        )
    }

    private fun search(keyword: String) {
        // A blank search is ignored, so nothing is stored and nothing opens.
        if (keyword.isEmpty()) return
        provider.get().lifecycleScope.launch { repository.addToHistory(keyword) }
        openList(ProductListArgs.KeywordArgs(keyword, "search"))
    }

    private fun openList(args: ProductListArgs) {
        val context = provider.get().requireContext()
        context.startActivity(ProductListActivity.createIntent(context, args))
    }
}
