package com.obvador.platform.view.account.login.result.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The results of the login gate by key: the user who signed in there, or null when the gate was left without. */
open class LoginGateResultEvent {
    private val results = mutableMapOf<String, MutableLiveData<Any?>>()

    fun put(key: String, value: Any?) {
        live(key).value = value
    }

    fun results(key: String): LiveData<Any?> = live(key)

    private fun live(key: String) = results.getOrPut(key) { MutableLiveData() }
}
