/*
 * Colors an activity's support action bar background and title text from the mobile config, and
 * does nothing when there is no support action bar.
 */
package com.calvafen.mobile.consumer.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public class ActionBarStyler {

	// Set the style of the action bar
	public static void styleActionBar(AppCompatActivity activity) {
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			int actionBarColor = MobileConfigManager.getInstance().getActionBarColor();
			actionBar.setBackgroundDrawable(new ColorDrawable(actionBarColor));

			int actionBarTextColor = MobileConfigManager.getInstance().getActionBarTextColor();
			activity.setTitleColor(actionBarTextColor);

			// Finds the platform's own title view by resource name; an unknown name gives id 0.
			int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
			TextView title = (TextView) activity.findViewById(titleId);

			// When no such view is found, only setTitleColor above colors the title.
			if (title != null) {
				title.setTextColor(actionBarTextColor);
			}
		}
	}
}
