/*
 * ButterKnife binder that fills the fragment's @BindView fields from its inflated view and clears
 * them again. The constructor looks up each id in the source view; if an id is missing or its view
 * has the wrong type, that lookup throws and names the field. unbind nulls every field and can be
 * called only once.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hottopic.android.R;

public class ParentTabFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ParentTabFragment target;

    public ParentTabFragment_ViewBinding(ParentTabFragment target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing from the layout, this throws at bind time
        // instead of leaving a null field.
        target.iconStart = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_1,
                "field 'iconStart'", FrameLayout.class);
        target.iconEnd = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_2,
                "field 'iconEnd'", FrameLayout.class);
        target.iconSecondEnd = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_3,
                "field 'iconSecondEnd'", FrameLayout.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source,
                R.id.fragment_parent_viewpager_indicator, "field 'circlePageIndicator'",
                TabLayout.class);
        // No type is given here, so the field keeps the plain View type declared in the fragment.
        target.tabContainer = Utils.findRequiredView(source,
                R.id.fragment_parent_tab_container, "field 'tabContainer'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_parent_tab,
                "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_parent_viewpager,
                "field 'viewPager'", CustomSwipeViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_parent_app_bar,
                "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ParentTabFragment target = this.target;
        // A second unbind fails loudly instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iconStart = null;
        target.iconEnd = null;
        target.iconSecondEnd = null;
        target.circlePageIndicator = null;
        target.tabContainer = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.appBarLayout = null;
    }
}
