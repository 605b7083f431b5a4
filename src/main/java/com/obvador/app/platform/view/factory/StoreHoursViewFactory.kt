/*
 * Inflates one row without attaching it, so the caller adds it to parent; the weekday name comes
 * from day in the device's default locale.
 */
package com.obvador.app.platform.view.factory

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hottopic.android.R
import com.obvador.app.platform.view.store.StoreHourItem
import java.util.Calendar
import java.util.Locale

/** A row of a store's weekly hours: the weekday of [day], its times or "Closed"; today in bold. */
class StoreHoursViewFactory {
    fun createStoreHoursView(context: Context, parent: ViewGroup, day: Calendar, item: StoreHourItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_store_hour_row, parent, false)
        val dayView = view.requireViewById<TextView>(R.id.store_hours_day)
        val timeView = view.requireViewById<TextView>(R.id.store_hours_time)
        dayView.text = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
        // An empty or missing open or close time shows the closed text, so a row with only an open
        // time still reads as closed.
        timeView.text = if (item.openTime.isNullOrEmpty() || item.closeTime.isNullOrEmpty()) {
            context.getString(R.string.store_hours_closed)
        } else {
            context.getString(R.string.store_hours_range, item.openTime, item.closeTime)
        }
        // Both texts share the style; with a null typeface TextView uses the default family in
        // that style, replacing any font the layout set.
        val style = if (item.isToday) Typeface.BOLD else Typeface.NORMAL
        dayView.setTypeface(null, style)
        timeView.setTypeface(null, style)
        return view
    }
}
