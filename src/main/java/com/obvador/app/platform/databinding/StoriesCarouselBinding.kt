/*
 * Handles its variable as the bottom navigation binding does, and also exposes the carousel's
 * RecyclerView, looked up once at construction. The view model setter is public, so it can be set
 * directly as well as through setVariable.
 */
package com.obvador.app.platform.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel

/** Binding of stories_carousel_view: the carousel's list, and its view model. */
class StoriesCarouselBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The !! makes construction fail at once when the root has no view with id recycler_view,
     * rather than at first use.
     */
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)!!

    var viewModel: StoriesViewModel? = null

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the viewModel id is accepted; its value is cast to StoriesViewModel.
        if (variableId != BindingVariables.viewModel) return false
        viewModel = value as StoriesViewModel?
        return true
    }

    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
