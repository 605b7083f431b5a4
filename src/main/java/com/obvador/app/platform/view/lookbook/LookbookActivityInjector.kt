package com.obvador.app.platform.view.lookbook

import com.obvador.app.platform.di.AndroidInjectors
import org.koin.core.context.GlobalContext

/** The member that [LookbookActivity] gets injected (see BaseActivity); registered with the lookbook module. */
fun registerLookbookActivityInjector() {
    AndroidInjectors.add(LookbookActivity::class.java) { activity -> activity.lookbookRepository = GlobalContext.get().get() }
}
