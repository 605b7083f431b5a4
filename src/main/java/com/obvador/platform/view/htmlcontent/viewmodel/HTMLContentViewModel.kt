package com.obvador.platform.view.htmlcontent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The HTML content screen's page: the content given as a whole page, or a fragment of HTML
 * (e.g. a size guide table) wrapped in one that fits the screen's width.
 */
open class HTMLContentViewModel : ViewModel() {
    private val _htmlContent = MutableLiveData<String>()
    val htmlContent: LiveData<String> = _htmlContent

    fun setUpContent(content: String) {
        _htmlContent.value = if (content.contains("<html", ignoreCase = true)) content else
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>$content</body></html>"
    }
}
