package com.obvador.platform.view.content.launchpages.viewModel

import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvador.platform.component.launchpages.data.repository.LaunchPagesRepository
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest
import com.obvador.platform.core.ui.LaunchPagesFlowFactory
import com.obvador.platform.poqresult.ErrorResult
import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The launch pages in order and the one showing ([currentPageId] is its id). The last page's
 * button or a skip ends the pages ([navigationEvents]); once they have been shown, onboarding is
 * not offered again.
 */
class LaunchPagesViewModel(
    private val repository: LaunchPagesRepository,
    private val preferences: SharedPreferences,
) : ViewModel() {
    val pages = MutableLiveData<List<LaunchPage>>()
    val currentPage = MutableLiveData(0)
    val currentPageId = MutableLiveData<String?>()
    val shownFlow = MutableStateFlow(false)
    val navigationEvents = MutableLiveData<Unit>()
    val errorResult = MutableLiveData<ErrorResult>()

    init {
        viewModelScope.launch {
            shownFlow.collect { shown -> if (shown) preferences.edit().putBoolean(VIEWED_KEY, true).apply() }
        }
        currentPage.observeForever { index -> currentPageId.value = pages.value?.getOrNull(index)?.id }
    }

    /** The pages that the start downloaded, else (and for a preview) the backend's. */
    fun loadPages(request: LaunchPagesRequest) {
        val downloaded = LaunchPagesTrigger.getLaunchPages()
        if (!request.isPreview || request.preview.isNullOrEmpty()) {
            if (downloaded != null && downloaded.pages.isNotEmpty()) return show(downloaded.pages, 0)
        }
        viewModelScope.launch {
            try {
                show(repository.getLaunchPages(request).pages, 0)
            } catch (e: Exception) {
                errorResult.value = ErrorResult(e.message)
            }
        }
    }

    /** Pages saved with the screen's state, back on the page they were on. */
    fun restorePages(pages: LaunchPages) {
        show(pages.pages, pages.pages.indexOfFirst { it.id == pages.redirectionKey }.coerceAtLeast(0))
    }

    private fun show(list: List<LaunchPage>, index: Int) {
        pages.value = list
        currentPage.value = index
        LaunchPagesFlowFactory.post(LaunchPagesFlowFactory.PAGES_SHOWN)
    }

    /** The page's button: the next page, or the end of the pages after the last one. */
    fun next() {
        val index = currentPage.value ?: 0
        if (index + 1 < pages.value.orEmpty().size) currentPage.value = index + 1 else finish()
    }

    fun finish() {
        navigationEvents.value = Unit
    }

    companion object {
        const val VIEWED_KEY = "launchPagesViewed"

        /** The activity's instance, made by Koin the first time (as the pages view gets it). */
        fun of(activity: ComponentActivity): LaunchPagesViewModel =
            ViewModelProvider(
                activity.viewModelStore,
                KoinViewModelFactory(LaunchPagesViewModel::class, activity.getKoinScope(), null, KoinParameterFactory.create(activity, null)),
                activity.defaultViewModelCreationExtras
            )[LaunchPagesViewModel::class.java]
    }
}
