/*
 * Shows a fingerprint prompt that the user cannot dismiss with back or an outside tap, and reports
 * its outcome through one Boolean listener. showDialog inflates the layout and keeps the status
 * text and icon views. authenticate then starts the scan with a fresh cancellation signal, and the
 * authentication callbacks write into those views, so showDialog has to run first. Success
 * dismisses the dialog and reports true. The cancel button stops the scan, clears stored
 * credentials and reports false, while errors, help and failed attempts only change the text or
 * icon.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.AppUtils;

public class FingerprintLoginDialog extends FingerprintManagerCompat.AuthenticationCallback {
  private final Context context;
  private final Response.Listener<Boolean> callback;
  private final FingerprintManagerCompat fingerprintManager;

  /**
   * Set by showDialog and null until then; every authentication callback writes to them.
   */
  private TextView statusText;
  private ImageView iconView;
  private CancellationSignal cancellationSignal;
  private AlertDialog dialog;

  public FingerprintLoginDialog(Context context, FingerprintManagerCompat fingerprintManager, Response
      .Listener<Boolean> callback){
    this.context = context;
    this.callback = callback;
    this.fingerprintManager = fingerprintManager;
  }

  public void authenticate(FingerprintManagerCompat.CryptoObject cryptoObject){
    cancellationSignal = new CancellationSignal();
    // The cancellation signal is kept so the cancel button can stop authentication.
    fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString) {
    // A fatal error ends the scan but reports nothing, so the dialog stays open with the error
    // text until the cancel button closes it and reports false.
    iconView.setImageResource(R.drawable.ic_fingerprint_error);
    statusText.setText(errString);
  }

  @Override
  public void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
    statusText.setText(helpString);
  }

  @Override
  public void onAuthenticationFailed() {
    statusText.setText(R.string.fingerprint_failure);
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
    // The views update and the dialog is dismissed before the callback runs.
    statusText.setText(R.string.fingerprint_success);
    iconView.setImageResource(R.drawable.ic_fingerprint_success);
    if (dialog != null) {
      dialog.dismiss();
    }
    callback.onResponse(true);
  }

  public void showDialog(){
    if (!AppUtils.isActivityAlive(context)){
      return;
    }

    View fingerprintView = View.inflate(context, R.layout.dialog_fingerprint_login, null);
    statusText = fingerprintView.findViewById(R.id.tv_fingerprint_info);
    iconView = fingerprintView.findViewById(R.id.fingerprint_icon);

    // setCancelable(false) leaves success and the cancel button as the only ways out; AlertDialog
    // closes itself after the negative button's handler runs.
    dialog = new AlertDialog.Builder(context)
        .setView(fingerprintView)
        .setNegativeButton(R.string.cancel, this::onCancelClicked)
        .setCancelable(false)
        .show();

    if (MobileConfigManager.getInstance().getConfig() != null) {
      MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) fingerprintView.getRootView());
    }
  }

  private void onCancelClicked(DialogInterface dialogInterface, int i) {
    if (cancellationSignal != null) {
      cancellationSignal.cancel();
    }
    // Credentials are cleared before the listener runs, so whatever route it then takes finds no
    // stored login.
    AppPreferences.clearStoredCredentials();
    callback.onResponse(false);
  }
}
