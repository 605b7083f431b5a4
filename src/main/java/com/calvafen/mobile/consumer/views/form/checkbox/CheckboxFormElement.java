/*
 * Checkbox view that acts as one form input: its label, starting check state, background and
 * optional font come from a CheckboxConfig and the colors passed in. Each click reports the
 * current values to the listener set through setOnValueSetListener, and getValue reads from the
 * same map. A required checkbox counts as filled only while checked; activate shows an error text
 * from resources and deactivate removes it. Saved instance state carries the config alongside the
 * checkbox's own state.
 */
package com.calvafen.mobile.consumer.views.form.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.FormInput;

import java.util.HashMap;
import java.util.Map;

public class CheckboxFormElement extends AppCompatCheckBox implements ActivatableFormInput {

    /**
     * Bundle keys used by both onSaveInstanceState and onRestoreInstanceState; the two sides must
     * use the same strings.
     */
    private static String superStateKey = "SUPER_STATE_KEY";
    private static String configKey = "CONFIG_KEY";

    private CheckboxConfig config;
    private FormInput.ValuesListener onValueSetListener;

    public CheckboxFormElement(Context context, CheckboxConfig config, int buttonTintColor, int backgroundColor, String fontPath) {
        super(context);
        this.config = config;
        init(buttonTintColor, backgroundColor, fontPath);
    }

    private void init(int buttonTintColor, int backgroundColor, String fontPath) {
        setText(config.getLabel());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        setChecked(config.isChecked());
        setTextColor(buttonTintColor);
        // The font is applied only when the helper reports that it loaded the asset; otherwise the
        // default typeface stays.
        if(TypefaceHelper.preloadTypeface(getContext().getAssets(), fontPath)) {
            Typeface typeface = TypefaceHelper.getTypeface(getContext().getAssets(), fontPath);
            setTypeface(typeface, Typeface.NORMAL);
        }
        setBackgroundColor(backgroundColor);
        setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may receive null when a required box has just been unchecked,
                // because getValues returns null in that case.
                if (onValueSetListener != null) {
                    onValueSetListener.onValuesChanged(getValues());
                }
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        /* Called by the framework on rotation and other events */

        Bundle bundle = new Bundle();
        bundle.putParcelable(superStateKey, super.onSaveInstanceState());
        bundle.putParcelable(configKey, config);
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

    @Override
    public void activate() {
        setError(getContext().getString(R.string.form_element_required_error));
    }

    @Override
    public void deactivate() {
        setError(null);
    }

    public boolean isRequired() {
        return !config.isOptional();
    }

    @Override
    public boolean isActive() {
        // Optional boxes are always active, checked or not; required ones only while checked.
        return !isRequired() || (isRequired() && isChecked());
    }

    @Override
    public void clear() {
        // Restores the starting state from the config rather than simply unchecking the box.
        setChecked(config.isChecked());
    }

    /**
     * Example: field "terms", checked, with checkProfile set gives {terms=true,
     * ps_checkProfile="terms"}; the same box optional and unchecked gives {terms=false}, and a
     * required unchecked box gives null.
     */
    @Override
    public Map<String, Object> getValues() {
        if (isActive()) {
            Map<String, Object> valuesMap = new HashMap<>();
            valuesMap.put(config.getField(), isChecked());
            if (config.isCheckProfile()) {
                valuesMap.put(getCheckProfileFieldKey(), config.getField());
            }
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
    public String getField() {
        return config.getField();
    }

    @Override
    public void setValueAndDisplay(String value) {
        // Boolean.valueOf treats only "true", in any letter case, as checked; null or any other
        // text unchecks the box, and no listener call is made.
        setChecked(Boolean.valueOf(value));
    }

    @Override
    public String getGroupLabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupSublabel() : null;
    }

    public static String getCheckProfileFieldKey() {
        return "ps_checkProfile";
    }

}
