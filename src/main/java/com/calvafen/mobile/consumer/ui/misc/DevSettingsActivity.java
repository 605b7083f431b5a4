/*
 * Lets a developer pick the staging or production environment and enter a token, then restarts the
 * app at the mobile config screen. onCreate binds the views, shows the current mode from
 * DevSettings and checks the matching radio button. Confirm saves the chosen environment and
 * token, reset clears them, and both paths end in restartToMobileConfig, which clears the task.
 * Seven taps on the action bar's debug button also open the config reset screen, but without
 * clearing the task.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.ToastUtils;

public class DevSettingsActivity extends AbstractStyledActivity {

    private static final Logger logger = new Logger(DevSettingsActivity.class);

    @BindView(R.id.token_input)
    EditText tokenEditText;

    @BindView(R.id.env_radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.radio_stage)
    RadioButton stageButton;

    @BindView(R.id.radio_prod)
    RadioButton prodButton;

    @BindView(R.id.mode)
    TextView modeTextView;

    @BindView(R.id.reset_button)
    View resetButton;

    @BindView(R.id.confirm_button)
    View confirmButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_dev_settings);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // setupButtons only wires the reset and confirm buttons here.
        setupButtons();
        modeTextView.setText(DevSettings.isStagingMode()
                ? R.string.ui_mode_staging : R.string.ui_mode_prod);
        if (DevSettings.isStagingMode()) {
            stageButton.setChecked(true);
        } else {
            prodButton.setChecked(true);
        }

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(R.layout.action_bar_licenses);
            // Only runs when the activity has a support action bar; otherwise the hidden tap
            // target is absent.
            supportActionBar.getCustomView().findViewById(R.id.debug_mode_button).setOnClickListener(new View.OnClickListener() {
                // Counted per listener, so it starts again at zero whenever the activity is
                // created again.
                private int clickCount = 0;

                @Override
                public void onClick(final View v) {
                    clickCount++;
                    // Fires only on exactly the seventh tap; further taps do nothing.
                    if (clickCount == 7) {
                        startActivity(WaitForMobileConfigActivity.createResetIntent(DevSettingsActivity.this));
                    }
                }
            });
        }
    }

    private void setupButtons() {
        resetButton.setOnClickListener(v -> DevSettingsActivity.this.onResetClicked(v));

        confirmButton.setOnClickListener(v -> DevSettingsActivity.this.onConfirmClicked(v));

    }

    private void onResetClicked(View view) {
        resetAndRestart();
    }

    private void onConfirmClicked(View view) {
        saveDevSettings();
    }

    private void resetAndRestart() {
        DevSettings.resetDevSettings();
        restartToMobileConfig();
    }

    private void saveDevSettings() {
        final String token = tokenEditText.getText().toString();
        // An empty token aborts the save and shows a toast, leaving the stored settings untouched.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast("Invalid mode");
            return;
        }

        // Anything other than the staging button, including no selection, counts as production.
        boolean isStage = radioGroup.getCheckedRadioButtonId() == R.id.radio_stage;
        DevSettings.saveDevSettings(isStage, token);
        logger.warn("Dev mode enabled");
        // A missing installation id is only logged; the restart goes ahead.
        if (DeviceRegistrar.getInstallationId() == null) {
            logger.warn("Got null install ID!");
        }
        restartToMobileConfig();
    }

    private void restartToMobileConfig() {
        final Intent intent = WaitForMobileConfigActivity.createResetIntent(DevSettingsActivity.this);
        // Clearing the task and starting a new one leaves nothing on the back stack, so the app
        // reloads from the config screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getPageName() {
        return "LICENSES";
    }
}
