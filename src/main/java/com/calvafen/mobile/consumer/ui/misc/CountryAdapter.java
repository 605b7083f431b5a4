/*
 * Adapts a list of CountryModel entries to rows of the list_item_country layout. Each row shows
 * the country's region text and its image, loaded through the shared ApiClient image loader. The
 * language text is filled in only when the country supports exactly one locale. The selection
 * arrow starts hidden in every row, and callers toggle it on a given row view with showSelectArrow
 * and hideSelectArrow.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CountryModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LanguageModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.List;

/**
 * Countries list adapter
 */
public class CountryAdapter extends ArrayAdapter<CountryModel> {

    private final Context context;
    private List<CountryModel> countries;
    public String countryCode;
    private Boolean enabled = false;


    /**
     * The same list is given to ArrayAdapter and kept locally, so the positions the base adapter
     * counts index straight into countries.
     */
    public CountryAdapter(Context context, List<CountryModel> countries) {
        super(context, R.layout.list_item_country, countries);
        this.context = context;
        this.countries = countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so an arrow shown
        // on an earlier row view never carries over to a new one.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.list_item_country, parent, false);

        CountryModel currentCountry = countries.get(position);

        TextView countryView = theView.findViewById(R.id.country);
        // language list view
        TextView languageView = theView.findViewById(R.id.language);
        // With more than one locale, or with none, the language text stays as inflated from the
        // layout.
        if(currentCountry.localesSupported.size() == 1) {
            // only one language supported, just display it
            languageView.setText(currentCountry.localesSupported.get(0).localeText);
        }

        // image view
        NetworkImageView imageView = theView.findViewById(R.id.image);
        // The arrow is the same select_arrow_two view that showSelectArrow and hideSelectArrow
        // look up, so those methods work on rows built here.
        ImageView arrowOneView = theView.findViewById(R.id.select_arrow_two);
        // hidden by default
        arrowOneView.setVisibility(View.GONE);

        CountryModel country = countries.get(position);
        countryView.setText(country.regionText);
        List<LanguageModel> languagesSupported = country.localesSupported;

        imageView.setImageUrl(country.imageUrl, ApiClient.getImageLoader());

        return theView;
    }

    /**
     * Does nothing for a null view, so a caller can pass a row lookup that found nothing.
     */
    public void hideSelectArrow(View view){
        if (view == null)
            return;
        ((ImageView) view.findViewById(R.id.select_arrow_two)).setVisibility(View.GONE);
    }

    public void showSelectArrow(View view){
        if (view == null)
            return;
        ((ImageView) view.findViewById(R.id.select_arrow_two)).setVisibility(View.VISIBLE);
    }
}
