package com.obvador.platform.view.content.usergeneratedcontent.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvador.platform.component.usergeneratedcontent.data.repository.UserGeneratedContentRepository
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentPage
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The user generated content of each carousel of a screen, by carousel id: the first page once
 * set up, the next one when an item near the end shows. A carousel whose load fails has no items.
 */
open class UserGeneratedContentViewModel(private val repository: UserGeneratedContentRepository) : ViewModel() {
    private val content = MutableStateFlow<Map<String, List<UserGeneratedContentItem>>>(emptyMap())
    private val nextPages = mutableMapOf<String, String?>()
    private val loading = mutableSetOf<String>()

    fun getUserGeneratedContent(): StateFlow<Map<String, List<UserGeneratedContentItem>>> = content

    fun containsKey(id: String): Boolean = content.value.containsKey(id) || id in loading

    fun setUp(id: String, request: UserGeneratedContentRequest) = load(id) { repository.firstPage(request) }

    /** The item at [index] of carousel [id] shows: near the end, the next page is loaded. */
    fun onItemShown(id: String, index: Int) {
        val shown = content.value[id] ?: return
        val next = nextPages[id] ?: return
        if (index >= shown.size - NEXT_PAGE_DISTANCE) load(id) { repository.page(next) }
    }

    private fun load(id: String, page: suspend () -> UserGeneratedContentPage) {
        if (!loading.add(id)) return
        viewModelScope.launch {
            val result = try {
                page()
            } catch (e: Exception) {
                UserGeneratedContentPage(emptyList(), null)
            }
            nextPages[id] = result.next
            content.update { it + (id to it[id].orEmpty() + result.items.map(::UserGeneratedContentItem)) }
            loading.remove(id)
        }
    }

    private companion object {
        const val NEXT_PAGE_DISTANCE = 2
    }
}
