/*
 * Base fragment that logs each lifecycle callback through the subclass's logger and forwards
 * progress and title requests to the host when it is an AbstractBaseActivity, doing nothing
 * otherwise. A fragment created with createArguments(true) sets up the action bar in
 * onActivityCreated, through configureActionBar for styled activities or fixed display options for
 * other AppCompat hosts. It then calls the onConfigureActionBar hook. On resume it clears a login
 * whose token is no longer usable when auto-login is off.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

public abstract class LoggingFragment extends Fragment {
    /**
     * Argument key shared by createArguments, which writes it, and shouldOwnActionBar, which reads
     * it.
     */
    private static String ownActionBarKey = "shouldOwnActionBar";
    protected void hideProgress() {
        Optional<AbstractBaseActivity> baseActivity = getBaseActivity();
        if (baseActivity.isPresent()) {
            baseActivity.get().hideProgress();
        }
    }

    public void setActivityTitleRes(int resId) {
        String title = getResources().getString(resId);
        setActivityTitle(title);
    }

    protected void setActivityTitle(String title) {
        Optional<AbstractBaseActivity> baseActivity = getBaseActivity();
        if (baseActivity.isPresent()) {
            baseActivity.get().setTitle(title);
        }
    }

    public void showProgress() {
        Optional<AbstractBaseActivity> baseActivity = getBaseActivity();
        if (baseActivity.isPresent()) {
            baseActivity.get().showDefaultProgress();
        }
    }

    public void showProgressWithLabel(String label) {
        Optional<AbstractBaseActivity> baseActivity = getBaseActivity();
        if (baseActivity.isPresent()) {
            baseActivity.get().showProgressMessage(label);
        }
    }

    protected final DeferredTracker getEventTracker() {
        return CalvaFenApplication.getInstance().getAdobeTracker();
    }

    /**
     * Absent when the fragment has no activity or the host is not an AbstractBaseActivity, so the
     * forwarding methods above do nothing in those cases.
     */
    protected Optional<AbstractBaseActivity> getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AbstractBaseActivity) {
            return Optional.of((AbstractBaseActivity) activity);
        } else {
            return Optional.absent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getLogger().debug("onActivityCreated called");
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // Only AppCompat hosts are touched, and only by fragments whose arguments ask to own the
        // action bar.
        if (activity instanceof AppCompatActivity && shouldOwnActionBar()) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

            if (activity instanceof AbstractStyledActivity) {
                ((AbstractStyledActivity) activity).configureActionBar();
            } else {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            }
            // The subclass hook runs after the base setup, so it can change anything that setup
            // did.
            onConfigureActionBar(actionBar);
        }
    }

    protected void onConfigureActionBar(ActionBar actionBar) {
        //DO NOTHING
    }

    /**
     * False when there are no arguments or the key was never set.
     */
    protected boolean shouldOwnActionBar() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getBoolean(ownActionBarKey, false);
        } else {
            return false;
        }
    }

    /**
     * Arguments for subclasses to pass to setArguments; true makes onActivityCreated configure the
     * action bar.
     */
    protected static Bundle createArguments(boolean ownActionBar) {
        Bundle args = new Bundle();
        args.putBoolean(ownActionBarKey, ownActionBar);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getLogger().debug("onCreate called: " + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getLogger().debug("onCreateView called: " + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        getLogger().debug("onStart called");
        super.onStart();
    }

    @Override
    public void onResume() {
        getLogger().debug("onResume called");
        super.onResume();
        // If the app is marked logged in but the token is not usable and auto-login is off, the
        // token is cleared, the app is marked logged out and tosAccepted is set to true.
        if (CalvaFenApplication.getInstance().isLoggedIn && !TokenCache.hasUsableToken()
                && (!AppPreferences.isAutoLoginEnabled())) {
            TokenCache.clearToken();
            CalvaFenApplication.getInstance().isLoggedIn = false;
            CalvaFenApplication.getInstance().tosAccepted = true;
        }
    }

    @Override
    public void onPause() {
        getLogger().debug("onPause called");
        super.onPause();
    }

    @Override
    public void onStop() {
        getLogger().debug("onStop called");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        getLogger().debug("onDestroyView called");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getLogger().debug("onDestroy called");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        getLogger().debug("onDetach called");
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getLogger().debug("onSaveInstanceState called: " + outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Provides the logger to be used for all logging
     * @return logger to be used for all logging
     */
    protected abstract Logger getLogger();

    /**
     * Reads the current config from the manager on each call.
     */
    protected MobileConfig getConfig() {
        return MobileConfigManager.getInstance().getConfig();
    }
}
