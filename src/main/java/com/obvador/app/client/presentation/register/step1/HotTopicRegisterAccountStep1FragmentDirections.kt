/*
 * Hand-written Safe Args direction from registration step 1 to step 2.
 */
package com.obvador.app.client.presentation.register.step1

import android.os.Bundle
import androidx.navigation.NavDirections
import com.hottopic.android.R
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData

/** Navigation Safe Args directions of registerAccountStep1Fragment (hot_topic_register_account_nav_graph). */
class HotTopicRegisterAccountStep1FragmentDirections private constructor() {

    private data class ActionToNextStep(val registrationData: HotTopicRegisterAccountData) : NavDirections {
        override val actionId: Int = R.id.action_to_next_step
        /**
         * The data goes in as a Serializable under "registrationData", the key
         * RegisterAccountStep2Args.fromBundle reads it back from, so both must change together.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("registrationData", registrationData) }
    }

    companion object {
        fun actionToNextStep(registrationData: HotTopicRegisterAccountData): NavDirections = ActionToNextStep(registrationData)
    }
}
