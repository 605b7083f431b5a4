/*
 * Lets the user pick a country and, where that country offers more than one, a language, then
 * stores both as preferences and restarts the app through a reset intent. onCreate inflates the
 * layout and calls loadCountries, and row taps later fill the region and locale fields that
 * applyRegion reads. The pending request handle is kept in a field so onPause can cancel it and
 * onResume can start loading again only when no list has arrived and nothing is in flight. Cancel,
 * or apply with no row tapped, finishes with RESULT_CANCELED.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CountryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CountryModel;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.util.List;

public class RegionPickerActivity extends AbstractBaseActivity {
    /**
     * Stays null until the country response arrives; onResume uses that null to decide whether to
     * reload.
     */
    private List<CountryModel> countries;
    private CountryAdapter adapter;
    private ListView regionListView;
    private String region;
    private String locale;
    /**
     * Index of the current choice, or -1 for none; it starts at the row whose region matches the
     * application's region code.
     */
    private int selectedIndex = -1;
    /**
     * Row view last tapped, kept so its arrow can be hidden when another row is chosen.
     */
    private View selectedView;
    private View progressView;
    /**
     * Handle of the in-flight country request, passed to ApiClient.cancelAll in onPause; null
     * means no request is pending.
     */
    private String request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.select_language));

        setContentView(R.layout.activity_region_picker);

        progressView = findViewById(R.id.progress);

        regionListView = (ListView) findViewById(R.id.regionView);
        LinearLayout applyRegionMenu = (LinearLayout) findViewById(R.id.apply_region_menu);
        // Config-driven styles go on the apply/cancel bar before any data arrives.
        MobileConfigManager.getInstance().getProvider().applyStyles(applyRegionMenu);

        loadCountries();

    }

    /**
     * Asks for the country list. The adapter, the apply and cancel buttons and the row taps are
     * wired only when the response arrives. On failure the progress view is hidden, a message is
     * shown and the cancel button is wired.
     */
    private void loadCountries() {
        request = ApiRequests.getCountryList(new Response.Listener<CountryListResponse>() {
            @Override
            public void onResponse(CountryListResponse response) {

                onCountriesLoaded(response);
            }


            public void onCountriesLoaded(CountryListResponse response) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }

                countries = response.getCountries();

                // Computed before the adapter exists; -1 when no country's region equals the
                // application's region code.
                selectedIndex = findSelectedRegionIndex();
                adapter = new CountryAdapter(getApplicationContext(), countries);

                regionListView.setAdapter(adapter);

                Button applyButton = (Button) findViewById(R.id.apply_button);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyRegion();
                    }
                });

                Button cancelButton = (Button) findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelSelection();
                    }
                });

                regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        CountryModel region = countries.get(position);

                        // Hides the arrow on the previously chosen row before marking the new one,
                        // so only one row shows it.
                        if (selectedIndex != -1) {
                            adapter.hideSelectArrow(selectedView);
                        }

                        selectedIndex = position;
                        adapter.showSelectArrow(view);
                        selectedView = view;
                        RegionPickerActivity.this.region = region.region;

                        // A country with one locale takes it at once; with two or more, locale is
                        // cleared and stays empty until an item in the dialog is picked.
                        if (region.localesSupported.size() > 1) {
                            // Remove default selection of first element for atleast 2 element list
                            RegionPickerActivity.this.locale = "";
                            showLanguageDialog(getBaseContext(), view, position);
                        } else {
                            RegionPickerActivity.this.locale = region.localesSupported.get(0).locale;
                        }

                    }
                });

            }

        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                onCountriesFailed();
            }

            @Override
            public void onApiError(ApiResponse apiError) {
                onCountriesFailed();
            }
        });
    }

    /**
     * Used for both onFailure and onApiError; the apply button gets no listener on this path, so
     * tapping it does nothing.
     */
    private void onCountriesFailed() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        ToastUtils.showGenericError();
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSelection();
            }
        });
    }

    /**
     * Lists each supported locale's localeText in list order, so the picked index maps straight
     * back to localesSupported for the locale code. A pick shows the second arrow and the chosen
     * text on the tapped row and shows a toast. Dismissing without a pick leaves locale empty.
     */
    public void showLanguageDialog(final Context context, final View itemView, final int position) {
        CountryModel region = countries.get(position);

        final String[] locales = new String[region.localesSupported.size()];
        final int length = region.localesSupported.size();

        for (int i = 0; i < length; i++) {
            locales[i] = region.localesSupported.get(i).localeText;
        }
        // The activity is the dialog's context; the passed context only supplies strings.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setTitle(context.getResources().getString(R.string.select_language));
        // add a list
        builder.setItems(locales, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ImageView selectArrow = (ImageView) itemView.findViewById(R.id.select_arrow_two);
                TextView countrylocales = (TextView) itemView.findViewById(R.id.language);
                selectArrow.setVisibility(View.VISIBLE);
                countrylocales.setText(locales[which]);

                RegionPickerActivity.this.locale = countries.get(position).localesSupported.get(which).locale;

                ToastUtils.showToast(context.getResources().getString(R.string.a_region_selected, locales[which]));
            }
        });

        builder.show();
    }


    /**
     * Linear scan comparing each country's region with the application's region code; the first
     * match wins, and an empty list or no match gives -1.
     */
    private int findSelectedRegionIndex() {
        for (int i = 0; i < countries.size(); ++i) {
            if (countries.get(i).region.equals(CalvaFenApplication.getInstance().getRegionCode())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops the callback from running on a paused screen; clearing the handle lets
        // onResume see that nothing is in flight.
        ApiClient.cancelAll(request);
        request = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a pause cut off the first load before any list arrived; on first start
        // onCreate has already sent a request, so this is skipped.
        if (countries == null && request == null) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            loadCountries();
        }
    }

    /**
     * Saves the chosen locale and region to the default preferences, then starts the
     * wait-for-config reset intent and returns RESULT_OK.
     */
    private void applyRegion() {
        // No row was tapped, so nothing is stored and the screen closes as cancelled.
        if (region == null) {
            cancelSelection();
            return;
        }
        // An empty locale means a country with several locales was tapped but no dialog item was
        // picked; adapter.countryCode is used instead.
        if(locale == ""){
            locale = adapter.countryCode;
        }
        CalvaFenApplication.getDefaultPreferences().edit()
                .putString("DevSettingsController.locale", locale)
                .putString("DevSettingsController.region", region)
                .apply();
        Intent intent = WaitForMobileConfigActivity.createResetIntent(this);

        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, before
        // the new screen starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        this.setResult(RESULT_OK);
        this.finish();
    }

    private void cancelSelection() {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }
}
