package com.obvador.core.presentation.livedata

import androidx.lifecycle.MutableLiveData

/** Live data that a view posts one-off events (errors, navigation requests) to. */
class ErrorLiveData<T> : MutableLiveData<T>()
