/*
 * Turns the configured layout items into pager tabs and builds one fragment per tab. updateTabs
 * filters the items by sign-in state and the loyalty setting into the tabs list, which getCount,
 * getItem, the lookup methods and getTabs all read. getItem chooses a fragment from the tab's sub
 * layouts or its parsed deep link, falling back to a landing layout. It also keeps single reusable
 * instances for the wishlist, store locator and message center screens. The hasParentTab flag
 * records whether any kept item had sub layouts.
 */
package com.calvafen.mobile.consumer;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.deeplink.AdsLoyaltyDeepLink;
import com.calvafen.mobile.consumer.deeplink.BoldChatLink;
import com.calvafen.mobile.consumer.deeplink.CategoryLink;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.FeedFmLink;
import com.calvafen.mobile.consumer.deeplink.ForgotPasswordLink;
import com.calvafen.mobile.consumer.deeplink.InstagramLink;
import com.calvafen.mobile.consumer.deeplink.LayoutLink;
import com.calvafen.mobile.consumer.deeplink.LoyaltyLink;
import com.calvafen.mobile.consumer.deeplink.MessageCenterLink;
import com.calvafen.mobile.consumer.deeplink.MessageInboxLink;
import com.calvafen.mobile.consumer.deeplink.QuizDeepLink;
import com.calvafen.mobile.consumer.deeplink.SearchDeepLink;
import com.calvafen.mobile.consumer.deeplink.SignInDeepLink;
import com.calvafen.mobile.consumer.deeplink.StoreSearchDeepLink;
import com.calvafen.mobile.consumer.deeplink.Three60DeepLink;
import com.calvafen.mobile.consumer.deeplink.WebUrlDeepLink;
import com.calvafen.mobile.consumer.deeplink.WishlistDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.InstagramRowType;
import com.calvafen.mobile.consumer.radioplayer.RadioPlayerFragment;
import com.calvafen.mobile.consumer.ui.bchat.ChatFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.misc.AdsFragment;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.ui.misc.StoryFragment;
import com.calvafen.mobile.consumer.ui.misc.Three60ViewFragment;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Filtered copy of the configured items; each updateTabs call clears and refills it, but the
     * list object itself is never replaced, so references from getTabs stay valid.
     */
    private final List<LayoutItem> tabs = new ArrayList<>();
    /**
     * Only ever set to true by updateTabs and never reset, so it stays true across later updates
     * even if no parent tab is kept.
     */
    private boolean hasParentTab;

    public TabPagerAdapter(List<LayoutItem> layoutItems, FragmentManager fm, boolean isLoyaltyEnabled) {
        super(fm);
        updateTabs(layoutItems, isLoyaltyEnabled);
    }

    /**
     * Visibility rule, ignoring case: an item marked "SIGNED-OUT" is kept only while no token is
     * cached, one marked "SIGNED-IN" only while a token is cached, and any other value is always
     * kept. Loyalty deep links are dropped when loyalty is disabled. The pager itself is not
     * notified, so callers must call notifyDataSetChanged after an update.
     */
    public void updateTabs(List<LayoutItem> items, boolean isLoyaltyEnabled) {
        tabs.clear();
        for (LayoutItem item : items) {
            // The token is read again for every item, so a change of sign-in state during the loop
            // applies from that item on.
            Optional<String> tokenInCache = TokenCache.getToken();
            boolean isLoggedIn = tokenInCache.isPresent();
            String layoutAccess = item.getVisibility();
            if ((!layoutAccess.equalsIgnoreCase("SIGNED-OUT") || !isLoggedIn)
                    && (!layoutAccess.equalsIgnoreCase("SIGNED-IN") || isLoggedIn)) {
                if (item.getDeepLink().isPresent()) {
                    if (!isLoyaltyEnabled) {
                        final Uri deepLinkParameter = Uri.parse(item.getDeepLink().get());
                        DeepLink deepLink = DeepLink.parse(deepLinkParameter);
                        if (deepLink instanceof LoyaltyLink) {
                            continue;
                        }
                    }
                    tabs.add(item);
                } else {
                    tabs.add(item);
                }
                if (hasParentTab == false) {
                    hasParentTab = item.hasSubLayouts();
                }
            }
        }
    }

    /**
     * Linear search in which the first tab with an equal layout id wins; -1 means no match or no
     * tabs.
     */
    public int indexOfTabId(String tabId) {
        if (tabs == null || tabs.size() == 0) {
            return -1;
        }

        for (int i = 0; i < tabs.size(); i++) {
            LayoutItem layoutItem = tabs.get(i);
            if (layoutItem.getLayoutId().equals(tabId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the sub layout array only for parent tabs and null otherwise; a position outside the
     * list throws.
     */
    public JSONArray getTabJson(int position) {
        LayoutItem layoutItem = tabs.get(position);
        if (layoutItem.hasSubLayouts()) {
            return layoutItem.getSubLayouts();
        }
        return null;
    }

    public boolean isParentTab() {
        return hasParentTab;
    }

    /**
     * Sub layouts take precedence over any deep link, so such a tab always becomes a
     * ParentTabFragment. Otherwise the parsed deep link type picks the fragment. Items with no
     * deep link or an unmatched link type fall through to a landing layout for the item's own
     * layout id.
     */
    @Override
    public Fragment getItem(int position) {
        LayoutItem layoutItem = tabs.get(position);
        if (layoutItem.hasSubLayouts()) {
            return ParentTabFragment.newInstance(position);
        }
        Optional<String> deepLinkOptional = layoutItem.getDeepLink();
        if (deepLinkOptional.isPresent()) {
            Uri uri = Uri.parse(deepLinkOptional.get());
            DeepLink deepLink = DeepLink.parse(uri);
            if (deepLink instanceof WebUrlDeepLink) {
                return WebViewFragment.newInstance(((WebUrlDeepLink) deepLink).getUrl(), false, null, false, false);
            } else if (deepLink instanceof WishlistDeepLink) {
                // Created once and reused on later calls, so getWishlistFragment returns null
                // until this tab has been built; the store locator and message center branches
                // follow the same pattern.
                if (wishlistFragment == null) {
                    wishlistFragment = WishlistFragment.newInstance();
                }
                return wishlistFragment;
            } else if (deepLink instanceof LayoutLink) {
                // Paginated layout links get a StoryFragment; otherwise the landing layout is
                // registered as a listener on the application before it is returned, as in the
                // fallback at the end.
                if (layoutItem.isPaginate()) {
                    return StoryFragment.newInstance(((LayoutLink) deepLink).getLayoutId());
                } else {
                    LayoutLink layoutLink = ((LayoutLink) deepLink);
                    LandingLayoutFragment landingLayoutFragment =
                            LandingLayoutFragment.newLayoutInstance(layoutLink.getLayoutId(), layoutLink.getAnalyticsEvent(), true, false);
                    CalvaFenApplication.getInstance().addListener(landingLayoutFragment);
                    return landingLayoutFragment;
                }

            } else if (deepLink instanceof SearchDeepLink) {
                return SearchResultsFragment.newInstance(((SearchDeepLink) deepLink).toUri());
            } else if (deepLink instanceof InstagramLink) {
                // The configured Instagram row type chooses between the two list fragments;
                // oneColumnShop gives the feed list.
                if (MobileConfigManager.getInstance().getConfig().getInstagramRowType().equals(InstagramRowType.oneColumnShop)) {
                    return new InstagramFeedListFragment();
                } else {
                    return new InstagramListFragment();
                }
            } else if (deepLink instanceof LoyaltyLink) {
                return new LoyaltyFragment();
            } else if (deepLink instanceof AdsLoyaltyDeepLink) {
                return new AdsFragment();
            } else if (deepLink instanceof SignInDeepLink) {
                // A configured login layout id is shown as a landing layout; with none, the plain
                // sign-in fragment opens without checkout options.
                String loginLayoutId = MobileConfigManager.getInstance().getConfig().getLoginLayoutId();
                if (loginLayoutId != null) {
                    return LandingLayoutFragment.newLayoutWithTitle(loginLayoutId, null, null);
                } else {
                    return SignInFragment.newInstanceWithCheckoutOptions(false);
                }
            } else if (deepLink instanceof BoldChatLink) {
                return ChatFragment.newInstance(((BoldChatLink) deepLink).getChatPath());
            } else if (deepLink instanceof FeedFmLink) {
                return RadioPlayerFragment.newInstance(((FeedFmLink) deepLink).getFeedPath());
            } else if (deepLink instanceof StoreSearchDeepLink) {
                // Building the store search tab also turns on the application's debugLogging flag.
                CalvaFenApplication.getInstance().debugLogging = true;
                if (null == storeLocatorFragment) {
                    storeLocatorFragment = StoreLocatorFragment.newDefaultInstance();
                }
                return storeLocatorFragment;
            } else if (deepLink instanceof QuizDeepLink) {
                QuizDeepLink quizDeepLink = ((QuizDeepLink) deepLink);
                return LandingLayoutFragment.newQuizInstance(quizDeepLink.getLayout(), quizDeepLink.getTitle(), quizDeepLink.isStartScreen(), quizDeepLink.isSinglePage(), quizDeepLink.getEntryAction(), quizDeepLink.getQuestionName(), quizDeepLink.getQuizId());
            } else if (deepLink instanceof MessageCenterLink) {
                if (null == messageCenterFragment) {
                    messageCenterFragment = MessageCenterFragment.newInstanceForNewActivity(true);
                }
                return messageCenterFragment;
            } else if (deepLink instanceof CategoryLink) {
                return CategoryBrowseFragment.newInstance("", null);
            } else if (deepLink instanceof MessageInboxLink) {
                return new MessageInboxFragment();
            } else if (deepLink instanceof Three60DeepLink) {
                return new Three60ViewFragment();
            } else if (deepLink instanceof ForgotPasswordLink) {
                // Uses the tab's own layout id rather than anything from the link.
                return LandingLayoutFragment.newLayoutWithTitle(layoutItem.getLayoutId(), null, null);
            }
        }
        LandingLayoutFragment landingLayoutFragment = LandingLayoutFragment.newLayoutInstance(layoutItem.getLayoutId(), null, true, false);
        CalvaFenApplication.getInstance().addListener(landingLayoutFragment);
        return landingLayoutFragment;
    }

    /**
     * Positions at or past the end give null instead of throwing; a negative position still throws
     * from the list.
     */
    public LayoutItem getTab(int position) {
        if (position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    /**
     * A tab matches when its parsed deep link has the same URI as the one given, or when both are
     * layout links in the same non-empty layout group. The first match wins and -1 means none.
     */
    public int indexOfDestination(DeepLink deepLink) {
        if (tabs == null || tabs.size() == 0) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            LayoutItem layoutItem = tabs.get(i);
            Optional<String> deepLinkOptional = layoutItem.getDeepLink();
            if (deepLinkOptional.isPresent()) {
                Uri uri = Uri.parse(deepLinkOptional.get());
                DeepLink itemDeepLink = DeepLink.parse(uri);
                // Uri.compareTo compares the string forms of the two URIs, so 0 means the same
                // text.
                if ((itemDeepLink.toUri().compareTo(deepLink.toUri()) == 0 ||
                        sameDestination(deepLink, itemDeepLink))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the live internal list, so changes made through it alter what the adapter shows.
     */
    public List<LayoutItem> getTabs() {
        return tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so pages
     * are rebuilt through getItem after each update.
     */
    @Override
    public int getItemPosition(Object item) {
        return PagerAdapter.POSITION_NONE;
    }


    public MessageCenterFragment getMessageCenterFragment() {
        return messageCenterFragment;
    }

    public StoreLocatorFragment getStoreLocatorFragment() {
        return storeLocatorFragment;
    }

    public WishlistFragment getWishlistFragment() {
        return wishlistFragment;
    }

    /**
     * Group ids compare case-insensitively, so "Home" and "home" match; an empty or null group on
     * either side never matches.
     */
    private boolean sameDestination(DeepLink deepLink1, DeepLink deepLink2) {
        if (deepLink1 instanceof LayoutLink && deepLink2 instanceof LayoutLink) {
            LayoutLink layoutLink1 = (LayoutLink) deepLink1;
            LayoutLink layoutLink2 = (LayoutLink) deepLink2;

            String layoutGroup1 = layoutLink1.getLayoutGroupId();
            String layoutGroup2 = layoutLink2.getLayoutGroupId();

            if (TextUtils.isEmpty(layoutGroup1) || TextUtils.isEmpty(layoutGroup2)) {
                return false;
            }
            return layoutGroup1.equalsIgnoreCase(layoutGroup2);
        }
        return false;
    }


    /**
     * Single instances created lazily in getItem and exposed by the getters above; each stays null
     * until its tab is first built.
     */
    private MessageCenterFragment messageCenterFragment;
    private WishlistFragment wishlistFragment;
    private StoreLocatorFragment storeLocatorFragment;

}
