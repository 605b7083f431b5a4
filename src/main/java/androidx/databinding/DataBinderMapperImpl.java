/*
 * Turns a layout resource id into the generated ViewDataBinding for it. The constructor fills a
 * SparseArray from layout id to a binding constructor, then registers the base adapters' mapper
 * and the module mappers with MergedDataBinderMapper. getDataBinder looks in that table first and
 * hands the id to the merged mappers only when the table has no entry. So a layout listed here
 * never reaches a module mapper, even if one of them also knows it.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.hottopic.android.R;
import com.obvador.app.platform.databinding.ActivityBottomNavigationBinding;
import com.obvador.app.platform.databinding.StoriesCarouselBinding;
import com.obvador.app.client.databinding.HotTopicActivityForgotPasswordBinding;
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding;
import com.obvador.app.client.databinding.HotTopicCartViewBinding;
import com.obvador.platform.view.product.list.databinding.FiltersViewBinding;
import com.obvador.app.client.databinding.HotTopicActivityEditAccountBinding;
import com.obvador.app.client.databinding.HotTopicFragmentRegisterAccountStep1Binding;
import com.obvador.app.client.databinding.RegisterAccountStep2Binding;

/**
 * The app's root binder mapper, as the data binding compiler generates it: it merges the
 * modules' mappers, each loaded by name once it is part of the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Shape of a binding constructor that takes the component and the root view. It lets each
     * binding class's constructor be stored as a method reference and called only when its layout
     * is inflated.
     */
    interface Creator {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /** Bindings whose module mapper is not built, by layout. */
    private final SparseArray<Creator> layouts = new SparseArray<>();

    /**
     * Each layout id is put exactly once, so no entry overwrites another; SparseArray.put would
     * silently keep only the last value for a repeated id. Several layouts share one binding
     * class, which then binds whichever of them was inflated. For example, the four
     * activity_*address layouts and the two hot_topic_activity_us_* address layouts all build
     * HotTopicAddressFormBinding.
     */
    DataBinderMapperImpl() {
        layouts.put(R.layout.activity_bottom_navigation, ActivityBottomNavigationBinding::new);
        layouts.put(R.layout.stories_carousel_view, StoriesCarouselBinding::new);
        layouts.put(R.layout.hot_topic_activity_login, HotTopicActivityLoginBinding::new);
        layouts.put(R.layout.view_edit_profile, com.obvador.platform.view.account.editprofile.databinding.ViewEditProfileBinding::new);
        layouts.put(R.layout.hot_topic_activity_edit_account, HotTopicActivityEditAccountBinding::new);
        layouts.put(R.layout.hot_topic_activity_forgot_password, HotTopicActivityForgotPasswordBinding::new);
        layouts.put(R.layout.hot_topic_cart_view, HotTopicCartViewBinding::new);
        layouts.put(R.layout.view_cart_total, com.obvador.app.client.databinding.ViewCartTotalBinding::new);
        layouts.put(R.layout.layout_checkout_panel, com.obvador.cart.databinding.LayoutCheckoutPanelBinding::new);
        layouts.put(R.layout.view_quantity_selector, com.obvador.cart.databinding.ViewQuantitySelectorBinding::new);
        layouts.put(R.layout.filters_view, FiltersViewBinding::new);
        layouts.put(R.layout.view_filters_multi_selection_detail, com.obvador.platform.view.product.list.databinding.FiltersMultiSelectionDetailViewBinding::new);
        layouts.put(R.layout.view_order_confirmation, com.obvador.platform.view.checkout.nativecheckout.databinding.OrderConfirmationViewBinding::new);
        // The US add and edit address layouts share one address form binding with the non-US
        // address layouts further down.
        layouts.put(R.layout.hot_topic_activity_us_add_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        layouts.put(R.layout.hot_topic_activity_us_edit_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        // The hot_topic state picker uses the client binding, while state_picker below uses the
        // platform StatePickerBinding; these are two different classes.
        layouts.put(R.layout.hot_topic_view_state_picker, com.obvador.app.client.databinding.HotTopicViewStatePickerBinding::new);
        layouts.put(R.layout.hot_topic_view_country_picker, com.obvador.app.client.databinding.HotTopicViewCountryPickerBinding::new);
        layouts.put(R.layout.state_picker, com.obvador.app.platform.databinding.StatePickerBinding::new);
        layouts.put(R.layout.view_country_picker, com.obvador.app.client.databinding.HotTopicViewCountryPickerBinding::new);
        layouts.put(R.layout.activity_add_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        layouts.put(R.layout.activity_edit_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        layouts.put(R.layout.activity_us_add_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        layouts.put(R.layout.activity_us_edit_address, com.obvador.app.client.databinding.HotTopicAddressFormBinding::new);
        layouts.put(R.layout.product_carousel, com.obvador.core.presentation.databinding.ProductCarouselBinding::new);
        layouts.put(R.layout.share_section, com.obvador.platform.view.product.detail.databinding.ShareSectionBinding::new);
        layouts.put(R.layout.hot_topic_recently_viewed, com.obvador.app.client.databinding.HotTopicRecentlyViewedBinding::new);
        layouts.put(R.layout.recently_viewed_detail_view, com.obvador.platform.view.recentlyviewedv2.databinding.RecentlyViewedDetailViewBinding::new);
        layouts.put(R.layout.hot_topic_product_recommendations, com.obvador.app.client.databinding.HotTopicProductRecommendationsBinding::new);
        layouts.put(R.layout.hot_topic_product_detail_recommendations, com.obvador.app.client.databinding.HotTopicProductRecommendationsBinding::new);
        layouts.put(R.layout.hot_topic_fragment_register_account_step1, HotTopicFragmentRegisterAccountStep1Binding::new);
        layouts.put(R.layout.hot_topic_fragment_register_account_step2, RegisterAccountStep2Binding::new);
        layouts.put(R.layout.hot_topic_product_info_price_view, com.obvador.app.client.databinding.HotTopicProductInfoPriceViewBinding::new);
        layouts.put(R.layout.hot_topic_live_selling_product_info_price_view, com.obvador.app.client.databinding.HotTopicProductInfoPriceViewBinding::new);
        // Five picker layouts, including the inseam, amount, image and list-text ones, all build
        // FormPickerGridBinding, so a change to the views that class expects affects every one of
        // them.
        layouts.put(R.layout.hot_topic_form_picker_grid, com.obvador.platform.view.formselection.databinding.FormPickerGridBinding::new);
        layouts.put(R.layout.hot_topic_inseam_picker_grid, com.obvador.platform.view.formselection.databinding.FormPickerGridBinding::new);
        layouts.put(R.layout.hot_topic_amount_picker_grid, com.obvador.platform.view.formselection.databinding.FormPickerGridBinding::new);
        layouts.put(R.layout.poq_form_picker_image_view, com.obvador.platform.view.formselection.databinding.FormPickerGridBinding::new);
        layouts.put(R.layout.form_picker_list_text_view, com.obvador.platform.view.formselection.databinding.FormPickerGridBinding::new);
        layouts.put(R.layout.hot_topic_quantity_picker_grid, com.obvador.app.client.databinding.HotTopicQuantityPickerGridBinding::new);
        layouts.put(R.layout.poq_description_section_view, com.obvador.platform.view.product.description.databinding.DescriptionSectionViewBinding::new);
        layouts.put(R.layout.promotion_view_content, com.obvador.platform.view.product.promotion.databinding.PromotionViewContentBinding::new);
        layouts.put(R.layout.wishlist_view, com.obvador.wishlist.databinding.WishlistViewBinding::new);
        layouts.put(R.layout.gallery_view, com.obvador.platform.view.product.detail.databinding.GalleryViewBinding::new);
        layouts.put(R.layout.full_screen_gallery_view, com.obvador.platform.view.product.detail.databinding.GalleryViewBinding::new);
        layouts.put(R.layout.product_info_view, com.obvador.platform.view.product.detail.databinding.ProductInfoViewBinding::new);
        layouts.put(R.layout.hot_topic_product_card_view, com.obvador.app.client.databinding.HotTopicProductCardViewBinding::new);
        layouts.put(R.layout.product_detail_carousel, com.obvador.platform.view.productdetailcarousel.databinding.ProductDetailCarouselBinding::new);
        // The base adapters' mapper is added as an instance rather than by name, and before any
        // module mapper.
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // From here on, mappers are named by package; they are reached only for layouts missing
        // from the table above.
        addMapper("com.obvador.addtobag");
        addMapper("com.obvador.app.client");
        addMapper("com.obvador.app.platform");
        addMapper("com.obvador.app.platform.domain.account");
        addMapper("com.obvador.app.platform.shared.presentation");
        addMapper("com.obvador.cart");
        addMapper("com.obvador.platform.view.addtowishlistv3");
        addMapper("com.obvador.platform.view.bopis");
        addMapper("com.obvador.platform.view.catalogue.categoriesv2");
        addMapper("com.obvador.platform.view.checkout.nativecheckout");
        addMapper("com.obvador.platform.view.content.launchpages");
        addMapper("com.obvador.platform.view.content.links");
        addMapper("com.obvador.platform.view.content.usergeneratedcontent");
        addMapper("com.obvador.platform.view.formselection");
        addMapper("com.obvador.platform.view.instorecommon");
        addMapper("com.obvador.platform.view.product.detail");
        addMapper("com.obvador.platform.view.product.list");
        addMapper("com.obvador.platform.view.productdetailcarousel");
        addMapper("com.obvador.platform.view.recentlyviewedv2");
        addMapper("com.obvador.price");
        addMapper("com.obvador.search");
        addMapper("com.obvador.sizeselector");
        addMapper("com.obvador.webcheckout");
        addMapper("com.obvador.wishlist");
    }

    /**
     * A new binding object is built on every call; nothing is cached per layout or per view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseArray.get yields null for an id with no entry, and that null is what sends the
        // lookup to the merged mappers.
        Creator creator = layouts.get(layoutId);
        // Example: hot_topic_live_selling_product_info_price_view finds its entry and returns a
        // new HotTopicProductInfoPriceViewBinding for the given component and view. An id absent
        // from the table returns whatever the merged mappers give, which is null when none of them
        // knows it.
        return creator != null ? creator.create(component, view) : super.getDataBinder(component, view, layoutId);
    }
}
