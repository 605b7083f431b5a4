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
        ViewUtils.applyLayoutText(getContext().getAssets(), this, section.getCellSettings());

        String productField =  section.getProductField();
        // The product field must be non-null. Only the exact field "Description" renders HTML: list items
        // become a blank line plus a bullet. The greedy patterns cut from the first style or img
        // tag to the last matching close on the same line.
        if (productField.equals("Description")) {
            this.setText(Html.fromHtml(product.getDescription()
                    .replaceAll("< *li *>", "<br/><br/>\u2022 ")
                    .replaceAll("<style.*style>", "")
                    .replaceAll("<img.*/>", "")
                    .replaceAll("<img.*img>", "")
            ));
        } else {
            // Other fields show the attribute of that name, prefixed by the prefix text and a space
            // when set, e.g. "Color: Black".
            this.setText(TextUtils.isEmpty(section.getPrefixText())
                    ? product.getAttrValue(section.getProductField()) : section.getPrefixText() + " " + product.getAttrValue(section.getProductField()));
        }
    }
}
