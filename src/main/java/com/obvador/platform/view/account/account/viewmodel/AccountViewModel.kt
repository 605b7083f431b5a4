/*
 * Drives the account hub. loadAccount records the access token it loads for, fetches the content
 * on an IO thread, and builds the rows on the main thread. itemsOf builds those rows according to
 * the user's state, and tapping a row emits one-shot events for the screen to act on. signOut ends
 * the session at the backend, clears the local user and reloads. isLoaded compares the recorded
 * token with the current one, so signing in or out makes it false.
 */
package com.obvador.platform.view.account.account.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.hottopic.android.R
import com.obvador.platform.component.account.data.datasource.network.api.AccountApi
import com.obvador.platform.component.account.data.datasource.network.api.AccountContentApi
import com.obvador.platform.component.account.data.datasource.network.model.NetworkAccountContentWrapper
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkLoyalty
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.account.loyalty.model.UiLoyalty
import com.obvador.platform.view.account.loyalty.model.UiLoyaltyProfile
import com.obvador.platform.view.account.loyalty.model.UiLoyaltyUser
import com.obvador.platform.view.account.loyalty.model.UiTier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/** The headers that name the caller: the signed-in user's token, else this device's user id. */
fun userHeaders(users: UserRepository): Map<String, String> {
    val token = users.accessToken()
    // An empty token counts as none. For example, a guest sends only Poq-User-Id, and a token abc
    // sends "Bearer abc".
    return if (token.isNullOrEmpty()) mapOf("Poq-User-Id" to users.poqUserId()) else mapOf("Authorization" to "Bearer $token")
}

/** Live data whose values reach the observers once (navigation and messages), not again on a new observer. */
class OneShotLiveData<T> : MutableLiveData<T>() {
    /**
     * Set on every new value and cleared by the first delivery.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // compareAndSet lets only one delivery through per value. A later or second observer sees
        // pending as false and gets nothing.
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
    }

    override fun setValue(value: T) {
        // Set before super, because super dispatches synchronously to the wrapped observers, which
        // check the flag.
        pending.set(true)
        super.setValue(value)
    }
}

/** An entry of the account hub: its text lines and what a tap on it does. */
data class AccountItem(val title: String, val detail: String?, val open: (() -> Unit)?)

/**
 * The account hub: the backend's account content for the user (signed in or not), the loyalty
 * points of a member, and signing in or out.
 */
open class AccountViewModel(
    private val contentApi: AccountContentApi,
    private val accountApi: AccountApi,
    private val users: UserRepository,
    private val resources: Resources,
) : ViewModel() {

    private val items = MutableLiveData<List<AccountItem>>()
    /**
     * The one-shot streams keep an observer that attaches again, as after rotation, from replaying
     * an old event.
     */
    private val errors = OneShotLiveData<Throwable>()
    private val loading = MutableLiveData<Boolean>()
    private val screenConfigs = OneShotLiveData<ScreenConfig>()
    private val signedOut = OneShotLiveData<Unit>()
    private val links = OneShotLiveData<LinkModel>()
    private val registerOpens = OneShotLiveData<Unit>()
    private val signInOpens = OneShotLiveData<Unit>()
    private val loyalty = OneShotLiveData<UiLoyalty>()
    private val dynamicActions = OneShotLiveData<DynamicAction>()
    /**
     * Holds every running request so onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()
    /** The access token (null: a guest) whose content was loaded or is loading; [NOT_LOADED] before that or after a failure. */
    private var loadedFor: Any? = NOT_LOADED

    fun items(): LiveData<List<AccountItem>> = items
    fun errors(): LiveData<Throwable> = errors
    fun loading(): LiveData<Boolean> = loading
    fun screenConfigs(): LiveData<ScreenConfig> = screenConfigs
    fun signedOut(): LiveData<Unit> = signedOut
    fun links(): LiveData<LinkModel> = links
    fun registerOpens(): LiveData<Unit> = registerOpens
    fun signInOpens(): LiveData<Unit> = signInOpens
    fun loyalty(): LiveData<UiLoyalty> = loyalty
    fun dynamicActions(): LiveData<DynamicAction> = dynamicActions

    /** Whether the content of the user signed in now is loaded (or loading). */
    fun isLoaded() = loadedFor == users.accessToken()

    fun loadAccount() {
        // Recorded before the request, so isLoaded is true while it runs. For a guest, loadedFor
        // is null, which matches null from accessToken().
        loadedFor = users.accessToken()
        loading.value = true
        disposables.add(
            contentApi.getAccountContent(userHeaders(users), emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = false
                    items.value = itemsOf(it)
                }, {
                    // Resets so isLoaded turns false and the next check loads again.
                    loadedFor = NOT_LOADED
                    loading.value = false
                    errors.setValue(it)
                })
        )
    }

    private fun itemsOf(content: NetworkAccountContentWrapper): List<AccountItem> {
        // The user is read at mapping time, after the content arrives.
        val user = users.user()
        val list = mutableListOf<AccountItem>()
        val profile = content.profile
        // A registered user gets the greeting and loyalty rows only when the content has a
        // profile. Otherwise, even when registered, the user gets the sign-in and join rows.
        if (user is User.Registered && profile != null) {
            list += AccountItem(resources.getString(R.string.account_greeting, profile.firstName.orEmpty()), user.username, null)
            content.loyaltyInfo?.let { info ->
                val ui = uiLoyalty(info)
                list += AccountItem(resources.getString(R.string.account_loyalty_points, ui.redeemablePoints),
                    ui.getCurrentTier()?.name, { loyalty.setValue(ui) })
            }
        } else {
            list += AccountItem(resources.getString(R.string.account_sign_in), null) { signInOpens.setValue(Unit) }
            list += AccountItem(resources.getString(R.string.account_join), null) { registerOpens.setValue(Unit) }
        }
        // Null entries are dropped, and an entry without a link becomes a row with no action.
        content.content.orEmpty().filterNotNull().forEach { entry ->
            val link = entry.link
            list += AccountItem(entry.title.orEmpty(), null, link?.let { { links.setValue(linkOf(it)) } })
        }
        // The sign-out row always comes last, after the content entries.
        if (user is User.Registered) list += AccountItem(resources.getString(R.string.account_sign_out), null) { signOut() }
        return list
    }

    private fun linkOf(url: String): LinkModel =
        if (url.startsWith("http")) LinkModel.WebUrl(url) else LinkModel.DeepLink(url)

    /** Ends the session at the backend, then here; the hub shows the signed-out content. */
    fun signOut() {
        disposables.add(
            accountApi.logout(userHeaders(users))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clears the local user first, then notifies, then reloads, which records null
                    // as loadedFor and loads the guest content.
                    users.signOut()
                    signedOut.setValue(Unit)
                    loadAccount()
                }, {
                    // On failure the local user stays signed in, and only a message is shown.
                    screenConfigs.setValue(ScreenConfig.Default(R.string.account_sign_out_failed))
                })
        )
    }

    /**
     * clear disposes pending requests but still accepts new ones.
     */
    override fun onCleared() = disposables.clear()

    companion object {
        // A sentinel never equal to any token or to null, so isLoaded is false until a load
        // starts.
        private val NOT_LOADED = Any()

        // Null network fields become defaults: strings become empty, numbers become 0, isActive
        // becomes false, and the user's and profile's last field becomes null.
        fun uiLoyalty(info: NetworkLoyalty) = UiLoyalty(
            user = UiLoyaltyUser(info.id.orEmpty(), null),
            profile = UiLoyaltyProfile(info.firstName.orEmpty(), info.lastName.orEmpty(), info.dateOfBirth, info.email.orEmpty(),
                info.phoneNumber, null),
            isActive = info.isActive ?: false,
            totalPoints = info.totalPoints ?: 0,
            redeemablePoints = info.redeemablePoints ?: 0,
            tiers = info.tiers.orEmpty().map {
                UiTier(it.name.orEmpty(), it.points ?: 0, it.entryDate, it.expirationDate, it.pointsNeededToReach ?: 0,
                    it.pointsNeededToMaintain ?: 0, it.customData?.get("current") == true, null)
            },
            barcodeNumber = info.barcodeNumber.orEmpty(),
        )
    }
}
