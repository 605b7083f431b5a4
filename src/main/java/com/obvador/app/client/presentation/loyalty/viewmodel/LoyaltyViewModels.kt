/*
 * Two loyalty view models. HowToEarnViewModel loads the ways to earn on creation. On a click it
 * keeps a report payload by event code, sends it, and routes the item's link at once, whatever the
 * outcome of the send. A successful send drops the payload and reloads the list so its redeemed
 * flags refresh; a failed one emits the event code for retryDataSend. LoyaltyBenefitsViewModel
 * turns the account details into a few summary lines.
 */
package com.obvador.app.client.presentation.loyalty.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.api.loyalty.LoyaltyApi
import com.obvador.app.client.data.network.models.loyalty.LoyaltyHowToEarnItemClickData
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnEvent
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnItem
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnPayload
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnRedeemedEvent
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.account.account.viewmodel.OneShotLiveData
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The ways to earn points: the backend's events, each once redeemed or not; following one tells the
 * backend (which awards its points once) and opens its link. A failed report can be sent again.
 */
class HowToEarnViewModel(private val api: LoyaltyApi, private val users: UserRepository) : ViewModel() {

    val items = MutableLiveData<MutableList<Any>>()
    val loadFailed = MutableLiveData(false)
    val sendDataError = OneShotLiveData<String>()
    val linkNavigation = OneShotLiveData<LinkModel>()
    val deeplinkError = OneShotLiveData<String>()

    private val disposables = CompositeDisposable()
    /**
     * Reports not yet accepted, keyed by event code; a second click on the same event replaces its
     * payload, and an entry stays until a send succeeds.
     */
    private val pending = mutableMapOf<String, NetworkLoyaltyHowToEarnPayload>()
    /**
     * The last successfully loaded list; the payload's redeemed flags come from it, so before a
     * first load they are empty.
     */
    private var loaded: List<NetworkLoyaltyHowToEarnItem> = emptyList()

    init {
        retry()
    }

    /**
     * Runs at creation, after a failed load and after each accepted report; a failure keeps the
     * previous items and only sets loadFailed.
     */
    fun retry() {
        disposables.add(
            api.getHowToEarnItems(userHeaders(users)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loaded = it
                    loadFailed.value = false
                    items.value = it.toMutableList()
                }, { loadFailed.value = true })
        )
    }

    /** The member [id] (their loyalty account number) followed an event. */
    fun onItemClicked(id: String, data: LoyaltyHowToEarnItemClickData) {
        // A user that is not User.Registered reports an empty email.
        val email = (users.user() as? User.Registered)?.username.orEmpty()
        val payload = NetworkLoyaltyHowToEarnPayload(
            NetworkLoyaltyHowToEarnEvent(id, email, data.eventTypeCode, data.eventCode, data.eventData.orEmpty()),
            loaded.map { NetworkLoyaltyHowToEarnRedeemedEvent(it.eventTypeCode.orEmpty(), it.eventCode.orEmpty(), it.isRedeemed == true) },
        )
        pending[data.eventCode] = payload
        send(data.eventCode)
        // An empty link emits the event code to deeplinkError; a link starting with "http", which
        // covers https, opens as a web URL; anything else is treated as a deep link.
        when {
            data.deepLink.isEmpty() -> deeplinkError.setValue(data.eventCode)
            data.deepLink.startsWith("http") -> linkNavigation.setValue(LinkModel.WebUrl(data.deepLink))
            else -> linkNavigation.setValue(LinkModel.DeepLink(data.deepLink))
        }
    }

    fun retryDataSend(eventCode: String) = send(eventCode)

    private fun send(eventCode: String) {
        // Does nothing once the report for this code has been accepted.
        val payload = pending[eventCode] ?: return
        disposables.add(
            api.setLoyaltyEvent(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pending.remove(eventCode)
                    retry()
                }, { sendDataError.setValue(eventCode) })
        )
    }

    override fun onCleared() = disposables.clear()
}

/** The member's tier, how far the next one is, and how long the membership runs. */
class LoyaltyBenefitsViewModel(repository: HotTopicAccountRepository) : ViewModel() {

    val summary = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    init {
        // Without an epsilon profile the summary keeps its value; a failed request sets it to
        // null.
        disposables.add(repository.details().subscribe({ profile ->
            val epsilon = profile.customData?.epsilonProfile ?: return@subscribe
            // One line per known part, with null parts left out: tier name, points to the next
            // tier with the amount truncated (120.7 gives "120 points to Gold"), and membership
            // start and end cut to their first ten characters.
            summary.value = listOfNotNull(
                epsilon.tierName,
                epsilon.nextTier?.let { "${(epsilon.amountForNextTier ?: 0f).toInt()} points to $it" },
                epsilon.memberSince?.let { "Member since ${it.take(10)}" },
                epsilon.memberUntil?.let { "Member until ${it.take(10)}" },
            ).joinToString("\n")
        }, { summary.value = null }))
    }

    override fun onCleared() = disposables.clear()
}
