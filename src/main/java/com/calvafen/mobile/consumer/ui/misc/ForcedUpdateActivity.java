/*
 * Shows a forced-update screen whose update button opens the store listing built by UpdateChecker.
 * Each tap starts that intent again, and the screen itself stays open.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;
import android.view.View;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.update.UpdateChecker;

public class ForcedUpdateActivity extends AbstractStyledActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_forced_update);

        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(UpdateChecker.buildMarketIntent());
            }
        });
    }

    @Override
    protected String getPageName() {
        return "FORCED_UPDATE";
    }
}
