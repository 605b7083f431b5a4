/*
 * Splash screen that hosts the start-up presenter and carries out its routing decisions. onCreate
 * injects dependencies, binds the network-error and splash views, and marks the app as opened from
 * a link when the intent is a VIEW with data. It then calls loadConfig, which passes the reset and
 * bypass-login extras to the presenter. The presenter calls back through the view methods to show
 * the bad-network or rooted states, or to open login, store selection, main, search or a link
 * target. Most of those launches clear the activities above the target, tag it with the
 * first-activity extra and finish this screen. The static factories build the intents that start
 * it.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.notifications.NotificationHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class WaitForMobileConfigActivity extends AbstractLoggingActivity implements
    WaitForMobileConfigPresenter.WaitForMobileConfigView {

  private static final String EXTRA_FIRST_ACTIVITY = withAppPackage("isFirstActivity");

  /**
   * This is the extra key use with {@link #createResetIntent(Context)} in order to reset the mobile config.
   */
  public static final String INTENT_KEY_RESET_CONFIG = "INTENT_KEY_RESET_CONFIG";
  /**
   * Read in loadConfig and retryLoad; when true, the presenter's routeAfterAuth goes to store
   * selection instead of login.
   */
  public static final String INTENT_KEY_BYPASS_LOGIN = "INTENT_KEY_BYPASS_LOGIN";

  @BindView(R.id.bad_network_frame)
  View badNetworkView;

  @BindView(R.id.wait_for_mobile_root)
  View splashView;

  @Inject
  WaitForMobileConfigPresenter waitForMobileConfigPresenter;

  @Inject
  NotificationManager2 notifyMeFacade;

  @Override
  public void onNewIntent(Intent intent) {
    // Only replaces the stored intent and reruns nothing; later reads such as retryLoad, or
    // loadConfig after store selection, see the new extras.
    setIntent(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fills the @Inject fields; loadConfig at the end of onCreate needs the presenter.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_misc_wait_for_mobile_config);

    if ("release".equalsIgnoreCase("qa")) {
      DevSettings.saveDevSettings(true, "1234");
    }

    ButterKnife.bind(this);
    NotificationHelper.handleNotificationClick(getIntent());

    String action = getIntent().getAction();
    Uri uri = getIntent().getData();
    if (action != null && action.equals(Intent.ACTION_VIEW) && uri != null) {
      CalvaFenApplication.getInstance();
      // Remember that the app was started from a link
      CalvaFenApplication.launchedFromDeepLink = true;
    }

    findViewById(R.id.retry_request_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retryLoad();
      }
    });

    loadConfig();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    waitForMobileConfigPresenter = null;
  }

  private void loadConfig() {
    boolean isResetIntent = getIntent().getBooleanExtra(INTENT_KEY_RESET_CONFIG, false);
    boolean bypassLogin = getIntent().getBooleanExtra(INTENT_KEY_BYPASS_LOGIN, false);
    // A reset intent also invalidates the notification manager before start; otherwise both
    // branches pass the same flags, e.g. createResetIntent gives start(true, false).
    if (isResetIntent) {
      notifyMeFacade.invalidate();
      waitForMobileConfigPresenter.start(isResetIntent, bypassLogin);
    } else {
      waitForMobileConfigPresenter.start(isResetIntent, bypassLogin);
    }
  }

  @Override
  protected String getPageName() {
    return "";
  }


  public static Intent createViewIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, WaitForMobileConfigActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(uri);
    return intent;
  }

  /**
   * The splash replaces the error view, and true is passed as the reset flag, so start fetches the
   * config even when no refresh is due.
   */
  private void retryLoad() {
    showSplash();
    boolean bypassLogin = getIntent().getBooleanExtra(INTENT_KEY_BYPASS_LOGIN, false);
    waitForMobileConfigPresenter.start(true, bypassLogin);
  }

  private void showSplash() {
    badNetworkView.setVisibility(View.GONE);
    splashView.setVisibility(View.VISIBLE);
  }

  public static boolean isFirstActivity(Activity activity) {
    Intent intent = activity.getIntent();

    // The extra is put by launchWithIntent; an intent without it gives false.
    return intent.getBooleanExtra(EXTRA_FIRST_ACTIVITY, false);
  }

  public static Intent createResetIntent(Context context) {
    Intent intent = new Intent(context, WaitForMobileConfigActivity.class);
    intent.putExtra(INTENT_KEY_RESET_CONFIG, true);
    return intent;
  }

  public static Intent createResetAndBypassIntent(Context context) {
    return new Intent(context, WaitForMobileConfigActivity.class)
        .putExtra(INTENT_KEY_RESET_CONFIG, true)
        .putExtra(INTENT_KEY_BYPASS_LOGIN, true);
  }

  public static Intent createNoResetIntent(Context context) {
    Intent intent = new Intent(context, WaitForMobileConfigActivity.class);
    intent.putExtra(INTENT_KEY_RESET_CONFIG, false);
    return intent;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 3 is the store selection request
    if (requestCode == 3) {
      loadConfig();
    }
  }

  @Override
  public void showRootedDialog() {
    AppUtils.buildRootedDialog(this).show();
  }

  @Override
  public void showBadNetwork() {
    badNetworkView.setVisibility(View.VISIBLE);
    splashView.setVisibility(View.GONE);
  }

  @Override
  public boolean hasNetwork() {
    return AppUtils.isNetworkConnected(this);
  }

  @Override
  public void openStoreSelection() {
    // Request code 3 is matched in onActivityResult, which reruns loadConfig whatever the result
    // code.
    startActivityForResult(StoresActivity.createSetMyStoreIntent(this), 3);
  }

  @Override
  public void openLogin() {
    launchWithIntent(LoginActivity.getLoginIntent(getApplication(), false));
  }

  @Override
  public void openMain() {
    launchWithIntent(new Intent(this, MainActivity.class));
  }

  @Override
  public void openSearch(String query) {
    openMain();
    // Main is launched first and search on top of it; both go through launchWithIntent, so each
    // gets the clear-top flag and the first-activity extra.
    launchWithIntent(ProductInstantSearchActivity.createQueryIntent(this, query));
  }

  @Override
  public void handleDestination(DeepLink deepLink, boolean openMainFirst) {
    // Main is started here without the clear-top flag or the first-activity extra, then the link
    // target is launched on top. A link that opens no screen (the in-app rating) shows its dialog
    // over this one, which stays under it.
    Intent intent = deepLink.createIntent(this);
    // A link that builds no intent starts nothing and leaves this screen open.
    if (intent == null) {
      return;
    }
    if (openMainFirst) {
      startMainActivity();
    }
    launchWithIntent(intent);
  }

  private void startMainActivity() {
    startActivity(new Intent(this, MainActivity.class));
  }
  private void launchWithIntent(Intent intent) {
    // setFlags replaces any flags already on the intent. finish removes the splash so back does
    // not return to it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra(EXTRA_FIRST_ACTIVITY, true);
    startActivity(intent);
    finish();
  }

}
