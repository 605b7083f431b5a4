/*
 * Shows the Instagram grid screen, whose content is defined by the layout it inflates on creation.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;

/**
 * An {@link android.app.Activity} representing the instagram list
 */
public class InstagramListActivity extends AbstractStyledActivity {
    private static final Logger LOG = new Logger(InstagramListActivity.class);

    public InstagramListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_instagram_list);
    }

    @Override
    protected String getPageName() {
        // Reports SEARCH as its page name, not the INSTAGRAM_FEED name that the feed list activity
        // returns.
        return "SEARCH";
    }
}
