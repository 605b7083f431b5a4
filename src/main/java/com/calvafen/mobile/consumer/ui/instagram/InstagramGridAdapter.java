/*
 * Fills a grid with post thumbnails in one of two layouts chosen by the row type: collage rows
 * that each hold three consecutive posts, or one post per cell. A trailing loading row follows
 * unless loading is true. Binding a row near the end of the posts runs the load-more action once
 * and then drops it, so the owner must set a new action after each page for paging to continue. In
 * both layouts, taps reach the click listener as an index into the flat post list.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.base.Preconditions;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.styling.ViewStyler;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.List;

public class InstagramGridAdapter extends BaseAdapter {
    private final List<Media> media;
    private final LayoutInflater inflater;
    private final ViewStyler viewStyler;
    private final Response.Listener<Integer> clickListener;
    private final InstagramRowType rowType;
    /**
     * One-shot: getView clears it right after running it.
     */
    private Runnable loadMoreAction = null;
    private boolean loading = false;

    public InstagramGridAdapter(Activity activity, List<Media> media, ViewStyler viewStyler, InstagramRowType rowType,
        Response.Listener<Integer> clickListener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(media);
        Preconditions.checkNotNull(viewStyler);
        this.inflater = activity.getLayoutInflater();
        this.media = media;
        this.viewStyler = viewStyler;
        this.rowType = rowType;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // In collage mode rows are counted as size/3 rounded down, so with 10 posts rows 0 to 2
        // show posts and row 3 is the loading row; the tenth post gets no row until more arrive.
        if (position < (rowType == InstagramRowType.collage ? media.size() / 3 : media.size())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (rowType == InstagramRowType.collage) {
                // Collage rows trigger when fewer than 10 posts start at this row: with 30 posts,
                // row 7 gives 9 and fires, while row 6 gives 12 and does not.
                if (media.size() - position * 3 < 10) {
                    if (loadMoreAction != null && !loading) {
                        loadMoreAction.run();
                        // Cleared so that rebinding tail rows cannot start a second request; the
                        // owner sets a new action when a non-empty page arrives.
                        loadMoreAction = null;
                    }
                }
            } else {
                // Other layouts trigger for the last two posts, where size minus position is 1 or
                // 2.
                if (media.size() - position < 3) {
                    if (loadMoreAction != null && !loading) {
                        loadMoreAction.run();
                        loadMoreAction = null;
                    }
                }
            }

            // A collage row shows three media items
            if (rowType == InstagramRowType.collage) {
                // The row covers posts position*3 through position*3+2.
                if (media.size() > (position * 3 + 2)) {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item_instagram_collage, parent, false);
                        // Styles are applied only when a view is inflated; recycled views keep
                        // them.
                        viewStyler.applyStyles((ViewGroup) convertView);
                        ImageViewHolder holder = new ImageViewHolder();
                        holder.image1 = (NetworkImageView) convertView.findViewById(R.id.image_1);
                        holder.image2 = (NetworkImageView) convertView.findViewById(R.id.image_2);
                        holder.image3 = (NetworkImageView) convertView.findViewById(R.id.image_3);
                        // Collage and grid views store their holders under separate tag ids,
                        // matching their different layouts.
                        convertView.setTag(R.id.view_holder_tag_id_2, holder);
                    }
                    ImageViewHolder holder = (ImageViewHolder) convertView.getTag(R.id.view_holder_tag_id_2);
                    // A recycled view with no holder under this tag gets its image views looked up
                    // again for this bind only.
                    if (holder == null) {
                        holder = new ImageViewHolder();
                        holder.image1 = (NetworkImageView) convertView.findViewById(R.id.image_1);
                        holder.image2 = (NetworkImageView) convertView.findViewById(R.id.image_2);
                        holder.image3 = (NetworkImageView) convertView.findViewById(R.id.image_3);
                    }
                    Media item = media.get(position * 3);
                    holder.image1.setImageUrl(item.getImageLink(), ApiClient.getImageLoader());
                    if (position * 3 + 2 < media.size()) {
                        Media item2 = media.get(position * 3 + 1);
                        Media item3 = media.get(position * 3 + 2);
                        holder.image2.setImageUrl(item2.getImageLink(), ApiClient.getImageLoader());
                        holder.image3.setImageUrl(item3.getImageLink(), ApiClient.getImageLoader());
                    }

                    // Listeners are replaced on every bind, so a recycled view reports its current
                    // row, not the row it was first built for.
                    holder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCollageLeftClick(position, v);
                        }
                    });
                    holder.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCollageMiddleClick(position, v);
                        }
                    });
                    holder.image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCollageRightClick(position, v);
                        }
                    });

                    return convertView;
                }
            }

            if (rowType != InstagramRowType.collage) {
                // Non-collage cells map the position straight to a post index.
                Media item1 = media.get(position);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_instagram_grid, parent, false);
                    viewStyler.applyStyles((ViewGroup) convertView);
                    ImageViewHolder holder = new ImageViewHolder();
                    holder.image1 = (NetworkImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(R.id.view_holder_tag_id, holder);
                }
                ImageViewHolder holder = (ImageViewHolder) convertView.getTag(R.id.view_holder_tag_id);
                // The image is set only when the holder and its view were found.
                if (holder != null && holder.image1 != null) {
                    holder.image1.setImageUrl(item1.getImageLink(), ApiClient.getImageLoader());
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGridItemClick(position, v);
                    }
                });
            }
            return convertView;
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_product_suggest_loading, null);
                convertView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LOADING");
            }
            // When loading is true, getCount already leaves this row out, so hiding it covers a
            // view bound before the count changed.
            convertView.setVisibility(loading ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Converts a row to a flat post index: row 4 reports posts 12, 13 and 14 for its left, middle
     * and right images.
     */
    private void onCollageLeftClick(int position, View v) {
        clickListener.onResponse(position * 3);
    }

    private void onCollageMiddleClick(int position, View v) {
        clickListener.onResponse(position * 3 + 1);
    }

    private void onCollageRightClick(int position, View v) {
        clickListener.onResponse(position * 3 + 2);
    }

    private void onGridItemClick(int position, View v) {
        clickListener.onResponse(position);
    }

    @Override
    public int getCount() {
        //One more for a loading view if we aren't already loading
        if (rowType == InstagramRowType.collage) {
            // With 10 posts and loading false this gives 3 rows plus 1 loading row, so 4.
            return (media.size() / 3) + (loading ? 0 : 1);
        } else {
            return media.size() + (loading ? 0 : 1);
        }
    }

    @Override
    public Object getItem(int position) {
        // Treats position as a post index in both layouts.
        if (position < media.size()) {
            return media.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return media.isEmpty();
    }

    /**
     * Unlike the feed adapter, this does not re-enable load-more; only setLoadMoreAction does
     * that.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setLoadMoreAction(Runnable loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
    }

    /**
     * Collage rows fill all three images; grid cells use only image1.
     */
    private static class ImageViewHolder {
        public NetworkImageView image1, image2, image3;
    }
}
