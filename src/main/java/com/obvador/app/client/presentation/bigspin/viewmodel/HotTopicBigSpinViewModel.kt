package com.obvador.app.client.presentation.bigspin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvador.app.client.data.network.api.bigspin.BigSpinApi
import com.obvador.app.client.data.network.models.bigspin.NetworkBigSpinSlice
import com.obvador.app.client.data.network.models.bigspin.NetworkBigSpinWinnerPayload
import com.obvador.platform.core.ui.livedata.Event
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The big spin: the backend draws the wheel's promotions and marks the one won; the wheel lands on
 * it. A won promotion is claimed for the signed-in customer (notify-promotion with their email);
 * a guest is sent to sign in first. A failed draw or claim draws again and spins again.
 */
class HotTopicBigSpinViewModel(private val api: BigSpinApi, private val userRepository: UserRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var promotions: List<NetworkBigSpinSlice> = emptyList()

    private val _slices = MutableLiveData<List<String>>()
    val slices: LiveData<List<String>> = _slices
    private val _selectedSlice = MutableLiveData<Int?>()
    val selectedSlice: LiveData<Int?> = _selectedSlice
    private val _wonPromotion = MutableLiveData<NetworkBigSpinSlice?>()
    val wonPromotion: LiveData<NetworkBigSpinSlice?> = _wonPromotion
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    val openNavigator = MutableLiveData<Event<Unit>>()
    val showInfo = MutableLiveData<Event<Unit>>()
    val navigateToRetry = MutableLiveData<Event<Unit>>()
    val backEvent = MutableLiveData<Unit>()

    init {
        draw()
    }

    private fun draw() {
        _isLoading.value = true
        disposables.add(
            api.getSlices(emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wheel ->
                    _isLoading.value = false
                    promotions = wheel.promotions.orEmpty()
                    _selectedSlice.value = promotions.indexOfFirst { it.isWonPrize == true }.takeIf { it >= 0 }
                    _slices.value = promotions.map { it.message.orEmpty() }
                }, {
                    _isLoading.value = false
                })
        )
    }

    /** The wheel starts turning towards the selected slice: that promotion is the one won. */
    fun startSpinning() {
        _wonPromotion.value = _selectedSlice.value?.let { promotions.getOrNull(it) }
    }

    /** The wheel has stopped: the won promotion is claimed (or the customer signs in first). */
    fun claimWonPromotion() = claim(askToSignIn = true)

    /** Back from another screen (the sign-in): claimed when now signed in, else the spin ends. */
    fun onScreenResumed() = claim(askToSignIn = false)

    private fun claim(askToSignIn: Boolean) {
        val won = _wonPromotion.value
        if (won == null) {
            retry()
            return
        }
        if (won.promoCode == null) {
            showInfo.value = Event(Unit)
            return
        }
        val user = userRepository.user()
        if (user !is User.Registered) {
            if (askToSignIn) openNavigator.value = Event(Unit) else backEvent.value = Unit
            return
        }
        _isLoading.value = true
        viewModelScope.launch {
            try {
                api.setBigSpinWinner(NetworkBigSpinWinnerPayload(won.promoCode, won.message.orEmpty(), user.username))
                _isLoading.value = false
                showInfo.value = Event(Unit)
            } catch (e: Exception) {
                _isLoading.value = false
                retry()
            }
        }
    }

    private fun retry() {
        _wonPromotion.value = null
        draw()
        navigateToRetry.value = Event(Unit)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
