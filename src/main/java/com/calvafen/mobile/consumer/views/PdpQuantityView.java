/*
 * Lets the user step a quantity between 1 and a maximum with add and subtract buttons, and shows
 * it as the label followed by the count. The hosting Context, when it implements QuantityListener,
 * is told about every accepted change. The cap is the smaller of the config's max product count
 * and a positive per-product limit.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Alignment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

import java.util.Locale;

/**
 * Displays quantity add/subtraction UI
 * 
 */
public class PdpQuantityView extends LinearLayout{

    private TextView addButton;
    private TextView subtractButton;
    private TextView countText;
    /**
     * Starts at 1, and the count text is only written once setQuantity runs.
     */
    private int quantity = 1;
    /**
     * Null or non-positive means only the config limit applies.
     */
    private Integer productMaxQuantity;


    private String quantityLabel;

    private QuantityListener quantityListener;

    public PdpQuantityView(Context context) {
        super(context);
        initView(null, null, null);
    }

    public PdpQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(null, null, null);
    }

    public PdpQuantityView(Context context, String quantityText, LayoutTextModel itemTextModel,
        LayoutTextModel quantityLayoutAlignment) {
        super(context);
        initView(quantityText, itemTextModel, quantityLayoutAlignment);
    }

    /**
     * The two-argument constructors pass nulls, so they get the string resource label and a
     * default text style.
     */
    private void initView(String quantityText, LayoutTextModel itemTextModel,
            LayoutTextModel quantityLayoutAlignment) {
        inflate(getContext(), R.layout.view_pdp_quantity, this);

        // Save activity as a quantity listener if implemented
        if (getContext() instanceof QuantityListener) {
            // Only a Context that implements the interface is used, so embedding this view
            // elsewhere simply means no notifications.
            quantityListener = (QuantityListener) getContext();
        }

        addButton = findViewById(R.id.btn_add);
        subtractButton = findViewById(R.id.btn_subtract);
        countText = findViewById(R.id.tv_count);
        // Setup label
        if (!TextUtils.isEmpty(quantityText)) {
            quantityLabel = quantityText;
        } else {
            quantityLabel = getContext().getString(R.string.pdp_qty);
        }
        addButton.setOnClickListener(view -> increaseQuantity(view));
        subtractButton.setOnClickListener(view -> decreaseQuantity(view));

        // Gravity is applied only when an alignment is given, so otherwise the layout's own
        // gravity stays.
        if (quantityLayoutAlignment != null && quantityLayoutAlignment.getAlignment() != null) {
            setQuantityLayoutGravity(quantityLayoutAlignment.getAlignment());
        }

        // update item text views
        if (itemTextModel == null) {
            // The default style uses the config's primary button color, small size and centered
            // text, and it is applied to both buttons and the count.
            itemTextModel = new LayoutTextModel();
            itemTextModel.setColor(new ColorModel(MobileConfigManager.getInstance().getConfig()
                    .getPrimaryButtonColor()));
            itemTextModel.setSize("small");
            itemTextModel.setAlignment("center");
        }
        ViewUtils.applyLayoutText(getContext().getAssets(), addButton, itemTextModel);
        ViewUtils.applyLayoutText(getContext().getAssets(), subtractButton, itemTextModel);
        ViewUtils.applyLayoutText(getContext().getAssets(), countText, itemTextModel);
    }

    private void increaseQuantity(View view) {
        // The field is incremented before setQuantity, which then stores the same value again.
        if (quantity >= getMaxQuantityAllowed()) {
            return;
        }
        setQuantity(++quantity);
    }

    private void decreaseQuantity(View view) {
        // Stops at 1, which is the same lower bound that setQuantity enforces.
        if (quantity <= 1) {
            return;
        }
        setQuantity(--quantity);
    }

    /**
     * RIGHT maps to END, and every value other than CENTER or RIGHT falls back to START.
     */
    private void setQuantityLayoutGravity(Alignment alignment) {
        switch (alignment) {
            case CENTER:
                setGravity(Gravity.CENTER);
                break;
            case RIGHT:
                setGravity(Gravity.END);
                break;
            default:
                setGravity(Gravity.START);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Only the lower bound is enforced here, so a direct call can go above getMaxQuantityAllowed;
     * the cap is applied by the add button.
     */
    public void setQuantity(int count) {
        // Ignore quantities below 1
        if (count < 1) {
            return;
        }

        // Notify delegate of change
        if (quantityListener != null) {
            // The listener runs before the field is updated when the call comes directly, but
            // after it when it comes from the buttons.
            quantityListener.onQuantityChanged(count);
        }

        quantity = count;
        // Locale.ENGLISH keeps the count in ASCII digits; label "L" and count 3 give "L 3".
        countText.setText(String.format(Locale.ENGLISH, "%s %d", quantityLabel, count));
    }
    
    public interface QuantityListener {
        void onQuantityChanged(int quantity);
    }

    public void setProductMaxquantity(Integer productMaxQuantity) {
        this.productMaxQuantity = productMaxQuantity;
    }
    
    public int getMaxQuantityAllowed() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        int maxQuantity = config.getMaxProductCount();
        // For example, config max 10 and product max 3 give 3, while a product max of null or 0
        // gives 10.
        if (productMaxQuantity != null && productMaxQuantity > 0) {
            maxQuantity = Math.min(productMaxQuantity.intValue(), maxQuantity);
        }
        return maxQuantity;
    }
}
