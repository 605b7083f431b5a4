package com.obvador.app.platform.domain.permission.models

/** The answer to a permission request. */
sealed class PermissionResult {
    object Granted : PermissionResult()
    object Denied : PermissionResult()
}
