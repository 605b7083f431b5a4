/*
 * Koin module for category browsing: the repository is a singleton built from the shared Retrofit
 * instance, so the tree screen and the progressive screens read through one repository, while
 * everything else is a factory created anew on each request.
 */
package com.obvador.platform.view.catalogue.categoriesv2.di

import com.obvador.navigation.menu.MenuHelper
import com.obvador.platform.component.categories.data.datasource.network.api.CategoriesApi
import com.obvador.platform.component.categories.data.repository.CategoriesRepository
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.view.catalogue.categoriesv2.adapter.CategoriesAdapter
import com.obvador.platform.view.catalogue.categoriesv2.navigator.CategoriesNavigator
import com.obvador.platform.view.catalogue.categoriesv2.progressive.view.ActivityPresenter
import com.obvador.platform.view.catalogue.categoriesv2.progressive.view.ProgressiveCategoriesPresenter
import com.obvador.platform.view.catalogue.categoriesv2.ui.CategoriesPresenter
import com.obvador.platform.view.catalogue.categoriesv2.viewmodel.CategoriesViewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Category browse (whole tree and progressive): the tree's repository, the view model, list adapter, presenters, navigators and menu. */
val categoriesModule = module {
    single { CategoriesRepository(get<Retrofit>().create(CategoriesApi::class.java)) }
    factory { CategoriesViewModel(get()) }
    factory { CategoriesAdapter() }
    factory { CategoriesPresenter() }
    factory { CategoriesNavigator() }
    // MenuHelper and ProgressiveCategoriesPresenter take their first argument from the parameters
    // passed at injection, so callers must supply it; the presenter's repository and navigator
    // come from this module.
    factory { params -> MenuHelper(params.get()) }
    factory { DynamicActionNavigator() }
    factory { ActivityPresenter() }
    factory { params -> ProgressiveCategoriesPresenter(params.get(), get(), get()) }
}
