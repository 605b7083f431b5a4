/*
 * Reads and writes step 2's one required argument, the registration data, as a Serializable.
 */
package com.obvador.app.client.presentation.register.step2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData

/** Navigation Safe Args arguments of registerAccountStep2Fragment (hot_topic_register_account_nav_graph). */
data class RegisterAccountStep2Args(val registrationData: HotTopicRegisterAccountData) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("registrationData", registrationData) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RegisterAccountStep2Args {
            // Points the Bundle at this class's loader before the value is unparcelled, so the
            // app's HotTopicRegisterAccountData class can be resolved.
            bundle.classLoader = RegisterAccountStep2Args::class.java.classLoader
            // A missing value, or one of another type, throws.
            val data = bundle.getSerializable("registrationData") as? HotTopicRegisterAccountData
                ?: throw IllegalArgumentException("Argument \"registrationData\" is missing")
            return RegisterAccountStep2Args(data)
        }
    }
}
