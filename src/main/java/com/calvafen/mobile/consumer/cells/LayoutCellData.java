/*
 * A mutable per-cell record: index and layoutId are set by the constructor, and label, payload and
 * the expanded, locked, selectable and hidden flags are public, with the flags false by default.
 */
package com.calvafen.mobile.consumer.cells;

import org.json.JSONObject;

public class LayoutCellData {
    public String label;
    public int index = -1;
    public JSONObject payload;
    public String layoutId;
    public boolean expanded = false;
    public boolean locked = false;
    public boolean selectable = false;
    public boolean hidden = false;

    public LayoutCellData(int index, String layoutId) {
        this.index = index;
        this.layoutId = layoutId;
    }
}
