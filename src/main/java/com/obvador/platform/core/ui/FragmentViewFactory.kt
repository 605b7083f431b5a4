package com.obvador.platform.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A fragment's view model or presenter that makes the fragment's view (see [BaseFragment.onCreateView]). */
interface FragmentViewFactory {
    fun createView(inflater: LayoutInflater, container: ViewGroup?): View
}
