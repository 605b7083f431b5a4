/*
 * Looks up SignInFragment's views in the inflated layout and connects their events to its
 * handlers. It wires clicks on sign up, forgot password, sign in and guest checkout, plus keyboard
 * actions and touches on the password field. Each lookup throws if its id is missing from the
 * layout. Views that get listeners are also kept here, so that unbind can remove those listeners
 * and clear the fragment's fields. Unbind can run only once; calling it again throws.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View signUpView;
  private View forgotPasswordView;
  private View passwordView;
  private View signInView;
  private View guestCheckoutView;

  /**
   * Lint's accessibility warning about setting a touch listener on the password field is
   * suppressed for this constructor.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'btnSignUp' and method 'onClickSignUp'");
    target.btnSignUp = view;
    signUpView = view;
    // ButterKnife's debouncing listener ignores clicks arriving before it re-enables, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'btnForgotPassword' and method 'onClickForgotPassword'");
    target.btnForgotPassword = view;
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordEditText', method 'onKeyPressedPassword', and method 'onTouchPassword'");
    // castView throws if the view is not an EditText; the uncast reference is kept for clearing
    // its listeners.
    target.passwordEditText = Utils.castView(view, R.id.password, "field 'passwordEditText'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return target.onKeyPressedPassword(actionId);
      }
    });
    // The handler's result is passed through, so true from onTouchPassword consumes the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchPassword(event);
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.checkoutOptionsSection = Utils.findRequiredView(source, R.id.checkout_options_section, "field 'checkoutOptionsSection'");
    // Sign in and guest checkout have no fragment fields; they are held only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onClickSignIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_checkout, "method 'onClickGuestCheckout'");
    guestCheckoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuestCheckout();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignUp = null;
    target.btnForgotPassword = null;
    target.passwordEditText = null;
    target.emailEditText = null;
    target.checkoutOptionsSection = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView.setOnTouchListener(null);
    passwordView = null;

    signUpView.setOnClickListener(null);
    signUpView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    guestCheckoutView.setOnClickListener(null);
    guestCheckoutView = null;
  }
}
