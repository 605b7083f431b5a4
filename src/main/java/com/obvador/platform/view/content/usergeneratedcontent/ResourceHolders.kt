/*
 * @JvmField turns the two title string ids into static fields, so Java code can read them without
 * the object instance.
 */
package com.obvador.platform.view.content.usergeneratedcontent

import com.hottopic.android.R

/** Titles of the user generated content screens. */
object UserGeneratedContentScreens {
    @JvmField val USER_GENERATED_CONTENT_DETAILS_SCREEN = R.string.user_generated_content_details_screen
    @JvmField val REPORT_USER_GENERATED_CONTENT_SCREEN = R.string.report_user_generated_content_screen
}
