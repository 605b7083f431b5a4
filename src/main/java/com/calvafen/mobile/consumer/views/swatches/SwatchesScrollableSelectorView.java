/*
 * Shows one variant attribute as a scrolling list of tappable swatches: colour images when the
 * title starts with "Colo", and text tiles otherwise. Every state change (new options, a new
 * selection or a cleared selection) calls renderOptions, which clears the list and rebuilds each
 * swatch from the current options, title, title size and selection. Tapping a swatch records its
 * value as selected, re-renders, and then runs the selected runnable, so that runnable already
 * sees the new selection through getSelectedVariantOption. The title and maximum title size should
 * be set before the options, because they are read only while rendering.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.variantselection.VariantValue;

import java.util.ArrayList;
import java.util.List;

public class SwatchesScrollableSelectorView extends AbstractVariantOptionSelectorView {

    private TextView title;
    private SwatchesScrollableView swatchesView;
    /**
     * Absent means nothing is selected; rendering compares values to the selection ignoring case.
     */
    private Optional<String> selectedOption = Optional.absent();
    private List<VariantValue> variantOptions = new ArrayList<>();
    private Optional<Runnable> selectedRunnable = Optional.absent();
    private int maxTitleSize;

    public SwatchesScrollableSelectorView(Context context) {
        super(context);
        init();
    }

    public SwatchesScrollableSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pdp_scrollable_swatches_selector, this);

        title = findViewById(R.id.tv_variant_key);
        swatchesView = findViewById(R.id.grid_swatches);

        // variantOptions starts empty, so this call returns at once; swatches appear once
        // setVariantOptions is called.
        renderOptions();
    }

    private void renderOptions() {
        // With an empty list, this returns before clearing, so swatches from an earlier render
        // stay on screen.
        if (this.variantOptions.isEmpty()) {
            return;
        }

        swatchesView.removeAllViews();

        for (final VariantValue v : this.variantOptions) {
            View swatch;

            // The title decides the swatch type: text starting with "Colo" makes a colour swatch,
            // and anything else makes a text swatch.
            if (title.getText() != null
                    &&
                    title.getText().toString().trim().startsWith("Colo")) {
                swatch = new SwatchColorView(getContext(), "rectangle");
                SwatchColorView sw = (SwatchColorView) swatch;
                sw.bindSwatch(v.getLabel(), v.getValue());
                sw.setAvailability(v.isAvailable());
            } else {

                swatch = new TextView(getContext());

                // When the maximum title size is above 9, text gets a density-based size and
                // two-part values are split onto two lines. Otherwise the text keeps the default
                // size and is not wrapped.
                if (maxTitleSize > 9) {
                    float px;
                    int densityDpi = getResources().getDisplayMetrics().densityDpi;

                    // Picks a value for each density bucket, for example 18 at HIGH, and 32 for
                    // any density not listed, such as xxhigh. dpToSp then divides it by
                    // scaledDensity, so 18 with a scaledDensity of 1.5 gives 12.
                    switch (densityDpi) {
                        case DisplayMetrics.DENSITY_XHIGH:
                            px = 22;
                            break;
                        case DisplayMetrics.DENSITY_HIGH:
                            px = 18;
                            break;
                        case DisplayMetrics.DENSITY_MEDIUM:
                            px = 16;
                            break;
                        case DisplayMetrics.DENSITY_LOW:
                            px = 14;
                            break;
                        default:
                            px = 32;
                            break;
                    }

                    TextView newSwatch = (TextView) swatch;
                    newSwatch.setTextSize(dpToSp(getContext(), px));
                    newSwatch.setText(wrapTitle(v.getValue()));
                } else {
                    TextView newSwatch = (TextView) swatch;
                    newSwatch.setText(v.getValue());
                }

                TextView vw = (TextView) swatch;
                vw.setGravity(Gravity.CENTER);
                vw.setTextColor(Color.BLACK);

                // Applies the configured Android font only if it can be preloaded from assets;
                // otherwise the default typeface stays.
                if (TypefaceHelper.preloadTypeface(getContext().getAssets(),
                        MobileConfigManager.getInstance().getConfig().getAndroidFont())) {
                    vw.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(),
                            MobileConfigManager.getInstance().getConfig().getAndroidFont()), Typeface.NORMAL);
                }

                // Unavailable text options are drawn at 20 percent opacity and available ones at
                // full opacity.
                if (!v.isAvailable()) {
                    // Dim unavailable options
                    swatch.setAlpha(0.2f);
                } else {
                    // Set the initial availability
                    styleAvailability(vw, v.isAvailable());
                    swatch.setAlpha(1f);
                }
            }

            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-renders every swatch with this value selected before running the
                    // callback.
                    setSelectedVariantOption(v.getValue());
                    if (selectedRunnable.isPresent()) {
                        selectedRunnable.get().run();
                    }
                }
            });

            swatchesView.addView(swatch);

            // When there is a selection, a matching text swatch is set to 70 percent opacity and a
            // matching colour swatch gets the selected backgrounds. Non-matching swatches keep the
            // styling applied above.
            if (this.selectedOption.isPresent()) {
                if (v.getValue().equalsIgnoreCase(selectedOption.get()) && !title.getText().toString().trim().startsWith("Colo")) {
                    setTextStyleSelected((TextView) swatch);
                } else if (v.getValue().equalsIgnoreCase(selectedOption.get()) && title.getText().toString().trim().startsWith("Colo")) {
                    // The frame is looked up inside the swatch view, so the colour swatch layouts
                    // must contain color_swatch_frame.
                    FrameLayout frame = swatch.findViewById(R.id.color_swatch_frame);
                    frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_color_swatch_selected));
                    ((SwatchColorView) swatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.color_swatch_selected));
                }
            } else {
                if (!title.getText().toString().trim().startsWith("Colo")) {
                    styleAvailability((TextView) swatch, v.isAvailable());
                } else {
                    // Without a selection, colour swatches get the square background.
                    swatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_background));
                }
            }


        }
    }

    private void setTextStyleSelected(TextView swatch) {
        swatch.setAlpha(.7f);
    }

    private void styleAvailability(TextView vw, boolean shouldHighlight) {
        vw.setAlpha(1f);
    }

    @Override
    public void setVariantTitle(String value) {
        title.setText(value);
    }

    @Override
    public void setMaxVariantTitleSize(int size) {
        this.maxTitleSize = size;
    }

    @Override
    public void setVariantOptions(List<VariantValue> variantOptions) {
        this.variantOptions = variantOptions;
        renderOptions();
    }

    @Override
    public void setSelectedVariantOption(String variantOption) {
        // Guava's Optional.of throws NullPointerException on null, so a value is required; use
        // clearSelectedVariantOption to deselect.
        this.selectedOption = Optional.of(variantOption);
        renderOptions();
    }

    @Override
    public void clearSelectedVariantOption() {
        this.selectedOption = Optional.absent();
        renderOptions();
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return this.selectedOption;
    }

    @Override
    public void setSelectionHandlers(String variantOption, Runnable selectedHandler, Runnable clearedHandler) {
        // Intentionally empty for this selector.
    }

    @Override
    public void setSelectedRunnable(Runnable selectedRunnable) {
        // Also requires a non-null runnable. Only one runnable is kept, and a later call replaces
        // it.
        this.selectedRunnable = Optional.of(selectedRunnable);
    }
}
