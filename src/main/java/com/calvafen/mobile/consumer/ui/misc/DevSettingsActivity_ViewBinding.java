/*
 * Connects DevSettingsActivity's annotated fields to the views in its layout and clears them
 * again. The constructor looks up each id in the given source view, and a missing view or one of
 * the wrong type fails right there with the field name in the message. unbind drops every
 * reference so the activity no longer holds its views.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class DevSettingsActivity_ViewBinding implements Unbinder {
  private DevSettingsActivity target;

  public DevSettingsActivity_ViewBinding(DevSettingsActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.env_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.stageButton = Utils.findRequiredViewAsType(source, R.id.radio_stage, "field 'stageButton'", RadioButton.class);
    target.prodButton = Utils.findRequiredViewAsType(source, R.id.radio_prod, "field 'prodButton'", RadioButton.class);
    target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.token_input, "field 'tokenEditText'", EditText.class);
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.mode, "field 'modeTextView'", TextView.class);
    target.resetButton = Utils.findRequiredView(source, R.id.reset_button, "field 'resetButton'");
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
  }

  @Override
  public void unbind() {
    DevSettingsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.stageButton = null;
    target.prodButton = null;
    target.tokenEditText = null;
    target.modeTextView = null;
    target.resetButton = null;
    target.confirmButton = null;
  }
}
