package com.obvador.platform.component.usergeneratedcontent.domain.model

/** A photo or video that a customer posted about products: who posted it, its media and caption. */
data class UserGeneratedContent(
    val id: String,
    val type: String?,
    val caption: String?,
    val media: String?,
    val userName: String?,
    val userIcon: String?,
    val likes: Int,
    val link: String?,
    val productIds: List<String>
)

/** One page of user generated content and the link to the next, if any. */
data class UserGeneratedContentPage(val items: List<UserGeneratedContent>, val next: String?)
