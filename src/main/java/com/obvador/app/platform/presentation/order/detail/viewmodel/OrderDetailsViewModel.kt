package com.obvador.app.platform.presentation.order.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.domain.repository.OrderRepository
import io.reactivex.disposables.CompositeDisposable

/** One order: shown at once as the history gave it, then as the order detail call answers. */
class OrderDetailsViewModel(private val repository: OrderRepository, initial: Order) {

    val order = MutableLiveData(initial)
    val error = MutableLiveData<String?>()
    private val disposables = CompositeDisposable()

    fun initialise() {
        disposables.add(repository.fetchOrder(order.value!!.id).subscribe { resource ->
            if (resource.isSuccess) order.value = resource.data else error.value = resource.message
        })
    }

    fun dispose() = disposables.clear()
}
