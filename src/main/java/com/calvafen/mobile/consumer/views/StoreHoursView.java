/*
 * Shows a store's hours for each of the seven weekdays and highlights today's row. The label and
 * hours views are bound by ButterKnife after the layout is inflated. setStoreHours formats every
 * day from the same list through AppUtils.formatStoreHours. It then turns the label and hours of
 * the device calendar's current day black and bold. A null or empty list hides the whole view
 * instead.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreHoursModel;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;

import java.util.Calendar;
import java.util.List;

/**
 * View that displays a store's opening hours for each day of the week,
 * highlighting the current day.
 */
public class StoreHoursView extends FrameLayout {
    private static final Logger LOG = new Logger(StoreHoursView.class);

    /**
     * Each day has an hours view and a label view; all fourteen must exist in view_store_hours, or
     * binding fails.
     */
    @BindView(R.id.sunday_hours)
    TextView sundayHoursTextView;

    @BindView(R.id.monday_hours)
    TextView mondayHoursTextView;

    @BindView(R.id.tuesday_hours)
    TextView tuesdayHoursTextView;

    @BindView(R.id.wednesday_hours)
    TextView wednesdayHoursTextView;

    @BindView(R.id.thursday_hours)
    TextView thursdayHoursTextView;

    @BindView(R.id.friday_hours)
    TextView fridayHoursTextView;

    @BindView(R.id.saturday_hours)
    TextView saturdayHoursTextView;

    @BindView(R.id.sunday_hours_label)
    TextView sundayHoursLabel;

    @BindView(R.id.monday_hours_label)
    TextView mondayHoursLabel;

    @BindView(R.id.tuesday_hours_label)
    TextView tuesdayHoursLabel;

    @BindView(R.id.wednesday_hours_label)
    TextView wednesdayHoursLabel;

    @BindView(R.id.thursday_hours_label)
    TextView thursdayHoursLabel;

    @BindView(R.id.friday_hours_label)
    TextView fridayHoursLabel;

    @BindView(R.id.saturday_hours_label)
    TextView saturdayHoursLabel;

    public StoreHoursView(Context context) {
        super(context);
        initView();
    }

    public StoreHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout, so the bound ids sit among this view's own children.
        inflate(getContext(), R.layout.view_store_hours, this);

        // While the view is being constructed it has no parent yet, so getRootView() is this view
        // and the ids are looked up among its inflated children.
        ButterKnife.bind(this, getRootView());
    }

    public void setStoreHours(List<StoreHoursModel> storeHours) {
        // Only this branch changes visibility, so once the view is GONE a later call with real
        // hours leaves it GONE until visibility is set elsewhere.
        if (storeHours == null || storeHours.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Every day is formatted from the full list; which entries match a given day is
            // decided inside formatStoreHours.
            sundayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.SUNDAY, storeHours, getResources()));
            mondayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.MONDAY, storeHours, getResources()));
            tuesdayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.TUESDAY, storeHours, getResources()));
            wednesdayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.WEDNESDAY, storeHours, getResources()));
            thursdayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.THURSDAY, storeHours, getResources()));
            fridayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.FRIDAY, storeHours, getResources()));
            saturdayHoursTextView.setText(AppUtils.formatStoreHours(Calendar.SATURDAY, storeHours, getResources()));

            // The current day comes from a calendar in the device's default time zone and locale.
            Calendar cal = Calendar.getInstance();
            int currDay = cal.get(Calendar.DAY_OF_WEEK);

            // Highlight the current day's hours
            switch (currDay) {
                // DAY_OF_WEEK is one of these seven constants, so exactly one row is highlighted
                // per call. Styles are only ever added here, so a row highlighted by an earlier
                // call on another day stays highlighted.
                case Calendar.SUNDAY:
                    sundayHoursTextView.setTextColor(Color.BLACK);
                    // Passing the current typeface keeps its family and only changes the style to
                    // bold.
                    sundayHoursTextView.setTypeface(sundayHoursTextView.getTypeface(), Typeface.BOLD);
                    sundayHoursLabel.setTextColor(Color.BLACK);
                    sundayHoursLabel.setTypeface(sundayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.MONDAY:
                    mondayHoursTextView.setTextColor(Color.BLACK);
                    mondayHoursTextView.setTypeface(mondayHoursTextView.getTypeface(), Typeface.BOLD);
                    mondayHoursLabel.setTextColor(Color.BLACK);
                    mondayHoursLabel.setTypeface(mondayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.TUESDAY:
                    tuesdayHoursTextView.setTextColor(Color.BLACK);
                    tuesdayHoursTextView.setTypeface(tuesdayHoursTextView.getTypeface(), Typeface.BOLD);
                    tuesdayHoursLabel.setTextColor(Color.BLACK);
                    tuesdayHoursLabel.setTypeface(tuesdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.WEDNESDAY:
                    wednesdayHoursTextView.setTextColor(Color.BLACK);
                    wednesdayHoursTextView.setTypeface(wednesdayHoursTextView.getTypeface(), Typeface.BOLD);
                    wednesdayHoursLabel.setTextColor(Color.BLACK);
                    wednesdayHoursLabel.setTypeface(wednesdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.THURSDAY:
                    thursdayHoursTextView.setTextColor(Color.BLACK);
                    thursdayHoursTextView.setTypeface(thursdayHoursTextView.getTypeface(), Typeface.BOLD);
                    thursdayHoursLabel.setTextColor(Color.BLACK);
                    thursdayHoursLabel.setTypeface(thursdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.FRIDAY:
                    fridayHoursTextView.setTextColor(Color.BLACK);
                    fridayHoursTextView.setTypeface(fridayHoursTextView.getTypeface(), Typeface.BOLD);
                    fridayHoursLabel.setTextColor(Color.BLACK);
                    fridayHoursLabel.setTypeface(fridayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.SATURDAY:
                    saturdayHoursTextView.setTextColor(Color.BLACK);
                    saturdayHoursTextView.setTypeface(saturdayHoursTextView.getTypeface(), Typeface.BOLD);
                    saturdayHoursLabel.setTextColor(Color.BLACK);
                    saturdayHoursLabel.setTypeface(saturdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
            }
        }
    }
}
