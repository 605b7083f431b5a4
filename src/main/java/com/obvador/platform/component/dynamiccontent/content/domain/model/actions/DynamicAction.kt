package com.obvador.platform.component.dynamiccontent.content.domain.model.actions

/** An action that dynamic content asks for: its name (e.g. "link") and its content (e.g. "url"). */
data class DynamicAction(val action: String, val content: Map<String, Any?>)
