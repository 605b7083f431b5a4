/*
 * Turns an inflated view into the typed binding object for the 47 layouts this class knows, and
 * tells which layout a view's tag string names. getLayoutId reads a tag through the LayoutIdLookup
 * map to a LayoutIds constant. getDataBinder converts such a constant to a dense index 1..47
 * through viewTypeToLayoutId, checks the view's tag against the single string that index expects,
 * and constructs the matching binding class. Ids and tags not held here yield null or 0, which
 * lets a caller fall through to the mappers listed by collectDependencies. The two tables are
 * filled once in static initializers and only read afterwards, and they must stay in step with the
 * switch cases.
 */
package com.obvador.app.platform;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvador.app.platform.databinding.ActivityAddAddressBinding;
import com.obvador.app.platform.databinding.ActivityBottomNavigationBinding;
import com.obvador.app.platform.databinding.ActivityCountrySwitcherChangeCountryBinding;
import com.obvador.app.platform.databinding.ActivityCountrySwitcherSelectCountryBinding;
import com.obvador.app.platform.databinding.ActivityEditAccountBinding;
import com.obvador.app.platform.databinding.ActivityEditAddressBinding;
import com.obvador.app.platform.databinding.ActivityLoginLegacyBinding;
import com.obvador.app.platform.databinding.ActivityOrderDetailsBinding;
import com.obvador.app.platform.databinding.ActivityOrderHistoryItemBinding;
import com.obvador.app.platform.databinding.ActivityOrderHistoryItemContentBinding;
import com.obvador.app.platform.databinding.ActivityRegisterAccountBinding;
import com.obvador.app.platform.databinding.ActivityUsAddAddressBinding;
import com.obvador.app.platform.databinding.ActivityUsEditAddressBinding;
import com.obvador.app.platform.databinding.AdapterOrderItemListBinding;
import com.obvador.app.platform.databinding.AddAddressEditTextsBinding;
import com.obvador.app.platform.databinding.AddAddressInfoInputViewContentBinding;
import com.obvador.app.platform.databinding.CountrySwitcherItemBinding;
import com.obvador.app.platform.databinding.EditAccountUserInformationViewBinding;
import com.obvador.app.platform.databinding.EditAddressInfoInputViewContentBinding;
import com.obvador.app.platform.databinding.EditEmployeeViewBinding;
import com.obvador.app.platform.databinding.FragmentHomeBinding;
import com.obvador.app.platform.databinding.FragmentPagesBinding;
import com.obvador.app.platform.databinding.HomeBannersPlaceholderViewBinding;
import com.obvador.app.platform.databinding.ImageBannerItemViewBinding;
import com.obvador.app.platform.databinding.ItemAddressViewContentBinding;
import com.obvador.app.platform.databinding.ListItemPageHeaderBinding;
import com.obvador.app.platform.databinding.ListItemPageRowBinding;
import com.obvador.app.platform.databinding.ListItemPageSpaceBinding;
import com.obvador.app.platform.databinding.LoginGateViewBinding;
import com.obvador.app.platform.databinding.LoginInfoInputViewBinding;
import com.obvador.app.platform.databinding.LoginInfoInputViewContentBinding;
import com.obvador.app.platform.databinding.MapFindStoreTabDetailsContentBinding;
import com.obvador.app.platform.databinding.RegisterAccountNewsletterViewBinding;
import com.obvador.app.platform.databinding.RegisterAccountUserInformationViewBinding;
import com.obvador.app.platform.databinding.SplashViewBinding;
import com.obvador.app.platform.databinding.StatePickerViewWithViewModelBinding;
import com.obvador.app.platform.databinding.StoriesCarouselCircularItemViewBinding;
import com.obvador.app.platform.databinding.StoriesCarouselCircularPlaceholderViewBinding;
import com.obvador.app.platform.databinding.StoriesCarouselItemViewBinding;
import com.obvador.app.platform.databinding.StoriesCarouselItemViewContentBinding;
import com.obvador.app.platform.databinding.StoriesCarouselPlaceholderViewBinding;
import com.obvador.app.platform.databinding.StoriesCarouselViewBinding;
import com.obvador.app.platform.databinding.UsAddAddressInfoInputViewContentBinding;
import com.obvador.app.platform.databinding.UsEditAddressInfoViewContentBinding;
import com.obvador.app.platform.databinding.VideoBannerItemViewBinding;
import com.obvador.app.platform.databinding.VideoBannerViewBinding;
import com.obvador.app.platform.databinding.ViewCountryPickerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance reads the same two static tables and any number of
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by LayoutIds constants and valued by the switch index used in getDataBinder.
   * SparseIntArray.get returns 0 for a missing key, so indexes start at 1 and 0 stays free to mean
   * "not one of these layouts". The capacity 47 equals the number of puts below.
   */
  private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(47);

  static {
// Entries follow the alphabetical order of the layout names, and the index is the position in that
// order. A new layout needs a fresh index here, a case with that index in getDataBinder and a tag
// entry in LayoutIdLookup. Without the put, the id is unknown and gives null. Without the case,
// the switch falls through to null.
viewTypeToLayoutId.put(LayoutIds.ACTIVITY_ADD_ADDRESS, 1);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_BOTTOM_NAVIGATION, 2);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_COUNTRY_SWITCHER_CHANGE_COUNTRY, 3);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_COUNTRY_SWITCHER_SELECT_COUNTRY, 4);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_EDIT_ACCOUNT, 5);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_EDIT_ADDRESS, 6);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_LOGIN_LEGACY, 7);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_ORDER_DETAILS, 8);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_ORDER_HISTORY_ITEM, 9);

  // The item layout and its content layout are separate entries with separate indexes, tags and
  // binding classes, so neither one can stand in for the other.
  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_ORDER_HISTORY_ITEM_CONTENT, 10);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_REGISTER_ACCOUNT, 11);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_US_ADD_ADDRESS, 12);

  viewTypeToLayoutId.put(LayoutIds.ACTIVITY_US_EDIT_ADDRESS, 13);

  viewTypeToLayoutId.put(LayoutIds.ADAPTER_ORDER_ITEM_LIST, 14);

  viewTypeToLayoutId.put(LayoutIds.ADD_ADDRESS_EDIT_TEXTS, 15);

  viewTypeToLayoutId.put(LayoutIds.ADD_ADDRESS_INFO_INPUT_VIEW_CONTENT, 16);

  viewTypeToLayoutId.put(LayoutIds.COUNTRY_SWITCHER_ITEM, 17);

  viewTypeToLayoutId.put(LayoutIds.EDIT_ACCOUNT_USER_INFORMATION_VIEW, 18);

  viewTypeToLayoutId.put(LayoutIds.EDIT_ADDRESS_INFO_INPUT_VIEW_CONTENT, 19);

  viewTypeToLayoutId.put(LayoutIds.EDIT_EMPLOYEE_VIEW, 20);

  // Example: LayoutIds.FRAGMENT_HOME maps to 21, so getDataBinder takes case 21 and accepts only
  // the tag layout/fragment_home_0.
  viewTypeToLayoutId.put(LayoutIds.FRAGMENT_HOME, 21);

  viewTypeToLayoutId.put(LayoutIds.FRAGMENT_PAGES, 22);

  viewTypeToLayoutId.put(LayoutIds.HOME_BANNERS_PLACEHOLDER_VIEW, 23);

  viewTypeToLayoutId.put(LayoutIds.IMAGE_BANNER_ITEM_VIEW, 24);

  viewTypeToLayoutId.put(LayoutIds.ITEM_ADDRESS_VIEW_CONTENT, 25);

  viewTypeToLayoutId.put(LayoutIds.LIST_ITEM_PAGE_HEADER, 26);

  viewTypeToLayoutId.put(LayoutIds.LIST_ITEM_PAGE_ROW, 27);

  viewTypeToLayoutId.put(LayoutIds.LIST_ITEM_PAGE_SPACE, 28);

  viewTypeToLayoutId.put(LayoutIds.LOGIN_GATE_VIEW, 29);

  viewTypeToLayoutId.put(LayoutIds.LOGIN_INFO_INPUT_VIEW, 30);

  viewTypeToLayoutId.put(LayoutIds.LOGIN_INFO_INPUT_VIEW_CONTENT, 31);

  viewTypeToLayoutId.put(LayoutIds.MAP_FIND_STORE_TAB_DETAILS_CONTENT, 32);

  viewTypeToLayoutId.put(LayoutIds.REGISTER_ACCOUNT_NEWSLETTER_VIEW, 33);

  viewTypeToLayoutId.put(LayoutIds.REGISTER_ACCOUNT_USER_INFORMATION_VIEW, 34);

  viewTypeToLayoutId.put(LayoutIds.SPLASH_VIEW, 35);

  viewTypeToLayoutId.put(LayoutIds.STATE_PICKER_VIEW_WITH_VIEW_MODEL, 36);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_CIRCULAR_ITEM_VIEW, 37);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_CIRCULAR_PLACEHOLDER_VIEW, 38);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_ITEM_VIEW, 39);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_ITEM_VIEW_CONTENT, 40);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_PLACEHOLDER_VIEW, 41);

  viewTypeToLayoutId.put(LayoutIds.STORIES_CAROUSEL_VIEW, 42);

  viewTypeToLayoutId.put(LayoutIds.US_ADD_ADDRESS_INFO_INPUT_VIEW_CONTENT, 43);

  viewTypeToLayoutId.put(LayoutIds.US_EDIT_ADDRESS_INFO_VIEW_CONTENT, 44);

  viewTypeToLayoutId.put(LayoutIds.VIDEO_BANNER_ITEM_VIEW, 45);

  viewTypeToLayoutId.put(LayoutIds.VIDEO_BANNER_VIEW, 46);

  // Last of the 47 puts, matching the capacity given to the SparseIntArray, so filling it needs no
  // growth.
  viewTypeToLayoutId.put(LayoutIds.VIEW_COUNTRY_PICKER, 47);

  }

  /**
   * Builds a new list on every call, holding one fresh instance of each of 39 other mappers, the
   * first being the androidx base adapters mapper. This class resolves none of their layouts
   * itself; it only names them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 39 equals the number of add calls below, so the list is not regrown while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(39);
    // The elements are returned in the order they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvador.addtobag.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.domain.account.DataBinderMapperImpl());
    result.add(new com.obvador.app.platform.shared.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.cart.DataBinderMapperImpl());
    result.add(new com.obvador.cartbadge.DataBinderMapperImpl());
    result.add(new com.obvador.core.presentation.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl());
    result.add(new com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.core.dagger.DataBinderMapperImpl());
    result.add(new com.obvador.platform.favouriteview.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.account.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.inputform.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.account.login.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.addtowishlistv3.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.bopis.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.catalogue.categoriesv2.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.checkout.nativecheckout.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.content.launchpages.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.content.links.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.content.usergeneratedcontent.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.formselection.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.instorecommon.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.product.detail.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.product.list.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.productdetailcarousel.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.recentlyviewedv2.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.reviews.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.sort.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.video.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.webview.DataBinderMapperImpl());
    result.add(new com.obvador.platform.view.wishlistv3.DataBinderMapperImpl());
    result.add(new com.obvador.price.DataBinderMapperImpl());
    result.add(new com.obvador.search.DataBinderMapperImpl());
    result.add(new com.obvador.sizeselector.DataBinderMapperImpl());
    result.add(new com.obvador.webcheckout.DataBinderMapperImpl());
    result.add(new com.obvador.wishlist.DataBinderMapperImpl());
    // Nothing caches the list, so each call allocates 39 mapper objects plus the list, and the
    // caller owns the result.
    return result;
  }

  /**
   * Resolves a single root view. It translates layoutId to the local index, requires the view to
   * carry a tag, and builds the binding whose expected tag string matches. It throws
   * RuntimeException for a tagless view of a known layout and IllegalArgumentException when the
   * tag names another layout. It returns null only when the index has no case, which covers any id
   * not put in viewTypeToLayoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An absent key gives 0. For example, a layout id put in none of the static entries gives 0
    // and goes straight to return null.
    int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
    // A positive value is one of the indexes 1..47. Every other id skips the tag check entirely.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts are
      // never required to carry a tag by this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag raises
        // IllegalArgumentException, so the two failures differ by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one index with exactly one tag string and one binding class. The tag is
      // compared with String.equals, so case and suffix must match exactly, and a tag that is not
      // a String never matches.
      switch(localizedLayoutId) {
        case  1: {
          // The literal comes first in equals, so the comparison cannot throw. The tag is already
          // known to be non-null at this point anyway.
          if ("layout/activity_add_address_0".equals(tag)) {
            return new ActivityAddAddressBinding(bindingComponent, view);
          }
          // A tag for a different layout arriving under this index means layoutId and the view
          // disagree. The message quotes the received tag to show which layout it names.
          throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_bottom_navigation_0".equals(tag)) {
            return new ActivityBottomNavigationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bottom_navigation is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_country_switcher_change_country_0".equals(tag)) {
            return new ActivityCountrySwitcherChangeCountryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_switcher_change_country is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_country_switcher_select_country_0".equals(tag)) {
            return new ActivityCountrySwitcherSelectCountryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_switcher_select_country is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_edit_account_0".equals(tag)) {
            return new ActivityEditAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_account is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_login_legacy_0".equals(tag)) {
            return new ActivityLoginLegacyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_legacy is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new ActivityOrderDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_order_history_item_0".equals(tag)) {
            return new ActivityOrderHistoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_history_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_order_history_item_content_0".equals(tag)) {
            return new ActivityOrderHistoryItemContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_history_item_content is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_register_account_0".equals(tag)) {
            return new ActivityRegisterAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_account is invalid. Received: " + tag);
        }
        // The US add-address layout has its own index and tag, separate from case 1. A view tagged
        // layout/activity_add_address_0 passed with this id throws rather than binding.
        case  12: {
          if ("layout/activity_us_add_address_0".equals(tag)) {
            return new ActivityUsAddAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_us_add_address is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_us_edit_address_0".equals(tag)) {
            return new ActivityUsEditAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_us_edit_address is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/adapter_order_item_list_0".equals(tag)) {
            return new AdapterOrderItemListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_order_item_list is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/add_address_edit_texts_0".equals(tag)) {
            return new AddAddressEditTextsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_address_edit_texts is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/add_address_info_input_view_content_0".equals(tag)) {
            return new AddAddressInfoInputViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_address_info_input_view_content is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/country_switcher_item_0".equals(tag)) {
            return new CountrySwitcherItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for country_switcher_item is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/edit_account_user_information_view_0".equals(tag)) {
            return new EditAccountUserInformationViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_account_user_information_view is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/edit_address_info_input_view_content_0".equals(tag)) {
            return new EditAddressInfoInputViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_address_info_input_view_content is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/edit_employee_view_0".equals(tag)) {
            return new EditEmployeeViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_employee_view is invalid. Received: " + tag);
        }
        // Trace: getLayoutId("layout/fragment_home_0") gives LayoutIds.FRAGMENT_HOME,
        // viewTypeToLayoutId gives 21, and this case returns a FragmentHomeBinding for the same
        // view.
        case  21: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_pages_0".equals(tag)) {
            return new FragmentPagesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pages is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/home_banners_placeholder_view_0".equals(tag)) {
            return new HomeBannersPlaceholderViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_banners_placeholder_view is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/image_banner_item_view_0".equals(tag)) {
            return new ImageBannerItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_banner_item_view is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_address_view_content_0".equals(tag)) {
            return new ItemAddressViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_address_view_content is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/list_item_page_header_0".equals(tag)) {
            return new ListItemPageHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_page_header is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/list_item_page_row_0".equals(tag)) {
            return new ListItemPageRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_page_row is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/list_item_page_space_0".equals(tag)) {
            return new ListItemPageSpaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_page_space is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/login_gate_view_0".equals(tag)) {
            return new LoginGateViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_gate_view is invalid. Received: " + tag);
        }
        // Cases 30 and 31 differ only by the _content part of their tags. Matching is exact and
        // not by prefix, so a view tagged for one and passed with the other's id throws.
        case  30: {
          if ("layout/login_info_input_view_0".equals(tag)) {
            return new LoginInfoInputViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_info_input_view is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/login_info_input_view_content_0".equals(tag)) {
            return new LoginInfoInputViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_info_input_view_content is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/map_find_store_tab_details_content_0".equals(tag)) {
            return new MapFindStoreTabDetailsContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for map_find_store_tab_details_content is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/register_account_newsletter_view_0".equals(tag)) {
            return new RegisterAccountNewsletterViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_account_newsletter_view is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/register_account_user_information_view_0".equals(tag)) {
            return new RegisterAccountUserInformationViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_account_user_information_view is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/splash_view_0".equals(tag)) {
            return new SplashViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splash_view is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/state_picker_view_with_view_model_0".equals(tag)) {
            return new StatePickerViewWithViewModelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for state_picker_view_with_view_model is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/stories_carousel_circular_item_view_0".equals(tag)) {
            return new StoriesCarouselCircularItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_circular_item_view is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/stories_carousel_circular_placeholder_view_0".equals(tag)) {
            return new StoriesCarouselCircularPlaceholderViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_circular_placeholder_view is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/stories_carousel_item_view_0".equals(tag)) {
            return new StoriesCarouselItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_item_view is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/stories_carousel_item_view_content_0".equals(tag)) {
            return new StoriesCarouselItemViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_item_view_content is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/stories_carousel_placeholder_view_0".equals(tag)) {
            return new StoriesCarouselPlaceholderViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_placeholder_view is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/stories_carousel_view_0".equals(tag)) {
            return new StoriesCarouselViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stories_carousel_view is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/us_add_address_info_input_view_content_0".equals(tag)) {
            return new UsAddAddressInfoInputViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for us_add_address_info_input_view_content is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/us_edit_address_info_view_content_0".equals(tag)) {
            return new UsEditAddressInfoViewContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for us_edit_address_info_view_content is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/video_banner_item_view_0".equals(tag)) {
            return new VideoBannerItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_banner_item_view is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/video_banner_view_0".equals(tag)) {
            return new VideoBannerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_banner_view is invalid. Received: " + tag);
        }
        // Highest index. A value above 47 stored in viewTypeToLayoutId would find no case, leave
        // the switch and return null, the same result as an unknown id.
        case  47: {
          if ("layout/view_country_picker_0".equals(tag)) {
            return new ViewCountryPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_country_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for any index that has no case. A layout that is not handled
    // here gives null rather than an exception.
    return null;
  }

  /**
   * Takes several root views but reads the tag of views[0] only. Null or empty input returns null.
   * For a known id it throws when the first view has no tag, and otherwise returns null, since no
   * index here has a multi-view case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before any indexing, so views[0] below cannot go out of bounds or dereference a null
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-for-absent lookup as the single-view overload, so unknown ids never reach
    // the tag check.
    int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the rest of the array is not examined. A null first
      // element would throw NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here with null.
    return null;
  }

  /**
   * Maps a view tag string to its LayoutIds constant, returning 0 for a null or unrecognized tag.
   * Example: "layout/splash_view_0" gives LayoutIds.SPLASH_VIEW, while "layout/splash_view_1"
   * gives 0. Reading LayoutIdLookup here is what first triggers the building of its map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, the same result as an unknown tag, so
    // callers need only test for 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    // Unboxing happens only when the value is non-null, so an absent tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder class. Java initializes it, and so builds the 47-entry map, only when its static
   * field is first read, which here means the first getLayoutId call with a non-null tag. It is
   * abstract and has no instance members, so it serves only as that container.
   */
  private abstract static class LayoutIdLookup {

    /**
     * HashMap(47) rounds up to 64 buckets with a resize threshold of 48 at the default load
     * factor, so the 47 puts below fit without rehashing. It is written only inside the class
     * initializer, which the JVM completes before any thread can read the field.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(47);

    static {
      // Keys are the exact strings that getDataBinder's cases test. A tag that resolves here to a
      // layout id therefore passes that case's equals check. Renaming a string on one side only
      // makes getDataBinder throw IllegalArgumentException for that layout.
      layoutIdsByTag.put("layout/activity_add_address_0", LayoutIds.ACTIVITY_ADD_ADDRESS);
    layoutIdsByTag.put("layout/activity_bottom_navigation_0", LayoutIds.ACTIVITY_BOTTOM_NAVIGATION);
    layoutIdsByTag.put("layout/activity_country_switcher_change_country_0", LayoutIds.ACTIVITY_COUNTRY_SWITCHER_CHANGE_COUNTRY);
    layoutIdsByTag.put("layout/activity_country_switcher_select_country_0", LayoutIds.ACTIVITY_COUNTRY_SWITCHER_SELECT_COUNTRY);
    layoutIdsByTag.put("layout/activity_edit_account_0", LayoutIds.ACTIVITY_EDIT_ACCOUNT);
    layoutIdsByTag.put("layout/activity_edit_address_0", LayoutIds.ACTIVITY_EDIT_ADDRESS);
    layoutIdsByTag.put("layout/activity_login_legacy_0", LayoutIds.ACTIVITY_LOGIN_LEGACY);
    layoutIdsByTag.put("layout/activity_order_details_0", LayoutIds.ACTIVITY_ORDER_DETAILS);
    layoutIdsByTag.put("layout/activity_order_history_item_0", LayoutIds.ACTIVITY_ORDER_HISTORY_ITEM);
    layoutIdsByTag.put("layout/activity_order_history_item_content_0", LayoutIds.ACTIVITY_ORDER_HISTORY_ITEM_CONTENT);
    layoutIdsByTag.put("layout/activity_register_account_0", LayoutIds.ACTIVITY_REGISTER_ACCOUNT);
    layoutIdsByTag.put("layout/activity_us_add_address_0", LayoutIds.ACTIVITY_US_ADD_ADDRESS);
    layoutIdsByTag.put("layout/activity_us_edit_address_0", LayoutIds.ACTIVITY_US_EDIT_ADDRESS);
    layoutIdsByTag.put("layout/adapter_order_item_list_0", LayoutIds.ADAPTER_ORDER_ITEM_LIST);
    layoutIdsByTag.put("layout/add_address_edit_texts_0", LayoutIds.ADD_ADDRESS_EDIT_TEXTS);
    layoutIdsByTag.put("layout/add_address_info_input_view_content_0", LayoutIds.ADD_ADDRESS_INFO_INPUT_VIEW_CONTENT);
    layoutIdsByTag.put("layout/country_switcher_item_0", LayoutIds.COUNTRY_SWITCHER_ITEM);
    layoutIdsByTag.put("layout/edit_account_user_information_view_0", LayoutIds.EDIT_ACCOUNT_USER_INFORMATION_VIEW);
    layoutIdsByTag.put("layout/edit_address_info_input_view_content_0", LayoutIds.EDIT_ADDRESS_INFO_INPUT_VIEW_CONTENT);
    layoutIdsByTag.put("layout/edit_employee_view_0", LayoutIds.EDIT_EMPLOYEE_VIEW);
    // The tag of case 21 maps back to LayoutIds.FRAGMENT_HOME, which completes the path from tag
    // to id to index to binding.
    layoutIdsByTag.put("layout/fragment_home_0", LayoutIds.FRAGMENT_HOME);
    layoutIdsByTag.put("layout/fragment_pages_0", LayoutIds.FRAGMENT_PAGES);
    layoutIdsByTag.put("layout/home_banners_placeholder_view_0", LayoutIds.HOME_BANNERS_PLACEHOLDER_VIEW);
    layoutIdsByTag.put("layout/image_banner_item_view_0", LayoutIds.IMAGE_BANNER_ITEM_VIEW);
    layoutIdsByTag.put("layout/item_address_view_content_0", LayoutIds.ITEM_ADDRESS_VIEW_CONTENT);
    layoutIdsByTag.put("layout/list_item_page_header_0", LayoutIds.LIST_ITEM_PAGE_HEADER);
    layoutIdsByTag.put("layout/list_item_page_row_0", LayoutIds.LIST_ITEM_PAGE_ROW);
    layoutIdsByTag.put("layout/list_item_page_space_0", LayoutIds.LIST_ITEM_PAGE_SPACE);
    layoutIdsByTag.put("layout/login_gate_view_0", LayoutIds.LOGIN_GATE_VIEW);
    layoutIdsByTag.put("layout/login_info_input_view_0", LayoutIds.LOGIN_INFO_INPUT_VIEW);
    layoutIdsByTag.put("layout/login_info_input_view_content_0", LayoutIds.LOGIN_INFO_INPUT_VIEW_CONTENT);
    layoutIdsByTag.put("layout/map_find_store_tab_details_content_0", LayoutIds.MAP_FIND_STORE_TAB_DETAILS_CONTENT);
    layoutIdsByTag.put("layout/register_account_newsletter_view_0", LayoutIds.REGISTER_ACCOUNT_NEWSLETTER_VIEW);
    layoutIdsByTag.put("layout/register_account_user_information_view_0", LayoutIds.REGISTER_ACCOUNT_USER_INFORMATION_VIEW);
    layoutIdsByTag.put("layout/splash_view_0", LayoutIds.SPLASH_VIEW);
    layoutIdsByTag.put("layout/state_picker_view_with_view_model_0", LayoutIds.STATE_PICKER_VIEW_WITH_VIEW_MODEL);
    layoutIdsByTag.put("layout/stories_carousel_circular_item_view_0", LayoutIds.STORIES_CAROUSEL_CIRCULAR_ITEM_VIEW);
    layoutIdsByTag.put("layout/stories_carousel_circular_placeholder_view_0", LayoutIds.STORIES_CAROUSEL_CIRCULAR_PLACEHOLDER_VIEW);
    layoutIdsByTag.put("layout/stories_carousel_item_view_0", LayoutIds.STORIES_CAROUSEL_ITEM_VIEW);
    layoutIdsByTag.put("layout/stories_carousel_item_view_content_0", LayoutIds.STORIES_CAROUSEL_ITEM_VIEW_CONTENT);
    layoutIdsByTag.put("layout/stories_carousel_placeholder_view_0", LayoutIds.STORIES_CAROUSEL_PLACEHOLDER_VIEW);
    layoutIdsByTag.put("layout/stories_carousel_view_0", LayoutIds.STORIES_CAROUSEL_VIEW);
    layoutIdsByTag.put("layout/us_add_address_info_input_view_content_0", LayoutIds.US_ADD_ADDRESS_INFO_INPUT_VIEW_CONTENT);
    layoutIdsByTag.put("layout/us_edit_address_info_view_content_0", LayoutIds.US_EDIT_ADDRESS_INFO_VIEW_CONTENT);
    layoutIdsByTag.put("layout/video_banner_item_view_0", LayoutIds.VIDEO_BANNER_ITEM_VIEW);
    layoutIdsByTag.put("layout/video_banner_view_0", LayoutIds.VIDEO_BANNER_VIEW);
    // Last of the 47 tags, one for each index put in viewTypeToLayoutId.
    layoutIdsByTag.put("layout/view_country_picker_0", LayoutIds.VIEW_COUNTRY_PICKER);
    }
  }
}
