package com.obvador.platform.view.content.links

import com.obvador.platform.poqresult.FormResult

/** What a link that opened a flow (e.g. the launch pages) asks for once that flow ends. */
object LinksHolder {
    @Volatile
    var pendingFormResult: FormResult? = null
}
