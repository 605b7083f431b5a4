/*
 * Shows a dialog built from an inflated voice layout with a spinner and a close control.
 * ButterKnife binds progressView and the close click. Each resume restyles the view and tints the
 * spinner from the mobile config.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public class VoiceDialogFragment extends DialogFragment {

  @BindView(R.id.spin_kit)
  SpinKitView progressView;

  /**
   * Kept so onResume can restyle the same view the dialog shows.
   */
  private View dialogView;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The base dialog is built but discarded; the returned AlertDialog wraps the inflated view
    // instead.
    super.onCreateDialog(savedInstanceState);
    View view = getActivity().getLayoutInflater()
                             .inflate(R.layout.view_voice_layout, null);
    ButterKnife.bind(this, view);
    dialogView = view;
    return new AlertDialog.Builder(getActivity())
        .setView(view)
        .create();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Styling runs again on every resume and is skipped until onCreateDialog has stored the view.
    if (dialogView != null && dialogView instanceof ViewGroup) {
      MobileConfigManager
          .getInstance().getProvider().applyStyles((ViewGroup) dialogView);
      progressView.setColor(MobileConfigManager.getInstance().getConfig().getIosTintColor());
    }
  }

  @OnClick(R.id.close)
  public void onClickClose() {
    dismiss();
  }

  public static VoiceDialogFragment newInstance() {
    return new VoiceDialogFragment();
  }
}
