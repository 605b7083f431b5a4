/*
 * Renders a form picker's choices as plain Buttons in a RecyclerView. submitList replaces the
 * whole list and redraws every row. Each bind sets the text, colours, strike-through and click
 * action of a Button from one FormPickerItem.
 */
package com.obvador.platform.view.formselection.form.picker.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem

/**
 * A picker's choices as buttons: the chosen one highlighted, one with no stock greyed and struck
 * through (still choosable, so that it can offer a back-in-stock alert). A tap gives the choice to
 * [selectFormAction].
 */
class FormPickerAdapter(private val selectFormAction: (FormPickerItem) -> Unit) :
    RecyclerView.Adapter<FormPickerAdapter.Holder>() {

    private var items: List<FormPickerItem> = emptyList()

    class Holder(val button: Button) : RecyclerView.ViewHolder(button)

    fun submitList(list: List<FormPickerItem>?) {
        // A null list is treated as empty, so getItemCount then reports 0.
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(Button(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.button.apply {
            text = item.value
            // Screen readers hear the out-of-stock string after the value when the choice has no
            // stock.
            contentDescription = if (item.isAvailable) item.value else "${item.value} ${context.getString(R.string.product_detail_out_of_stock)}"
            isSelected = item.isSelected
            setTextColor(if (item.isAvailable) Color.BLACK else Color.GRAY)
            setBackgroundColor(Color.parseColor(if (item.isSelected) "#80CBC4" else "#EEEEEE"))
            // Rows are recycled, so the strike flag must be cleared as well as set. Otherwise a
            // row once used for an out-of-stock choice would stay struck through when it shows an
            // available one.
            paintFlags = if (item.isAvailable) paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() else paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The listener is replaced on every bind, so a recycled button always reports the item
            // it shows now.
            setOnClickListener { selectFormAction(item) }
        }
    }

    override fun getItemCount(): Int = items.size
}
