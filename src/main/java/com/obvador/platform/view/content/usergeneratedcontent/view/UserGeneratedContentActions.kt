package com.obvador.platform.view.content.usergeneratedcontent.view

import android.os.Bundle
import androidx.navigation.NavDirections
import com.hottopic.android.R
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentDetailsArgs

/** Opens the details of user generated content at the page that [args] names. */
class UserGeneratedContentDetailsAction(private val args: UserGeneratedContentDetailsArgs) {
    val userGeneratedContentDetails: NavDirections = object : NavDirections {
        override val actionId: Int = R.id.user_generated_content_details_destination
        override val arguments: Bundle = Bundle().apply { putParcelable("args", args) }
    }
}

/** Opens the screen to report the user generated content [id]. */
class ReportUserGeneratedContentRequest(private val id: String) {
    val reportUserGeneratedContentReport: NavDirections = object : NavDirections {
        override val actionId: Int = R.id.report_user_generated_content_destination
        override val arguments: Bundle = Bundle().apply { putString("id", id) }
    }
}
