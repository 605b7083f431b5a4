/*
 * Lays child views out two per row. Each row is inflated from a layout holding a left and a right
 * frame. addView fills the left frame, then the right, then appends a fresh hidden row for the
 * next item. columnIndex records which frame the next item goes into, and removeAllViews rebuilds
 * a single empty row.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hottopic.android.R;

public class GridViewGroup extends LinearLayout {
    private LinearLayout rowView;
    private FrameLayout leftColumn;
    private FrameLayout rightColumn;
    private int columnIndex = 0;


    public GridViewGroup(Context context) {
        super(context);
        initLayout();
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.addRow(this.getContext());
    }

    private void addRow(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rowView = (LinearLayout) inflater.inflate(R.layout.list_item_facet_selector_row, null);
        // Kept hidden until its left frame gets an item, so a trailing empty row takes no space.
        this.rowView.setVisibility(GONE);
        // super.addView bypasses the two-column routing below, which would otherwise put the row
        // into a column frame.
        super.addView(this.rowView);
        this.columnIndex = 0;
        this.leftColumn = (FrameLayout)this.rowView.findViewById(com.stripe.android.R.id.left);
        this.rightColumn = (FrameLayout)this.rowView.findViewById(com.stripe.android.R.id.right);
    }

    @Override
    public void addView(View item) {

        if (this.columnIndex == 0) {
            this.leftColumn.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            this.columnIndex++;
            this.rowView.setVisibility(View.VISIBLE);
        } else {
            this.rightColumn.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            this.addRow(this.getContext());
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        this.columnIndex = 0;
        this.addRow(this.getContext());
    }
}
