/*
 * Shows Instagram posts in a grid whose column count and row layout come from the mobile config's
 * row type, and pages more posts in as the user nears the end. The adapter gets the cache's list,
 * and onResume points mediaList at that same list, so pages appended in loadMedia appear in the
 * grid. Tapping a post logs an analytics event, records the post's index and opens the feed list
 * activity. onPause then writes the list, the paging offset and that index to InstagramMediaCache,
 * where the feed fragment reads them. onStop cancels the latest request, and onDestroyView empties
 * the cache.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InstagramListFragment extends LoggingFragment {
    private static final Logger LOG = new Logger(InstagramListFragment.class);

    private List<Media> mediaList = new LinkedList<>();
    private String requestKey;

    private int nextStartIndex = 0;
    private int selectedIndex = 0;

    private GridView gridView;
    private InstagramGridAdapter adapter;
    private InstagramRowType rowType;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState) {
        gridView = (GridView) inflater.inflate(R.layout.fragment_instagram, container, false);

        rowType = MobileConfigManager.getInstance().getConfig().getInstagramRowType();
        switch (rowType) {
            case onePerRow:
                gridView.setNumColumns(1);
                break;
            case twoPerRow:
                gridView.setNumColumns(2);
                break;
            case threePerRow:
                gridView.setNumColumns(3);
                break;
            case collage:
                // A collage row carries three posts in one item, so the grid uses a single column.
                gridView.setNumColumns((1));
                break;
            default:
                // Any other row type falls back to three columns.
                gridView.setNumColumns(3);
                break;

        }

        // This only starts the request; its response listener uses adapter, which is assigned just
        // below in this same call.
        loadMedia();
        adapter = new InstagramGridAdapter(getActivity(),
            InstagramMediaCache.getInstance().getMediaList(),
            MobileConfigManager.getInstance().getProvider(), rowType,
            new Response.Listener<Integer>() {

                @Override
                public void onResponse(Integer position) {
                    handleItemClick(position);
                }

                // position is already a flat post index, because the adapter multiplies out
                // collage rows before reporting.
                public void handleItemClick(Integer position) {

                    Map<Object, Object> analyticsContext = new HashMap<>();
                    analyticsContext.put(AnalyticsParam.INSTAGRAM_POST_DETAIL,
                        mediaList.get(position).getMediaId());

                    InstagramListFragment.this.getEventTracker()
                        .trackEvent(new AnalyticsEvent("INSTAGRAM_FEED",
                                AnalyticsCategory.NAVIGATION,
                                EventAction.INSTAGRAM_POST_DETAIL,
                                mediaList.get(position)
                                    .getMediaId(), 0), analyticsContext);
                    // Written to the cache in onPause, which runs before the feed activity's
                    // fragment attaches and reads it as its scroll target.
                    selectedIndex = position;
                    startActivity(InstagramFeedListActivity.createIntent(getActivity()));
                }
            });
        adapter.setLoadMoreAction(new Runnable() {
            @Override
            public void run() {
                loadMedia();
            }
        });
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.invalidateViews();
        gridView.setAdapter(adapter);

        return gridView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adopts the cache's list and offset, which the feed fragment may have extended while
        // it was in front.
        mediaList = InstagramMediaCache.getInstance().getMediaList();
        nextStartIndex = InstagramMediaCache.getInstance().getNextStartIndex();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    private void loadMedia() {
        //Load the instagram feed.  May be an empty response if we are done, the loadMoreAction will
        // be cleared from the adapter if that is the case
        requestKey = ApiRequests.getRecentMedia(nextStartIndex,
            new Response.Listener<RecentMediaResponse>() {
                @Override
                public void onResponse(final RecentMediaResponse recentMedia) {
                    handleMediaResponse(recentMedia);
                }

                public void handleMediaResponse(final RecentMediaResponse recentMedia) {
                    nextStartIndex = nextStartIndex + recentMedia.getSocialMedia().size();
                    mediaList.addAll(recentMedia.getSocialMedia());
                    // An empty page sets loading true, which drops the trailing loading row from
                    // the count; the adapter already cleared its load-more action when it ran.
                    adapter.setLoading(recentMedia.getSocialMedia().isEmpty());
                    //Only set load more if we actually have more items
                    if (!recentMedia.getSocialMedia().isEmpty()) {
                        adapter.notifyDataSetChanged();
                        // Re-arms paging, because the grid adapter drops its action after each
                        // run.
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
        InstagramMediaCache.getInstance().saveMedia(mediaList, nextStartIndex, selectedIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        //Cancel any requests that may still be pending
        ApiClient.cancelAll(requestKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache's list is replaced with a new empty one and both indexes are zeroed, so the
        // next view creation pages from 0.
        InstagramMediaCache.getInstance().clearMedia();
    }

}
