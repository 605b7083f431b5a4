package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.product.Product2;

/**
 *
 * Desc block
 */

public class ProductTextElement extends AppCompatTextView {
    private ProductMessageSection section;
    public ProductTextElement(Context context, ProductMessageSection element) {
        super(context);
        section = element;
    }
    public void bindProduct(Product2 product) {
        ViewUtils.applyLayoutText(getContext().getAssets(), this, section.getBody());

        String description =  section.getTitle();
        // The title must be non-null. Only the exact title "Description" renders HTML: list items
        // become a blank line plus a bullet. The greedy patterns cut from the first style or img
        // tag to the last matching close on the same line.
        if (description.equals("Description")) {
            this.setText(Html.fromHtml(product.getDescription()
                    .replaceAll("< *li *>", "<br/><br/>\u2022 ")
                    .replaceAll("<style.*style>", "")
                    .replaceAll("<img.*/>", "")
                    .replaceAll("<img.*img>", "")
            ));
        } else {
            // Other titles show the attribute of that name, prefixed by the subtitle and a space
            // when set, e.g. "Color: Black".
            this.setText(TextUtils.isEmpty(section.getSubtitle())
                    ? product.getAttrValue(section.getTitle()) : section.getSubtitle() + " " + product.getAttrValue(section.getTitle()));
        }
    }
}
