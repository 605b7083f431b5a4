package com.obvador.platform.view.account.settings

import com.obvador.platform.view.account.inputform.model.PasswordValidation
import org.koin.core.context.GlobalContext

/** The account screens' settings: the rules that a new password must meet (the app's PasswordValidation). */
class AccountSettings {
    private var validation: PasswordValidation? = null

    /** Forgets what was read, so that the next read takes the app's current rules. */
    fun reset() {
        validation = null
    }

    fun passwordValidation(): () -> PasswordValidation? = {
        validation ?: GlobalContext.getOrNull()?.getOrNull<PasswordValidation>().also { validation = it }
    }
}

/** Where the account screens read their settings. */
object SettingsProvider {
    private val settings = AccountSettings()

    fun holder(): () -> AccountSettings = { settings }
}
