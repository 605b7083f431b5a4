/*
 * Shows the full-post feed in one column, starting from the posts, paging offset and tapped
 * position that InstagramMediaCache holds when the fragment attaches. Because onAttach adopts the
 * cache's list, the adapter, each appended page and the cache all share one list. After building
 * the view it fetches the next page from nextStartIndex. For the first half second of layouts it
 * scrolls back to the saved position. On pause it writes the list, the offset and the first
 * visible position back to the cache, then cancels the last request.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class InstagramFeedListFragment extends LoggingFragment {
    private static final Logger LOG = new Logger(InstagramFeedListFragment.class);
    private List<Media> mediaList = new LinkedList<>();
    private String requestKey;

    private int nextStartIndex = 0;

    private GridView gridView;
    private InstagramFeedAdapter adapter;

    private int savedPosition;

    /**
     * Each layout pass posts setSelection instead of calling it directly, so the jump runs after
     * the pass that triggered it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Restore the saved scroll position once the grid is laid out
                gridView.post(new Runnable() {
                    @Override public void run() {
                        gridView.setSelection(savedPosition);
                    }
                });
            }
        };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so the adapter built there wraps the cache's list, not the
        // empty LinkedList above.
        mediaList = InstagramMediaCache.getInstance().getMediaList();
        // The grid fragment stores the tapped post's index here, so the feed opens at that post.
        savedPosition = InstagramMediaCache.getInstance().getSelectedIndex();
        nextStartIndex = InstagramMediaCache.getInstance().getNextStartIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState) {
        gridView = (GridView) inflater.inflate(R.layout.fragment_instagram, container, false);

        adapter = new InstagramFeedAdapter(getActivity(), getEventTracker(), mediaList);
        adapter.setLoadMoreAction(new Runnable() {
            @Override
            public void run() {
                loadMedia();
            }
        });
        gridView.setNumColumns(1);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(adapter);

        loadMedia();
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The listener is removed after 500 ms, so later layouts, such as those caused by appended
        // pages, no longer pull the list back to savedPosition.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }, 500);

        return gridView;
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    private void loadMedia() {
        //Load the instagram feed.  May be an empty response if we are done, the adapter then
        // stops loading more
        requestKey = ApiRequests.getRecentMedia(nextStartIndex,
            new Response.Listener<RecentMediaResponse>() {
                @Override
                public void onResponse(final RecentMediaResponse recentMedia) {
                    handleMediaResponse(recentMedia);
                }

                public void handleMediaResponse(final RecentMediaResponse recentMedia) {
                    // Advances the offset by the page size: at 20 with 10 posts returned it
                    // becomes 30; an empty page leaves it unchanged.
                    nextStartIndex = nextStartIndex + recentMedia.getSocialMedia().size();
                    mediaList.addAll(recentMedia.getSocialMedia());
                    // A non-empty page sets loading false, which also resets the adapter's
                    // requestedSize; an empty page sets it true and ends paging.
                    adapter.setLoading(recentMedia.getSocialMedia().isEmpty());
                    //Only set load more if we actually have more items
                    if (!recentMedia.getSocialMedia().isEmpty()) {
                        adapter.notifyDataSetChanged();
                        adapter.setLoadMoreAction(new Runnable() {
                            @Override
                            public void run() {
                                loadMedia();
                            }
                        });
                    }
                }
            }, new ApiCallback());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row as the selected index, so coming back restores the position
        // last scrolled to.
        InstagramMediaCache.getInstance()
            .saveMedia(mediaList, nextStartIndex, gridView.getFirstVisiblePosition());
        //Cancel any requests that may still be pending
        ApiClient.cancelAll(requestKey);
    }
}
