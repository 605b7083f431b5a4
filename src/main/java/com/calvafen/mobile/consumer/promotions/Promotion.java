/*
 * Wraps one promotion's JSON with read-only accessors that return defaults for missing keys. It
 * formats the date range and channel list for display and binds the promotion into a list row with
 * an overflow menu to save, unsave or open details. Save state is always read from and written to
 * the PromotionsManager singleton, so rows and menus reflect the shared saved list. Image URLs are
 * built from config strings in AppPreferences.
 */
package com.calvafen.mobile.consumer.promotions;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.IconHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Promotion {

    /**
     * Channel codes mapped to display string resources. Lookups are case-sensitive, except for the
     * ALL check in getOfferApplicability.
     */
    private final static Map<String, Integer> channelLabels = new HashMap<>();
    static {
        channelLabels.put("ALL", R.string.ui_promotion_all_channels_label);
        channelLabels.put("ONLINE", R.string.ui_promotion_online_label);
        channelLabels.put("INSTORE", R.string.ui_promotion_in_store_label);
        channelLabels.put("OUTLET", R.string.ui_promotion_outlet_label);
        channelLabels.put("MAIL", R.string.ui_promotion_mail_label);
    }

    /**
     * Never null, because a null argument becomes an empty object, so every accessor falls back to
     * its default.
     */
    private final JSONObject json;

    public Promotion(JSONObject json) {
        if (json == null) {
            this.json = new JSONObject();
        } else {
            this.json = json;
        }
    }

    /**
     * Throws JSONException when the string is not a JSON object.
     */
    public static Promotion fromJson(String promotionJsonString) throws JSONException {
        return new Promotion(new JSONObject(promotionJsonString));
    }

    public JSONObject getJson() {
        return json;
    }

    public String getTitle() {
        return json.optString("Title", "");
    }

    /**
     * Expected to hold epoch milliseconds as a decimal string, since formatDateRange parses it
     * with Long.valueOf.
     */
    public String getDistributionStartDate() {
        return json.optString("DistributionStartDate", "");
    }

    public String getDistributionEndDate() {
        return json.optString("DistributionEndDate", "");
    }

    /**
     * Any non-zero number counts as true. A missing key or a value that cannot be read as a number
     * gives 0, which is false.
     */
    public boolean hasOneTimeCodes() {
        return json.optInt("HasOneTimeCodes", 0) != 0;
    }

    /**
     * Both dates must parse. A missing date is "", and Long.valueOf("") throws, so the whole
     * result is "". The output uses the device time zone in the form "MM/dd - MM/dd".
     */
    public String formatDateRange() {
        String formattedDate = "";

        try {
            Date startDate = new Date(Long.valueOf(getDistributionStartDate(), 10));
            Date endDate = new Date(Long.valueOf(getDistributionEndDate(), 10));

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.US);
            formattedDate = formatter.format(startDate) + " - " + formatter.format(endDate);
        } catch (NumberFormatException e) {
            // invalid dates that don't parse
        }
        return formattedDate;
    }

    public String getImageUrl() {
        String imagePath = json.optString("ImageURL1", "");
        // With no image path, the placeholder URL is used. Otherwise the path is appended directly
        // to the base, with no separator added.
        if (imagePath.isEmpty()) {
            return AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_PLACEHOLDER_IMAGE);
        } else {
            return AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_PROMOTION_IMAGE_BASE) + imagePath;
        }
    }

    public String getPromotionId() {
        return json.optString("PromotionID", "");
    }

    public String getTermsConditions() {
        return json.optString("TermsConditions", "");
    }

    /**
     * Returns "" without a usable Context. A missing "OfferApplicability" key is treated as "ALL".
     */
    public String getOfferApplicability(Context context) {
        if(context == null || context.getResources() == null) {
            return "";
        }

        String value = json.optString("OfferApplicability", "ALL");
        // The split neither trims nor drops empty pieces. "ONLINE,INSTORE" gives two entries,
        // while " INSTORE" with a leading space would not match any label.
        List<String> list = Lists.newArrayList(Splitter.on(',').split(value));

        // List can have 1 or more comma delimited value with no spaces
        for (int i = 0; i < list.size(); i++) {
            String channel = list.get(i);

            // For example, "ONLINE,ALL" returns only the all-channels label, whatever position ALL
            // is in.
            if ("ALL".equalsIgnoreCase(channel)){
                // If this is ALL then all other OfferApplicibility are included
                // regardless of what comes before or after.
                return context.getResources().getString(channelLabels.get("ALL"));
            } else if(!channel.isEmpty() && channelLabels.get(channel) != null) {
                list.set(i, context.getResources().getString(channelLabels.get(channel)));
            }
        }

        return Joiner.on(", ").skipNulls().join(list);
    }

    public Optional<String> getInStoreCodeType() {
        // The four code getters work alike: a missing key yields null from optString, and
        // emptyToNull turns "" into null, so both come back as absent.
        return Optional.fromNullable(Strings.emptyToNull(json.optString("InStoreCodeType", null)));
    }

    public Optional<String> getInStoreCode() {
        return Optional.fromNullable(Strings.emptyToNull(json.optString("InStoreCode", null)));
    }

    public Optional<String> getOnlineCode() {
        return Optional.fromNullable(Strings.emptyToNull(json.optString("OnlineCode", null)));
    }

    public Optional<String> getPin() {
        return Optional.fromNullable(Strings.emptyToNull(json.optString("PIN", null)));
    }

    /**
     * Caches a row's child views on the row under R.id.view_holder_tag_id, so recycled rows skip
     * the view lookups.
     */
    public static class ViewHolder {
        public TextView largeText;
        public TextView smallText;
        public View savedIcon;
        public ImageView overflowButton;
        public NetworkImageView image;
    }

    /**
     * Reuses convertView when given. That view must come from this method, because its tag has to
     * hold a ViewHolder. The hero flag picks the layout, and both layouts must contain the same
     * view ids.
     */
    public View getView(LayoutInflater inflater, boolean hero, View convertView, boolean showSaved) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            if (hero) {
                view = inflater.inflate(R.layout.list_item_promotion_hero, null);
            } else {
                view = inflater.inflate(R.layout.list_item_promotion, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.largeText = (TextView) view.findViewById(R.id.promoLargeText);
            viewHolder.smallText = (TextView) view.findViewById(R.id.promoSmallText);
            viewHolder.savedIcon = view.findViewById(R.id.saved);
            viewHolder.image = (NetworkImageView) view.findViewById(R.id.promoImage);
            viewHolder.overflowButton = (ImageView) view.findViewById(R.id.overflow);
            view.setTag(R.id.view_holder_tag_id, viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(R.id.view_holder_tag_id);
        }
        viewHolder.largeText.setText(getTitle());
        viewHolder.smallText.setText(formatDateRange());
        viewHolder.image.setImageUrl(getImageUrl(), ApiClient.getImageLoader());

        viewHolder.overflowButton = (ImageView) view.findViewById(R.id.overflow);
        // Both branches set the visibility because a recycled row keeps whatever state it had when
        // it last showed another promotion.
        if(showSaved && PromotionsManager.getInstance().isSaved(getPromotionId())) {
            viewHolder.savedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.savedIcon.setVisibility(View.GONE);
        }

        IconHelper.setIconTint(viewHolder.overflowButton,
                MobileConfigManager.getInstance().getConfig().getIosTintColor());
        viewHolder.overflowButton.setClickable(true);
        // A new listener is set on every bind, replacing the old one, so a recycled row's menu
        // acts on the promotion now bound rather than the previous one.
        viewHolder.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defers building and showing the popup to a later pass of the view's UI message
                // queue.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showMenu(v);
                    }
                    private void showMenu(View v) {
                        PopupMenu popup = new PopupMenu(v.getContext(), v);

                        // The label of item 1 is chosen from the save state at the moment the menu
                        // opens.
                        if (PromotionsManager.getInstance().isSaved(getPromotionId())) {
                            popup.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.view_promotion_remove_button);
                        } else {
                            popup.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.view_promotion_save_button);
                        }
                        popup.getMenu().add(Menu.NONE, 2, Menu.NONE, R.string.view_promotion_view_button);

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Ids 1 and 2 match the items added above. Item 1 checks the save
                                // state again at click time and toggles from there.
                                switch (item.getItemId()) {
                                    case 1:
                                        if (PromotionsManager.getInstance().isSaved(getPromotionId())) {
                                            PromotionsManager.getInstance().unsavePromotion(getPromotionId());
                                        } else {
                                            // Saves this very Promotion object, so the saved list
                                            // holds the instance this row is bound to.
                                            PromotionsManager.getInstance().savePromotion(Promotion.this);
                                        }
                                        return true;
                                    case 2:
                                        openDetails(v.getContext());
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        popup.show();
                    }
                });
            }
        });
        return view;
    }

    public View getView(Activity activity, boolean hero, View convertView, boolean showSaved) {
        return getView(activity.getLayoutInflater(), hero, convertView, showSaved);
    }

    /**
     * Only the JSON text is passed, and the detail screen gets the promotion from that string.
     */
    private void openDetails(Context context) {
        context.startActivity(PromotionDetailActivity.intentForPromotionJson(context, getJson().toString()));
    }
}
