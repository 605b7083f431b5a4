package com.obvador.platform.customdata

import android.os.Parcelable

/**
 * Client-specific data that a domain model carries as it is. Models are parcelled, so their
 * custom data is too.
 */
interface CustomData : Parcelable
