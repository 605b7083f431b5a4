/*
 * Restyles the bottom navigation tabs from the mobile config on every layout pass. The constructor
 * picks labeled or unlabeled tabs from hideTabText. onLayout then walks each item view, applying
 * the checked-state icon tint, optionally hiding icons, and setting the configured font, text
 * color and end ellipsis on both labels. The code relies on the menu view being the first child
 * and on each item holding its icon at index 0 and its label container at index 1; any other
 * layout would fail the casts.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

public class CustomFontBottomNavigationView extends BottomNavigationView {

    /**
     * Kept to reach the assets when loading the menu font.
     */
    private Context context;

    public CustomFontBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLabelVisibilityMode(MobileConfigManager.getInstance().getConfig().hideTabText()
                ? LABEL_VISIBILITY_UNLABELED : LABEL_VISIBILITY_LABELED);
    }

    /**
     * Stays null until a font loads, and labels then get the default typeface; once loaded it is
     * kept across later passes even if a later preload fails.
     */
    private Typeface typeface = null;

    /**
     * Checked tabs take the config's primary button color and all others light gray; the empty
     * state set must come last because the first matching entry wins.
     */
    private ColorStateList colorStateList = new ColorStateList(
            new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{}                   // default
            },
            new int[]{
                    MobileConfigManager.getInstance().getConfig().getPrimaryButtonColor(),
                    Color.LTGRAY,
            }
    );

    @SuppressLint("RestrictedApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final ViewGroup bottomNavigationMenuView = (ViewGroup) getChildAt(0);
        final int childCount = bottomNavigationMenuView.getChildCount();
        final MobileConfig config = MobileConfigManager.getInstance().getConfig();
        Optional<String> font_path = config.getAndroidMenuTextStyles().getFont();

        // The font is fetched only when a path is configured and the helper reports it preloaded.
        if (font_path.isPresent() &&
                TypefaceHelper.preloadTypeface(context.getAssets(), font_path.get())) {
            typeface = TypefaceHelper.getTypeface(context.getAssets(), font_path.get());
        }

        for (int i = 0; i < childCount; i++) {
            final BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);

            itemView.setIconTintList(colorStateList);
            // Re-applying the item's own checked state refreshes the tint that was just set.
            itemView.setChecked(itemView.getItemData().isChecked());

            final View icon = itemView.getChildAt(1);
            // With icons hidden, the label container is centered both ways so the text fills the
            // tab.
            if (config.hideTabIcon()) {
                ((ImageView) itemView.getChildAt(0)).setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                icon.setLayoutParams(layoutParams);
            }

            final BaselineLayout baselineLayout = (BaselineLayout) icon;
            final TextView smallLabel = (TextView) baselineLayout.getChildAt(0);
            final TextView largeLabel = (TextView) baselineLayout.getChildAt(1);

            // Both labels are styled because the item shows one or the other depending on
            // selection.
            largeLabel.setTypeface(typeface, Typeface.NORMAL);
            smallLabel.setTypeface(typeface, Typeface.NORMAL);
            largeLabel.setTextColor(config.getTabTextColor());
            smallLabel.setTextColor(config.getTabTextColor());
            smallLabel.setEllipsize(TextUtils.TruncateAt.END);
            largeLabel.setEllipsize(TextUtils.TruncateAt.END);
        }
    }


}
