package com.obvador.app.platform.domain.account.models

/** The signed-in customer: their user name and access token. */
data class Account(val userName: String, val token: String)
