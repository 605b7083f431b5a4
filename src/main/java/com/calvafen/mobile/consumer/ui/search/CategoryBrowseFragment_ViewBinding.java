/*
 * Connects a CategoryBrowseFragment to its layout with ButterKnife. The constructor finds five
 * views in source by id and assigns them to the fragment's fields. Each lookup fails, naming the
 * field, when its view is missing. unbind sets those fields to null and then drops the fragment
 * reference.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CategoryBrowseFragment_ViewBinding implements Unbinder {
    private CategoryBrowseFragment target;

    public CategoryBrowseFragment_ViewBinding(CategoryBrowseFragment target, View source) {
        this.target = target;

        target.currentParentCategoryViewGroup = Utils.findRequiredViewAsType(source, R.id.current_parent_category_area, "field 'currentParentCategoryViewGroup'", ViewGroup.class);
        target.categoryButtonLayout = Utils.findRequiredViewAsType(source, R.id.category_button_list, "field 'categoryButtonLayout'", LinearLayout.class);
        target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.categoriesAreaView = Utils.findRequiredView(source, R.id.categories, "field 'categoriesAreaView'");
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryBrowseFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentParentCategoryViewGroup = null;
        target.categoryButtonLayout = null;
        target.progressView = null;
        target.categoriesAreaView = null;
        target.headerImage = null;
    }
}
