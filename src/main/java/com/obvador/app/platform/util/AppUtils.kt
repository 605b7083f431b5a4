package com.obvador.app.platform.util

/** Helpers of the platform screens; the screens built so far hold one but call none of its members. */
class AppUtils
