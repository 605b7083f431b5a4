package preferences

import android.content.Context
import androidx.preference.PreferenceManager

/** Choices kept between runs, in the default SharedPreferences: the product list's sort. */
open class PreferenceStore(private val context: Context) {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    open fun saveSortLabel(label: String) = prefs.edit().putString("sort_label", label).apply()

    open fun sortLabel(): String? = prefs.getString("sort_label", null)
}
