/*
 * Form input that renders one of two controls from a SpinnerConfig. For the formats "mm-dd",
 * "dd-mm" and "mm-dd-yyyy" a bordered text view opens a dialog of number pickers and shows the
 * picked date; otherwise, when options exist, a Spinner lists them, taken from the config map or,
 * for "mm" and "dd", from the month or day arrays. Both paths write the answer into the shared
 * value field, which getValues wraps in a one-entry map for the listener. Defaults are resolved at
 * setup and again by clear.
 */
package com.calvafen.mobile.consumer.views.form.spinner;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.FormInput;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpinnerFormElement extends RelativeLayout implements ActivatableFormInput {

    /**
     * Bundle keys used by both the save and restore methods.
     */
    private static String superStateKey = "SUPER_STATE_KEY";
    private static String configKey = "CONFIG_KEY";

    private SpinnerConfig config;
    private FormInput.ValuesListener onValueSetListener;

    private Spinner spinner;
    private TextView textView;
    /**
     * Current answer: an option key, an option label, a month number or a formatted date, or null
     * when nothing is chosen. getValues and isActive read only this field.
     */
    private String value;

    /**
     * Labels shown by the spinner, in order; when a config label exists it is inserted at index 0
     * as a placeholder row. Stays null when the config has no options and the format is neither
     * "mm" nor "dd".
     */
    List<String> options = null;



    public SpinnerFormElement(Context context, SpinnerConfig config, int backgroundColor) {
        super(context);
        this.config = config;
        init(backgroundColor);
    }

    private void init(int backgroundColor) {
        int marginPx = ViewUtils.dpToPx(5, getContext());
        this.setPadding(marginPx, marginPx, marginPx, marginPx);

        // The month and day pickers are built once and reused by every dialog this view opens, so
        // they keep the last positions chosen.
        NumberPicker monthNumberPicker = createNumberPicker(getResources().getStringArray(R.array.spinner_months_array));

        NumberPicker dayNumberPicker = createNumberPicker(getResources().getStringArray(R.array.spinner_days_array));

        String format = config.getFormat();

        // Config options supply their display labels in map order; keys are recovered later by
        // matching the selected label.
        if (config.getOptions() != null) {
            options = new ArrayList<>(config.getOptions().values());
        }
        else {
            if ("mm".equalsIgnoreCase(format)) {
                options = Arrays.asList(getResources().getStringArray(R.array.spinner_months_array));
            }
            else if ("dd".equalsIgnoreCase(format)) {
                options = Arrays.asList(getResources().getStringArray(R.array.spinner_days_array));
            }
        }

        //styled text view to display Label and borders
        textView = new TextView(getContext());
        textView.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element));

        // Resolved before any control is built, so value already holds a usable default when the
        // first selection or dialog appears.
        String defaultValue = getDefaultStringAndAssignValue();

        // The text view joins the layout only for date formats; the spinner path sets its padding
        // but never adds it.
        if ("mm-dd".equalsIgnoreCase(format) || "dd-mm".equalsIgnoreCase(format) || "mm-dd-yyyy".equalsIgnoreCase(format)) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setPadding(marginPx + marginPx, 0, 0, 0);
            textView.setLayoutParams(layout);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setDefaultValue(defaultValue);
            this.addView(textView);
        }

        if ("mm-dd".equalsIgnoreCase(format) || "dd-mm".equalsIgnoreCase(format)) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(format, dayNumberPicker, monthNumberPicker, v);
                }
            });
            if (!TextUtils.isEmpty(defaultValue)) {
                textView.setText(defaultValue);
            }
        } else if ("mm-dd-yyyy".equalsIgnoreCase(format)) {

            // year-month-day
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int min = year - 100;
            int max = year + 50;
            // max is exclusive, so the list holds 150 years, from 100 before the current one
            // through 49 after it.
            String[] years = new String[max - min];

            for (int i = min; i < max; i++) {
                years[i - min] = Integer.toString(i);
            }

            NumberPicker yearNumberPicker = createNumberPicker(years);

            textView.setOnClickListener(v -> showYearMonthDayDialog(monthNumberPicker, dayNumberPicker, yearNumberPicker, v));
            if (!TextUtils.isEmpty(defaultValue)) {
                textView.setText(defaultValue);
            }

        }
        else if (options != null && options.size() > 0) {
                // The label becomes a placeholder first row; copying into a new ArrayList is
                // needed because the month and day lists come from Arrays.asList, which cannot
                // grow.
                if (config.getLabel() != null) {
                    options = new ArrayList<>(options);
                    options.add(0, config.getLabel());
                }

                RelativeLayout.LayoutParams spinnerLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                spinnerLayout.addRule(ALIGN_PARENT_LEFT);
                spinner = new Spinner(getContext());

                spinner.setAdapter(new OptionAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, options, config == null ? false : true));
                spinner.setLayoutParams(spinnerLayout);
                spinner.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element));
                textView.setPadding(marginPx, 0, 0, 0);
                // Kept for the listener so it reads the list that includes the placeholder,
                // keeping positions aligned with rows.
                final List dynamicOptions = options;
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    int selected = 0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The Spinner reports a selection on its first layout; when a placeholder
                        // exists that first callback is dropped, so the resolved default in value
                        // is not overwritten and the listener is not called.
                        if (selected == 0 && SpinnerFormElement.this.config.getLabel() != null) {
                            selected++;
                            return;
                        }

                        // for option with label
                        if (SpinnerFormElement.this.config.getLabel() != null && position == 0) {
                            value = null;
                        } // for options with key:value
                        else if (SpinnerFormElement.this.config.getOptions() != null) {
                            // Maps the chosen label back to its key. Example: options {S=Small,
                            // M=Medium} with label "Size" give rows [Size, Small, Medium];
                            // position 2 matches "Medium" and sets value to "M". The loop does not
                            // stop at a match, so with repeated labels the last key wins.
                            for (Map.Entry<String, String> entry : SpinnerFormElement.this.config.getOptions().entrySet()) {
                                if (entry.getValue().equals(dynamicOptions.get(position))) {
                                    value = entry.getKey();
                                }
                            }
                        } // for format mm option
                        else if ("mm".equalsIgnoreCase(format)) {
                            // Without a label row, position 0 is the first month, so one is added;
                            // with the placeholder at 0 the position already equals the month
                            // number, e.g. position 3 gives "3". No zero padding is applied.
                            if (SpinnerFormElement.this.config.getLabel() == null) {
                                value = Integer.toString(position + 1);
                            } else {
                                value = Integer.toString(position);
                            }
                        } // for regular options
                        else {
                            value = (String) dynamicOptions.get(position);
                        }
                        // Picking the placeholder clears value but sends no update.
                        if (onValueSetListener != null && (position != 0 || SpinnerFormElement.this.config.getLabel() == null)) {
                            onValueSetListener.onValuesChanged(getValues());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                this.setBackgroundColor(backgroundColor);
                this.addView(spinner);
                setDefaultValue(defaultValue);
            }
        }

    private void showDateDialog(String format, NumberPicker dayNumberPicker, NumberPicker monthNumberPicker, View v) {
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerLayout.setLayoutParams(linearLayout);
        // The format decides picker order left to right, matching the order of parts in the stored
        // text.
        if ("dd-mm".equalsIgnoreCase(format)) {
            innerLayout.addView(dayNumberPicker);
            innerLayout.addView(monthNumberPicker);
        } else {
            innerLayout.addView(monthNumberPicker);
            innerLayout.addView(dayNumberPicker);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog
                .setView(innerLayout)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> onDateDialogOk(format, dayNumberPicker, monthNumberPicker, dialog1, which))
                .setNegativeButton(android.R.string.cancel, null)
                // release the reused pickers so the dialog can be shown again
                .setOnDismissListener(dialogInterface -> clearLayout(innerLayout, dialogInterface));
        if (config.getLabel() != null) {
            dialog.setTitle(config.getLabel());
        }
        dialog.show();
    }

    private void onDateDialogOk(String format, NumberPicker dayNumberPicker, NumberPicker monthNumberPicker, DialogInterface dialog, int which) {
        if ("dd-mm".equalsIgnoreCase(format)) {
            // Pickers hold 0-based indexes into the month and day arrays, so one is added; e.g.
            // month index 2 and day index 4 give "05-03" for "dd-mm" and "03-05" otherwise.
            value = String.format("%02d-%02d", dayNumberPicker.getValue() + 1, monthNumberPicker.getValue() + 1);
        } else {
            value = String.format("%02d-%02d", monthNumberPicker.getValue() + 1, dayNumberPicker.getValue() + 1);
        }
        textView.setText(value);
        if (onValueSetListener != null) {
            onValueSetListener.onValuesChanged(getValues());
        }
    }

    private void showYearMonthDayDialog(final NumberPicker monthNumberPicker, final NumberPicker dayNumberPicker, final NumberPicker yearNumberPicker, View v) {
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerLayout.setLayoutParams(linearLayout);
        innerLayout.addView(monthNumberPicker);
        innerLayout.addView(dayNumberPicker);
        innerLayout.addView(yearNumberPicker);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // The positive button gets no listener here; a replacement is attached once the dialog is
        // shown, so that confirming can leave the dialog open when the date is invalid.
        dialog
                .setView(innerLayout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialogInterface -> clearLayout(innerLayout, dialogInterface));
        AlertDialog simpleDialog = dialog.create();
        // getButton returns the button only after the dialog is shown, which is why the listener
        // is attached in the show callback.
        simpleDialog.setOnShowListener(dialogInterface -> attachConfirmListener(simpleDialog, yearNumberPicker, monthNumberPicker, dayNumberPicker, dialogInterface));
        simpleDialog.show();
    }

    /**
     * A view can have only one parent, so the pickers must be removed from this layout before the
     * next dialog adds them to a new one.
     */
    private static void clearLayout(LinearLayout layout, DialogInterface dialog) {
        layout.removeAllViews();
    }

    private void attachConfirmListener(AlertDialog dialog, NumberPicker yearNumberPicker, NumberPicker monthNumberPicker, NumberPicker dayNumberPicker, DialogInterface dialogInterface) {
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Setting the button's own click listener replaces the dialog handler that would dismiss
        // it automatically; onDateConfirmed dismisses only on success.
        btn.setOnClickListener(v -> onDateConfirmed(yearNumberPicker, monthNumberPicker, dayNumberPicker, dialog, v));
    }

    private void onDateConfirmed(NumberPicker yearNumberPicker, NumberPicker monthNumberPicker, NumberPicker dayNumberPicker, AlertDialog dialog, View v) {
        try {
            // The year picker's value is an index, so the year text is read from its displayed
            // values.
            String year = yearNumberPicker.getDisplayedValues()[yearNumberPicker.getValue()];

            String dateString = String.format("%04d-%02d-%02d",
                    Integer.parseInt(year),
                    monthNumberPicker.getValue() + 1,
                    dayNumberPicker.getValue() + 1);

            // Strict parsing rejects days that do not exist in the month, e.g. month index 1 with
            // day index 29 gives month 02 day 30 and fails. The stored value puts the year first
            // even though the config format is mm-dd-yyyy.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setLenient(false);
            df.parse(dateString);
            value = dateString;
            textView.setText(value);
            if (onValueSetListener != null) {
                onValueSetListener.onValuesChanged(getValues());
            }
            dialog.dismiss();

        } catch (ParseException ignored) {
            ToastUtils.showToast(R.string.invalid_date);
        }
    }

    private void setDefaultValue(String defaultValue) {
        if (spinner != null) {
            if (!TextUtils.isEmpty(defaultValue)) {
                // defaultValue may be an option key. It is turned into its label before the
                // case-insensitive search.
                if (config.getOptions() != null && !TextUtils.isEmpty(config.getOptions().get(defaultValue))) {
                    defaultValue = config.getOptions().get(defaultValue);
                }
                // Finds the first row matching case-insensitively, which may be the placeholder
                // row; with no match the selection is left as it is.
                int index = -1;
                for (int i = 0; i < options.size(); i++) {
                    String current = options.get(i);
                    if (defaultValue.equalsIgnoreCase(current)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    int finalIndex = index;
                    // Posted so it runs after the spinner is attached and laid out; animate is
                    // false, so the row is set without a scroll animation.
                    spinner.post(() -> selectSpinnerItem(finalIndex));
                }
            }
        } else {
            // Date fields show the default, else the label; with neither, the text is left as it
            // was.
            if (!TextUtils.isEmpty(defaultValue)) {
                textView.setText(defaultValue);
            } else if (config.getLabel() != null) {
                textView.setText(config.getLabel());
            }
        }
    }

    private void selectSpinnerItem(int index) {
        spinner.setSelection(index, false);
    }

    private String getDefaultStringAndAssignValue() {
        String defaultString = null;
        if (!TextUtils.isEmpty(config.getDefaultValue())) {
            defaultString = AccountHelper.fillPlaceholders(config.getDefaultValue());
            // A result that still starts with ":ps_" counts as no default: null is returned and
            // value is left untouched.
            if (!defaultString.startsWith(":ps_")) {
                value = defaultString;
            }
            else {
                defaultString = null;
            }
        }
        return defaultString;
    }

    private NumberPicker createNumberPicker(String[] array) {
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Equal weights split the dialog row evenly among the pickers.
        linearLayout.weight = 5;
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDisplayedValues(array);
        // A range of 0 to length minus one makes getValue an index into the displayed array, which
        // the dialog handlers rely on.
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setLayoutParams(linearLayout);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        /* Called by the framework on rotation and other events */

        Bundle bundle = new Bundle();
        bundle.putParcelable(this.superStateKey, super.onSaveInstanceState());
        bundle.putParcelable(this.configKey, config);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        /* Called by the framework on rotation and other events */

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            config = bundle.getParcelable(configKey);
            state = bundle.getParcelable(superStateKey);
        }
        super.onRestoreInstanceState(state);
    }



    public boolean isRequired() {
        return !config.isOptional();
    }

    @Override
    public boolean isActive() {
        // Optional fields are always active; required ones once value is non-null, since getValues
        // returns null only then.
        return !isRequired() || getValues() != null && !getValues().isEmpty();
    }

    @Override
    public void clear() {
        if (textView != null) {
            // value is reassigned only when a default resolves. Otherwise a date field is left
            // empty and a spinner keeps its previous content.
            if (spinner == null) {
                value = null;
            }
            setDefaultValue(getDefaultStringAndAssignValue());
        }
        // setSelection(0) runs now, while a default matched by setDefaultValue is applied later
        // from its posted task, so a matched default ends up selected.
        if (spinner != null) {
            spinner.setSelection(0);
        }
    }

    @Override
    public Map<String, Object> getValues() {
        if (value != null) {
            Map<String, Object> valuesMap = new HashMap<>();
            valuesMap.put(config.getField(), value);
            return valuesMap;
        }
        return null;
    }

    @Override
    public Object getValue() {
        Map<String, Object> values = getValues();
        return values != null ?
                values.get(config.getField()) :
                null;
    }

    public void setOnValueSetListener(FormInput.ValuesListener onValueSetListener) {
        this.onValueSetListener = onValueSetListener;
    }

    @Override
    public void activate() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.error_form_element_border);
        // Date fields have no spinner, so the whole layout takes the error border.
        if (spinner != null) {
            spinner.setBackground(drawable);
        } else {
            this.setBackground(drawable);
        }
    }

    @Override
    public void deactivate() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element);
        if (spinner != null) {
            spinner.setBackground(drawable);
        } else {
            this.setBackground(drawable);
        }
    }

    @Override
    public String getField() {
        return config.getField();
    }

    @Override
    public void setValueAndDisplay(String value) {
        // value is stored exactly as given, possibly an option key, while the display step maps a
        // key to its label; the listener is not called.
        this.value = value;
        setDefaultValue(value);
    }

    /**
     * Returns -1 for date fields, which have no spinner.
     */
    public int getSpinnerId() {
        if (spinner == null) {
            return -1;
        }
        // Views without an id report View.NO_ID, which is -1, so a fresh id is generated on the
        // first request and kept afterwards.
        if (spinner.getId() <= 0) {
            spinner.setId(View.generateViewId());
        }
        return spinner.getId();
    }

    /**
     * Paints row 0 gray when grayFirstItem is set; getView covers only the closed spinner's
     * selected item, not the dropdown rows.
     */
    static private class OptionAdapter extends ArrayAdapter {

        private final boolean grayFirstItem;

        OptionAdapter(Context context, int layout, List objects, boolean grayFirstItem) {
            super(context, layout, objects);
            this.grayFirstItem = grayFirstItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            if (position == 0 && grayFirstItem && v instanceof TextView) {
                ((TextView) v).setTextColor(Color.GRAY);
            }
            return v;
        }
    }

    @Override
    public String getGroupLabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupSublabel() : null;
    }
}
