/*
 * Lays out child views in rows of five fixed slots, stacking the rows vertically. Each call to
 * addView places the view in the next free slot of the current row; filling the fifth slot appends
 * a fresh, hidden row and restarts the count. The row layout depends on the PDP template in the
 * mobile config. removeAllViews discards every row and starts over with one empty row.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpTemplateId;

public class SwatchesGridView extends LinearLayout {

    private LinearLayout row;
    private FrameLayout firstSlot;
    private FrameLayout secondSlot;
    private FrameLayout thirdSlot;
    private FrameLayout fourthSlot;
    private FrameLayout fifthSlot;
    /**
     * Next free slot in the current row, from 0 to 4.
     */
    private int addedCount = 0;

    public SwatchesGridView(Context context) {
        super(context);
        init();
    }

    public SwatchesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        inflateRow(getContext());
    }

    private void inflateRow(Context c) {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        PdpLayoutModel layoutModel = config == null ? null : config.getPdpLayout();

        // The config or its PDP layout may be null, and then the standard row layout is used; only
        // the pdpSwatchesTopImageV2 template picks the v2 layout.
        if (layoutModel != null && layoutModel.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2) {
            LayoutInflater inflater =
                    (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.row = (LinearLayout) inflater.inflate(
                    R.layout.list_item_swatches_selector_row_v2, null);
        } else {
            LayoutInflater inflater =
                    (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.row = (LinearLayout) inflater.inflate(
                    R.layout.list_item_swatches_selector_row, null);
        }

        // A new row stays hidden until its first slot is filled, so a trailing empty row takes no
        // space.
        row.setVisibility(View.GONE);
        // Calls the superclass directly, because the overridden addView would put the row into a
        // slot.
        super.addView(row);


        addedCount = 0;
        // Slots are looked up in the newly inflated row. Earlier rows keep their contents but can
        // no longer be reached through these fields.
        firstSlot = row.findViewById(R.id.view_1);
        secondSlot = row.findViewById(R.id.view_2);
        thirdSlot = row.findViewById(R.id.view_3);
        fourthSlot = row.findViewById(R.id.view_4);
        fifthSlot = row.findViewById(R.id.view_5);
    }

    @Override
    public void addView(View v) {
        // For example, seven views fill all five slots of the first row and then the first two
        // slots of a second row, which becomes visible on its first view. Since addedCount never
        // goes past 4, no other case is needed.
        switch (addedCount) {
            case 0:
                firstSlot.addView(v, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                row.setVisibility(VISIBLE);
                addedCount++;
                break;
            case 1:
                secondSlot.addView(v, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                addedCount++;
                break;
            case 2:
                thirdSlot.addView(v, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                addedCount++;
                break;
            case 3:
                fourthSlot.addView(v, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                addedCount++;
                break;
            case 4:
                fifthSlot.addView(v, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                // Instead of incrementing, starts a new row, which resets addedCount to 0.
                inflateRow(getContext());
                break;
        }
    }

    @Override
    public void removeAllViews() {
        // Removes every row, then adds a fresh hidden row so addView has slots to fill.
        super.removeAllViews();
        addedCount = 0;
        inflateRow(getContext());
    }
}
