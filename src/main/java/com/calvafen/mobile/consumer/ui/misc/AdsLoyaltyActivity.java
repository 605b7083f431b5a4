/*
 * Hosts an AdsFragment in a styled screen and lets an injected ActionGate decide how the back
 * button behaves. Injection runs before super.onCreate so the gate is set before the base class or
 * any restored fragment uses it.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.ActionGate;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class AdsLoyaltyActivity extends AbstractStyledActivity {

    @Inject
    ActionGate adsWrapper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_ads_loyalty);

        getSupportFragmentManager().beginTransaction().
                replace(R.id.ads_loyalty_fragment, AdsFragment.newInstance()).commit();
    }


    @Override
    public void onBackPressed() {
        // When the gate is enabled the activity finishes at once, bypassing the default back
        // handling such as popping the fragment back stack.
        if (adsWrapper.isEnabled()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPageName() {
        return "ADS_LOYALTY";
    }

}
