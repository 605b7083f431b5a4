package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver

/** The view of a categories screen, following its fragment's lifecycle. */
abstract class CategoriesView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    /** Shows the subcategories of [categoryId] (null: the whole tree). */
    abstract fun setUp(categoryId: String?)

    abstract fun refresh()
}
