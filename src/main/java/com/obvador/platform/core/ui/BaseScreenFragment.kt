package com.obvador.platform.core.ui

/** A fragment that is a whole screen of its own (named and tracked by its screen config). */
abstract class BaseScreenFragment : BaseFragment()
