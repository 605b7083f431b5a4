/*
 * Inflates the store summary layout into this frame and caches its child views for later binding:
 * name, distance, address lines, hours, stock, call, directions and the pickup button and
 * container. Both constructors run the same lookup, so every field is set once construction
 * returns.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.Calendar;

public class StoreSummaryView extends FrameLayout {

    private static final Logger LOG = new Logger(StoreSummaryView.class);

    private TextView nameView;
    private TextView distanceView;
    private TextView addressView;
    private TextView aptOrSuiteView;
    private TextView cityStateZipView;
    private TextView hoursView;
    private View callView;
    private View directionsView;
    private TextView storeStockView;
    private View contentView;
    private Button clickCollectButton;
    private View clickCollectContainer;

    public StoreSummaryView(final Context context) {
        super(context);
        initViews();
    }

    public StoreSummaryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout as a child, so the findViewById
        // calls below can find its views; they must run after this line.
        inflate(getContext(), R.layout.view_store_summary, this);
        nameView = findViewById(R.id.name);
        distanceView = findViewById(R.id.distance);
        addressView = findViewById(R.id.address);
        aptOrSuiteView = findViewById(R.id.apt_or_suite);
        cityStateZipView = findViewById(R.id.city_state_zip);
        hoursView = findViewById(R.id.hours);
        storeStockView = findViewById(R.id.store_stock);
        callView = findViewById(R.id.call);
        directionsView = findViewById(R.id.directions);
        contentView = findViewById(R.id.content_view);
        clickCollectButton = findViewById(R.id.click_collect_pickup_store_button);
        clickCollectContainer = findViewById(R.id.click_collect_pickup_store_container);
    }

    private static int getHoursIndexForCurrentDay() {
        // Calendar numbers days from Sunday = 1 to Saturday = 7, so subtracting one gives a
        // zero-based index from 0 for Sunday to 6 for Saturday; Wednesday (4) gives 3.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }
}
