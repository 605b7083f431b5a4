package com.obvador.platform.core.extramodules.paymentprovider

import android.app.Activity
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A payment provider that the native checkout pays through: it turns the card the customer types
 * into a token that the checkout's payment carries instead of the card.
 */
interface PaymentProvider {
    /** Called by the checkout screen each time it is created. */
    fun initialize(activity: Activity)

    /** The token of a well-formed card; a card the provider refuses throws. */
    suspend fun tokenize(card: PaymentCard): String
}

/** A card as typed: number, expiry (MM/YY) and security code. */
data class PaymentCard(val number: String, val expiry: String, val cvv: String)

data class PaymentToken(val token: String)

internal interface PaymentTokensApi {
    @POST("payments/tokens")
    suspend fun tokenize(@Body card: PaymentCard): PaymentToken
}

/**
 * The card provider: no outside payment service is rebuilt, cards are tokenized by the payments
 * endpoint of the app's backend (its base URL is the app's setting).
 */
class CardPaymentProvider(retrofit: Retrofit) : PaymentProvider {
    private val api = retrofit.create(PaymentTokensApi::class.java)

    override fun initialize(activity: Activity) {}

    override suspend fun tokenize(card: PaymentCard): String = api.tokenize(card).token
}
