/*
 * Notification settings screen. Its custom action bar holds a tap counter that shows the
 * application's analyticsHost or analyticsPath in a modal dialog.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class NotificationPreferenceActivity extends AbstractStyledActivity {
	/**
	 * Starts at 1, not 0, so the first dialog comes on the third tap, when the count reaches 4.
	 */
	private int tapCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misc_notification_settings);
		getSupportActionBar().setCustomView(R.layout.action_bar_notifications);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);

		getSupportActionBar().getCustomView().findViewById(R.id.debug_mode_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tapCount++;
						// Traced from the start: taps raise the count to 2, 3, 4 (host shown), 5,
						// 6, 7 (path shown, reset to 0). After that, the fourth tap shows the host
						// and the seventh the path. The count never reaches 8, because 7 resets it
						// first.
						if (tapCount % 4 == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									NotificationPreferenceActivity.this);
							// The dialog cannot be cancelled, so back and outside taps are
							// ignored; the empty OK listener still dismisses it by default.
							builder.setMessage(
									CalvaFenApplication.getInstance().analyticsHost)
									.setCancelable(false).setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(final DialogInterface dialog, final int id) {
												}
											});
							builder.create().show();
						} else if (tapCount % 7 == 0){
							tapCount = 0;
							AlertDialog.Builder builder = new AlertDialog.Builder(
									NotificationPreferenceActivity.this);
							builder.setMessage(
									CalvaFenApplication.getInstance().analyticsPath)
									.setCancelable(false).setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(final DialogInterface dialog, final int id) {
												}
											});
							builder.create().show();
						}
					}
				});
	}

	@Override
	protected String getPageName() {
		return "NOTIFICATIONS";
	}
}
