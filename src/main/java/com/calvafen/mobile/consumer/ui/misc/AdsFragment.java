/*
 * Hosts an embedded ads view. When the view is created, it reads the shared mobile config and asks
 * the injected ActionGate whether it can proceed, passing the config's environment type, retailer
 * name, Android retailer key, the host activity and the container id R.id.alliance_fragment. The
 * answer is kept in adsConfigured and checked again in onStart, which reveals the blank
 * placeholder view when it is false. A missing config shows the placeholder at once with an
 * initialization message and skips the gate, so adsConfigured stays false and onStart also logs a
 * configuration failure.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.v2.ActionGate;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;

public class AdsFragment extends DaggerFragment {

    public static AdsFragment newInstance() {
        return new AdsFragment();
    }

    private static final Logger logger = new Logger(AdsFragment.class);
    @Inject
    public ActionGate adsWrapper;

    private View blankView;
    /**
     * Stays false unless canProceed returned true; onStart runs after onCreateView, so the value
     * set there decides whether the placeholder appears.
     */
    private boolean adsConfigured;
    private MobileConfig mobileConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mobileConfig = MobileConfigManager.getInstance().getConfig();
        View view = inflater.inflate(R.layout.fragment_ads_loyalty, container, false);
        blankView = view.findViewById(R.id.alliance_blank_view);

        TextView blankText = view.findViewById(R.id.alliance_blank_view_details);

        if (mobileConfig == null) {
            logger.error("started to launch ads plugin without mobileconfig");
            blankView.setVisibility(View.VISIBLE);
            blankText.setText(R.string.nyco_initialization);
        } else {
            // The container id tells the gate where in the activity to place its content; the
            // result is kept rather than acted on here because onStart does the visibility check.
            adsConfigured = adsWrapper.canProceed(
                    mobileConfig.getAdsEnvType(),
                    mobileConfig.getAdsRetailerName(),
                    mobileConfig.getAdsAndroidRetailerKey(),
                    this.getActivity(),
                    R.id.alliance_fragment);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!adsConfigured) {
            logger.error("account center failed to configure ads");
            blankView.setVisibility(View.VISIBLE);
        }
        // pan the window when the soft keyboard opens
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
}
