/*
 * Hosts a 360-degree video: it hides the action bar, reads the VideoLink extra and adds a
 * Three60ViewFragment with fullscreen off.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class Three60VideoViewActivity extends AbstractStyledActivity {
    private String videoLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_three60view);

        getSupportActionBar().hide();
        videoLink = getIntent().getStringExtra("VideoLink");
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second player.
        if (savedInstanceState == null) {
            Three60ViewFragment three60ViewFragment = Three60ViewFragment.newInstance(videoLink, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, three60ViewFragment)
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return "Three60 View";
    }
}
