package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.os.Bundle
import com.obvador.platform.core.ui.BaseFragment

/** A categories screen: it has a toolbar menu and can be refreshed (e.g. its tab picked again). */
abstract class BaseCategoriesFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    abstract fun refresh()
}
