/*
 * An image view that uses Glide to load the URL held in the product attribute named by the
 * carousel config's field name. Nothing is shown until loadImage is called with a product.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.product.Product2;

public class ProductImageElement extends AppCompatImageView {
  private CarouselConfig imageAttribute;

  public ProductImageElement(Context context, CarouselConfig imageAttribute) {
    super(context);
    this.imageAttribute = imageAttribute;
  }

  public void loadImage(Product2 product) {
    Glide.with(getContext()).load(product.getAttrValue(imageAttribute.getFieldName())).into(this);
  }
}
