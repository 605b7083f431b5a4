package com.obvador.core.presentation.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The latest values of two live data together, once both have one. */
class LiveDataPair<A, B>(first: LiveData<A>, second: LiveData<B>) : MediatorLiveData<Pair<A, B>>() {
    init {
        addSource(first) { a -> second.value?.let { value = a to it } }
        addSource(second) { b -> first.value?.let { value = it to b } }
    }
}
