package com.obvador.platform.view.htmlcontent.di

import com.obvador.platform.view.htmlcontent.viewmodel.HTMLContentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The HTML content screen's view model. */
val htmlContentModule = module {
    viewModel { HTMLContentViewModel() }
}
