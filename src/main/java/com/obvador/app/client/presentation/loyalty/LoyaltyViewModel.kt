package com.obvador.app.client.presentation.loyalty

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.models.account.HotTopicNetworkProfile
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.presentation.loyalty.model.LoyaltyPointsHistoryItem
import com.obvador.platform.view.account.account.viewmodel.OneShotLiveData
import io.reactivex.disposables.CompositeDisposable

/**
 * The member's history by kind (points, rewards, hot cash) and the colour that the tier progress
 * is drawn in; [id] is the member's loyalty account (card) number.
 */
data class LoyaltyHistoryState(
    val id: String,
    val points: List<LoyaltyPointsHistoryItem>,
    val rewards: List<LoyaltyPointsHistoryItem>,
    val hotCash: List<LoyaltyPointsHistoryItem>,
    val indicatorColor: Int,
)

/**
 * The loyalty details of the signed-in member (points, tier progress, histories), loaded from
 * their account details; shared by the screens of the loyalty details activity.
 */
class LoyaltyViewModel(private val repository: HotTopicAccountRepository) : ViewModel() {

    val historyState = MutableLiveData<LoyaltyHistoryState>()
    val loyaltyHistory: LiveData<LoyaltyHistoryState> get() = historyState
    val pointsAvailable = MutableLiveData<String>()
    val tierText = MutableLiveData<String>()
    val tierProgress = MutableLiveData<Int>()
    val pointsHistoryEmpty = MutableLiveData<Boolean>()
    val rewardsHistoryEmpty = MutableLiveData<Boolean>()
    val hotCashHistoryEmpty = MutableLiveData<Boolean>()
    val finishRequests = OneShotLiveData<Unit>()
    val navigationRequests = OneShotLiveData<Unit>()
    val checkInSuccessRequests = OneShotLiveData<Unit>()
    val checkInFailureRequests = OneShotLiveData<Unit>()

    private val disposables = CompositeDisposable()
    private var cardNumber: String? = null

    fun setCardNumber(number: String?) {
        cardNumber = number
    }

    fun loadData() = refresh()

    /** Loads the member's details again; someone who is no member (or signed out) is sent home. */
    fun refresh() {
        disposables.add(repository.details().subscribe({ show(it) }, { navigationRequests.setValue(Unit) }))
    }

    private fun show(profile: HotTopicNetworkProfile) {
        val epsilon = profile.customData?.epsilonProfile ?: return navigationRequests.setValue(Unit)
        val points = items(epsilon.profilePoints?.pointsHistoryItems)
        val rewards = items(epsilon.profileRewards?.rewardsHistory)
        val hotCash = items(epsilon.profileHotCash?.hotCashHistory)
        val progress = ((epsilon.tierProgress ?: 0f) * 100).toInt()
        pointsAvailable.value = epsilon.profilePoints?.pointsAvailable ?: "0"
        tierText.value = epsilon.nextTier?.let { "${epsilon.tierName} · ${(epsilon.amountForNextTier ?: 0f).toInt()} to $it" }
            ?: epsilon.tierName.orEmpty()
        tierProgress.value = progress
        pointsHistoryEmpty.value = points.isEmpty()
        rewardsHistoryEmpty.value = rewards.isEmpty()
        hotCashHistoryEmpty.value = hotCash.isEmpty()
        historyState.value = LoyaltyHistoryState(epsilon.cardNumber ?: cardNumber.orEmpty(), points, rewards, hotCash,
            if (progress >= 100) Color.parseColor("#2E7D32") else Color.parseColor("#D0021B"))
    }

    private fun items(list: List<HotTopicNetworkProfile.PointsHistoryItem>?) = list.orEmpty().mapIndexed { index, it ->
        LoyaltyPointsHistoryItem(index.toLong(), it.date.orEmpty(), it.title.orEmpty(), it.points, it.status)
    }.asReversed()

    override fun onCleared() = disposables.clear()
}
