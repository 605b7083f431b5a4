/*
 * Builds data binding objects for this module's layouts. Given a layout resource id and an
 * inflated root view, it creates the matching binding class; given a root tag string, it returns
 * the layout resource id. Two static tables drive this: LAYOUT_IDS turns each of 103 layout
 * resource ids into a local index from 1 to 103, and a nested holder maps each expected root tag
 * string to its resource id. getDataBinder splits the index range into blocks of 50 and passes the
 * work to one of three switch methods, each of which checks the view tag against one exact string
 * before building the binding. collectDependencies returns further mappers that the data binding
 * library consults alongside this one. The index order, the tag strings and the switch cases must
 * stay in step whenever a layout is added, removed or renamed.
 */
package com.obvador.app.client;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hottopic.android.R;
import com.obvador.app.client.databinding.ContentBlockLoyaltyHeaderViewBinding;
import com.obvador.app.client.databinding.FragmentWriteReviewBinding2;
import com.obvador.app.client.databinding.HotTopicFiltersMultiSelectionDetailViewBinding;
import com.obvador.app.client.databinding.HotTopicItemAddressViewContentBinding;
import com.obvador.app.client.databinding.HotTopicItemWishlistV3Binding;
import com.obvador.app.client.databinding.HotTopicProductCarouselViewBinding;
import com.obvador.app.client.databinding.HotTopicRecommendedProductsBinding;
import com.obvador.app.client.databinding.ItemBopisStoreBinding;
import com.obvador.app.client.databinding.FragmentBigSpinBinding;
import com.obvador.app.client.databinding.HotTopicActivityEditAccountBinding;
import com.obvador.app.client.databinding.HotTopicFormPickerGridBinding;
import com.obvador.app.client.databinding.HotTopicItemCartListBinding;
import com.obvador.app.client.databinding.HotTopicKlarnaBannerViewBinding;
import com.obvador.app.client.databinding.HotTopicProductDetailRecommendationsBinding;
import com.obvador.app.client.databinding.HotTopicRegisterAddAddressInfoInputViewContentBinding;
import com.obvador.app.client.databinding.ListItemSizeBinding;
import com.obvador.app.client.databinding.FragmentBigSpinMediatorBinding;
import com.obvador.app.client.databinding.HotTopicActivityEditAccountContentBinding;
import com.obvador.app.client.databinding.HotTopicFormPickerImageBinding;
import com.obvador.app.client.databinding.HotTopicItemCategoryListBinding;
import com.obvador.app.client.databinding.HotTopicLiveSellingProductInfoPriceViewBinding;
import com.obvador.app.client.databinding.HotTopicProductDetailViewBinding;
import com.obvador.app.client.databinding.HotTopicReviewDetailViewBinding;
import com.obvador.app.client.databinding.LiveSellingDetailItemBinding;
import com.obvador.app.client.databinding.FragmentBigSpinResultBinding;
import com.obvador.app.client.databinding.HotTopicActivityForgotPasswordBinding;
import com.obvador.app.client.databinding.HotTopicFragmentAllStoresBinding;
import com.obvador.app.client.databinding.HotTopicItemFilterMultiSelectionBinding;
import com.obvador.app.client.databinding.HotTopicLoginGateViewBinding;
import com.obvador.app.client.databinding.HotTopicProductInfoPriceViewBinding;
import com.obvador.app.client.databinding.HotTopicStoriesCarouselItemViewBinding;
import com.obvador.app.client.databinding.LiveSellingHeaderBinding;
import com.obvador.app.client.databinding.FragmentBopisStoresBinding;
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding;
import com.obvador.app.client.databinding.HotTopicFragmentFavoriteStoresBinding;
import com.obvador.app.client.databinding.HotTopicItemFilterMultiSelectionItemBinding;
import com.obvador.app.client.databinding.HotTopicLoginInfoInputViewBinding;
import com.obvador.app.client.databinding.HotTopicProductInfoWithoutAddToCartViewBinding;
import com.obvador.app.client.databinding.HotTopicStoriesCarouselItemViewContentBinding;
import com.obvador.app.client.databinding.LiveSellingListItemBinding;
import com.obvador.app.client.databinding.FragmentLiveSellingDetailBinding;
import com.obvador.app.client.databinding.HotTopicActivityUsAddAddressBinding;
import com.obvador.app.client.databinding.HotTopicFragmentFindStoreBinding;
import com.obvador.app.client.databinding.HotTopicItemFilterMultiSelectionItemDetailBinding;
import com.obvador.app.client.databinding.HotTopicLoginInfoInputViewContentBinding;
import com.obvador.app.client.databinding.HotTopicProductListViewBinding;
import com.obvador.app.client.databinding.HotTopicSuggestedAddressesItemViewBinding;
import com.obvador.app.client.databinding.LoyaltyHowToEarnItemBinding;
import com.obvador.app.client.databinding.FragmentLiveSellingListBinding2;
import com.obvador.app.client.databinding.HotTopicActivityUsEditAddressBinding;
import com.obvador.app.client.databinding.HotTopicFragmentHomeBinding;
import com.obvador.app.client.databinding.HotTopicItemFilterPriceBinding;
import com.obvador.app.client.databinding.HotTopicMapStoresDetailsContentBinding;
import com.obvador.app.client.databinding.HotTopicProductRecommendationsBinding;
import com.obvador.app.client.databinding.HotTopicToolbarSortFilterBinding;
import com.obvador.app.client.databinding.PointsHistoryItemBinding;
import com.obvador.app.client.databinding.FragmentLoyaltyBenefitsBinding;
import com.obvador.app.client.databinding.HotTopicAmountPickerGridBinding;
import com.obvador.app.client.databinding.HotTopicFragmentNearbyStoresBinding;
import com.obvador.app.client.databinding.HotTopicItemFormPickerGridBinding;
import com.obvador.app.client.databinding.HotTopicNearbyStoreItemBinding;
import com.obvador.app.client.databinding.HotTopicPromotionViewBinding;
import com.obvador.app.client.databinding.HotTopicUrlProductCarouselViewBinding;
import com.obvador.app.client.databinding.ReviewItemMediaBinding;
import com.obvador.app.client.databinding.FragmentLoyaltyCardBinding;
import com.obvador.app.client.databinding.HotTopicCartMessagesViewBinding;
import com.obvador.app.client.databinding.HotTopicFragmentRegisterAccountStep1Binding;
import com.obvador.app.client.databinding.HotTopicItemListingBinding;
import com.obvador.app.client.databinding.HotTopicNoSearchResultBinding;
import com.obvador.app.client.databinding.HotTopicQuantityPickerGridBinding;
import com.obvador.app.client.databinding.HotTopicUsAddAddressInfoInputViewContentBinding;
import com.obvador.app.client.databinding.ViewCartTotalBinding;
import com.obvador.app.client.databinding.FragmentLoyaltyDetailsBinding;
import com.obvador.app.client.databinding.HotTopicCartViewBinding;
import com.obvador.app.client.databinding.HotTopicFragmentRegisterAccountStep2Binding;
import com.obvador.app.client.databinding.HotTopicItemProductCardBinding;
import com.obvador.app.client.databinding.HotTopicPlatformInformationPageItemBinding;
import com.obvador.app.client.databinding.HotTopicQuantitySelectorBinding;
import com.obvador.app.client.databinding.HotTopicUsEditAddressInfoViewContentBinding;
import com.obvador.app.client.databinding.ViewPromoCodesBinding;
import com.obvador.app.client.databinding.FragmentLoyaltyHowToEarnBinding;
import com.obvador.app.client.databinding.HotTopicCheckoutPanelViewBinding;
import com.obvador.app.client.databinding.HotTopicGalleryViewBinding;
import com.obvador.app.client.databinding.HotTopicItemPromoCodeBinding;
import com.obvador.app.client.databinding.HotTopicPriceViewBinding;
import com.obvador.app.client.databinding.HotTopicRecentlyViewedBinding;
import com.obvador.app.client.databinding.HotTopicViewCountryPickerBinding;
import com.obvador.app.client.databinding.ViewSearchBarContainerBinding;
import com.obvador.app.client.databinding.FragmentLoyaltyPointsHistoryBinding2;
import com.obvador.app.client.databinding.HotTopicDescriptionSectionViewBinding;
import com.obvador.app.client.databinding.HotTopicHtmlContentSectionViewBinding;
import com.obvador.app.client.databinding.HotTopicItemRecentlyViewedDetailBinding;
import com.obvador.app.client.databinding.HotTopicProductCardViewBinding;
import com.obvador.app.client.databinding.HotTopicRecommendationsDetailViewBinding;
import com.obvador.app.client.databinding.HotTopicViewStatePickerBinding;
import com.obvador.app.client.databinding.WriteReviewItemFormPickerGridBinding;
import com.obvador.app.client.databinding.FragmentWriteReviewAddVideoBinding;
import com.obvador.app.client.databinding.HotTopicFavoriteStoreListItemBinding;
import com.obvador.app.client.databinding.HotTopicInseamPickerGridBinding;
import com.obvador.app.client.databinding.HotTopicItemReviewDetailBinding;
import com.obvador.app.client.databinding.HotTopicProductCardViewHorizontalBinding;
import com.obvador.app.client.databinding.HotTopicRecommendedProductCardViewBinding;
import com.obvador.app.client.databinding.HotTopicWishlistInCartViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills in the data binding library's abstract mapper. The library calls getDataBinder to get a
 * binding for an inflated layout, getLayoutId to find a layout from a root tag, and
 * collectDependencies to find more mappers. Instances hold no state of their own: every method
 * reads only the two static tables or creates new objects. So any number of instances behave the
 * same, and creating one costs nothing beyond the one-time class setup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each layout resource id to a local index from 1 to 103, which the block arithmetic and
     * the switch cases use. SparseIntArray.get returns 0 for a key that was never put, and
     * getDataBinder treats any index that is not above 0 as an unknown layout. So 0 must never be
     * given to a real layout, and the numbering starts at 1. The initial capacity of 103 equals
     * the number of entries put in the static block.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(103);

    /**
     * Holds the tag table in its own nested class so the table is built only when getLayoutId
     * first reads it. The JVM initializes a class on its first active use, not when the outer
     * class loads, and getDataBinder never touches this class, so binding views does not build
     * this table. The class is abstract and never instantiated; only its static field is used.
     */
    private abstract static class LayoutIdLookup {
        /**
         * Keys are root tag strings of the form layout/<layout name>_0, and values are boxed
         * layout resource ids. Because the HashMap has a raw type, getLayoutId has to cast each
         * value back to Integer. Each key is also the literal that the matching switch case
         * compares the view tag against, so renaming a layout means changing both strings.
         * HashMap.get returns null for a key that was never put, and getLayoutId turns that null
         * into 0.
         */
        static final HashMap TAG_TO_LAYOUT_ID = new HashMap(103);

        static {
            // This is the first of 103 entries, listed in the same alphabetical order as the index
            // table, so the n-th put here belongs to the layout given index n there;
            // content_block_loyalty_header_view has index 1. Order makes no difference to HashMap
            // lookups, but it lets a maintainer compare the two tables line by line when adding or
            // removing a layout.
            TAG_TO_LAYOUT_ID.put("layout/content_block_loyalty_header_view_0", Integer.valueOf(R.layout.content_block_loyalty_header_view));
            // fragment_big_spin has index 2 in the index table. This key and the literal in case 2
            // of the first switch method are the same string, which is what makes getLayoutId and
            // getDataBinder agree on this layout. A tag built by getLayoutId's caller from any
            // other spelling would return 0 here, and it would throw in the switch.
            TAG_TO_LAYOUT_ID.put("layout/fragment_big_spin_0", Integer.valueOf(R.layout.fragment_big_spin));
            TAG_TO_LAYOUT_ID.put("layout/fragment_big_spin_mediator_0", Integer.valueOf(R.layout.fragment_big_spin_mediator));
            TAG_TO_LAYOUT_ID.put("layout/fragment_big_spin_result_0", Integer.valueOf(R.layout.fragment_big_spin_result));
            TAG_TO_LAYOUT_ID.put("layout/fragment_bopis_stores_0", Integer.valueOf(R.layout.fragment_bopis_stores));
            TAG_TO_LAYOUT_ID.put("layout/fragment_live_selling_detail_0", Integer.valueOf(R.layout.fragment_live_selling_detail));
            TAG_TO_LAYOUT_ID.put("layout/fragment_live_selling_list_0", Integer.valueOf(R.layout.fragment_live_selling_list));
            TAG_TO_LAYOUT_ID.put("layout/fragment_loyalty_benefits_0", Integer.valueOf(R.layout.fragment_loyalty_benefits));
            TAG_TO_LAYOUT_ID.put("layout/fragment_loyalty_card_0", Integer.valueOf(R.layout.fragment_loyalty_card));
            TAG_TO_LAYOUT_ID.put("layout/fragment_loyalty_details_0", Integer.valueOf(R.layout.fragment_loyalty_details));
            TAG_TO_LAYOUT_ID.put("layout/fragment_loyalty_how_to_earn_0", Integer.valueOf(R.layout.fragment_loyalty_how_to_earn));
            TAG_TO_LAYOUT_ID.put("layout/fragment_loyalty_points_history_0", Integer.valueOf(R.layout.fragment_loyalty_points_history));
            // This is the key for fragment_write_review, index 13. The class built for this layout
            // is FragmentWriteReviewBinding2, so a binding class name cannot be worked out from
            // the layout name alone. The matching switch case is the only place that links the
            // two, and it must be read when the layout or its class is renamed.
            TAG_TO_LAYOUT_ID.put("layout/fragment_write_review_0", Integer.valueOf(R.layout.fragment_write_review));
            TAG_TO_LAYOUT_ID.put("layout/fragment_write_review_add_video_0", Integer.valueOf(R.layout.fragment_write_review_add_video));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_edit_account_0", Integer.valueOf(R.layout.hot_topic_activity_edit_account));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_edit_account_content_0", Integer.valueOf(R.layout.hot_topic_activity_edit_account_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_forgot_password_0", Integer.valueOf(R.layout.hot_topic_activity_forgot_password));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_login_0", Integer.valueOf(R.layout.hot_topic_activity_login));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_us_add_address_0", Integer.valueOf(R.layout.hot_topic_activity_us_add_address));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_activity_us_edit_address_0", Integer.valueOf(R.layout.hot_topic_activity_us_edit_address));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_amount_picker_grid_0", Integer.valueOf(R.layout.hot_topic_amount_picker_grid));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_cart_messages_view_0", Integer.valueOf(R.layout.hot_topic_cart_messages_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_cart_view_0", Integer.valueOf(R.layout.hot_topic_cart_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_checkout_panel_view_0", Integer.valueOf(R.layout.hot_topic_checkout_panel_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_description_section_view_0", Integer.valueOf(R.layout.hot_topic_description_section_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_favorite_store_list_item_0", Integer.valueOf(R.layout.hot_topic_favorite_store_list_item));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_filters_multi_selection_detail_view_0", Integer.valueOf(R.layout.hot_topic_filters_multi_selection_detail_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_form_picker_grid_0", Integer.valueOf(R.layout.hot_topic_form_picker_grid));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_form_picker_image_0", Integer.valueOf(R.layout.hot_topic_form_picker_image));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_all_stores_0", Integer.valueOf(R.layout.hot_topic_fragment_all_stores));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_favorite_stores_0", Integer.valueOf(R.layout.hot_topic_fragment_favorite_stores));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_find_store_0", Integer.valueOf(R.layout.hot_topic_fragment_find_store));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_home_0", Integer.valueOf(R.layout.hot_topic_fragment_home));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_nearby_stores_0", Integer.valueOf(R.layout.hot_topic_fragment_nearby_stores));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_register_account_step1_0", Integer.valueOf(R.layout.hot_topic_fragment_register_account_step1));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_fragment_register_account_step2_0", Integer.valueOf(R.layout.hot_topic_fragment_register_account_step2));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_gallery_view_0", Integer.valueOf(R.layout.hot_topic_gallery_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_html_content_section_view_0", Integer.valueOf(R.layout.hot_topic_html_content_section_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_inseam_picker_grid_0", Integer.valueOf(R.layout.hot_topic_inseam_picker_grid));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_address_view_content_0", Integer.valueOf(R.layout.hot_topic_item_address_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_cart_list_0", Integer.valueOf(R.layout.hot_topic_item_cart_list));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_category_list_0", Integer.valueOf(R.layout.hot_topic_item_category_list));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_filter_multi_selection_0", Integer.valueOf(R.layout.hot_topic_item_filter_multi_selection));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_filter_multi_selection_item_0", Integer.valueOf(R.layout.hot_topic_item_filter_multi_selection_item));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_filter_multi_selection_item_detail_0", Integer.valueOf(R.layout.hot_topic_item_filter_multi_selection_item_detail));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_filter_price_0", Integer.valueOf(R.layout.hot_topic_item_filter_price));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_form_picker_grid_0", Integer.valueOf(R.layout.hot_topic_item_form_picker_grid));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_listing_0", Integer.valueOf(R.layout.hot_topic_item_listing));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_product_card_0", Integer.valueOf(R.layout.hot_topic_item_product_card));
            // This key belongs to the layout with index 50, the last index handled by the first
            // switch method. The next key belongs to index 51, the first one handled by the second
            // method. The split comes from the block arithmetic in getDataBinder, not from
            // anything in this table.
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_promo_code_0", Integer.valueOf(R.layout.hot_topic_item_promo_code));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_recently_viewed_detail_0", Integer.valueOf(R.layout.hot_topic_item_recently_viewed_detail));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_review_detail_0", Integer.valueOf(R.layout.hot_topic_item_review_detail));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_item_wishlist_v3_0", Integer.valueOf(R.layout.hot_topic_item_wishlist_v3));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_klarna_banner_view_0", Integer.valueOf(R.layout.hot_topic_klarna_banner_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_live_selling_product_info_price_view_0", Integer.valueOf(R.layout.hot_topic_live_selling_product_info_price_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_login_gate_view_0", Integer.valueOf(R.layout.hot_topic_login_gate_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_login_info_input_view_0", Integer.valueOf(R.layout.hot_topic_login_info_input_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_login_info_input_view_content_0", Integer.valueOf(R.layout.hot_topic_login_info_input_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_map_stores_details_content_0", Integer.valueOf(R.layout.hot_topic_map_stores_details_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_nearby_store_item_0", Integer.valueOf(R.layout.hot_topic_nearby_store_item));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_no_search_result_0", Integer.valueOf(R.layout.hot_topic_no_search_result));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_platform_information_page_item_0", Integer.valueOf(R.layout.hot_topic_platform_information_page_item));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_price_view_0", Integer.valueOf(R.layout.hot_topic_price_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_card_view_0", Integer.valueOf(R.layout.hot_topic_product_card_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_card_view_horizontal_0", Integer.valueOf(R.layout.hot_topic_product_card_view_horizontal));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_carousel_view_0", Integer.valueOf(R.layout.hot_topic_product_carousel_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_detail_recommendations_0", Integer.valueOf(R.layout.hot_topic_product_detail_recommendations));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_detail_view_0", Integer.valueOf(R.layout.hot_topic_product_detail_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_info_price_view_0", Integer.valueOf(R.layout.hot_topic_product_info_price_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_info_without_add_to_cart_view_0", Integer.valueOf(R.layout.hot_topic_product_info_without_add_to_cart_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_list_view_0", Integer.valueOf(R.layout.hot_topic_product_list_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_product_recommendations_0", Integer.valueOf(R.layout.hot_topic_product_recommendations));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_promotion_view_0", Integer.valueOf(R.layout.hot_topic_promotion_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_quantity_picker_grid_0", Integer.valueOf(R.layout.hot_topic_quantity_picker_grid));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_quantity_selector_0", Integer.valueOf(R.layout.hot_topic_quantity_selector));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_recently_viewed_0", Integer.valueOf(R.layout.hot_topic_recently_viewed));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_recommendations_detail_view_0", Integer.valueOf(R.layout.hot_topic_recommendations_detail_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_recommended_product_card_view_0", Integer.valueOf(R.layout.hot_topic_recommended_product_card_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_recommended_products_0", Integer.valueOf(R.layout.hot_topic_recommended_products));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_register_add_address_info_input_view_content_0", Integer.valueOf(R.layout.hot_topic_register_add_address_info_input_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_review_detail_view_0", Integer.valueOf(R.layout.hot_topic_review_detail_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_stories_carousel_item_view_0", Integer.valueOf(R.layout.hot_topic_stories_carousel_item_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_stories_carousel_item_view_content_0", Integer.valueOf(R.layout.hot_topic_stories_carousel_item_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_suggested_addresses_item_view_0", Integer.valueOf(R.layout.hot_topic_suggested_addresses_item_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_toolbar_sort_filter_0", Integer.valueOf(R.layout.hot_topic_toolbar_sort_filter));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_url_product_carousel_view_0", Integer.valueOf(R.layout.hot_topic_url_product_carousel_view));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_us_add_address_info_input_view_content_0", Integer.valueOf(R.layout.hot_topic_us_add_address_info_input_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_us_edit_address_info_view_content_0", Integer.valueOf(R.layout.hot_topic_us_edit_address_info_view_content));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_view_country_picker_0", Integer.valueOf(R.layout.hot_topic_view_country_picker));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_view_state_picker_0", Integer.valueOf(R.layout.hot_topic_view_state_picker));
            TAG_TO_LAYOUT_ID.put("layout/hot_topic_wishlist_in_cart_view_0", Integer.valueOf(R.layout.hot_topic_wishlist_in_cart_view));
            // The names from here to the end lack the prefix shared by the entries above. They
            // still follow alphabetical order, so item_bopis_store sits at index 92 and is handled
            // by the second switch method, since (92 - 1) / 50 is 1.
            TAG_TO_LAYOUT_ID.put("layout/item_bopis_store_0", Integer.valueOf(R.layout.item_bopis_store));
            TAG_TO_LAYOUT_ID.put("layout/list_item_size_0", Integer.valueOf(R.layout.list_item_size));
            TAG_TO_LAYOUT_ID.put("layout/live_selling_detail_item_0", Integer.valueOf(R.layout.live_selling_detail_item));
            TAG_TO_LAYOUT_ID.put("layout/live_selling_header_0", Integer.valueOf(R.layout.live_selling_header));
            TAG_TO_LAYOUT_ID.put("layout/live_selling_list_item_0", Integer.valueOf(R.layout.live_selling_list_item));
            TAG_TO_LAYOUT_ID.put("layout/loyalty_how_to_earn_item_0", Integer.valueOf(R.layout.loyalty_how_to_earn_item));
            TAG_TO_LAYOUT_ID.put("layout/points_history_item_0", Integer.valueOf(R.layout.points_history_item));
            TAG_TO_LAYOUT_ID.put("layout/review_item_media_0", Integer.valueOf(R.layout.review_item_media));
            // view_cart_total has index 100, the highest index in the second block: (100 - 1) / 50
            // is 1, so its case is in the second switch method and not the third.
            TAG_TO_LAYOUT_ID.put("layout/view_cart_total_0", Integer.valueOf(R.layout.view_cart_total));
            // view_promo_codes has index 101. (101 - 1) / 50 is 2, so it is the first layout
            // handled by the third switch method.
            TAG_TO_LAYOUT_ID.put("layout/view_promo_codes_0", Integer.valueOf(R.layout.view_promo_codes));
            TAG_TO_LAYOUT_ID.put("layout/view_search_bar_container_0", Integer.valueOf(R.layout.view_search_bar_container));
            // This is the last entry, index 103, which brings the count to the 103 given as the
            // HashMap's initial capacity. A new layout added after it needs a key here, index 104
            // in the index table, and a case in the switch method for its block.
            TAG_TO_LAYOUT_ID.put("layout/write_review_item_form_picker_grid_0", Integer.valueOf(R.layout.write_review_item_form_picker_grid));
        }
    }

    static {
        // Indexes run from 1 to 103 with no gaps, in the alphabetical order of the layout names.
        // Keeping them dense matters: the block arithmetic in getDataBinder assumes that block 0
        // holds 1 to 50, block 1 holds 51 to 100 and block 2 holds from 101 on, and every index in
        // use must have a case in the method for its block.
        LAYOUT_IDS.put(R.layout.content_block_loyalty_header_view, 1);
        // Index 2 is handled by getBindingForLayouts1To50, since (2 - 1) / 50 is 0. That method's
        // case 2 then checks the view tag against the string layout/fragment_big_spin_0.
        LAYOUT_IDS.put(R.layout.fragment_big_spin, 2);
        LAYOUT_IDS.put(R.layout.fragment_big_spin_mediator, 3);
        LAYOUT_IDS.put(R.layout.fragment_big_spin_result, 4);
        LAYOUT_IDS.put(R.layout.fragment_bopis_stores, 5);
        LAYOUT_IDS.put(R.layout.fragment_live_selling_detail, 6);
        LAYOUT_IDS.put(R.layout.fragment_live_selling_list, 7);
        LAYOUT_IDS.put(R.layout.fragment_loyalty_benefits, 8);
        LAYOUT_IDS.put(R.layout.fragment_loyalty_card, 9);
        LAYOUT_IDS.put(R.layout.fragment_loyalty_details, 10);
        LAYOUT_IDS.put(R.layout.fragment_loyalty_how_to_earn, 11);
        LAYOUT_IDS.put(R.layout.fragment_loyalty_points_history, 12);
        // Index 13 goes to case 13, which builds FragmentWriteReviewBinding2. If this number
        // changed without moving the case, a view of this layout would be checked against another
        // layout's tag and rejected with an IllegalArgumentException.
        LAYOUT_IDS.put(R.layout.fragment_write_review, 13);
        LAYOUT_IDS.put(R.layout.fragment_write_review_add_video, 14);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_edit_account, 15);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_edit_account_content, 16);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_forgot_password, 17);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_login, 18);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_us_add_address, 19);
        LAYOUT_IDS.put(R.layout.hot_topic_activity_us_edit_address, 20);
        LAYOUT_IDS.put(R.layout.hot_topic_amount_picker_grid, 21);
        LAYOUT_IDS.put(R.layout.hot_topic_cart_messages_view, 22);
        LAYOUT_IDS.put(R.layout.hot_topic_cart_view, 23);
        LAYOUT_IDS.put(R.layout.hot_topic_checkout_panel_view, 24);
        LAYOUT_IDS.put(R.layout.hot_topic_description_section_view, 25);
        LAYOUT_IDS.put(R.layout.hot_topic_favorite_store_list_item, 26);
        LAYOUT_IDS.put(R.layout.hot_topic_filters_multi_selection_detail_view, 27);
        LAYOUT_IDS.put(R.layout.hot_topic_form_picker_grid, 28);
        LAYOUT_IDS.put(R.layout.hot_topic_form_picker_image, 29);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_all_stores, 30);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_favorite_stores, 31);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_find_store, 32);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_home, 33);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_nearby_stores, 34);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_register_account_step1, 35);
        LAYOUT_IDS.put(R.layout.hot_topic_fragment_register_account_step2, 36);
        LAYOUT_IDS.put(R.layout.hot_topic_gallery_view, 37);
        LAYOUT_IDS.put(R.layout.hot_topic_html_content_section_view, 38);
        LAYOUT_IDS.put(R.layout.hot_topic_inseam_picker_grid, 39);
        LAYOUT_IDS.put(R.layout.hot_topic_item_address_view_content, 40);
        LAYOUT_IDS.put(R.layout.hot_topic_item_cart_list, 41);
        LAYOUT_IDS.put(R.layout.hot_topic_item_category_list, 42);
        LAYOUT_IDS.put(R.layout.hot_topic_item_filter_multi_selection, 43);
        LAYOUT_IDS.put(R.layout.hot_topic_item_filter_multi_selection_item, 44);
        LAYOUT_IDS.put(R.layout.hot_topic_item_filter_multi_selection_item_detail, 45);
        LAYOUT_IDS.put(R.layout.hot_topic_item_filter_price, 46);
        LAYOUT_IDS.put(R.layout.hot_topic_item_form_picker_grid, 47);
        LAYOUT_IDS.put(R.layout.hot_topic_item_listing, 48);
        LAYOUT_IDS.put(R.layout.hot_topic_item_product_card, 49);
        // Index 50 is the last one that (index - 1) / 50 sends to block 0, because 49 / 50 is 0 in
        // integer division.
        LAYOUT_IDS.put(R.layout.hot_topic_item_promo_code, 50);
        // Index 51 is the first one in block 1: (51 - 1) / 50 is exactly 1, so this layout is
        // resolved by getBindingForLayouts51To100.
        LAYOUT_IDS.put(R.layout.hot_topic_item_recently_viewed_detail, 51);
        LAYOUT_IDS.put(R.layout.hot_topic_item_review_detail, 52);
        LAYOUT_IDS.put(R.layout.hot_topic_item_wishlist_v3, 53);
        LAYOUT_IDS.put(R.layout.hot_topic_klarna_banner_view, 54);
        LAYOUT_IDS.put(R.layout.hot_topic_live_selling_product_info_price_view, 55);
        LAYOUT_IDS.put(R.layout.hot_topic_login_gate_view, 56);
        LAYOUT_IDS.put(R.layout.hot_topic_login_info_input_view, 57);
        LAYOUT_IDS.put(R.layout.hot_topic_login_info_input_view_content, 58);
        LAYOUT_IDS.put(R.layout.hot_topic_map_stores_details_content, 59);
        LAYOUT_IDS.put(R.layout.hot_topic_nearby_store_item, 60);
        LAYOUT_IDS.put(R.layout.hot_topic_no_search_result, 61);
        LAYOUT_IDS.put(R.layout.hot_topic_platform_information_page_item, 62);
        LAYOUT_IDS.put(R.layout.hot_topic_price_view, 63);
        LAYOUT_IDS.put(R.layout.hot_topic_product_card_view, 64);
        LAYOUT_IDS.put(R.layout.hot_topic_product_card_view_horizontal, 65);
        LAYOUT_IDS.put(R.layout.hot_topic_product_carousel_view, 66);
        LAYOUT_IDS.put(R.layout.hot_topic_product_detail_recommendations, 67);
        LAYOUT_IDS.put(R.layout.hot_topic_product_detail_view, 68);
        LAYOUT_IDS.put(R.layout.hot_topic_product_info_price_view, 69);
        LAYOUT_IDS.put(R.layout.hot_topic_product_info_without_add_to_cart_view, 70);
        LAYOUT_IDS.put(R.layout.hot_topic_product_list_view, 71);
        LAYOUT_IDS.put(R.layout.hot_topic_product_recommendations, 72);
        LAYOUT_IDS.put(R.layout.hot_topic_promotion_view, 73);
        LAYOUT_IDS.put(R.layout.hot_topic_quantity_picker_grid, 74);
        LAYOUT_IDS.put(R.layout.hot_topic_quantity_selector, 75);
        LAYOUT_IDS.put(R.layout.hot_topic_recently_viewed, 76);
        LAYOUT_IDS.put(R.layout.hot_topic_recommendations_detail_view, 77);
        LAYOUT_IDS.put(R.layout.hot_topic_recommended_product_card_view, 78);
        LAYOUT_IDS.put(R.layout.hot_topic_recommended_products, 79);
        LAYOUT_IDS.put(R.layout.hot_topic_register_add_address_info_input_view_content, 80);
        LAYOUT_IDS.put(R.layout.hot_topic_review_detail_view, 81);
        LAYOUT_IDS.put(R.layout.hot_topic_stories_carousel_item_view, 82);
        LAYOUT_IDS.put(R.layout.hot_topic_stories_carousel_item_view_content, 83);
        LAYOUT_IDS.put(R.layout.hot_topic_suggested_addresses_item_view, 84);
        LAYOUT_IDS.put(R.layout.hot_topic_toolbar_sort_filter, 85);
        LAYOUT_IDS.put(R.layout.hot_topic_url_product_carousel_view, 86);
        LAYOUT_IDS.put(R.layout.hot_topic_us_add_address_info_input_view_content, 87);
        LAYOUT_IDS.put(R.layout.hot_topic_us_edit_address_info_view_content, 88);
        LAYOUT_IDS.put(R.layout.hot_topic_view_country_picker, 89);
        LAYOUT_IDS.put(R.layout.hot_topic_view_state_picker, 90);
        LAYOUT_IDS.put(R.layout.hot_topic_wishlist_in_cart_view, 91);
        // item_bopis_store gets index 92. Its case, which builds ItemBopisStoreBinding, sits in
        // the second switch method, together with every other index from 51 to 100.
        LAYOUT_IDS.put(R.layout.item_bopis_store, 92);
        LAYOUT_IDS.put(R.layout.list_item_size, 93);
        LAYOUT_IDS.put(R.layout.live_selling_detail_item, 94);
        LAYOUT_IDS.put(R.layout.live_selling_header, 95);
        LAYOUT_IDS.put(R.layout.live_selling_list_item, 96);
        LAYOUT_IDS.put(R.layout.loyalty_how_to_earn_item, 97);
        LAYOUT_IDS.put(R.layout.points_history_item, 98);
        LAYOUT_IDS.put(R.layout.review_item_media, 99);
        // Index 100 is the upper edge of block 1, since 99 / 50 is still 1. Giving it any number
        // from 101 on would move its lookup to the third switch method, which has no case for this
        // layout.
        LAYOUT_IDS.put(R.layout.view_cart_total, 100);
        // Index 101 starts block 2. Only indexes 101 to 103 have cases in
        // getBindingForLayouts101To103, so any index from 104 to 150 would reach that method's
        // default branch and get null.
        LAYOUT_IDS.put(R.layout.view_promo_codes, 101);
        LAYOUT_IDS.put(R.layout.view_search_bar_container, 102);
        // This is the last index, 103, which matches the SparseIntArray's initial capacity and the
        // number of keys in the tag table.
        LAYOUT_IDS.put(R.layout.write_review_item_form_picker_grid, 103);
    }

    /**
     * Returns the mappers of other modules and of the library's base adapters. The data binding
     * library asks these too, so layouts and binding ids declared outside this module can also be
     * resolved. A new list with new mapper instances is built on every call, so callers can keep
     * or change the result without affecting later calls.
     */
    @Override
    public List collectDependencies() {
        // The initial capacity of 41 equals the number of add calls below, so the list never grows
        // while it is being filled.
        ArrayList arrayList = new ArrayList(41);
        // This first entry is the data binding library's own base adapters mapper. The rest are
        // mappers from other packages of the program, each created with its no-argument
        // constructor.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.obvador.addtobag.DataBinderMapperImpl());
        arrayList.add(new com.obvador.app.platform.DataBinderMapperImpl());
        arrayList.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
        arrayList.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
        arrayList.add(new com.obvador.cart.DataBinderMapperImpl());
        arrayList.add(new com.obvador.cartbadge.DataBinderMapperImpl());
        arrayList.add(new com.obvador.core.presentation.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.core.dagger.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.datadome.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.favouriteview.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.account.account.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.account.login.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.addtowishlistv3.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.bopis.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.catalogue.categoriesv2.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.checkout.nativecheckout.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.content.launchpages.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.content.links.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.content.usergeneratedcontent.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.formselection.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.instorecommon.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.product.detail.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.product.list.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.productdetailcarousel.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.recentlyviewedv2.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.reviews.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.sort.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.video.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.webview.DataBinderMapperImpl());
        arrayList.add(new com.obvador.platform.view.wishlistv3.DataBinderMapperImpl());
        arrayList.add(new com.obvador.price.DataBinderMapperImpl());
        arrayList.add(new com.obvador.search.DataBinderMapperImpl());
        arrayList.add(new com.obvador.sizeselector.DataBinderMapperImpl());
        arrayList.add(new com.obvador.webcheckout.DataBinderMapperImpl());
        arrayList.add(new com.obvador.wishlist.DataBinderMapperImpl());
        // The list holds only dependencies. This mapper does not add itself; it answers its own
        // layouts through getDataBinder and getLayoutId.
        return arrayList;
    }

    /**
     * Resolves local indexes 1 to 50. For each index, it returns a new binding of the generated
     * class for that layout, but only if the root view's tag is exactly the expected string. A
     * matching index with any other tag throws IllegalArgumentException instead of returning null,
     * so a view inflated from an unexpected layout variant fails loudly. getDataBinder has already
     * rejected a null tag before calling.
     */
    private final ViewDataBinding getBindingForLayouts1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Switching on the dense local index, not on the large layout resource ids, lets each case
        // label be a plain constant. This is also why the lookup in LAYOUT_IDS has to come first.
        switch (localizedLayoutId) {
            // Every case follows one pattern: compare the tag, build the binding with the given
            // component and view, or throw with the layout name and the tag that was received.
            case 1:
                // The string literal goes on the left of equals, so the comparison is defined for
                // any tag object. A tag that is not a String, or a String with another suffix,
                // compares unequal and leads to the throw below.
                if ("layout/content_block_loyalty_header_view_0".equals(tag)) {
                    return new ContentBlockLoyaltyHeaderViewBinding(component, view);
                }
                // The message gives the layout name without the layout/ prefix and the _0 suffix,
                // followed by the tag actually found. This lets a caller see which layout was
                // expected and what the view carried.
                throw new IllegalArgumentException("The tag for content_block_loyalty_header_view is invalid. Received: " + tag);
            // Worked example: getDataBinder gets R.layout.fragment_big_spin. LAYOUT_IDS gives 2,
            // (2 - 1) / 50 is 0, so this method is called, and this case builds
            // FragmentBigSpinBinding if the tag equals layout/fragment_big_spin_0.
            case 2:
                if ("layout/fragment_big_spin_0".equals(tag)) {
                    return new FragmentBigSpinBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_big_spin is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_big_spin_mediator_0".equals(tag)) {
                    return new FragmentBigSpinMediatorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_big_spin_mediator is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_big_spin_result_0".equals(tag)) {
                    return new FragmentBigSpinResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_big_spin_result is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_bopis_stores_0".equals(tag)) {
                    return new FragmentBopisStoresBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bopis_stores is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_live_selling_detail_0".equals(tag)) {
                    return new FragmentLiveSellingDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_live_selling_detail is invalid. Received: " + tag);
            // The layout fragment_live_selling_list is built as FragmentLiveSellingListBinding2.
            // The class name is taken exactly as it stands and does not follow from the layout
            // name.
            case 7:
                if ("layout/fragment_live_selling_list_0".equals(tag)) {
                    return new FragmentLiveSellingListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_live_selling_list is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_loyalty_benefits_0".equals(tag)) {
                    return new FragmentLoyaltyBenefitsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loyalty_benefits is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_loyalty_card_0".equals(tag)) {
                    return new FragmentLoyaltyCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loyalty_card is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_loyalty_details_0".equals(tag)) {
                    return new FragmentLoyaltyDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loyalty_details is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_loyalty_how_to_earn_0".equals(tag)) {
                    return new FragmentLoyaltyHowToEarnBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loyalty_how_to_earn is invalid. Received: " + tag);
            // The layout fragment_loyalty_points_history is built as
            // FragmentLoyaltyPointsHistoryBinding2. Like case 7 and case 13, the class name has a
            // suffix that the layout name lacks.
            case 12:
                if ("layout/fragment_loyalty_points_history_0".equals(tag)) {
                    return new FragmentLoyaltyPointsHistoryBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loyalty_points_history is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_write_review_0".equals(tag)) {
                    return new FragmentWriteReviewBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_write_review is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_write_review_add_video_0".equals(tag)) {
                    return new FragmentWriteReviewAddVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_write_review_add_video is invalid. Received: " + tag);
            case 15:
                if ("layout/hot_topic_activity_edit_account_0".equals(tag)) {
                    return new HotTopicActivityEditAccountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_edit_account is invalid. Received: " + tag);
            case 16:
                if ("layout/hot_topic_activity_edit_account_content_0".equals(tag)) {
                    return new HotTopicActivityEditAccountContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_edit_account_content is invalid. Received: " + tag);
            case 17:
                if ("layout/hot_topic_activity_forgot_password_0".equals(tag)) {
                    return new HotTopicActivityForgotPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_forgot_password is invalid. Received: " + tag);
            case 18:
                if ("layout/hot_topic_activity_login_0".equals(tag)) {
                    return new HotTopicActivityLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_login is invalid. Received: " + tag);
            case 19:
                if ("layout/hot_topic_activity_us_add_address_0".equals(tag)) {
                    return new HotTopicActivityUsAddAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_us_add_address is invalid. Received: " + tag);
            case 20:
                if ("layout/hot_topic_activity_us_edit_address_0".equals(tag)) {
                    return new HotTopicActivityUsEditAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_activity_us_edit_address is invalid. Received: " + tag);
            case 21:
                if ("layout/hot_topic_amount_picker_grid_0".equals(tag)) {
                    return new HotTopicAmountPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_amount_picker_grid is invalid. Received: " + tag);
            case 22:
                if ("layout/hot_topic_cart_messages_view_0".equals(tag)) {
                    return new HotTopicCartMessagesViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_cart_messages_view is invalid. Received: " + tag);
            case 23:
                if ("layout/hot_topic_cart_view_0".equals(tag)) {
                    return new HotTopicCartViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_cart_view is invalid. Received: " + tag);
            case 24:
                if ("layout/hot_topic_checkout_panel_view_0".equals(tag)) {
                    return new HotTopicCheckoutPanelViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_checkout_panel_view is invalid. Received: " + tag);
            case 25:
                if ("layout/hot_topic_description_section_view_0".equals(tag)) {
                    return new HotTopicDescriptionSectionViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_description_section_view is invalid. Received: " + tag);
            case 26:
                if ("layout/hot_topic_favorite_store_list_item_0".equals(tag)) {
                    return new HotTopicFavoriteStoreListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_favorite_store_list_item is invalid. Received: " + tag);
            case 27:
                if ("layout/hot_topic_filters_multi_selection_detail_view_0".equals(tag)) {
                    return new HotTopicFiltersMultiSelectionDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_filters_multi_selection_detail_view is invalid. Received: " + tag);
            case 28:
                if ("layout/hot_topic_form_picker_grid_0".equals(tag)) {
                    return new HotTopicFormPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_form_picker_grid is invalid. Received: " + tag);
            case 29:
                if ("layout/hot_topic_form_picker_image_0".equals(tag)) {
                    return new HotTopicFormPickerImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_form_picker_image is invalid. Received: " + tag);
            case 30:
                if ("layout/hot_topic_fragment_all_stores_0".equals(tag)) {
                    return new HotTopicFragmentAllStoresBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_all_stores is invalid. Received: " + tag);
            case 31:
                if ("layout/hot_topic_fragment_favorite_stores_0".equals(tag)) {
                    return new HotTopicFragmentFavoriteStoresBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_favorite_stores is invalid. Received: " + tag);
            case 32:
                if ("layout/hot_topic_fragment_find_store_0".equals(tag)) {
                    return new HotTopicFragmentFindStoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_find_store is invalid. Received: " + tag);
            case 33:
                if ("layout/hot_topic_fragment_home_0".equals(tag)) {
                    return new HotTopicFragmentHomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_home is invalid. Received: " + tag);
            case 34:
                if ("layout/hot_topic_fragment_nearby_stores_0".equals(tag)) {
                    return new HotTopicFragmentNearbyStoresBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_nearby_stores is invalid. Received: " + tag);
            case 35:
                if ("layout/hot_topic_fragment_register_account_step1_0".equals(tag)) {
                    return new HotTopicFragmentRegisterAccountStep1Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_register_account_step1 is invalid. Received: " + tag);
            case 36:
                if ("layout/hot_topic_fragment_register_account_step2_0".equals(tag)) {
                    return new HotTopicFragmentRegisterAccountStep2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_fragment_register_account_step2 is invalid. Received: " + tag);
            case 37:
                if ("layout/hot_topic_gallery_view_0".equals(tag)) {
                    return new HotTopicGalleryViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_gallery_view is invalid. Received: " + tag);
            case 38:
                if ("layout/hot_topic_html_content_section_view_0".equals(tag)) {
                    return new HotTopicHtmlContentSectionViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_html_content_section_view is invalid. Received: " + tag);
            case 39:
                if ("layout/hot_topic_inseam_picker_grid_0".equals(tag)) {
                    return new HotTopicInseamPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_inseam_picker_grid is invalid. Received: " + tag);
            case 40:
                if ("layout/hot_topic_item_address_view_content_0".equals(tag)) {
                    return new HotTopicItemAddressViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_address_view_content is invalid. Received: " + tag);
            case 41:
                if ("layout/hot_topic_item_cart_list_0".equals(tag)) {
                    return new HotTopicItemCartListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_cart_list is invalid. Received: " + tag);
            case 42:
                if ("layout/hot_topic_item_category_list_0".equals(tag)) {
                    return new HotTopicItemCategoryListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_category_list is invalid. Received: " + tag);
            case 43:
                if ("layout/hot_topic_item_filter_multi_selection_0".equals(tag)) {
                    return new HotTopicItemFilterMultiSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_filter_multi_selection is invalid. Received: " + tag);
            case 44:
                if ("layout/hot_topic_item_filter_multi_selection_item_0".equals(tag)) {
                    return new HotTopicItemFilterMultiSelectionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_filter_multi_selection_item is invalid. Received: " + tag);
            case 45:
                if ("layout/hot_topic_item_filter_multi_selection_item_detail_0".equals(tag)) {
                    return new HotTopicItemFilterMultiSelectionItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_filter_multi_selection_item_detail is invalid. Received: " + tag);
            case 46:
                if ("layout/hot_topic_item_filter_price_0".equals(tag)) {
                    return new HotTopicItemFilterPriceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_filter_price is invalid. Received: " + tag);
            case 47:
                if ("layout/hot_topic_item_form_picker_grid_0".equals(tag)) {
                    return new HotTopicItemFormPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_form_picker_grid is invalid. Received: " + tag);
            case 48:
                if ("layout/hot_topic_item_listing_0".equals(tag)) {
                    return new HotTopicItemListingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_listing is invalid. Received: " + tag);
            case 49:
                if ("layout/hot_topic_item_product_card_0".equals(tag)) {
                    return new HotTopicItemProductCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_product_card is invalid. Received: " + tag);
            // Case 50 is the highest index this method handles. It matches the boundary of block 0
            // in getDataBinder, where (50 - 1) / 50 is 0.
            case 50:
                if ("layout/hot_topic_item_promo_code_0".equals(tag)) {
                    return new HotTopicItemPromoCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_promo_code is invalid. Received: " + tag);
            // getDataBinder calls this method only with indexes 1 to 50, and each of them has a
            // case above, so callers in this class never reach this branch. It returns null, the
            // same result getDataBinder gives for an unknown layout.
            default:
                return null;
        }
    }

    /**
     * Same pattern as the method for indexes 1 to 50, covering indexes 51 to 100. getDataBinder
     * picks it when (index - 1) / 50 is 1. A matching index with the wrong tag throws
     * IllegalArgumentException; an index outside this range returns null.
     */
    private final ViewDataBinding getBindingForLayouts51To100(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Index 51 is the first index in this block. Worked example: (51 - 1) / 50 is 1, so
            // getDataBinder sends it here, and this case checks the tag before building the
            // binding.
            case 51:
                if ("layout/hot_topic_item_recently_viewed_detail_0".equals(tag)) {
                    return new HotTopicItemRecentlyViewedDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_recently_viewed_detail is invalid. Received: " + tag);
            case 52:
                if ("layout/hot_topic_item_review_detail_0".equals(tag)) {
                    return new HotTopicItemReviewDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_review_detail is invalid. Received: " + tag);
            case 53:
                if ("layout/hot_topic_item_wishlist_v3_0".equals(tag)) {
                    return new HotTopicItemWishlistV3Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_item_wishlist_v3 is invalid. Received: " + tag);
            case 54:
                if ("layout/hot_topic_klarna_banner_view_0".equals(tag)) {
                    return new HotTopicKlarnaBannerViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_klarna_banner_view is invalid. Received: " + tag);
            case 55:
                if ("layout/hot_topic_live_selling_product_info_price_view_0".equals(tag)) {
                    return new HotTopicLiveSellingProductInfoPriceViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_live_selling_product_info_price_view is invalid. Received: " + tag);
            case 56:
                if ("layout/hot_topic_login_gate_view_0".equals(tag)) {
                    return new HotTopicLoginGateViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_login_gate_view is invalid. Received: " + tag);
            case 57:
                if ("layout/hot_topic_login_info_input_view_0".equals(tag)) {
                    return new HotTopicLoginInfoInputViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_login_info_input_view is invalid. Received: " + tag);
            case 58:
                if ("layout/hot_topic_login_info_input_view_content_0".equals(tag)) {
                    return new HotTopicLoginInfoInputViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_login_info_input_view_content is invalid. Received: " + tag);
            case 59:
                if ("layout/hot_topic_map_stores_details_content_0".equals(tag)) {
                    return new HotTopicMapStoresDetailsContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_map_stores_details_content is invalid. Received: " + tag);
            case 60:
                if ("layout/hot_topic_nearby_store_item_0".equals(tag)) {
                    return new HotTopicNearbyStoreItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_nearby_store_item is invalid. Received: " + tag);
            case 61:
                if ("layout/hot_topic_no_search_result_0".equals(tag)) {
                    return new HotTopicNoSearchResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_no_search_result is invalid. Received: " + tag);
            case 62:
                if ("layout/hot_topic_platform_information_page_item_0".equals(tag)) {
                    return new HotTopicPlatformInformationPageItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_platform_information_page_item is invalid. Received: " + tag);
            case 63:
                if ("layout/hot_topic_price_view_0".equals(tag)) {
                    return new HotTopicPriceViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_price_view is invalid. Received: " + tag);
            case 64:
                if ("layout/hot_topic_product_card_view_0".equals(tag)) {
                    return new HotTopicProductCardViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_card_view is invalid. Received: " + tag);
            case 65:
                if ("layout/hot_topic_product_card_view_horizontal_0".equals(tag)) {
                    return new HotTopicProductCardViewHorizontalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_card_view_horizontal is invalid. Received: " + tag);
            case 66:
                if ("layout/hot_topic_product_carousel_view_0".equals(tag)) {
                    return new HotTopicProductCarouselViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_carousel_view is invalid. Received: " + tag);
            case 67:
                if ("layout/hot_topic_product_detail_recommendations_0".equals(tag)) {
                    return new HotTopicProductDetailRecommendationsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_detail_recommendations is invalid. Received: " + tag);
            case 68:
                if ("layout/hot_topic_product_detail_view_0".equals(tag)) {
                    return new HotTopicProductDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_detail_view is invalid. Received: " + tag);
            case 69:
                if ("layout/hot_topic_product_info_price_view_0".equals(tag)) {
                    return new HotTopicProductInfoPriceViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_info_price_view is invalid. Received: " + tag);
            case 70:
                if ("layout/hot_topic_product_info_without_add_to_cart_view_0".equals(tag)) {
                    return new HotTopicProductInfoWithoutAddToCartViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_info_without_add_to_cart_view is invalid. Received: " + tag);
            case 71:
                if ("layout/hot_topic_product_list_view_0".equals(tag)) {
                    return new HotTopicProductListViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_list_view is invalid. Received: " + tag);
            case 72:
                if ("layout/hot_topic_product_recommendations_0".equals(tag)) {
                    return new HotTopicProductRecommendationsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_product_recommendations is invalid. Received: " + tag);
            case 73:
                if ("layout/hot_topic_promotion_view_0".equals(tag)) {
                    return new HotTopicPromotionViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_promotion_view is invalid. Received: " + tag);
            case 74:
                if ("layout/hot_topic_quantity_picker_grid_0".equals(tag)) {
                    return new HotTopicQuantityPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_quantity_picker_grid is invalid. Received: " + tag);
            case 75:
                if ("layout/hot_topic_quantity_selector_0".equals(tag)) {
                    return new HotTopicQuantitySelectorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_quantity_selector is invalid. Received: " + tag);
            case 76:
                if ("layout/hot_topic_recently_viewed_0".equals(tag)) {
                    return new HotTopicRecentlyViewedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_recently_viewed is invalid. Received: " + tag);
            case 77:
                if ("layout/hot_topic_recommendations_detail_view_0".equals(tag)) {
                    return new HotTopicRecommendationsDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_recommendations_detail_view is invalid. Received: " + tag);
            case 78:
                if ("layout/hot_topic_recommended_product_card_view_0".equals(tag)) {
                    return new HotTopicRecommendedProductCardViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_recommended_product_card_view is invalid. Received: " + tag);
            case 79:
                if ("layout/hot_topic_recommended_products_0".equals(tag)) {
                    return new HotTopicRecommendedProductsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_recommended_products is invalid. Received: " + tag);
            case 80:
                if ("layout/hot_topic_register_add_address_info_input_view_content_0".equals(tag)) {
                    return new HotTopicRegisterAddAddressInfoInputViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_register_add_address_info_input_view_content is invalid. Received: " + tag);
            case 81:
                if ("layout/hot_topic_review_detail_view_0".equals(tag)) {
                    return new HotTopicReviewDetailViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_review_detail_view is invalid. Received: " + tag);
            case 82:
                if ("layout/hot_topic_stories_carousel_item_view_0".equals(tag)) {
                    return new HotTopicStoriesCarouselItemViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_stories_carousel_item_view is invalid. Received: " + tag);
            case 83:
                if ("layout/hot_topic_stories_carousel_item_view_content_0".equals(tag)) {
                    return new HotTopicStoriesCarouselItemViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_stories_carousel_item_view_content is invalid. Received: " + tag);
            case 84:
                if ("layout/hot_topic_suggested_addresses_item_view_0".equals(tag)) {
                    return new HotTopicSuggestedAddressesItemViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_suggested_addresses_item_view is invalid. Received: " + tag);
            case 85:
                if ("layout/hot_topic_toolbar_sort_filter_0".equals(tag)) {
                    return new HotTopicToolbarSortFilterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_toolbar_sort_filter is invalid. Received: " + tag);
            case 86:
                if ("layout/hot_topic_url_product_carousel_view_0".equals(tag)) {
                    return new HotTopicUrlProductCarouselViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_url_product_carousel_view is invalid. Received: " + tag);
            case 87:
                if ("layout/hot_topic_us_add_address_info_input_view_content_0".equals(tag)) {
                    return new HotTopicUsAddAddressInfoInputViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_us_add_address_info_input_view_content is invalid. Received: " + tag);
            case 88:
                if ("layout/hot_topic_us_edit_address_info_view_content_0".equals(tag)) {
                    return new HotTopicUsEditAddressInfoViewContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_us_edit_address_info_view_content is invalid. Received: " + tag);
            case 89:
                if ("layout/hot_topic_view_country_picker_0".equals(tag)) {
                    return new HotTopicViewCountryPickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_view_country_picker is invalid. Received: " + tag);
            case 90:
                if ("layout/hot_topic_view_state_picker_0".equals(tag)) {
                    return new HotTopicViewStatePickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_view_state_picker is invalid. Received: " + tag);
            case 91:
                if ("layout/hot_topic_wishlist_in_cart_view_0".equals(tag)) {
                    return new HotTopicWishlistInCartViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_topic_wishlist_in_cart_view is invalid. Received: " + tag);
            // item_bopis_store, index 92: (92 - 1) / 50 is 1, so the lookup reaches this case. It
            // then builds ItemBopisStoreBinding if the tag equals layout/item_bopis_store_0.
            case 92:
                if ("layout/item_bopis_store_0".equals(tag)) {
                    return new ItemBopisStoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_bopis_store is invalid. Received: " + tag);
            case 93:
                if ("layout/list_item_size_0".equals(tag)) {
                    return new ListItemSizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_size is invalid. Received: " + tag);
            case 94:
                if ("layout/live_selling_detail_item_0".equals(tag)) {
                    return new LiveSellingDetailItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for live_selling_detail_item is invalid. Received: " + tag);
            case 95:
                if ("layout/live_selling_header_0".equals(tag)) {
                    return new LiveSellingHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for live_selling_header is invalid. Received: " + tag);
            case 96:
                if ("layout/live_selling_list_item_0".equals(tag)) {
                    return new LiveSellingListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for live_selling_list_item is invalid. Received: " + tag);
            case 97:
                if ("layout/loyalty_how_to_earn_item_0".equals(tag)) {
                    return new LoyaltyHowToEarnItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loyalty_how_to_earn_item is invalid. Received: " + tag);
            case 98:
                if ("layout/points_history_item_0".equals(tag)) {
                    return new PointsHistoryItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for points_history_item is invalid. Received: " + tag);
            case 99:
                if ("layout/review_item_media_0".equals(tag)) {
                    return new ReviewItemMediaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for review_item_media is invalid. Received: " + tag);
            // Index 100 is the last one in this block: (100 - 1) / 50 is 1. For view_cart_total,
            // the binding built is ViewCartTotalBinding.
            case 100:
                if ("layout/view_cart_total_0".equals(tag)) {
                    return new ViewCartTotalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_cart_total is invalid. Received: " + tag);
            // getDataBinder reaches this method only with indexes 51 to 100, and each of them has
            // a case above. This branch returns null, matching the result for an unknown layout.
            default:
                return null;
        }
    }

    /**
     * Handles block 2, whose range starts at 101, though cases exist only for 101 to 103. Tag
     * handling is the same as in the other two methods: an exact match builds the binding, a
     * mismatch throws IllegalArgumentException, and an index with no case returns null.
     */
    private final ViewDataBinding getBindingForLayouts101To103(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Index 101 is view_promo_codes. (101 - 1) / 50 is 2, which sends it here and not to
            // the method for 51 to 100.
            case 101:
                if ("layout/view_promo_codes_0".equals(tag)) {
                    return new ViewPromoCodesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_promo_codes is invalid. Received: " + tag);
            case 102:
                if ("layout/view_search_bar_container_0".equals(tag)) {
                    return new ViewSearchBarContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_search_bar_container is invalid. Received: " + tag);
            // Index 103 is the highest index in LAYOUT_IDS, so this is the last case any current
            // layout can reach.
            case 103:
                if ("layout/write_review_item_form_picker_grid_0".equals(tag)) {
                    return new WriteReviewItemFormPickerGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for write_review_item_form_picker_grid is invalid. Received: " + tag);
            // An index from 104 to 150 would also reach this method through the block arithmetic
            // and end here with null, so a new layout needs a case in this method as well as the
            // table entries.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for a single inflated root view. It turns the layout resource id into a
     * local index and, for a known layout, requires a non-null tag. Then it passes the work to the
     * switch method for the index's block of 50. Unknown layout ids return null, which lets the
     * caller try other mappers. A known layout with a null tag throws RuntimeException, and a
     * wrong tag throws IllegalArgumentException from inside the switch methods.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that was never put into the table comes back as 0, so ids from other modules
        // or of layouts without data binding fall straight through to the final return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // This test separates known layouts, whose indexes run from 1 to 103, from the 0 that
        // SparseIntArray returns for an absent key.
        if (localizedLayoutId > 0) {
            // The tag is read only once the layout is known. A view of an unrelated layout is
            // never inspected.
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be checked against the expected string,
            // so this fails with a RuntimeException instead of building a binding from an
            // unverified view.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are dispatched in blocks of 50 ids
            int block = (localizedLayoutId - 1) / 50;
            // Block 0 covers indexes 1 to 50. Example: index 37 gives 36 / 50, which is 0.
            if (block == 0) {
                return getBindingForLayouts1To50(component, view, localizedLayoutId, tag);
            }
            // Block 1 covers indexes 51 to 100. Example: index 75 gives 74 / 50, which is 1.
            if (block == 1) {
                return getBindingForLayouts51To100(component, view, localizedLayoutId, tag);
            }
            // Block 2 covers indexes from 101 on. Example: index 103 gives 102 / 50, which is 2.
            // No other block value can arise, because no index in the table is above 150.
            if (block == 2) {
                return getBindingForLayouts101To103(component, view, localizedLayoutId, tag);
            }
        }
        // Returned for layout ids that are not in the table. The null tells the data binding
        // library that this mapper does not own the layout.
        return null;
    }

    /**
     * Handles layouts inflated as several root views. The only roots checked are the first view's
     * tag and the layout's presence in LAYOUT_IDS. No code path here builds a binding, so the
     * result is either null or an exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null is returned when there are no views, when the layout is unknown, or when the first
        // view has a tag. The conditions short-circuit from left to right, so views[0] is read
        // only after the array is known to be non-null and non-empty.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only when the layout is in the table and views[0] has no tag. The message is the
        // same as in the single-view overload.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Turns a root tag string into its layout resource id by reading the lazily built tag table.
     * Returns 0 for a null tag or a tag with no entry, so callers can test for 0 instead of
     * catching an exception.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId;
        // The null check comes first because the tag table is never asked about a null key. The
        // assignment inside the condition both fetches the boxed id and tests it for absence, so a
        // known tag is looked up only once.
        if (tag == null || (layoutId = (Integer) LayoutIdLookup.TAG_TO_LAYOUT_ID.get(tag)) == null) {
            return 0;
        }
        // Unboxes the stored id. Example: layout/view_promo_codes_0 yields
        // R.layout.view_promo_codes, and passing that id to getDataBinder gives index 101 again.
        return layoutId.intValue();
    }
}
