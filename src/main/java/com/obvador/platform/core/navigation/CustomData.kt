package com.obvador.platform.core.navigation

import android.os.Parcelable

/** Client data passed along with navigation arguments. */
interface CustomData : Parcelable
