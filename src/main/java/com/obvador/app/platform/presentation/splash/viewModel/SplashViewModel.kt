/*
 * Runs the splash start as one Rx chain. The settings call is subscribed on the io scheduler.
 * Storing the settings, choosing the launch pages and resolving the deep link all run before the
 * switch to the main thread. The chain then reports on the main thread through one of its
 * LiveData. Launch pages win over the splash result. Otherwise splashDownloaded fires, then
 * deepLinkDownloaded if a link was resolved. Any exception from the call, the storing, the page
 * loader or the resolver lands in the error branch.
 */
package com.obvador.app.platform.presentation.splash.viewModel

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.platform.data.network.api.mightybot.apis.MightyBotApi
import com.obvador.app.platform.data.network.api.mightybot.models.NetworkConfigItem
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.content.links.DeepLinkResultHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The splash downloads: the remote settings (settings/config/{appId}/0), stored in the default
 * SharedPreferences under their keys, then the pending deep link's resolution. Tells the view
 * when it may go on, or why it can't.
 */
class SplashViewModel(
    private val settingsApi: MightyBotApi,
    private val preferences: SharedPreferences,
    private val appId: Int,
    private val resolveLink: (String) -> PoqFormResult<LinkModel>,
    private val loadLaunchPages: () -> LaunchPages = { LaunchPages(emptyList()) }
) : ViewModel() {

    private val noNetworkError = MutableLiveData<Unit>()
    private val genericError = MutableLiveData<PoqResult>()
    private val splashDownloaded = MutableLiveData<Unit>()
    private val launchPagesDownloaded = MutableLiveData<LaunchPages>()
    private val deepLinkDownloaded = MutableLiveData<Unit>()
    private val disposables = CompositeDisposable()
    // Kept for retryAllRequests; a null here means a retry also runs without a deep link.
    private var lastDeepLink: String? = null

    fun observeNoNetworkError(): LiveData<Unit> = noNetworkError
    fun observeGenericError(): LiveData<PoqResult> = genericError
    fun observeSplashDownloaded(): LiveData<Unit> = splashDownloaded
    fun observeLaunchPagesDownloaded(): LiveData<LaunchPages> = launchPagesDownloaded
    fun observeDeepLinkDownloaded(): LiveData<Unit> = deepLinkDownloaded

    fun runCallApis(deepLink: String?) {
        lastDeepLink = deepLink
        disposables.add(
            settingsApi.getSettings(appId)
                .subscribeOn(Schedulers.io())
                .map { items ->
                    storeSettings(items)
                    // listOfNotNull turns a null deep link into an empty list without calling
                    // resolveLink, so the pair holds the pages and zero or one link result.
                    pagesToShow(loadLaunchPages()) to listOfNotNull(deepLink?.let(resolveLink))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (launchPages, linkResults) ->
                    // Launch pages take over the start (and drop a pending deep link).
                    if (launchPages.pages.isNotEmpty()) {
                        // With pages to show, neither splashDownloaded nor deepLinkDownloaded
                        // fires, so the view has to go on from the launch pages alone.
                        launchPagesDownloaded.value = launchPages
                        return@subscribe
                    }
                    val linkResult = linkResults.firstOrNull()
                    splashDownloaded.value = Unit
                    if (linkResult != null) {
                        // The result is parked before the event because setting the value notifies
                        // the observers at once, and they read it from the holder.
                        DeepLinkResultHolder.set(linkResult)
                        deepLinkDownloaded.value = Unit
                    }
                }, { error ->
                    Log.w("SplashViewModel", "start downloads failed", error)
                    // Only an IOException counts as no network; any other exception, including one
                    // thrown while storing settings, goes to genericError with its message.
                    if (error is IOException) noNetworkError.value = Unit
                    else genericError.value = PoqResult.Failure(error.message, error)
                })
        )
    }

    // Replays with the deep link of the previous run; before any run it passes null.
    fun retryAllRequests() = runCallApis(lastDeepLink)

    /** Onboarding is shown until it has been seen once; maintenance and force update always are. */
    private fun pagesToShow(launchPages: LaunchPages): LaunchPages {
        // An absent flag reads as false, so until onboarding is marked viewed every loaded page is
        // shown.
        if (!preferences.getBoolean(LaunchPagesViewModel.VIEWED_KEY, false)) return launchPages
        // Once viewed, an onboarding-only list becomes empty, which lets the splash go on
        // normally.
        return launchPages.copy(pages = launchPages.pages.filter { it is LaunchPage.Maintenance || it is LaunchPage.ForceUpdate })
    }

    /** true/false are stored as booleans, numbers as floats, anything else as text. */
    private fun storeSettings(items: List<NetworkConfigItem>) {
        val editor = preferences.edit()
        items.forEach { item ->
            val key = item.key ?: return@forEach
            val value = item.value ?: return@forEach
            when {
                // The case is ignored here and in toBoolean, so "TRUE" is stored as boolean true.
                value.equals("true", true) || value.equals("false", true) ->
                    editor.putBoolean(key, value.toBoolean())
                // Checked after the booleans, so "3" and "2.5" are stored as floats 3.0 and 2.5;
                // readers must use getFloat even for whole numbers.
                value.toFloatOrNull() != null -> editor.putFloat(key, value.toFloat())
                else -> editor.putString(key, value)
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process already see every setting.
        editor.apply()
    }

    override fun onCleared() {
        // Disposing the chain stops any pending result from setting LiveData after the view model
        // is cleared.
        disposables.clear()
    }
}
