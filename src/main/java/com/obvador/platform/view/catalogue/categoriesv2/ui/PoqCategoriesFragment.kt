/*
 * Categories screen built around a CategoriesView. onCreateView inflates the layout, registers the
 * view as an observer of the fragment's lifecycle, and sets it up with the category id from the
 * navigation arguments, or null when those can't be read. Menu creation and item selection go
 * through a MenuHelper tied to the host activity. refresh is passed to the view.
 */
package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import com.obvador.navigation.menu.MenuHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.catalogue.categoriesv2.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class PoqCategoriesFragment : BaseCategoriesFragment() {

    /**
     * Null until onCreateView finds the view, so refresh does nothing before that point.
     */
    private var categoriesView: CategoriesView? = null

    override val screenConfig: ScreenConfig = ScreenConfig.Default(titleRes = R.string.categories_title)

    /**
     * requireActivity throws when the fragment is detached. The lazy inject defers that call to
     * the first menu callback.
     */
    private val menuHelper: MenuHelper by inject { parametersOf(requireActivity()) }


    // Null when the navigation arguments can't be read.
    private val args: ScreenState?
        get() = try {
            // Evaluated anew on every read, not cached. A missing bundle throws here, and that
            // exception, like any other, turns into null.
            NavArgsLazy(ScreenState::class) {
                arguments ?: throw IllegalStateException("Fragment $this has null arguments")
            }.value
        } catch (e: Exception) {
            null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_categories,
            container,
            false
        ).apply {
            categoriesView = findViewById<CategoriesView>(R.id.categories_view)?.also {
                // Registered on the fragment's own lifecycle, before setUp is called.
                this@PoqCategoriesFragment.lifecycle.addObserver(it)
                // With no readable arguments, setUp receives null.
                it.setUp(args?.categoryId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuHelper.onCreateMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items the base class handles return true. Any other item is passed to menuHelper.
        return if (!super.onOptionsItemSelected(item)) {
            menuHelper.onMenuItemSelected(item)
        } else {
            true
        }
    }

    override fun refresh() {
        categoriesView?.refresh()
    }
}
