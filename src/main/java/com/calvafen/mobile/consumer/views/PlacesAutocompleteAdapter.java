/*
 * Shows Places autocomplete predictions in a dropdown list. A caller pushes results in through
 * setPredictions, and getCount, getItem and getView all read that one list. Each row uses the
 * two-line system layout, with matched text in bold. The filter returned by getFilter publishes no
 * results, so rows change when setPredictions is called.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.ArrayList;

public class PlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * Null until the first non-empty setPredictions call; getCount reports zero rows while it is
     * null.
     */
    private ArrayList<AutocompletePrediction> predictions;

    /**
     * One shared bold span that the prediction applies to the parts of its text that matched the
     * query.
     */
    private static final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);

    @Override
    public Object getItem(int position) {
        return getPrediction(position);
    }

    public PlacesAutocompleteAdapter(Context context) {
        // The row layout has text views text1 and text2; the base adapter binds to text1, and
        // getView then overwrites both.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return predictions == null ? 0 : predictions.size();
    }

    public AutocompletePrediction getPrediction(int position) {
        return predictions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row; the default text it puts in text1 is
        // replaced just below.
        final View view = super.getView(position, convertView, parent);

        final AutocompletePrediction prediction = getPrediction(position);
        final TextView primaryText = view.findViewById(android.R.id.text1);
        final TextView secondaryText = view.findViewById(android.R.id.text2);
        primaryText.setText(prediction.getPrimaryText(boldStyle));
        secondaryText.setText(prediction.getSecondaryText(boldStyle));

        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return "";
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    public void setPredictions(ArrayList<AutocompletePrediction> predictions) {
        // A null or empty list keeps the earlier predictions and only signals invalidation; a
        // non-empty list is stored by reference.
        if (predictions != null && predictions.size() > 0) {
            this.predictions = predictions;
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }
}
