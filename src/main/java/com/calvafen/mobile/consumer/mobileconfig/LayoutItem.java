/*
 * Reads one layout entry from config JSON into fields at construction, and missing keys fall back
 * to org.json defaults (empty string, zero, null). Items compare by position, so sorting them puts
 * lower positions first.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutItem implements Comparable {
	private final String layoutId;

	private final String label;

	private final int position;

	private final JSONObject details;

	private final Optional<String> deepLink;

	private String visibility;

	private String iconUrl;

	private boolean paginate;

	private final JSONArray subLayouts;
	
	public LayoutItem(final JSONObject json) {
		layoutId = json.optString("LayoutID");
		label = json.optString("LayoutLabel");
		position = json.optInt("Position");
		details = json.optJSONObject("LayoutDetails");
		// The explicit null fallback turns an absent DeepLink into Optional.absent() instead of an
		// empty string.
		deepLink = Optional.fromNullable(json.optString("DeepLink", null));
		visibility = json.optString("Visibility");
		iconUrl = json.optString("LayoutIconURL");
		// LayoutOptions is itself a JSON string inside LayoutDetails; any failure, including
		// absent details or keys, leaves paginate false.
		try {
			paginate = new JSONObject(details.getString("LayoutOptions")).getBoolean("Paginate");
		} catch (Exception e) {
			paginate = false;
		}
		subLayouts = json.optJSONArray("SubLayouts");
	}

	public String getLayoutId() {
		return layoutId;
	}

	public String getLabel() {
		return label;
	}

	public String getVisibility() {
		return visibility;
	}

	public Optional<String> getDeepLink() {
		return deepLink;
	}

	public int getPosition() {
		return position;
	}

	public boolean isPaginate() {
		return paginate;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public int compareTo(Object another) {
		return comparePosition((LayoutItem)another);
	}
	
	public int comparePosition(LayoutItem rhs) {
		// Negative when this item sits before rhs, e.g. positions 2 and 5 give -3.
		return position - rhs.position;
	}

	public boolean hasSubLayouts() {
		return subLayouts != null;
	}

	public JSONArray getSubLayouts() {
		return subLayouts;
	}
}
