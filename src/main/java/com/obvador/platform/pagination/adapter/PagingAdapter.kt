/*
 * Footer of a paged list, built in code with no layout file. LoadStateAdapter adds the footer row
 * only while the append state is Loading or Error. Each bind shows the spinner or the retry button
 * to match that state.
 */
package com.obvador.platform.pagination.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R

/** Footer of a paged list: a spinner while the next page loads, a retry button when it failed. */
class PagingAdapter(private val onRetry: () -> Unit) : LoadStateAdapter<PagingAdapter.Holder>() {

    /**
     * Holds both widgets at once, centred; binding decides which of them is visible.
     */
    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val progress = ProgressBar(root.context)
        val retry = Button(root.context).apply { setText(R.string.retry) }

        init {
            root.gravity = Gravity.CENTER
            root.addView(progress)
            root.addView(retry)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = Holder(
        LinearLayout(parent.context).apply {
            // RecyclerView layout params are needed, so the footer spans the list width and wraps
            // its height.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        // Exactly one widget is visible, since the footer is bound only for Loading or Error.
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        // Set again on every bind, so a recycled holder always calls this adapter's onRetry.
        holder.retry.setOnClickListener { onRetry() }
    }
}
