package com.obvador.app.platform.view.main.onboarding.mapper

/** Turns one model ([I]) into another ([O]). */
fun interface Mapper<O, I> {
    fun map(input: I): O
}
