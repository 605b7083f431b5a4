/*
 * Builds the details screen as a horizontal RecyclerView that snaps one page at a time. It loads
 * items on the host fragment's view lifecycle scope and installs the adapter once loading ends.
 * Loading fetches the first page for the product id, or else the item id, then follows next links
 * until the tapped index is included. Each bound page shows its item and opens the report screen
 * for that item through the ParameterProvider.
 */
package com.obvador.platform.view.content.usergeneratedcontent.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.platform.component.usergeneratedcontent.data.repository.UserGeneratedContentRepository
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContent
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentDetailsArgs
import kotlinx.coroutines.launch

/**
 * The details screen of user generated content: the items of the product (or carousel) that the
 * arguments name, one a page, opened at the page tapped; each page offers to report its item.
 */
open class UserGeneratedContentDetailsViewModel(
    private val provider: ParameterProvider,
    private val repository: UserGeneratedContentRepository
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.user_generated_content_details, container, false)
        val pages = view.findViewById<RecyclerView>(R.id.user_generated_content_pages)!!
        val message = view.findViewById<TextView>(R.id.user_generated_content_details_message)!!
        pages.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // Makes each fling settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(pages)
        val host = provider.get()
        // The host must hold the "args" parcelable, as UserGeneratedContentDetailsAction puts it;
        // without it this throws before loading starts.
        val args = host.requireArguments().getParcelable<UserGeneratedContentDetailsArgs>("args")!!
        host.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val items = load(args)
                // The adapter is set only after loading, so the pager stays empty while loading
                // and after an error.
                pages.adapter = Adapter(items)
                // Clamps into range: initialPage 7 with 5 items scrolls to 4, and with 0 items the
                // range is 0..0.
                pages.scrollToPosition(args.initialPage.coerceIn(0, maxOf(0, items.size - 1)))
                // An empty result shows the message but still installs an empty adapter.
                if (items.isEmpty()) message.setText(R.string.user_generated_content_details_empty)
            } catch (e: Exception) {
                message.setText(R.string.user_generated_content_details_error)
            }
        }
        return view
    }

    /** The pages up to the one asked for (the carousel may have shown more than the first). */
    private suspend fun load(args: UserGeneratedContentDetailsArgs): List<UserGeneratedContent> {
        // Without a product id, the item's own id names the request.
        var page = repository.firstPage(UserGeneratedContentRequest(args.productId ?: args.id))
        val items = page.items.toMutableList()
        // Fetches while the tapped index is not yet loaded. Example with pages of 10 and
        // initialPage 12: after the first page, 10 <= 12, so a second page is fetched; then 20 >
        // 12 stops. A null next ends the loop early, and the clamp above then settles on the last
        // item.
        while (items.size <= args.initialPage && page.next != null) {
            page = repository.page(page.next!!)
            items += page.items
        }
        return items
    }

    /**
     * Inner, so each page can reach the provider to open the report screen.
     */
    private inner class Adapter(private val items: List<UserGeneratedContent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.user_generated_content_details_page, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val page = holder.itemView
            Glide.with(page).load(item.media).into(page.findViewById<ImageView>(R.id.user_generated_content_image)!!)
            // A null user name shows just "@".
            page.findViewById<TextView>(R.id.user_generated_content_user)!!.text = "@" + item.userName.orEmpty()
            page.findViewById<TextView>(R.id.user_generated_content_caption)!!.text = item.caption.orEmpty()
            // The like count picks the plural form and also fills its placeholder.
            page.findViewById<TextView>(R.id.user_generated_content_likes)!!.text =
                page.resources.getQuantityString(R.plurals.user_generated_content_likes, item.likes, item.likes)
            page.findViewById<View>(R.id.user_generated_content_report)!!.setOnClickListener {
                // The provider is read at tap time; the report screen gets this item's id as its
                // "id" argument.
                provider.get().openScreen(ReportUserGeneratedContentRequest(item.id).reportUserGeneratedContentReport)
            }
        }
    }
}
