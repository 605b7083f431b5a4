/*
 * Dialog that collects an email address and registers it for a notification about one product.
 * newInstance stores the product ID and, when non-empty, a prefilled email; onCreateView reads
 * them back and onViewCreated puts the email in the text field. onStart sizes the window to 90% of
 * the screen width. ctaOnClick validates the address and sends it through NotificationManager2,
 * and isSubmitting turns away further taps until a response or error returns; success shows a
 * toast and dismisses, while an error shows the message and keeps the dialog open.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.notification.StatusResponse;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NotifyProductDialogFragment extends DialogFragment {

  private static final String PRODUCT_ID = "ARG_PRODUCT_ID";

  private static final String EMAIL_ID = "ARG_EMAIL_ID";

  /**
   * True only while a notify request is in flight; reset by both the response and the error path.
   */
  boolean isSubmitting = false;

  private String productId;

  private String emailAddress;

  @BindView(R.id.notify_product_dialog_edittext)
  EditText emailEdittextName;

  @Inject
  NotificationManager2 notifyMeFacade;

  public static NotifyProductDialogFragment newInstance(String emailId, String productId) {
    Bundle arguments = new Bundle();
    arguments.putString(PRODUCT_ID, productId);
    // A null or empty email is left out, and onCreateView's "" default then leaves the field
    // blank.
    if (!TextUtils.isEmpty(emailId)) {
      arguments.putString(EMAIL_ID, emailId);
    }
    NotifyProductDialogFragment fragment = new NotifyProductDialogFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_pdp_notify, container);
    ButterKnife.bind(this, view);
    // Without arguments, productId and emailAddress stay null.
    if (getArguments() != null) {
      productId = getArguments().getString(PRODUCT_ID);
      emailAddress = getArguments().getString(EMAIL_ID, "");
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (view instanceof ViewGroup) {
      MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) view);
    }
    emailEdittextName.setText(emailAddress);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      // For a 1080 px wide screen this gives 972 px; height follows the content.
      int width = (int)(getScreenWidth() * 0.9);
      int height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setLayout(width, height);
      // The default window background is replaced with a transparent one, so only the inflated
      // layout draws.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }


  private int getScreenWidth() {
    // Returns 0 when the fragment is not attached to an activity.
    if (getActivity() != null) {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      return dm.widthPixels;
    } else return 0;
  }

  @OnClick(R.id.notify_product_create_cancel)
  public void cancelOnClick() {
    dismiss();
  }

  @OnClick(R.id.notify_product_dialog_cta)
  public void ctaOnClick() {
    // Repeated taps while a request is in flight only show a toast.
    if (isSubmitting){
      ToastUtils.showToast(R.string.notify_making_call);
      return;
    }
    String emailId = emailEdittextName.getText().toString();
    // An invalid address sends nothing and leaves isSubmitting false, so the user can correct it
    // and retry.
    if (!AppUtils.isValidEmail(emailId)) {
      ToastUtils.showToast(R.string.notify_invalid_email);
    } else {
      isSubmitting = true;
      notifyMeFacade.notifyEmail(emailId, productId, response -> onNotifyResponse(response), new ApiCallback() {
        @Override
        public void onFailure(ApiResponse response) {
          // Both failure kinds share the same handling.
          onApiError(response);
        }

        @Override
        public void onApiError(ApiResponse response) {
          // A toast appears only when the response carries a message; the flag reset lets the user
          // try again without the dialog closing.
          if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
            ToastUtils.showToast(response.getErrorMessage());
          }
          isSubmitting = false;
        }
      });
    }
  }

  private void onNotifyResponse(StatusResponse response) {
    // A status message from the server is preferred over the default success text.
    if (response != null && !TextUtils.isEmpty(response.getStatusMessage())){
      ToastUtils.showToast(response.getStatusMessage());
    } else {
      ToastUtils.showToast(R.string.notify_success);
    }
    isSubmitting = false;
    dismiss();
  }

}
