package com.obvador.platform.view.content.usergeneratedcontent.model

import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContent

/** An item of a user generated content carousel: what it shows, and the content it stands for. */
class UserGeneratedContentItem(private val content: UserGeneratedContent) {
    val id: String get() = content.id
    val media: String? get() = content.media
    val userName: String get() = "@" + (content.userName ?: "")
    val caption: String? get() = content.caption

    fun getContent(): UserGeneratedContent = content
}
