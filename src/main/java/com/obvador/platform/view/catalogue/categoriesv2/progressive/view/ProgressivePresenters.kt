/*
 * ActivityPresenter seeds the progressive graph with the launch intent's category id and name, and
 * each fragment of that graph builds its view through ProgressiveCategoriesPresenter. The
 * presenter reads its fragment's arguments through the ParameterProvider, loads the whole tree off
 * the main thread, cuts out the children of the argument category and lists them. A tap either
 * navigates to another instance of the same fragment with the deeper id and a longer path, or
 * hands off to the navigator for the product list.
 */
package com.obvador.platform.view.catalogue.categoriesv2.progressive.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.categories.data.repository.CategoriesRepository
import com.obvador.platform.component.categories.domain.model.Category
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.catalogue.categoriesv2.R
import com.obvador.platform.view.catalogue.categoriesv2.navigator.CategoriesNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Starts the progressive categories graph at the category that the launching intent names. */
open class ActivityPresenter {
    open fun setUpNavigation(navController: NavController, intent: Intent) {
        // The extras are renamed into the graph's argument names: categoryIdKey becomes categoryId
        // and categoryNameKey starts the path; either may be absent and is then null.
        navController.setGraph(
            R.navigation.progressive_categories_nav_graph,
            bundleOf("categoryId" to intent.getStringExtra("categoryIdKey"), "path" to intent.getStringExtra("categoryNameKey"))
        )
    }
}

/**
 * One level of the category tree a screen at a time: a category with subcategories opens the next
 * level on a screen of its own (back returns), one without opens its product list.
 */
open class ProgressiveCategoriesPresenter(
    private val provider: ParameterProvider,
    private val repository: CategoriesRepository,
    private val navigator: CategoriesNavigator
) : FragmentViewFactory {

    /**
     * The in-flight tree subscription, disposed before each new load so an older response cannot
     * replace a newer list.
     */
    private var loading: Disposable? = null
    private var list: RecyclerView? = null
    private var errorScreen: ErrorScreen? = null

    /**
     * Read on each use, so it reflects the fragment the provider currently returns; a fragment
     * without arguments behaves as the top of the tree.
     */
    private val arguments: Bundle get() = provider.get().arguments ?: Bundle()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_progressive_categories, container, false)
        list = view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply { layoutManager = LinearLayoutManager(context) }
        // The error screen's button retries the same load.
        errorScreen = view.findViewById<ErrorScreen>(R.id.error_screen)?.apply { setButtonAction { load() } }
        load()
        return view
    }

    /** Loads this level again and goes back to its top. */
    fun refresh() {
        load()
        list?.scrollToPosition(0)
    }

    private fun load() {
        val id = arguments.getString("categoryId")
        loading?.dispose()
        errorScreen?.visibility = View.GONE
        // With no categoryId the top level is shown; an id not found in the tree gives an empty
        // list rather than an error.
        loading = repository.getCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tree -> show(if (id == null) tree else find(tree, id)?.categories.orEmpty()) }, { errorScreen?.visibility = View.VISIBLE })
    }

    private fun show(level: List<Category>) {
        // A new adapter is set on every successful load, replacing whatever level was shown
        // before.
        list?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = level.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_progressive_category, parent, false)
            ) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val category = level[position]
                (holder.itemView as TextView).text = category.name
                holder.itemView.setOnClickListener { open(category) }
            }
        }
    }

    private fun open(category: Category) {
        val fragment = provider.get()
        // The path grows by one name per level, e.g. a path argument of Women and a tap on Shoes
        // gives Women/Shoes; with no path argument it is just the tapped name.
        val path = listOfNotNull(arguments.getString("path"), category.name).joinToString("/")
        if (category.categories.isNotEmpty()) {
            fragment.findNavController().navigate(R.id.progressive_categories_fragment, bundleOf("categoryId" to category.id, "path" to path))
        } else {
            // The parent id is this screen's own category id, or an empty string at the top level.
            val args = ProductListArgs.CategoryArgs(category.id, arguments.getString("categoryId") ?: "", category.name, path)
            navigator.openProductList(fragment.requireContext(), args)
        }
    }

    private fun find(list: List<Category>, id: String): Category? =
        list.firstNotNullOfOrNull { if (it.id == id) it else find(it.categories, id) }
}
