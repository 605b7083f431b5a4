/*
 * Shows a dialog with two collapsible option lists, one of dates and one of times, and reports the
 * user's pick to the hosting activity. newInstance formats the dates into strings and stores both
 * lists in the arguments. onCreateDialog reads the lists back and wires each toggle to build or
 * remove its list on tap. Picking an option copies its text into the matching label. Save parses
 * the date label back with the same format and passes the date and the raw time text to the
 * listener; Reset restores both placeholders and reports nulls, and Cancel only closes.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimePickerDialogFragment extends DialogFragment {

    /**
     * Argument keys for the two option lists; dates travel as already-formatted strings, not as
     * Date objects.
     */
    private static final String DATES_LIST_KEY = "DATES_LIST_KEY";
    private static final String TIMES_LIST_KEY = "TIMES_LIST_KEY";
    /**
     * Taken from the hosting activity in onAttach and called by Save and Reset.
     */
    private OnDateTimeSelectedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the activity is checked, not the context or a parent fragment, so a host activity
        // that does not implement the interface fails here with an IllegalStateException.
        if (getActivity() instanceof OnDateTimeSelectedListener) {
            this.listener = (OnDateTimeSelectedListener) getActivity();
        } else {
            throw new IllegalStateException("Host must implement listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_delivery_date_time, null);
        builder.setView(view);
        Dialog alertDialog = builder.create();
        // The title is requested off on the dialog object before it is returned and shown.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both lists are read from the arguments under the keys that newInstance writes.
        Bundle args = getArguments();
        ArrayList<String> dateOptions = args.getStringArrayList(DATES_LIST_KEY);
        ArrayList<String> timeOptions = args.getStringArrayList(TIMES_LIST_KEY);

        ScrollView datesScrollView = view.findViewById(R.id.dialog_date_time_dates);
        ScrollView timesScrollView = view.findViewById(R.id.dialog_date_time_times);

        View datesView = view.findViewById(R.id.dialog_date_time_dates_button);
        View timesView = view.findViewById(R.id.dialog_date_time_times_button);

        TextView dateTextView = view.findViewById(R.id.dialog_date_time_dates_textview);
        TextView timeTextView = view.findViewById(R.id.dialog_date_time_times_textview);

        // Each toggle gets its own dropdown, which opens and closes independently of the other.
        toggleOptionsList(datesView, dateTextView, datesScrollView, dateOptions);
        toggleOptionsList(timesView, timeTextView, timesScrollView, timeOptions);

        view.findViewById(R.id.dialog_date_time_save).setOnClickListener(v -> onSaveClicked(dateTextView, timeTextView, v));

        view.findViewById(R.id.dialog_date_time_reset).setOnClickListener(v -> onResetClicked(dateTextView, timeTextView, v));

        view.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(v));

        return alertDialog;
    }

    private void onSaveClicked(TextView dateTextView, TextView timeTextView, View view) {

        String dateText = dateTextView.getText().toString();
        String timeText = timeTextView.getText().toString();

        // An empty label, or one still showing its placeholder text, means no choice was made in
        // that list, so the dialog closes without calling the listener.
        if (dateText.isEmpty() || dateText.equals(getString(R.string.datepicker_dialog_date))
                || timeText.isEmpty() || timeText.equals(getString(R.string.datepicker_dialog_time))) {
            dismiss();
            return;
        }

        // This is the same MEDIUM, default-locale format that newInstance used, so a label picked
        // from the list parses back. The parsed Date carries no time of day because the format
        // holds only the date, and the time stays a separate string.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        try {
            Date parsedDate = df.parse(dateText);
            listener.onDateTimeSelected(parsedDate, timeText);
        } catch (ParseException e) {
            // an unparseable date is dropped and the dialog just closes
        }
        dismiss();
    }

    /**
     * Clears both labels back to their placeholders and tells the listener at once with two nulls;
     * the dialog stays open.
     */
    private void onResetClicked(TextView dateTextView, TextView timeTextView, View view) {
        dateTextView.setText(R.string.datepicker_dialog_date);
        timeTextView.setText(R.string.datepicker_dialog_time);
        listener.onDateTimeSelected(null, null);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Makes the toggle open or close the options under it. The list counts as open exactly when
     * the scroll view has a child, so closing must remove the views, not just hide them.
     */
    private void toggleOptionsList(View toggle, TextView selectedTextView, final ScrollView optionsScroll, final List<String> options) {
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsScroll.getChildCount() > 0) {
                    clearOptions();
                } else {

                    final LinearLayout mainLayout = createOptionsLayout();

                    // After the first pass this flag is true, so a divider goes before every
                    // option but the first: three options give option, divider, option, divider,
                    // option.
                    boolean first = false;
                    for (String option : options) {

                        if (first) {
                            mainLayout.addView(createDividerView());
                        } else {
                            first = true;
                        }


                        TextView optionView = createOptionView(option);
                        mainLayout.addView(optionView);
                        // Choosing an option copies its text into the label and closes the list.
                        optionView.setOnClickListener(clickedView -> selectOption(selectedTextView, optionView, clickedView));

                        // The 5dp top and bottom margins are set after addView because addView is
                        // what gives the option LinearLayout params; before that, getLayoutParams
                        // returns null.
                        int padding = AppUtils.dpToPx(getResources(), 5);
                        LinearLayout.LayoutParams optionLayoutParams = (LinearLayout.LayoutParams) optionView.getLayoutParams();
                        optionLayoutParams.setMargins(0,padding,0,padding);
                    }

                    ViewGroup.LayoutParams layoutParams = optionsScroll.getLayoutParams();
                    // Height is counted in toggle heights. With a 48px toggle, eight options give
                    // 5 × 48 = 240px and the list scrolls, while three options give 48 × 3 − 1 =
                    // 143px.
                    layoutParams.height = options.size() > 5 ? toggle.getMeasuredHeight() * 5 : (toggle.getMeasuredHeight() * options.size() - 1);
                    optionsScroll.setLayoutParams(layoutParams);
                    optionsScroll.addView(mainLayout);
                }
            }

            private void selectOption(TextView selectedTextView, TextView option, View view) {
                selectedTextView.setText(option.getText().toString());
                clearOptions();
            }

            // Empties the scroll view and sets its height to 0, which is the closed state the next
            // tap checks for.
            private void clearOptions() {
                optionsScroll.removeAllViews();
                ViewGroup.LayoutParams layoutParams = optionsScroll.getLayoutParams();
                layoutParams.height = 0;
                optionsScroll.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A 1dp black line spanning the list width, placed between options.
     */
    private View createDividerView() {
        LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1));
        View divider = new View(getContext());
        divider.setLayoutParams(dividerLayout);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
        return divider;
    }

    private TextView createOptionView(String option) {
        TextView optionView = new TextView(getContext());
        optionView.setText(option);
        // TextView.setTextSize with one argument takes scaled pixels, so this is 19sp.
        optionView.setTextSize(19);
        optionView.setGravity(Gravity.CENTER);
        return optionView;
    }

    private LinearLayout createOptionsLayout() {
        LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(mainLayout);
        return linearLayout;
    }


    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(Date date, String time);
    }

    /**
     * Dates become MEDIUM date strings in the default locale, the same format Save parses back;
     * the time strings are stored as given.
     */
    public static DateTimePickerDialogFragment newInstance(ArrayList<Date> dates, ArrayList<String> times) {
        ArrayList<String> formattedDates = new ArrayList<>();

        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        for (Date date : dates) {
            formattedDates.add(df.format(date));
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DATES_LIST_KEY, formattedDates);
        bundle.putStringArrayList(TIMES_LIST_KEY, times);
        DateTimePickerDialogFragment fragment = new DateTimePickerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
