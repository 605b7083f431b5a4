/*
 * Dialog offering checkout choices that reports the pick to its host through
 * CheckoutOptionsListener. onAttach resolves the listener, onCreateView inflates and binds the
 * views, onViewCreated hides the native payment row when the loaded config lacks it and starts the
 * logo load, and onStart sizes and styles the window. Each option click calls one listener method
 * and then dismisses; cancel only dismisses.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class CheckoutOptionsDialogFragment extends DialogFragment {

    private CheckoutOptionsListener listener;

    @BindView(R.id.checkout_options_native_paypal_payment)
    View nativePaypalView;

    @BindView(R.id.paypal_logo)
    NetworkImageView paypalImageView;


    /**
     * Static check usable before any dialog exists; it reads only the given config and no fragment
     * state.
     */
    public static boolean isPaypalNativeEnabled(MobileConfig mobileConfig) {
        return mobileConfig.hasNativePayPalExpress();
    }

    public static CheckoutOptionsDialogFragment newInstance() {
        CheckoutOptionsDialogFragment fragment = new CheckoutOptionsDialogFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The attached context is tried first, then the activity; if neither implements the
        // listener, attaching throws, so the click handlers can call listener without a null
        // check.
        if (context instanceof CheckoutOptionsListener) {
            listener = (CheckoutOptionsListener) context;
        } else if (getActivity() instanceof CheckoutOptionsListener) {
            listener = (CheckoutOptionsListener) getActivity();
        } else {
            throw new IllegalStateException("Must implement listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_checkout_options, container);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        // When no config has been loaded yet, the native payment row stays visible.
        if (config != null) {
            if (!config.hasNativePayPalExpress()) {
                nativePaypalView.setVisibility(View.GONE);
            }
        }

        paypalImageView.setImageUrl("https://www.paypalobjects.com/webstatic/en_US/i/buttons/PP_logo_h_200x51.png",
                ApiClient.getImageLoader());
        paypalImageView.setDefaultImageResId(R.drawable.paypal_logo);
        paypalImageView.setErrorImageResId(R.drawable.paypal_logo);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width is 90 percent of the screen, truncated to an int: a 1080 px wide screen gives
            // 972 px, while height wraps the content. With no activity, getScreenWidth returns 0
            // and the width becomes 0.
            getDialog().getWindow().setLayout((int) (getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Set the corners rounded
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.border_dialog_rounded);
        }
    }

    /**
     * Reads the default display's full width in pixels from its metrics.
     */
    private int getScreenWidth() {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    @OnClick(R.id.checkout_options_cancel)
    public void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.checkout_options_credit_card)
    public void nativeLoginOnClick() {
        // The credit card button is routed to the native login callback.
        listener.onNativeLoginSelected();
        dismiss();
    }

    @OnClick(R.id.checkout_options_native_paypal_payment)
    public void nativePaypalOnClick() {
        listener.onPaypalSelected();
        dismiss();
    }


    /**
     * Implemented by the host context or its activity; each option click fires exactly one of
     * these methods.
     */
    public interface CheckoutOptionsListener {
        void onNativeLoginSelected();

        void onPaypalSelected();
    }
}
