/*
 * Base for the login screens. When a mobile config is present, it installs an inflater factory
 * with the configured font if that font preloads. It then creates the activity, applies the light
 * theme and styles the action bar. Finally it shows the subclass's title with an up arrow. Without
 * a config, only the superclass creation runs. The up arrow closes the screen, but while progress
 * is visible every menu item is ignored.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.ActionBarStyler;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.TypefaceInflaterFactory;

abstract class BaseLoginActivity extends AbstractLoggingActivity {

  /**
   * String resource id shown as the action bar title; only read when a config exists.
   */
  protected abstract int getTitleResId();

  @Override
  public void onCreate(Bundle bundle) {
    MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
    if (mobileConfig != null) {

      // The factory must be installed before super.onCreate, because a LayoutInflater accepts a
      // factory only once and the base activity's creation may install its own.
      if (TypefaceHelper.preloadTypeface(getAssets(), mobileConfig.getAndroidFont())) {
        LayoutInflater.from(this).setFactory(
            new TypefaceInflaterFactory(
                TypefaceHelper.getTypeface(getAssets(), mobileConfig.getAndroidFont()),
                this));
      }

      super.onCreate(bundle);

      // Theme and action bar styling run only on the config branch; without a config the activity
      // keeps whatever theme it already had.
      setTheme(R.style.LightTheme);
      ActionBarStyler.styleActionBar(this);

      final ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getTitleResId());
      }
    } else {
      super.onCreate(bundle);
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menu) {
    // Returning false here means no item is handled while a request is in progress, including the
    // up arrow, so the screen cannot be closed mid-request.
    if( isProgressVisible() ){
      return false;
    }

    if (menu.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(menu);
    }
  }
}
