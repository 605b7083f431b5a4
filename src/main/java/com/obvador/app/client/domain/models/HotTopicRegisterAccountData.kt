/*
 * Groups account registration details in one Serializable record, where only profileId may be
 * null.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HotTopicRegisterAccountData(
  val profileId: String?,
  val firstName: String,
  val lastName: String,
  val email: String,
  val phoneNumber: String,
  val epsilonExists: Boolean
) : Serializable
