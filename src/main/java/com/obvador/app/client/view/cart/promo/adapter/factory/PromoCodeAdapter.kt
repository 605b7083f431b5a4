/*
 * Lists the bag's promo codes in a RecyclerView. submit replaces the whole list and redraws every
 * row. Each row shows the code in either an applied or a not-applicable text, with a remove view
 * that passes the code's id to onSelected. PromoCodeAdapterFactory only builds adapters around a
 * given callback.
 */
package com.obvador.app.client.view.cart.promo.adapter.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.component.checkout.domain.model.CartVoucher

/** The promo codes on the bag, each with its remove button, which tells [onSelected] its id. */
class PromoCodeAdapter(private val onSelected: (String) -> Unit) : RecyclerView.Adapter<PromoCodeAdapter.CodeHolder>() {

    private var codes: List<CartVoucher> = emptyList()

    fun submit(codes: List<CartVoucher>) {
        this.codes = codes
        // The whole list is redrawn without row animations, since the old and new lists are never
        // compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = codes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeHolder =
        CodeHolder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_item_promo_code, parent, false))

    override fun onBindViewHolder(holder: CodeHolder, position: Int) {
        val code = codes[position]
        // Both strings take the code as their single format argument.
        holder.text.text = holder.text.resources.getString(
            if (code.applied) R.string.promo_code_applied else R.string.promo_code_not_applicable, code.code
        )
        // The listener is set again on every bind, so a reused row reports the code it now shows,
        // not the one it showed before.
        holder.remove.setOnClickListener { onSelected(code.id) }
    }

    class CodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.requireViewById(R.id.promo_code_text)
        val remove: View = view.requireViewById(R.id.promo_code_remove)
    }
}

/** Makes the promo code lists of the bag. */
class PromoCodeAdapterFactory {
    fun create(onSelected: (String) -> Unit) = PromoCodeAdapter(onSelected)
}
