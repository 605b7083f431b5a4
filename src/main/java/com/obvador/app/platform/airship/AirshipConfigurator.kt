package com.obvador.app.platform.airship

import com.obvador.platform.view.content.links.di.DeepLinkBinder
import com.urbanairship.UAirship
import com.urbanairship.actions.DeepLinkListener

/** Links that Airship hands over are opened through the bound deep link mapper and navigator. */
class AirshipConfigurator {
    fun configure() {
        UAirship.shared().deepLinkListener = DeepLinkListener { DeepLinkBinder.open(it) }
    }
}
