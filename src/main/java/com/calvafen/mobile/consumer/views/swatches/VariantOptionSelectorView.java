/*
 * Backs a dropdown-style picker for one product variant. It shows a spinner until options arrive,
 * then a prefix and value label whose border, background and arrow tint depend on whether an
 * option is selected. Every setter stores its value and calls updateViewState, which rebuilds the
 * whole look from the fields, so setters can be called in any order. Tapping the view opens an
 * AlertDialog listing the option values, with unavailable ones struck through. Picking a row
 * stores that value, refreshes the view and then runs the selection callback.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BorderModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;

import java.util.List;

/**
 * Implements both click interfaces: onClick(View) handles taps on this view, and
 * onClick(DialogInterface, int) handles the row chosen in the dialog.
 */
public class VariantOptionSelectorView extends AbstractVariantOptionSelectorView
        implements DialogInterface.OnClickListener, View.OnClickListener {

    private TextView valueText;
    private TextView prefixText;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private ViewGroup contentContainer;

    /**
     * Serves as the prefix label while nothing is selected and as the dialog title; an empty
     * string hides the prefix view.
     */
    private String unselectedText = "";
    private String selectedPrefix = "";
    private List<VariantValue> variantOptions = Lists.newArrayList();
    /**
     * Absent means nothing is selected; this decides which of the two styles updateViewState
     * applies.
     */
    private Optional<String> selectedOption = Optional.absent();
    private Optional<Runnable> selectedRunnable = Optional.absent();

    private int selectedBackgroundColor = 0;
    private int unselectedBackgroundColor = 0;

    /**
     * Opaque gray in ARGB, applied with MULTIPLY so the arrow's own pixels are scaled by it rather
     * than replaced.
     */
    private int selectedArrowColor = 0xff909090;
    private int unselectedArrowColor = 0xff909090;

    private BorderModel selectedBorder = new BorderModel();
    private BorderModel unselectedBorder = new BorderModel();

    public VariantOptionSelectorView(Context context) {
        super(context);

        // Runs after super() and the field initializers, so optionAdapter already exists when the
        // layout is built.
        initViews();
    }

    public VariantOptionSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        // Attaches the layout under this view; the findViewById calls below depend on it.
        inflate(getContext(), R.layout.view_product_variant_option_selector_2, this);
        setOnClickListener(this);
        valueText = findViewById(R.id.text);
        prefixText = findViewById(R.id.prefix_text);
        arrowImage = findViewById(R.id.arrow);
        progressBar = findViewById(R.id.option_selector_progress);
        contentContainer = findViewById(R.id.option_selector_content);
        // variantOptions is still empty here, so the first state shows the spinner and the
        // unselected style.
        updateViewState();
    }

    private void updateViewState() {
        if (variantOptions.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the content's layout space reserved while the spinner shows.
            contentContainer.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (selectedOption.isPresent()) {
            showSelectedState();
        } else {
            showUnselectedState();
        }

        // With exactly one option there is nothing to choose, so taps are disabled and the arrow
        // is hidden; an empty list stays clickable.
        if (variantOptions.size() == 1) {
            arrowImage.setVisibility(View.GONE);
            setClickable(false);
        } else {
            setClickable(true);
        }
    }

    private void showSelectedState() {
        prefixText.setText(selectedPrefix);
        // GONE removes the prefix's space entirely, so an empty prefix leaves no gap before the
        // value.
        if (selectedPrefix.isEmpty()) {
            prefixText.setVisibility(View.GONE);
        } else {
            prefixText.setVisibility(View.VISIBLE);
        }
        valueText.setText(selectedOption.get());
        valueText.setVisibility(VISIBLE);
        ViewUtils.applyBorder(this, selectedBackgroundColor, selectedBorder);
        arrowImage.setColorFilter(selectedArrowColor, PorterDuff.Mode.MULTIPLY);
    }

    private void showUnselectedState() {
        prefixText.setText(unselectedText);
        if (unselectedText.isEmpty()) {
            prefixText.setVisibility(View.GONE);
        } else {
            prefixText.setVisibility(View.VISIBLE);
        }
        valueText.setText("");
        valueText.setVisibility(View.GONE);
        ViewUtils.applyBorder(this, unselectedBackgroundColor, unselectedBorder);
        arrowImage.setColorFilter(unselectedArrowColor, PorterDuff.Mode.MULTIPLY);
    }

    public void setUnselectedText(String unselectedText) {
        this.unselectedText = unselectedText;
        updateViewState();
    }

    public void setSelectedPrefix(String prefix) {
        this.selectedPrefix = prefix;
        updateViewState();
    }

    @Override
    public void setVariantOptions(List<VariantValue> options) {
        // Stores the list and refreshes the spinner, selection state and clickability.
        variantOptions = options;
        updateViewState();
    }

    @Override
    public void setSelectedVariantOption(String option) {
        // Optional.of rejects null with a NullPointerException; clearSelectedVariantOption is the
        // way to deselect. The value is not checked against variantOptions.
        selectedOption = Optional.of(option);
        updateViewState();
    }

    /**
     * No-op: titles and title size have no effect on this selector.
     */
    @Override
    public void setVariantTitle(String title) {

    }

    @Override
    public void setMaxVariantTitleSize(int size) {

    }

    @Override
    public void clearSelectedVariantOption() {
        selectedOption = Optional.absent();
        updateViewState();
    }

    public void setArrowDrawable(Drawable arrowDrawable) {
        arrowImage.setImageDrawable(arrowDrawable);
    }

    public void setValueTextViewStyle(TextStylesModel textStylesModel) {
        ViewUtils.applyTextStyle(getContext().getAssets(), valueText, textStylesModel);
    }

    public void setPrefixTextViewStyle(TextStylesModel textStylesModel) {
        ViewUtils.applyTextStyle(getContext().getAssets(), prefixText, textStylesModel);
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedOption;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
        updateViewState();
    }

    public void setUnselectedBackgroundColor(int unselectedBackgroundColor) {
        this.unselectedBackgroundColor = unselectedBackgroundColor;
        updateViewState();
    }

    public void setSelectedArrowColor(int selectedArrowColor) {
        this.selectedArrowColor = selectedArrowColor;
        updateViewState();
    }

    public void setUnselectedArrowColor(int unselectedArrowColor) {
        this.unselectedArrowColor = unselectedArrowColor;
        updateViewState();
    }

    public void setSelectedBorder(BorderModel selectedBorder) {
        this.selectedBorder = selectedBorder;
        updateViewState();
    }

    public void setUnselectedBorder(BorderModel unselectedBorder) {
        this.unselectedBorder = unselectedBorder;
        updateViewState();
    }

    /**
     * Ignored: this selector wires no extra or collection buttons.
     */
    @Override
    public void setSelectionHandlers(String extraButtonText, Runnable onExtraButtonClicked, Runnable onAddToCollectionButtonClicked) {

    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap. The adapter is cleared and then refilled from the
        // current variantOptions, so rows always match the list at tap time.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        optionAdapter.clear();
        builder.setAdapter(optionAdapter, this);
        optionAdapter.addAll(getOptionTitles());

        builder.setTitle(unselectedText);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position. It indexes variantOptions directly because the
        // titles are built in list order. The view is updated before the callback runs, so the
        // callback sees the new selection.
        setSelectedVariantOption(variantOptions.get(which).getValue());
        if (selectedRunnable.isPresent()) {
            selectedRunnable.get().run();
        }
    }

    @Override
    public void setSelectedRunnable(Runnable runnable) {
        // Replaces any earlier callback; Optional.of rejects null.
        selectedRunnable = Optional.of(runnable);
    }

    /**
     * Collects values rather than labels, in variantOptions order, so position i in the dialog is
     * option i.
     */
    private List<String> getOptionTitles() {
        List<String> out = Lists.newArrayList();
        for (int i = 0; i < variantOptions.size(); i++){
            out.add(variantOptions.get(i).getValue());
        }
        return out;
    }



    /**
     * Initialized during construction, before initViews and while variantOptions is the empty
     * initial list, so the adapter starts empty; onClick refills it.
     */
    ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getContext(), R.layout.alert_dialog_list_item_variant_option,
            getOptionTitles()) {

        @Override
        public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses convertView when the list supplies one, otherwise inflates the row layout.
            // Text and availability are both read by position.
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listView;

            if(convertView == null){
                listView = inflater.inflate(R.layout.alert_dialog_list_item_variant_option, null);

            } else{
                listView = convertView;
            }

            TextView textIsAvailableView = listView.findViewById(R.id.title_option);
            textIsAvailableView.setText(getOptionTitles().get(position));
            //Here you can do any customization on each item based on the position from listview
            if(variantOptions.get(position).isAvailable()) {
                // AND with the complement clears only the strike-through bit and keeps the other
                // paint flags. This matters because a recycled row may still carry strike-through
                // from an unavailable option.
                textIsAvailableView.setPaintFlags(textIsAvailableView.getPaintFlags() &
                        (~ Paint.STRIKE_THRU_TEXT_FLAG));

                textIsAvailableView.setBackgroundColor(getResources().getColor(
                        R.color.bright_foreground_material_dark));
            } else {
                textIsAvailableView.setBackgroundColor(getResources().getColor(
                        R.color.background_material_light));
                // OR adds strike-through without dropping the other paint flags.
                textIsAvailableView.setPaintFlags(textIsAvailableView.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
            }

            //Return the view
            return listView;
        }

    };
}
