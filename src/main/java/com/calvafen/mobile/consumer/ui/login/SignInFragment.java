/*
 * Merchant sign-in screen: it checks the entered id or email and the password, starts a login
 * through AccountHelper, and reports results to the host activity through SignInHost. Arguments
 * set by the two factory methods decide whether the checkout options are shown and whether login
 * goes on to the main screen, which it does by default. After a successful login it may save
 * credentials and, if auto-login is off and fingerprints are enrolled, offers fingerprint
 * enrollment before telling the host sign-in is complete. The request id from the login is kept so
 * onPause can cancel it. It also routes forgot-password requests and toggles password visibility
 * from touches on the field's trailing icon.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.callbacks.AuthCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends LoggingFragment {

  @BindView(R.id.sign_up)
  View btnSignUp;
  @BindView(R.id.forgot_password)
  View btnForgotPassword;
  @BindView(R.id.password)
  EditText passwordEditText;
  @BindView(R.id.email)
  EditText emailEditText;
  @BindView(R.id.checkout_options_section)
  View checkoutOptionsSection;
  /**
   * Filled by AndroidSupportInjection in onAttach, so it is set before any view or click code
   * runs.
   */
  @Inject
  FingerprintManagerCompat fingerprintManager;
  /**
   * Id returned by loginMerchant; null until the first sign-in attempt and replaced by each new
   * one.
   */
  private String pendingRequestId;
  /**
   * Must match the trailing icon: false with the masked text and hide icon, true with plain text
   * and show icon.
   */
  private boolean passwordVisible;

  /**
   * The attaching activity, cast once in onAttach; the three host callbacks rely on it being set.
   */
  private SignInHost host;

  /**
   * EXTRA_SHOULD_GO_TO_MAIN is left unset, so signIn falls back to true for fragments made here.
   */
  public static SignInFragment newInstanceWithCheckoutOptions(boolean shouldShowCheckoutOptions) {
    final Bundle bundle = new Bundle();
    bundle.putBoolean("EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS", shouldShowCheckoutOptions);
    final SignInFragment fragment = new SignInFragment();
    fragment.setArguments(bundle);


    return fragment;
  }

  public static SignInFragment newInstanceWithOptions(boolean shouldShowCheckoutOptions, boolean shouldGoToMain) {
    final Bundle bundle = new Bundle();
    bundle.putBoolean("EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS", shouldShowCheckoutOptions);
    bundle.putBoolean("EXTRA_SHOULD_GO_TO_MAIN", shouldGoToMain);
    final SignInFragment fragment = new SignInFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach so fingerprintManager is ready for later lifecycle
    // calls.
    dagger.android.support.AndroidSupportInjection.inject(this);
    super.onAttach(context);

    // Any activity not implementing SignInHost fails fast here, rather than on the first button
    // press.
    if (context instanceof SignInHost) {
      host = (SignInHost) context;
    } else {
      throw new IllegalStateException("Activity must implement host interface");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =inflater.inflate(R.layout.activity_login_merchant_sign_in, container, false);
    ButterKnife.bind(this, view);
    // Every new view starts masked with the hide icon as the right-hand drawable, which
    // onTouchPassword measures; passwordVisible is reset to match.
    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
    passwordVisible = false;

    // Pre-fills the email from the default preferences key "myproperty1", or leaves it empty when
    // the key is absent.
    emailEditText.setText(CalvaFenApplication.getDefaultPreferences().getString("myproperty1", ""));

    if (!getResources().getBoolean(R.bool.hasMerchantSignUp)) {
      btnSignUp.setVisibility(View.GONE);
    }

    if (!getResources().getBoolean(R.bool.hasMerchantForgotPassword)) {
      btnForgotPassword.setVisibility(View.GONE);
    }

    Bundle bundle = getArguments();
    // The section hides if the arguments say false or the config has no guest checkout. Missing
    // arguments or a missing key count as true; for example, true arguments with no guest checkout
    // still hide it.
    if ((bundle != null &&
         !bundle.getBoolean("EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS", true)) ||
        !MobileConfigManager.getInstance().getConfig().hasGuestCheckout()) {
      checkoutOptionsSection.setVisibility(View.GONE);
    }

    // Style 0 is the normal style; both fields use the same configured font as the rest of the
    // screen.
    passwordEditText.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(), MobileConfigManager.getInstance().getConfig().getAndroidFont()), 0);
    emailEditText.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(), MobileConfigManager.getInstance().getConfig().getAndroidFont()), 0);
    AppUtils.toggleKeyboard(getActivity());
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume starts with progress hidden, so a spinner shown by onLoginSuccess is not left up
    // on return.
    hideProgress();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancels the login started by requestSignIn, using the id it stored, when the fragment leaves
    // the foreground.
    LoginGuard.cancelRequests(pendingRequestId);
  }

  @OnClick(R.id.sign_in)
  public void onClickSignIn() {
    final String email = emailEditText.getText().toString();
    final String password = passwordEditText.getText().toString();

    // Checks run in order: empty id, empty password, email format, then installation id. The first
    // failure shows a toast and stops. The empty-field message depends on whether the field holds
    // a user id or an email.
    if (email.isEmpty()) {
      if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_USER_ID))
        ToastUtils.showToast(R.string.ui_empty_userid);
      else
        ToastUtils.showToast(R.string.ui_empty_email);
      return;
    }

    if (password.isEmpty()) {
      ToastUtils.showToast(R.string.ui_empty_password);
      return;
    }

    // With HAS_USER_ID set, the field holds a user id, so the email format check is skipped.
    if (!AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_USER_ID))
      if (!AppPreferences.isValidEmail(emailEditText.getText())) {
        ToastUtils.showToast(R.string.ui_invalid_email);
        return;
      }

    AppUtils.hideKeyboard(getActivity());

    // Login is refused until an installation id exists; null and empty are both treated as
    // missing.
    if (DeviceRegistrar.getInstallationId() == null || DeviceRegistrar.getInstallationId().isEmpty()) {
      ToastUtils.showToast(R.string.ui_login_after_install);
      return;
    }

    // The auto-login setting decides whether credentials are saved after a successful login.
    signIn(email, password, getConfig().isAutoLogin());
  }

  @OnClick(R.id.sign_up)
  public void onClickSignUp() {
    host.onSignUp();
  }

  @OnClick(R.id.guest_checkout)
  public void onClickGuestCheckout() {
    host.onGuestCheckout();
  }

  @OnClick(R.id.forgot_password)
  public void onClickForgotPassword() {
    final MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
    // Choice order: the configured layout, then the configured URL, then the string resource URL,
    // then an in-app dialog. For example, an empty config URL with a non-empty resource URL opens
    // the resource URL in a web view. With no config at all, nothing happens.
    if (mobileConfig != null && mobileConfig.getForgotPasswordLayoutId() != null) {
      startActivity(LayoutActivityNoActionbar.createIntent(getContext(), mobileConfig.getForgotPasswordLayoutId(), false, true));
    } else if (mobileConfig != null) {
      String url = mobileConfig.getForgotPwdUrl();
      if (url == null || url.isEmpty()) {
        url = getResources().getString(R.string.forgot_password_url);
      }
      if (url != null && !url.isEmpty()) {
        startActivity(WebViewActivity.createIntent(getActivity(), url));
      } else {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_forgot_pass, null);
        TextView title = (TextView) inflater.inflate(R.layout.dialog_forgot_pass, null);
        title.setText(R.string.ui_login_merchant_sign_in_forgot_password_dlg);

        final EditText emailInput;
        emailInput = new EditText(getContext());
        emailInput.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        emailInput.setText(emailEditText.getText());
        new AlertDialog.Builder(getContext())
            .setView(dialogView)
            .setCustomTitle(title)
            .setView(emailInput)
            .setNegativeButton(R.string.ui_login_merchant_sign_in_forgot_password_dlg_neg, null)
            .setPositiveButton(R.string.ui_login_merchant_sign_in_forgot_password_dlg_pos, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
                // The address in the dialog follows the same rule as onClickSignIn: its format is
                // checked only when the field is an email.
                if (!AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_USER_ID))
                  if (!AppPreferences.isValidEmail(emailInput.getText())) {
                    ToastUtils.showToast(R.string.ui_invalid_email);
                    return;
                  }

                String email = emailInput.getText().toString();
                // The request body carries MerchantID and Email; if building the JSON fails, the
                // error is logged, a generic error toast is shown and nothing is sent.
                JSONObject param = new JSONObject();
                try {
                  param.put("MerchantID", CalvaFenApplication.getInstance().merchantId);
                  param.put("Email", email);
                } catch (JSONException e) {
                  logger.errorWithException("Problem adding json", e);
                  ToastUtils.showGenericError(getContext());
                  return;
                }

                // Posts to v1/customer/forgot under the tag "forgotpassword". Any success shows
                // the sent toast whatever the response body holds; errors go to a default
                // ApiCallback.
                ApiClient.postJson(
                    "forgotpassword",
                    param,
                    "v1/customer/forgot",
                    new Response.Listener<JSONObject>() {
                      @Override
                      public void onResponse(JSONObject response) {
                        showSentMessage(response);
                      }

                      public void showSentMessage(JSONObject jsonObject) {
                        ToastUtils.showToast(R.string.ui_login_merchant_sign_in_forgot_password_sent_msg);
                      }
                    },
                    new ApiCallback());
              }
            }).show();
      }
    }
  }

  @OnEditorAction(R.id.password)
  public boolean onKeyPressedPassword(int actionId) {
    // Pressing Done on the keyboard takes the same path as the sign-in button. Returning false
    // leaves the action unconsumed, so the editor's default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onClickSignIn();
    }

    return false;
  }

  @OnTouch(R.id.password)
  public boolean onTouchPassword(MotionEvent motionEvent) {
    // nothing in box
    if (passwordEditText.getText().toString().isEmpty())
      return false;

    // Only a finger lift toggles, and only near the right edge: with getRight at 1000 and an icon
    // width of 50, a raw x of 950 or more counts. Drawable index 2 is the right-hand icon set in
    // onCreateView.
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      // touch landed on the trailing show/hide drawable
      if (motionEvent.getRawX() >= (passwordEditText.getRight() - passwordEditText.getCompoundDrawables()[2].getBounds().width())) {
        passwordEditText.requestFocus();

        // A null transformation shows plain text. Returning true consumes the touch on the icon,
        // while other touches return false so normal editing continues.
        if (passwordVisible) {
          passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
          passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
          passwordVisible = false;
        } else {
          passwordEditText.setTransformationMethod(null);
          passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_password_50, 0);
          passwordVisible = true;
        }

        return true;
      }
    }
    return false;
  }

  @Override
  protected Logger getLogger() {
    return logger;
  }

  private void signIn(final String email, final String password, final boolean allowSaveCredentials) {
    boolean shouldGoToMain;
    Bundle bundle = getArguments();
    // EXTRA_SHOULD_GO_TO_MAIN defaults to true when the arguments or the key are absent.
    if (bundle != null) {
      shouldGoToMain = getArguments().getBoolean("EXTRA_SHOULD_GO_TO_MAIN", true);
    } else {
      shouldGoToMain = true;
    }

    // A final copy so the anonymous AuthCallback can read the value.
    final boolean goToMain = shouldGoToMain;
    requestSignIn(goToMain, email, password, new AuthCallback() {
      @Override
      public void onLoginSuccess() {
        showProgress();
        // The sign-in analytics event is sent only when login is not going on to the main screen.
        if (!goToMain){
          final AnalyticsEvent eventSignInLabel = new AnalyticsEvent("SIGN_IN", AnalyticsCategory.NAVIGATION, EventAction.SIGN_IN, "", 0);
          CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(eventSignInLabel);
        }

        // allowSaveCredentials comes from the auto-login setting, so credentials are saved here
        // only with auto-login on.
        if (allowSaveCredentials) {
          AccountHelper.saveCredentials(email, password, false);
        }

        // The enrollment prompt needs auto-login off, fingerprint hardware and at least one
        // enrolled fingerprint. Otherwise, or if the activity is already gone, the host is told
        // sign-in is complete right away.
        if (!getConfig().isAutoLogin() && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
          if (getActivity() != null) {
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.fingerprint_enrollment_confirm, (dialog1, which) -> enrollFingerprint(email, password, dialog1, which))
                .setNegativeButton(R.string.fingerprint_enrollment_cancel, null)
                .setView(R.layout.dialog_fingerprint_enrollment)
                .setCancelable(false)
                .create();

            dialog.show();
            // Both buttons dismiss the non-cancelable dialog, and the click runs before the
            // dismissal. So enrollment is saved first, and then onSignInComplete runs after either
            // choice.
            dialog.setOnDismissListener((dismissedDialog) -> onDialogDismissed(dismissedDialog));
          } else {
            host.onSignInComplete();
          }
        } else {
          host.onSignInComplete();
        }
      }

      // Enrollment saves the credentials even though auto-login is off, and marks fingerprint
      // login as enrolled.
      private void enrollFingerprint(String email, String password, DialogInterface dialog, int which) {
        AccountHelper.saveCredentials(email, password, false);
        AppPreferences.setFlag(AppPreferences.ConfigKey.IS_FINGERPRINT_ENROLLED, true);
      }

      private void onDialogDismissed(DialogInterface dialog) {
        host.onSignInComplete();
      }

      @Override
      public void onInvalidLogin() {
        ToastUtils.showToast(R.string.ui_login_merchant_sign_in_invalid_login_err);
        hideProgress();
      }
    });

    // The title switches to the signing-in message as soon as the request is issued; this method
    // never changes it back.
    setActivityTitleRes(R.string.ui_login_merchant_sign_in_signing_in_msg);
  }

  private void requestSignIn(boolean gotoMain, final String email, final String password, final AuthCallback callback) {
    // The returned id goes to pendingRequestId for onPause. API errors show the server's message,
    // other failures show a generic error, and both hide progress; gotoMain is passed through to
    // the login.
    pendingRequestId = AccountHelper.loginMerchant(getContext(), email, password, callback, new ApiCallback() {
      @Override
      public void onApiError(ApiResponse err) {
        ToastUtils.showToast(err.getErrorMessage());
        hideProgress();
      }

      @Override
      public void onFailure(ApiResponse err) {
        ToastUtils.showGenericError();
        hideProgress();
      }
    }, gotoMain);
  }

  /**
   * Must be implemented by the activity that attaches this fragment, as onAttach enforces.
   */
  public interface SignInHost {
    void onSignInComplete();
    void onSignUp();
    void onGuestCheckout();
  }

  /**
   * The same logger is handed to the base class through getLogger.
   */
  private static final Logger logger = new Logger(SignInFragment.class);
}
