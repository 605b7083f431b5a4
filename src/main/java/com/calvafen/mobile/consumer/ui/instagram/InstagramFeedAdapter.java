/*
 * Feeds a single-column list of posts, building a fresh InstagramProductFeedView for each post and
 * adding one trailing loading row while more posts may come. Binding either of the last two posts
 * runs the load-more action at most once per list size. The owning fragment appends each fetched
 * page to the same list it passed in, then calls setLoading to re-render. An empty page sets
 * loading to true, which drops the trailing row and blocks further requests.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Preconditions;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.InstagramProductFeedView;

import java.util.List;

public class InstagramFeedAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: the fragment appends fetched posts to this same list, so
     * counts and views follow it after notifyDataSetChanged.
     */
    private final List<Media> media;
    private final LayoutInflater inflater;
    private Runnable loadMoreAction = null;
    /**
     * True hides the trailing row and blocks load-more; the feed fragment sets it true only when a
     * page comes back empty.
     */
    private boolean loading = false;
    /**
     * List size at the last load-more request, or -1 when none is pending; it stops the tail rows
     * from firing the same request again on every rebind.
     */
    private int requestedSize = -1;
    private Activity activity;
    private DeferredTracker analyticsTracker;

    public InstagramFeedAdapter(Activity activity, DeferredTracker analyticsTracker,
        List<Media> media) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(media);
        this.inflater = activity.getLayoutInflater();
        this.media = media;
        this.activity = activity;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a post row; the single position just past the posts is the loading row, type
        // 1.
        if (position < media.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            //If we are within 3 of the bottom load more, if we aren't already
            if (media.size() - position < 3) {
                if (loadMoreAction != null && !loading && media.size() != requestedSize) {
                    requestedSize = media.size();
                    loadMoreAction.run();
                }
            }
            // convertView is not reused for posts; each bind builds a new view backed by the
            // application's product search facade.
            InstagramProductFeedView instagramProductFeedView =
                new InstagramProductFeedView(activity,
                    ((CalvaFenApplication) activity.getApplicationContext())
                        .getProductSearchFacade());
            instagramProductFeedView.bind(media.get(position), activity, activity.getLayoutInflater(),
                    analyticsTracker);
            return instagramProductFeedView;
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_product_suggest_loading, null);
                convertView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LOADING");
            }

            convertView.setVisibility(loading ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

    @Override
    public int getCount() {
        //One more for a loading view if we aren't already loading
        return media.size() + (loading ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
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
     * Passing false resets requestedSize, so the next tail bind can request again even if the list
     * size has not changed.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            requestedSize = -1;
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreAction(Runnable loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
    }
}
