package com.obvador.app.platform.view.main.onboarding.repository

import com.obvador.app.platform.domain.models.RepositoryModel
import com.obvador.platform.component.launchpages.data.repository.LaunchPagesRepository
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * The onboarding pages of the launch pages response (maintenance and force update are not onboarding), loaded on an
 * io thread and given on the main thread; a failed load gives an error model.
 */
class OnboardingRepository(private val launchPagesRepository: LaunchPagesRepository) {

    fun getOnboarding(): Observable<RepositoryModel<List<LaunchPage>>> =
        Observable.fromCallable<RepositoryModel<List<LaunchPage>>> {
            val pages = runBlocking { launchPagesRepository.getLaunchPages(LaunchPagesRequest()) }.pages
            RepositoryModel.success(pages.filterNot { it is LaunchPage.Maintenance || it is LaunchPage.ForceUpdate })
        }
            .onErrorReturn { RepositoryModel.error(it.message) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
