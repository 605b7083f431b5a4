/*
 * Supports address screens in two ways: it turns US state and territory names into two-letter
 * postal codes, and it builds an address list row from a customer address. The row's arrow and
 * delete button each depend on a caller argument and a mobile config flag. The city line is
 * ordered by locale. The abbreviation table is filled once in a static block and only read
 * afterwards.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;

import java.util.HashMap;
import java.util.Map;

public class AddressUtils {

    /**
     * Keys are lowercase and hold only letters and spaces, matching the cleaned input in
     * abbreviateState; values are lowercase and are upper-cased on return.
     */
    private static final Map<String,String> STATE_ABBREVIATIONS;

    static {
        // Codes may repeat: alternate names such as "washington dc" and "micronesia" share their
        // full form's code, and several armed forces regions share "ae".
        STATE_ABBREVIATIONS = new HashMap<String,String>();
        STATE_ABBREVIATIONS.put("alabama", "al");
        STATE_ABBREVIATIONS.put("alaska", "ak");
        STATE_ABBREVIATIONS.put("arizona", "az");
        STATE_ABBREVIATIONS.put("arkansas", "ar");
        STATE_ABBREVIATIONS.put("california", "ca");
        STATE_ABBREVIATIONS.put("colorado", "co");
        STATE_ABBREVIATIONS.put("connecticut", "ct");
        STATE_ABBREVIATIONS.put("delaware", "de");
        STATE_ABBREVIATIONS.put("florida", "fl");
        STATE_ABBREVIATIONS.put("georgia", "ga");
        STATE_ABBREVIATIONS.put("hawaii", "hi");
        STATE_ABBREVIATIONS.put("idaho", "id");
        STATE_ABBREVIATIONS.put("illinois", "il");
        STATE_ABBREVIATIONS.put("indiana", "in");
        STATE_ABBREVIATIONS.put("iowa", "ia");
        STATE_ABBREVIATIONS.put("kansas", "ks");
        STATE_ABBREVIATIONS.put("kentucky", "ky");
        STATE_ABBREVIATIONS.put("louisiana", "la");
        STATE_ABBREVIATIONS.put("maine", "me");
        STATE_ABBREVIATIONS.put("maryland", "md");
        STATE_ABBREVIATIONS.put("massachusetts", "ma");
        STATE_ABBREVIATIONS.put("michigan", "mi");
        STATE_ABBREVIATIONS.put("minnesota", "mn");
        STATE_ABBREVIATIONS.put("mississippi", "ms");
        STATE_ABBREVIATIONS.put("missouri", "mo");
        STATE_ABBREVIATIONS.put("montana", "mt");
        STATE_ABBREVIATIONS.put("nebraska", "ne");
        STATE_ABBREVIATIONS.put("nevada", "nv");
        STATE_ABBREVIATIONS.put("new hampshire", "nh");
        STATE_ABBREVIATIONS.put("new jersey", "nj");
        STATE_ABBREVIATIONS.put("new mexico", "nm");
        STATE_ABBREVIATIONS.put("new york", "ny");
        STATE_ABBREVIATIONS.put("north carolina", "nc");
        STATE_ABBREVIATIONS.put("north dakota", "nd");
        STATE_ABBREVIATIONS.put("ohio", "oh");
        STATE_ABBREVIATIONS.put("oklahoma", "ok");
        STATE_ABBREVIATIONS.put("oregon", "or");
        STATE_ABBREVIATIONS.put("pennsylvania", "pa");
        STATE_ABBREVIATIONS.put("rhode island", "ri");
        STATE_ABBREVIATIONS.put("south carolina", "sc");
        STATE_ABBREVIATIONS.put("south dakota", "sd");
        STATE_ABBREVIATIONS.put("tennessee", "tn");
        STATE_ABBREVIATIONS.put("texas", "tx");
        STATE_ABBREVIATIONS.put("utah", "ut");
        STATE_ABBREVIATIONS.put("vermont", "vt");
        STATE_ABBREVIATIONS.put("virginia", "va");
        STATE_ABBREVIATIONS.put("washington", "wa");
        STATE_ABBREVIATIONS.put("west virginia", "wv");
        STATE_ABBREVIATIONS.put("wisconsin", "wi");
        STATE_ABBREVIATIONS.put("wyoming", "wy");
        STATE_ABBREVIATIONS.put("american samoa", "as");
        STATE_ABBREVIATIONS.put("district of columbia", "dc");
        STATE_ABBREVIATIONS.put("washington dc", "dc");
        STATE_ABBREVIATIONS.put("federated states of micronesia", "fm");
        STATE_ABBREVIATIONS.put("micronesia", "fm");
        STATE_ABBREVIATIONS.put("guam", "gu");
        STATE_ABBREVIATIONS.put("marshall islands", "mh");
        STATE_ABBREVIATIONS.put("northern mariana islands", "mp");
        STATE_ABBREVIATIONS.put("palau", "pw");
        STATE_ABBREVIATIONS.put("puerto rico", "pr");
        STATE_ABBREVIATIONS.put("virgin islands", "vi");
        STATE_ABBREVIATIONS.put("armed forces africa", "ae");
        STATE_ABBREVIATIONS.put("armed forces americas", "aa");
        STATE_ABBREVIATIONS.put("armed forces canada", "ae");
        STATE_ABBREVIATIONS.put("armed forces europe", "ae");
        STATE_ABBREVIATIONS.put("armed forces middle east", "ae");
        STATE_ABBREVIATIONS.put("armed forces pacific", "ap");
        // The "af" entries repeat the armed forces regions under a short prefix, with the same
        // codes.
        STATE_ABBREVIATIONS.put("af africa", "ae");
        STATE_ABBREVIATIONS.put("af americas", "aa");
        STATE_ABBREVIATIONS.put("af canada", "ae");
        STATE_ABBREVIATIONS.put("af europe", "ae");
        STATE_ABBREVIATIONS.put("af middle east", "ae");
        STATE_ABBREVIATIONS.put("af pacific", "ap");
    }

    public static String abbreviateState(String state) {
        // Drops every character except letters and spaces, then lowercases: "Washington, D.C."
        // becomes "washington dc" and returns "DC". Spaces are not collapsed, so a doubled space
        // misses the table, and a null state throws.
        String tidyName = state.replaceAll("[^a-zA-Z ]", "").toLowerCase();
        if (STATE_ABBREVIATIONS.containsKey(tidyName)) {
            return STATE_ABBREVIATIONS.get(tidyName).toUpperCase();
        }

        // Unmatched input comes back upper-cased with its punctuation intact: "Ontario" gives
        // "ONTARIO", and "ca", which is not a key, gives "CA".
        return state.toUpperCase();
    }

    public static View createAddressView(final Activity activity,
                                         CustomerAddressModel address,
                                         boolean highlight,
                                         View.OnClickListener deletionCallback,
                                         boolean showArrow) {
        // Inflated with no parent, so the row is not attached; the caller must add it to a
        // container.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_address, null);
        ((TextView) view.findViewById(R.id.name)).setText(address.getFullName());

        ((TextView) view.findViewById(R.id.address)).setText(address.getAddressLine1());

        ImageView imageView = view.findViewById(R.id.select_arrow_two);
        // The arrow shows only when both the caller and config allow it; INVISIBLE, unlike GONE,
        // keeps its space in the row.
        if (showArrow && MobileConfigManager.getInstance().getConfig().showSelectArrow()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        // An absent or empty second line is hidden with GONE, so no blank line is left.
        if (!address.getAddressLine2().isPresent() || address.getAddressLine2().get().isEmpty()) {
            view.findViewById(R.id.apt_or_suite).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.apt_or_suite))
                    .setText(Strings.nullToEmpty(address.getAddressLine2().get()));
        }

        String cityStateZip;
        // For ja_JP the line starts with the postal mark and runs postal code, state, city with no
        // separators; other locales get "Springfield, IL 62701" order.
        if ("ja_JP"
                .equals(CalvaFenApplication.getInstance().getLocaleTag())) {
            cityStateZip = String.format("\u3012%s%s%s",
                                            address.getPostalCode(),
                                            address.getState(),
                                            address.getCity());
        } else {
            cityStateZip = String.format("%s, %s %s",
                                            address.getCity(),
                                            address.getState(),
                                            address.getPostalCode());
        }
        ((TextView) view.findViewById(R.id.city_state_zip)).setText(cityStateZip);

        // Delete shows only when config enables it and a callback is given; a null callback hides
        // it even when config allows deletion.
        if (MobileConfigManager.getInstance().getConfig().showDeletionAddresses()
                && deletionCallback != null) {
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.delete).setOnClickListener(deletionCallback);
        } else {
            view.findViewById(R.id.delete).setVisibility(View.GONE);
        }

        if (!highlight) {
            // Resource 0 clears the row's background, so only highlighted rows keep the background
            // the layout sets.
            view.setBackgroundResource(0);
        }

        return view;
    }
}
