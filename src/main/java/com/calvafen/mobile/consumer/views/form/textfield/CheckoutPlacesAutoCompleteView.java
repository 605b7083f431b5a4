/*
 * Wraps a single street-address field in a vertical layout and picks its kind once, at
 * construction, from the mobile config flag allowAutoCompletePlaces: a plain edit text, or a
 * PlacesAutoCompleteView with an image row added beneath it. The public methods forward to
 * whichever field was created, so callers can set and read text without knowing which kind is
 * present. The address callback only has an effect on the autocomplete kind.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public class CheckoutPlacesAutoCompleteView extends LinearLayout {

    /**
     * The one child field, created in init; it stays null only when init returns early on a null
     * context, and setText and getText use it without a check.
     */
    private EditText editText;

    public CheckoutPlacesAutoCompleteView(Context context) {
        super(context);
        init();
    }

    public CheckoutPlacesAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckoutPlacesAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The field is added before the image row so the row sits under
     * it in the vertical layout, and the hint is set last so both kinds get it.
     */
    private void init() {
        if (getContext() == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);

        if (!MobileConfigManager.getInstance().getConfig().allowAutoCompletePlaces()) {
            editText = new AppCompatEditText(getContext());
            addView(editText);
        } else {
            editText = new PlacesAutoCompleteView(getContext());
            addView(editText);
            addPoweredByLayout();
        }

        editText.setHint(R.string.view_edit_address_street_address_label);
    }

    /**
     * Three children with width 0 and weight 1 split the weight sum of 3 into equal thirds; the
     * two empty views are added first, so the image takes the rightmost third, and FIT_END scales
     * it against that third's end edge. The -5 dp top margin pulls the row up toward the field.
     */
    private void addPoweredByLayout() {
        LinearLayout poweredByLayout = new LinearLayout(getContext());
        poweredByLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        poweredByLayout.setWeightSum(3);
        layoutParams.setMargins(0, ViewUtils.dpToPx(-5, getContext()), 0, 0);
        poweredByLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        View emptyViewLeft = new View(getContext());
        emptyViewLeft.setLayoutParams(itemLayoutParams);
        View emptyViewRight = new View(getContext());
        emptyViewRight.setLayoutParams(itemLayoutParams);
        poweredByLayout.addView(emptyViewLeft);
        poweredByLayout.addView(emptyViewRight);

        ImageView poweredByImageView = new ImageView(getContext());
        poweredByImageView.setLayoutParams(itemLayoutParams);
        poweredByImageView.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), R.drawable.powered_by_google_light));
        poweredByImageView.setScaleType(ImageView.ScaleType.FIT_END);
        poweredByLayout.addView(poweredByImageView);

        addView(poweredByLayout);
    }

    /**
     * The plain field has no callback, so nothing is stored in that case.
     */
    public void setAddressCallback(PlacesAutoCompleteView.AddressCallback cb, int position) {
        if(this.editText instanceof PlacesAutoCompleteView) {
            ((PlacesAutoCompleteView) this.editText).setAddressCallback(cb, position);
        }
    }

    /**
     * For the autocomplete field this is AutoCompleteTextView's setText(CharSequence, boolean),
     * where false sets the text without running the adapter filter; the plain field ignores
     * filter.
     */
    public void setText(String text, boolean filter) {
        if(this.editText instanceof PlacesAutoCompleteView) {
            ((PlacesAutoCompleteView) this.editText).setText(text, filter);
        } else {
            this.editText.setText(text);
        }
    }

    public Editable getText(){
        return this.editText.getText();
    }
}
