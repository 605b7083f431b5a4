/*
 * Links nineteen product-detail layouts to their binding classes and resolves root-view tags back
 * to layout ids. getDataBinder looks a layout id up in layoutIdToIndex and rejects a root view
 * without a tag. In the matching case it constructs the binding only when the tag equals that
 * layout's expected string, and throws otherwise. getLayoutId reads the lazily built sKeys map,
 * whose entries mirror the id table. collectDependencies names eighteen further mappers, including
 * the form-selection, in-store and user-generated-content mappers in this document.
 */
package com.obvador.platform.view.product.detail;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.platform.view.product.detail.databinding.DescriptionSectionViewBinding;
import com.obvador.platform.view.product.detail.databinding.FullScreenImageGalleryViewBinding;
import com.obvador.platform.view.product.detail.databinding.GalleryViewBinding;
import com.obvador.platform.view.product.detail.databinding.HtmlContentSectionViewBinding;
import com.obvador.platform.view.product.detail.databinding.ImageGalleryFullScreenViewBinding;
import com.obvador.platform.view.product.detail.databinding.ImageGalleryViewBinding;
import com.obvador.platform.view.product.detail.databinding.LinkSectionViewBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailBopisViewBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailProductStockBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailStoreAvailabilityBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailUserGeneratedContentCarouselBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailVideoViewBinding;
import com.obvador.platform.view.product.detail.databinding.ProductDetailViewBinding;
import com.obvador.platform.view.product.detail.databinding.ProductInfoViewBinding;
import com.obvador.platform.view.product.detail.databinding.PromotionViewBinding;
import com.obvador.platform.view.product.detail.databinding.ShareIconViewBinding;
import com.obvador.platform.view.product.detail.databinding.ShareSectionBinding;
import com.obvador.platform.view.product.detail.databinding.VideoGalleryViewBinding;
import com.obvador.platform.view.product.detail.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Indices run 1 to 19 and begin at 1 because SparseIntArray.get returns 0 for an id it lacks,
   * and getDataBinder reads 0 as not a layout of this module. Each value must be unique and have a
   * matching case, or that id would fall through to null.
   */
  private static final int LAYOUT_DESCRIPTIONSECTIONVIEW = 1;

  /**
   * Not to be confused with LAYOUT_IMAGEGALLERYFULLSCREENVIEW at 5: the two belong to different
   * layouts, take different tags and build different bindings.
   */
  private static final int LAYOUT_FULLSCREENIMAGEGALLERYVIEW = 2;

  /**
   * LAYOUT_GALLERYVIEW, LAYOUT_IMAGEGALLERYVIEW at 6 and LAYOUT_VIDEOGALLERYVIEW at 18 are
   * separate layouts. A gallery_view root passed under the image_gallery_view id fails the tag
   * check and throws.
   */
  private static final int LAYOUT_GALLERYVIEW = 3;

  private static final int LAYOUT_HTMLCONTENTSECTIONVIEW = 4;

  private static final int LAYOUT_IMAGEGALLERYFULLSCREENVIEW = 5;

  private static final int LAYOUT_IMAGEGALLERYVIEW = 6;

  private static final int LAYOUT_LINKSECTIONVIEW = 7;

  private static final int LAYOUT_PRODUCTDETAILBOPISVIEW = 8;

  private static final int LAYOUT_PRODUCTDETAILPRODUCTSTOCK = 9;

  private static final int LAYOUT_PRODUCTDETAILSTOREAVAILABILITY = 10;

  private static final int LAYOUT_PRODUCTDETAILUSERGENERATEDCONTENTCAROUSEL = 11;

  private static final int LAYOUT_PRODUCTDETAILVIDEOVIEW = 12;

  /**
   * Indices follow the alphabetical order of the layout names, which puts product_detail_view at
   * 13, after the other product_detail_ layouts. The shown code relies only on each index being
   * positive and unique.
   */
  private static final int LAYOUT_PRODUCTDETAILVIEW = 13;

  private static final int LAYOUT_PRODUCTINFOVIEW = 14;

  private static final int LAYOUT_PROMOTIONVIEW = 15;

  private static final int LAYOUT_SHAREICONVIEW = 16;

  private static final int LAYOUT_SHARESECTION = 17;

  private static final int LAYOUT_VIDEOGALLERYVIEW = 18;

  private static final int LAYOUT_WEBVIEW = 19;

  /**
   * Capacity 19 fits the nineteen puts below; the table is written only in the static block, when
   * the class loads.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(19);

  static {
    // Example: ProductDetailIds.description_section_view is stored with index 1, so getDataBinder
    // for that id runs the first case and expects the tag "layout/description_section_view_0".
    layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.description_section_view, LAYOUT_DESCRIPTIONSECTIONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.full_screen_image_gallery_view, LAYOUT_FULLSCREENIMAGEGALLERYVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.gallery_view, LAYOUT_GALLERYVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.html_content_section_view, LAYOUT_HTMLCONTENTSECTIONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.image_gallery_full_screen_view, LAYOUT_IMAGEGALLERYFULLSCREENVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.image_gallery_view, LAYOUT_IMAGEGALLERYVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.link_section_view, LAYOUT_LINKSECTIONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_bopis_view, LAYOUT_PRODUCTDETAILBOPISVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_product_stock, LAYOUT_PRODUCTDETAILPRODUCTSTOCK);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_store_availability, LAYOUT_PRODUCTDETAILSTOREAVAILABILITY);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_user_generated_content_carousel, LAYOUT_PRODUCTDETAILUSERGENERATEDCONTENTCAROUSEL);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_video_view, LAYOUT_PRODUCTDETAILVIDEOVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_view, LAYOUT_PRODUCTDETAILVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.product_info_view, LAYOUT_PRODUCTINFOVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.promotion_view, LAYOUT_PROMOTIONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.share_icon_view, LAYOUT_SHAREICONVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.share_section, LAYOUT_SHARESECTION);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.video_gallery_view, LAYOUT_VIDEOGALLERYVIEW);
        layoutIdToIndex.put(com.obvador.platform.view.product.detail.ProductDetailIds.web_view, LAYOUT_WEBVIEW);
      }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A 0 from the lookup means the id is not listed here, and the call returns null without
    // reading the view.
    if(layoutIdToIndex.get(layoutId) > 0) {
      // Read once and shared by the null check and the tag comparison; a null view throws
      // NullPointerException here.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected before any case runs, with a
      // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case returns or throws, so there is no fall-through between cases, and the return
      // null after the switch is reached only for ids the table lacks.
      switch(layoutIdToIndex.get(layoutId)) {
          case  LAYOUT_DESCRIPTIONSECTIONVIEW:
        // The literal is the receiver of equals, so a non-String or differently spelled tag
        // compares false without a cast and reaches the throw.
        if ("layout/description_section_view_0".equals(tag)) {
              return new DescriptionSectionViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for description_section_view is invalid. Received: " + tag);
      case  LAYOUT_FULLSCREENIMAGEGALLERYVIEW:
        if ("layout/full_screen_image_gallery_view_0".equals(tag)) {
              return new FullScreenImageGalleryViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for full_screen_image_gallery_view is invalid. Received: " + tag);
      case  LAYOUT_GALLERYVIEW:
        if ("layout/gallery_view_0".equals(tag)) {
              return new GalleryViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for gallery_view is invalid. Received: " + tag);
      case  LAYOUT_HTMLCONTENTSECTIONVIEW:
        if ("layout/html_content_section_view_0".equals(tag)) {
              return new HtmlContentSectionViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for html_content_section_view is invalid. Received: " + tag);
      case  LAYOUT_IMAGEGALLERYFULLSCREENVIEW:
        // Example: the id image_gallery_full_screen_view gives index 5. A root tagged
        // "layout/full_screen_image_gallery_view_0" carries the other gallery layout's tag and
        // makes this case throw IllegalArgumentException.
        if ("layout/image_gallery_full_screen_view_0".equals(tag)) {
              return new ImageGalleryFullScreenViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for image_gallery_full_screen_view is invalid. Received: " + tag);
      case  LAYOUT_IMAGEGALLERYVIEW:
        if ("layout/image_gallery_view_0".equals(tag)) {
              return new ImageGalleryViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for image_gallery_view is invalid. Received: " + tag);
      case  LAYOUT_LINKSECTIONVIEW:
        if ("layout/link_section_view_0".equals(tag)) {
              return new LinkSectionViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for link_section_view is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILBOPISVIEW:
        // Tag literal and binding class keep the layout name's spelling, so renaming a layout
        // means changing the constant, the put, this literal, the class and the sKeys entry
        // together.
        if ("layout/product_detail_bopis_view_0".equals(tag)) {
              return new ProductDetailBopisViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_bopis_view is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILPRODUCTSTOCK:
        if ("layout/product_detail_product_stock_0".equals(tag)) {
              return new ProductDetailProductStockBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_product_stock is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILSTOREAVAILABILITY:
        if ("layout/product_detail_store_availability_0".equals(tag)) {
              return new ProductDetailStoreAvailabilityBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_store_availability is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILUSERGENERATEDCONTENTCAROUSEL:
        if ("layout/product_detail_user_generated_content_carousel_0".equals(tag)) {
              return new ProductDetailUserGeneratedContentCarouselBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_user_generated_content_carousel is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILVIDEOVIEW:
        if ("layout/product_detail_video_view_0".equals(tag)) {
              return new ProductDetailVideoViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_video_view is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTDETAILVIEW:
        if ("layout/product_detail_view_0".equals(tag)) {
              return new ProductDetailViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_detail_view is invalid. Received: " + tag);
      case  LAYOUT_PRODUCTINFOVIEW:
        if ("layout/product_info_view_0".equals(tag)) {
              return new ProductInfoViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for product_info_view is invalid. Received: " + tag);
      case  LAYOUT_PROMOTIONVIEW:
        if ("layout/promotion_view_0".equals(tag)) {
              return new PromotionViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for promotion_view is invalid. Received: " + tag);
      case  LAYOUT_SHAREICONVIEW:
        if ("layout/share_icon_view_0".equals(tag)) {
              return new ShareIconViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for share_icon_view is invalid. Received: " + tag);
      case  LAYOUT_SHARESECTION:
        // share_section has no _view in its name, so its tag is "layout/share_section_0"; it is a
        // different layout from share_icon_view at index 16.
        if ("layout/share_section_0".equals(tag)) {
              return new ShareSectionBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for share_section is invalid. Received: " + tag);
      case  LAYOUT_VIDEOGALLERYVIEW:
        if ("layout/video_gallery_view_0".equals(tag)) {
              return new VideoGalleryViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for video_gallery_view is invalid. Received: " + tag);
      case  LAYOUT_WEBVIEW:
        // This is the last case; an id placed in the table but given no case would skip every case
        // and end at return null rather than throwing.
        if ("layout/web_view_0".equals(tag)) {
              return new WebViewBinding(component, view);
        }
              throw new IllegalArgumentException("The tag for web_view is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null first, so views[0] below is in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdToIndex.get(layoutId) > 0) {
      // Only the first view's tag is tested, and the switch after it has no cases. For this
      // overload every id, listed or not, therefore ends with null once the tag check passes.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(layoutIdToIndex.get(layoutId)) {
          }
    }
    return null;
  }

  
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 before the map is consulted, the same result as an unlisted tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/web_view_0" returns ProductDetailIds.web_view. An unlisted tag leaves
    // tmpVal null, and the ternary returns 0 instead of failing to unbox.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Built anew on each call with capacity 18, matching the eighteen mappers added, each a fresh
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
    result.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.favouriteview.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.addtowishlistv3.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.bopis.DataBinderMapperImpl());
    // The user-generated-content, form-selection and in-store mappers shown in this document are
    // listed here. Of these, the user-generated-content and in-store ones have empty tables, and
    // form-selection covers nine layouts.
    result.add(new com.obvador.platform.view.content.usergeneratedcontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.formselection.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.instorecommon.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.recentlyviewedv2.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.reviews.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.video.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its static block runs and sKeys is filled only when getLayoutId first reads
   * it, not when this mapper loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key must match the tag literal used in getDataBinder for the same layout, and each
      // value the id in layoutIdToIndex. If they drift, getLayoutId returns an id whose tag check
      // throws, or 0 for a tag the binder would accept.
      sKeys.put("layout/description_section_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.description_section_view);
      sKeys.put("layout/full_screen_image_gallery_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.full_screen_image_gallery_view);
      sKeys.put("layout/gallery_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.gallery_view);
      sKeys.put("layout/html_content_section_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.html_content_section_view);
      sKeys.put("layout/image_gallery_full_screen_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.image_gallery_full_screen_view);
      sKeys.put("layout/image_gallery_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.image_gallery_view);
      sKeys.put("layout/link_section_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.link_section_view);
      sKeys.put("layout/product_detail_bopis_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_bopis_view);
      sKeys.put("layout/product_detail_product_stock_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_product_stock);
      sKeys.put("layout/product_detail_store_availability_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_store_availability);
      sKeys.put("layout/product_detail_user_generated_content_carousel_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_user_generated_content_carousel);
      sKeys.put("layout/product_detail_video_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_video_view);
      sKeys.put("layout/product_detail_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_detail_view);
      sKeys.put("layout/product_info_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.product_info_view);
      sKeys.put("layout/promotion_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.promotion_view);
      sKeys.put("layout/share_icon_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.share_icon_view);
      sKeys.put("layout/share_section_0", com.obvador.platform.view.product.detail.ProductDetailIds.share_section);
      sKeys.put("layout/video_gallery_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.video_gallery_view);
      sKeys.put("layout/web_view_0", com.obvador.platform.view.product.detail.ProductDetailIds.web_view);
    }
  }

}
