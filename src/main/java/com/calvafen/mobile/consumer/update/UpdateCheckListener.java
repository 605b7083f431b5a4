/*
 * Receives update check results; version and type arrive null when no update type is reported.
 */
package com.calvafen.mobile.consumer.update;

import java.util.List;

import org.json.JSONObject;

public interface UpdateCheckListener {
	public void onUpdateChecked(String latestVersion, UpdateType type, List<JSONObject> layoutConfigs);
}
