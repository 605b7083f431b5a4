/*
 * Loads the whole category tree on each call and flattens it into rows: publish walks the shown
 * roots depth-first and descends only into categories whose id is in the expanded set. Taps come
 * back through each row's callback, either toggling expansion and republishing or, for a leaf,
 * posting product list arguments built from the leaf's path in the full tree. Loading state,
 * errors, snack-bar messages and navigation requests are exposed as LiveData for the screen to
 * observe.
 */
package com.obvador.platform.view.catalogue.categoriesv2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.categories.data.repository.CategoriesRepository
import com.obvador.platform.component.categories.domain.model.Category
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.catalogue.categoriesv2.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The category tree as a list: a category with subcategories opens and closes in place under its
 * row; one without opens its product list.
 */
open class CategoriesViewModel(private val repository: CategoriesRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * roots is the level shown (a section's children or the whole tree), while fullTree keeps
     * everything so that paths and parents can be found from any row.
     */
    private var roots: List<Category> = emptyList()
    private var fullTree: List<Category> = emptyList()
    /**
     * Ids of open categories; they persist across reloads, so a refresh keeps the same rows open.
     */
    private val expanded = mutableSetOf<String>()

    private val _categories = MutableLiveData<List<Any>>()
    val categories: LiveData<List<Any>> = _categories
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<PoqResult>()
    val error: LiveData<PoqResult> = _error
    private val _snackBarMessage = MutableLiveData<ScreenConfig>()
    val snackBarMessage: LiveData<ScreenConfig> = _snackBarMessage
    private val _linkNavigation = MutableLiveData<LinkModel>()
    val linkNavigation: LiveData<LinkModel> = _linkNavigation
    private val _productListNavigation = MutableLiveData<ProductListArgs>()
    val productListNavigation: LiveData<ProductListArgs> = _productListNavigation
    private val _dynamicActionNavigation = MutableLiveData<DynamicAction>()
    val dynamicActionNavigation: LiveData<DynamicAction> = _dynamicActionNavigation

    var isLoaded = false
        private set

    /** Loads the tree; with [sectionId], only that category's subcategories are listed. */
    fun loadCategories(sectionId: String? = null) {
        _isLoading.value = true
        disposables.add(
            repository.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tree ->
                    _isLoading.value = false
                    fullTree = tree
                    // If sectionId is not found in the tree, the whole tree is shown.
                    roots = sectionId?.let { find(tree, it)?.categories } ?: tree
                    isLoaded = true
                    publish()
                }, { e ->
                    _isLoading.value = false
                    // With a list already on screen, a failed reload is only told; otherwise the error screen shows.
                    if (isLoaded) _snackBarMessage.value = ScreenConfig.Default(R.string.categories_load_failed)
                    else _error.value = PoqResult.Failure(e.message, e)
                })
        )
    }

    private fun onCategoryClicked(item: CategoryItem) {
        val category = item.category
        when {
            category.categories.isNotEmpty() -> {
                // remove returns false when the id was absent, so this one line toggles: a closed
                // category opens and an open one closes.
                if (!expanded.remove(category.id)) expanded.add(category.id)
                publish()
            }
            else -> {
                val path = pathTo(fullTree, category.id).orEmpty()
                // The parent is the second-to-last category on the path; e.g. a path of Men,
                // Shoes, Boots gives Shoes, while a top-level leaf with a one-item path gives null
                // and so an empty parent id.
                val parent = path.getOrNull(path.size - 2)
                _productListNavigation.value = ProductListArgs.CategoryArgs(
                    categoryId = category.id,
                    parentCategoryId = parent?.id ?: "",
                    categoryTitle = category.name,
                    categoryTree = path.joinToString("/") { it.name }
                )
            }
        }
    }

    private fun publish() {
        val items = mutableListOf<Any>()
        fun add(list: List<Category>, depth: Int) {
            list.forEach {
                val open = it.id in expanded
                // Each row carries a reference to onCategoryClicked, which is how a tap in the
                // binding reaches this view model.
                items += CategoryItem(it, depth, open, ::onCategoryClicked)
                if (open) add(it.categories, depth + 1)
            }
        }
        add(roots, 0)
        _categories.value = items
    }

    private fun find(list: List<Category>, id: String): Category? =
        list.firstNotNullOfOrNull { if (it.id == id) it else find(it.categories, id) }

    /**
     * Depth-first search returning the categories from a root down to the match inclusive, or null
     * when no branch holds the id.
     */
    private fun pathTo(list: List<Category>, id: String): List<Category>? {
        list.forEach { c ->
            if (c.id == id) return listOf(c)
            pathTo(c.categories, id)?.let { return listOf(c) + it }
        }
        return null
    }

    /**
     * Disposing the pending loads when the view model is cleared stops their callbacks from
     * writing LiveData after the screen is gone.
     */
    override fun onCleared() = disposables.clear()
}
