/*
 * Wraps the account, password-reset and lookup APIs as Rx calls that run on the io scheduler,
 * deliver on the main thread and turn HTTP errors into AccountException through
 * toAccountException. Calls tied to a user pass appId and UserRepository's poqUserId. On success,
 * login and register sign the user in through UserRepository before the result reaches the
 * subscriber, and logout only delegates to signOut.
 */
package com.obvador.app.client.data.repository.account

import com.obvador.app.client.data.network.api.account.HotTopicAccountApi
import com.obvador.app.client.data.network.api.forgotpassword.HotTopicForgotPasswordApi
import com.obvador.app.client.data.network.api.register.HotTopicAccountLookupApi
import com.obvador.app.client.data.network.models.HotTopicNetworkAccountLookup
import com.obvador.app.client.data.network.models.HotTopicNetworkValidateAddressData
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateEpsilonRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkEpsilonData
import com.obvador.app.client.data.network.models.account.register.HotTopicNetworkPostAccountLookup
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateAccountRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkProfile
import com.obvador.app.client.data.network.models.account.HotTopicNetworkUpdateProfileRequest
import com.obvador.app.client.data.network.models.account.forgotpassword.HotTopicForgotPasswordRequest
import com.obvador.app.platform.data.network.api.account.models.NetworkLoginRequest
import com.obvador.platform.user.data.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException

/** A refusal of the account calls: the backend's error code (e.g. "AccountLocked") and message. */
class AccountException(val code: String?, override val message: String?) : Exception(message)

/**
 * The client's account calls, made for this device's poq user id; a successful sign-in or
 * registration stores the user (see [UserRepository]).
 */
class HotTopicAccountRepository(
    private val appId: Int,
    private val accountApi: HotTopicAccountApi,
    private val forgotPasswordApi: HotTopicForgotPasswordApi,
    private val lookupApi: HotTopicAccountLookupApi,
    private val userRepository: UserRepository,
) {

    /**
     * doOnSuccess sits before onMain, so the user is stored on the io thread before the main
     * thread sees the profile; if signIn throws, the subscriber gets that error instead.
     */
    fun login(email: String, password: String): Single<HotTopicNetworkProfile> =
        accountApi.postLogin(appId, userRepository.poqUserId(), NetworkLoginRequest(email, password))
            .doOnSuccess { store(it, email, password) }
            .onMain()

    fun register(request: HotTopicNetworkCreateAccountRequest): Single<HotTopicNetworkProfile> =
        accountApi.postRegister(appId, userRepository.poqUserId(), request)
            .doOnSuccess {
                // The username falls back from the credentials to the profile email, or to empty
                // when both are null. The password falls back from the credentials to the
                // profile's encrypted password.
                store(it, request.credentials?.username ?: request.profile?.email.orEmpty(),
                    request.credentials?.password ?: request.profile?.encryptedPassword)
            }
            .onMain()

    fun details(): Single<HotTopicNetworkProfile> = accountApi.getDetails(appId, userRepository.poqUserId()).onMain()

    fun update(request: HotTopicNetworkUpdateProfileRequest): Single<HotTopicNetworkProfile> =
        accountApi.postUpdate(appId, userRepository.poqUserId(), request).onMain()

    /**
     * Same order as onMain, written out for a Completable: the response body is dropped and only
     * completion or the mapped error remains.
     */
    fun resetPassword(email: String): Completable =
        forgotPasswordApi.postResetPassword(appId, userRepository.poqUserId(), HotTopicForgotPasswordRequest(email))
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { Completable.error(toAccountException(it)) }

    /** Whether an account or a loyalty profile exists for these details. */
    fun lookup(request: HotTopicNetworkPostAccountLookup): Single<HotTopicNetworkAccountLookup> =
        lookupApi.retrieveAccountLookup(appId, request).onMain()

    /**
     * Unlike the user calls, validateAddress and createEpsilon take neither appId nor the user id.
     */
    fun validateAddress(request: HotTopicNetworkCreateEpsilonRequest): Single<HotTopicNetworkValidateAddressData> =
        accountApi.validateAddress(request).onMain()

    /** Creates the loyalty profile: its id and card number. */
    fun createLoyaltyProfile(request: HotTopicNetworkCreateEpsilonRequest): Single<HotTopicNetworkEpsilonData> =
        accountApi.createEpsilon(request).onMain()

    fun logout() = userRepository.signOut()

    private fun store(profile: HotTopicNetworkProfile, email: String, password: String?) {
        // The backend's username wins over the typed email, and customerNo is null when customData
        // is absent.
        userRepository.signIn(profile.username ?: email, password, profile.accessToken, profile.refreshToken,
            profile.customData?.customerNo)
    }

    /**
     * subscribeOn puts the request on io, observeOn moves results to main, and the error mapping
     * after them also runs on main.
     */
    private fun <T> Single<T>.onMain(): Single<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { Single.error(toAccountException(it)) }

    companion object {
        /** The backend's {"code", "message"} error body, or the failure's own message. */
        fun toAccountException(error: Throwable): Throwable {
            // Non-HTTP failures, such as IO errors, pass through unchanged.
            if (error !is HttpException) return error
            val body = try {
                // An error body that is absent, unreadable or not JSON gives a null body, so the
                // code is null and the message falls back to the HTTP status message. A JSON body
                // lacking "code" or "message" gives "" for it, through optString's default, not
                // the status message.
                error.response()?.errorBody()?.string()?.let { JSONObject(it) }
            } catch (e: Exception) {
                null
            }
            return AccountException(body?.optString("code"), body?.optString("message") ?: error.message())
        }
    }
}
