/*
 * Fragment shell that inflates fragment_landing_layout, binds its progress bar and content frame,
 * colours the bar from the config and hands the frame to the subclass through onLayoutAreaReady.
 * The layoutId field comes from the "layoutId" argument.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public abstract class ProgressFragment extends LoggingFragment {

    protected SmoothProgressBar progressBar;
    protected FrameLayout layoutArea;
    protected String layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments are treated as empty, so layoutId becomes null.
        if (args == null) {
            args = new Bundle();
        }

        this.layoutId = args.getString("layoutId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_landing_layout, container, false);

        // Order matters: the views must be bound before the colours are applied and before the
        // subclass receives layoutArea.
        bindViews(view);
        applyProgressColors();
        onLayoutAreaReady(layoutArea);

        return view;
    }

    protected void bindViews(View view) {
        progressBar = view.findViewById(R.id.layout_progress_bar);
        layoutArea = view.findViewById(R.id.layoutArea);
    }

    /**
     * Builds four colours: the primary button colour, a paler copy, white and light grey. For the
     * paler copy, saturation is multiplied by 0.7 and value by 1.3, so an HSV value of 0.6 becomes
     * 0.78. The bar is left indeterminate and hidden.
     */
    protected void applyProgressColors() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        int[] colors = new int[4];
        float[] hsv = new float[3];
        Color.colorToHSV(config.getPrimaryButtonColor(), hsv);
        colors[0] = Color.HSVToColor(hsv);
        hsv[1] *= 0.7;
        hsv[2] = (float) Math.min(hsv[2] * 1.3, 255);
        colors[1] = Color.HSVToColor(hsv);
        colors[2] = Color.WHITE;
        colors[3] = Color.LTGRAY;

        progressBar.setSmoothProgressDrawableColors(colors);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
    }

    protected abstract void onLayoutAreaReady(View layoutArea);
}
