/*
 * Opens the full-post feed screen by inflating its layout, and gives other screens an intent to
 * start it.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;

public class InstagramFeedListActivity extends AbstractStyledActivity {
    private static final Logger LOG = new Logger(InstagramFeedListActivity.class);

    public InstagramFeedListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_instagram_feed_list);
    }

    /**
     * Used by the grid fragment when a post is tapped; it carries no extras, because the tapped
     * index travels through InstagramMediaCache.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, InstagramFeedListActivity.class);
    }

    @Override
    protected String getPageName() {
        // Reports INSTAGRAM_FEED as this screen's page name.
        return "INSTAGRAM_FEED";
    }
}
