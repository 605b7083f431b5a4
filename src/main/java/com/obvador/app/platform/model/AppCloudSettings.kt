/*
 * Declares lookups keyed by resource name id that return a setting as a string, boolean or float.
 */
package com.obvador.app.platform.model

interface AppCloudSettings {
    companion object {
        /**
         * Flags held as floats use 1.0f for true and 0.0f for false.
         */
        const val FLOAT_TRUE = 1.0f
        const val FLOAT_FALSE = 0.0f
        /**
         * Search type is also held as a float: 1.0f is classic, 2.0f is predictive.
         */
        const val SEARCH_TYPE_CLASSIC = 1.0f
        const val SEARCH_TYPE_PREDICTIVE = 2.0f
    }

    fun getStringFromResource(resNameId: Int): String
    fun getString(resNameId: Int): String
    fun getBoolean(resNameId: Int): Boolean
    fun getFloat(resNameId: Int): Float
}
