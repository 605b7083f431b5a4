package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.content.Context
import android.util.AttributeSet
import org.koin.core.component.KoinComponent

/** Base of the categories views: refreshing goes back to the top of the list. */
abstract class BaseCategoriesView(context: Context, attrs: AttributeSet?) :
    CategoriesView(context, attrs), KoinComponent {

    abstract fun resetScrollPosition()

    override fun refresh() = resetScrollPosition()
}
